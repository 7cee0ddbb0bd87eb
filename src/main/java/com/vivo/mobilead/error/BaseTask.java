package com.vivo.mobilead.error;

public class BaseTask {
}
