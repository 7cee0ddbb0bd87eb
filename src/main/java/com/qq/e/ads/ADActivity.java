package com.qq.e.ads;

import android.app.Activity;

/**
 * 广告的Activity，应用须在清单中声明（见 CustomPkgConstants）
 */
public class ADActivity extends Activity {
}
