/*
 * Logs messages at debug, info, warning and error levels.
 */
package com.baidu.mobads.interfaces.utils;

public interface IXAdLogger {
    void d(Object... msgs);

    void i(Object... msgs);

    void w(Object... msgs);

    void e(Object... msgs);
}
