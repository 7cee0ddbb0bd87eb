/*
 * Holds a component name fixed at construction; MetaEntry extends it.
 */
package com.vivo.unionsdk.manifest;

public class ComponentInfo {
	private String name;

	public ComponentInfo(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
