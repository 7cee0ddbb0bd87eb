package com.vivo.mobilead.error;

public interface Callback {
}
