/*
 * A named string value: ComponentInfo's name plus a value fixed at construction.
 */
package com.vivo.unionsdk.manifest;

public class MetaEntry extends ComponentInfo {
	private String value;

	public MetaEntry(String name, String value) {
		super(name);
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
