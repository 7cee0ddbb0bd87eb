package com.vivo.unionsdk;

import android.content.Context;
import android.content.res.Resources;

/** Looks up a text of the plugin by its resource name; an unknown name stands for itself. */
public class StringResolver {
	public static String resolve(String name) {
		Context context = PluginEnvironment.getContext();
		Resources resources = PluginEnvironment.getResources();
		if (context == null || resources == null) {
			return name;
		}
		// getIdentifier returns 0 for an unknown name, and then the name itself is returned.
		int id = resources.getIdentifier(name, "string", context.getPackageName());
		return id == 0 ? name : resources.getString(id);
	}
}
