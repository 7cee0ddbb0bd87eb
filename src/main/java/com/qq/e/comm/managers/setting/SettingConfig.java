package com.qq.e.comm.managers.setting;

/**
 * 设置对象；文件中只把它交给 CommUtil 保存
 */
public class SettingConfig {
}
