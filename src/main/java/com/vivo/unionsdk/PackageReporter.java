package com.vivo.unionsdk;

import java.util.HashSet;
import java.util.Set;

/** Keeps the names of the packages whose tasks have reported in. */
public class PackageReporter {
	/**
	 * Built eagerly, one per process.
	 */
	private static final PackageReporter INSTANCE = new PackageReporter();
	private final Set<String> packages = new HashSet<String>();

	public static PackageReporter getInstance() {
		return INSTANCE;
	}

	/**
	 * Synchronized so that concurrent reports don't corrupt the HashSet. A name reported twice is
	 * kept once.
	 */
	public synchronized void report(String packageName) {
		packages.add(packageName);
	}
}
