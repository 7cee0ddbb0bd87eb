/*
 * Empty base class that Request extends; it declares no members.
 */
package com.vivo.mobilead.net;

public class BaseTask {
}
