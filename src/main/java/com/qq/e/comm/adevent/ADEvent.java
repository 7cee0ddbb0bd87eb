/*
 * An event reported by the plugin: an int type and its parameters, with a readable toString for
 * logs.
 */
package com.qq.e.comm.adevent;

/**
 * 插件报给SDK的广告事件：类型和参数
 */
public class ADEvent {
    private final int type;
    private final Object[] paras;

    public ADEvent(int type, Object[] paras) {
        this.type = type;
        // A null array becomes an empty one, so getParas never returns null.
        this.paras = paras == null ? new Object[0] : paras;
    }

    public int getType() {
        return type;
    }

    public Object[] getParas() {
        return paras;
    }

    @Override
    public String toString() {
        return "ADEvent[type=" + type + ", paras=" + java.util.Arrays.toString(paras) + "]";
    }
}
