package com.vivo.unionsdk.manifest;

import android.content.Context;

/**
 * Entry point for the manifest check; keeps no state of its own.
 */
public class ManifestInitializer {
	/** Checks the host's manifest against the SDK's declaration; a mismatch throws on the main thread. */
	public static void init(Context context) {
		new ManifestChecker(context).execute();
	}
}
