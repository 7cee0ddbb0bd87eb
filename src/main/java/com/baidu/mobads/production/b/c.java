package com.baidu.mobads.production.b;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.baidu.mobads.interfaces.utils.IXAdCommonUtils;
import com.baidu.mobads.interfaces.utils.IXAdSystemUtils;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.nova.supergirl.FixedKeyStringDecoder;

import java.util.HashSet;
import java.util.Set;

public class c {

	private IXAdSystemUtils e;
	private IXAdCommonUtils f;
	private int h;
	private String i;
	private String j;
	private Context g;
	private CookieManager d;

	private Set<String> a_3;
	private Set<String> b;
	private Set<String> c;

	public c(Context context, int adSlotType, String adSlotId) {
		this.g = context;
		this.h = adSlotType;
		this.i = adSlotId;
		this.e = XAdSDKFoundationFacade.getInstance().getSystemUtils();
		this.f = XAdSDKFoundationFacade.getInstance().getCommonUtils();
		this.j = null;

		b();
		c();
	}

	public c(Context context, String cuidSuffix, String adSlotId) {
		this.g = context;
		this.j = cuidSuffix;
		this.i = adSlotId;
		this.e = XAdSDKFoundationFacade.getInstance().getSystemUtils();
		this.f = XAdSDKFoundationFacade.getInstance().getCommonUtils();
		this.h = -1;
		b();
		c();
	}

	// replaces one fixed substring; null stays null
	private String a(String sourceString) {
		if (sourceString == null) {
			return null;
		}

		return sourceString.replace(
				FixedKeyStringDecoder.decode(""), FixedKeyStringDecoder.decode(""));
	}

	// sets one key/value pair as a cookie
	private void a(String key, Object value) {
		StringBuffer sb = new StringBuffer();
		sb.append(key).append(FixedKeyStringDecoder.decode("")).append(value).append(FixedKeyStringDecoder.decode(""));
		try {
			d.setCookie(FixedKeyStringDecoder.decode(""), sb.toString());
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	// prepares the cookie manager
	private void b() {
		try {
			CookieSyncManager.createInstance(g);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		try {
			d = CookieManager.getInstance();
			d.setAcceptCookie(true);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	// fills the operator code sets
	private void c() {
		a_3 = new HashSet<String>();
		a_3.add(FixedKeyStringDecoder.decode(""));
		a_3.add(FixedKeyStringDecoder.decode(""));
		a_3.add(FixedKeyStringDecoder.decode(""));
		b = new HashSet<String>();
		b.add(FixedKeyStringDecoder.decode(""));
		b.add(FixedKeyStringDecoder.decode(""));
		c = new HashSet<String>();
		c.add(FixedKeyStringDecoder.decode(""));
		c.add(FixedKeyStringDecoder.decode(""));
	}

	// writes device, screen and network details as cookies
	private void d() {

		Rect screenRect = f.getScreenRect(g);
		int height = screenRect.height();
		int width = screenRect.width();
		boolean isWifiConnected = e();
		String wifiMacAddress = isWifiConnected ? a(h()) : null;
		int wifiRssi = isWifiConnected ? f() : 0;
		String wifiSsid = isWifiConnected ? g() : null;
		String cuid = e.getCUID(g);

		a(FixedKeyStringDecoder.decode(""), i());
		a(FixedKeyStringDecoder.decode(""), e.getIMEI(g));
		a(FixedKeyStringDecoder.decode(""), e.getAndroidId(g));
		a(FixedKeyStringDecoder.decode(""), a(e.getMacAddress(g)));
		a(FixedKeyStringDecoder.decode(""), cuid);
		a(FixedKeyStringDecoder.decode(""), a.a(g));
		a(FixedKeyStringDecoder.decode(""), j());
		a(FixedKeyStringDecoder.decode(""), 1);
		a(FixedKeyStringDecoder.decode(""), height);
		a(FixedKeyStringDecoder.decode(""), width);
		a(FixedKeyStringDecoder.decode(""), wifiMacAddress);
		a(FixedKeyStringDecoder.decode(""), wifiRssi);
		a(FixedKeyStringDecoder.decode(""), wifiSsid);
		a(FixedKeyStringDecoder.decode(""), isWifiConnected ? 1 : 0);
	}

	/**
	 * Wi-Fi 是否连接
	 *
	 * @return Wi-Fi 是否连接
	 */
	private boolean e() {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) g.getSystemService(FixedKeyStringDecoder.decode(""));
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Rssi
	 *
	 * @return Rssi
	 */
	private int f() {
		try {
			WifiManager wifiManager = (WifiManager) g.getSystemService(FixedKeyStringDecoder.decode(""));
			WifiInfo info = wifiManager.getConnectionInfo();
			return info == null ? 0 : info.getRssi();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * 无线网络名称
	 *
	 * @return 无线网络名称
	 */
	private String g() {
		try {
			WifiManager wifiManager = (WifiManager) g.getSystemService(FixedKeyStringDecoder.decode(""));
			WifiInfo info = wifiManager.getConnectionInfo();
			String ssid = info == null ? "" : info.getSSID();
			return ssid.startsWith(FixedKeyStringDecoder.decode("")) && ssid.endsWith(FixedKeyStringDecoder.decode("")) ? ssid.substring(1, ssid.length() - 1) : "";
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * WI-FI MAC 地址
	 *
	 * @return WI-FI MAC 地址
	 */
	private String h() {
		try {
			WifiManager wifiManager = (WifiManager) g.getSystemService(FixedKeyStringDecoder.decode(""));
			WifiInfo info = wifiManager.getConnectionInfo();
			return info == null ? null : info.getMacAddress();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	// version name of the host app, or null
	private String i() {
		try {
			PackageInfo info = g.getPackageManager().getPackageInfo(g.getPackageName(), 0);
			String version = info == null ? null : info.versionName;
			return version == null ? null : version.replace(
					FixedKeyStringDecoder.decode(""), FixedKeyStringDecoder.decode(""));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取网络运营商类型
	 *
	 * @return 网络运营商类型
	 */
	private int j() {
		String networkOperator = e.getNetworkOperator(g);

		if (networkOperator == null) {
			return 0;
		}

		if (a_3.contains(networkOperator)) {
			return 1;
		} else if (c.contains(networkOperator)) {
			return 2;
		} else if (b.contains(networkOperator)) {
			return 3;
		}

		return 99;
	}

	// stores the device cookies and returns the request url
	public String a() {
		d();
		if (this.j != null) {
			return FixedKeyStringDecoder.decode("") +
					i + FixedKeyStringDecoder.decode("") +
					this.j;
		}
		return FixedKeyStringDecoder.decode("") +
				h + FixedKeyStringDecoder.decode("") + i;
	}


}
