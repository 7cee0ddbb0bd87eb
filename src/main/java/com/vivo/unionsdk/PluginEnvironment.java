package com.vivo.unionsdk;

import android.content.Context;
import android.content.res.Resources;

/** The loaded plugin's Context and Resources, for the SDK's parts that show the plugin's texts. */
public class PluginEnvironment {
	private static Context pluginContext;
	private static Resources pluginResources;

	/**
	 * Sets both together. While either is null, StringResolver returns the names as given.
	 */
	public static void setup(Context context, Resources resources) {
		pluginContext = context;
		pluginResources = resources;
	}

	public static Context getContext() {
		return pluginContext;
	}

	public static Resources getResources() {
		return pluginResources;
	}
}
