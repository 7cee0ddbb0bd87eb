package com.vivo.unionsdk.manifest;

import android.content.IntentFilter;

import com.nova.supergirl.StringDecryptor;

import java.util.ArrayList;

public class ActivityComponent extends ComponentInfo {
	private ArrayList intentFilters;
	private int theme;

	public ActivityComponent(String name) {
		super(name);
		intentFilters = new ArrayList();
	}

	public String toString() {
		return StringDecryptor.decrypt("", "") + super.getName() + StringDecryptor.decrypt("", "") + intentFilters + StringDecryptor.decrypt("", "");
	}

	public ArrayList getIntentFilters() {
		return intentFilters;
	}

	public int getTheme() {
		return theme;
	}

	public void setTheme(int theme) {
		this.theme = theme;
	}

	public void addIntentFilter(IntentFilter intentfilter) {
		if (intentfilter != null) {
			intentFilters.add(intentfilter);
		}
	}
}
