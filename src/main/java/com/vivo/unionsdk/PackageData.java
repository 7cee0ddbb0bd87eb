/*
 * Collects a package's activities, receivers, services and providers into four raw maps keyed by
 * component name, plus one meta-data Bundle. A second component with the same name replaces the
 * first. The getters return the maps themselves, so changes made through them show up here.
 */
package com.vivo.unionsdk;

import android.os.Bundle;

import com.vivo.unionsdk.manifest.ActivityComponent;
import com.vivo.unionsdk.manifest.ComponentInfo;

import java.util.HashMap;
import java.util.Map;

/** The components and meta-data of the installed package, by name. */
public class PackageData {
	private HashMap activities = new HashMap();
	private HashMap receivers = new HashMap();
	private HashMap services = new HashMap();
	private HashMap providers = new HashMap();
	/**
	 * Null until setMetaData is called.
	 */
	private Bundle metaData;

	public void addActivity(ActivityComponent activity) {
		activities.put(activity.getName(), activity);
	}

	public void addReceiver(ActivityComponent receiver) {
		receivers.put(receiver.getName(), receiver);
	}

	public void addService(ComponentInfo service) {
		services.put(service.getName(), service);
	}

	public void addProvider(ComponentInfo provider) {
		providers.put(provider.getName(), provider);
	}

	public Map getActivities() {
		return activities;
	}

	public Map getReceivers() {
		return receivers;
	}

	public Map getServices() {
		return services;
	}

	public Map getProviders() {
		return providers;
	}

	public Bundle getMetaData() {
		return metaData;
	}

	public void setMetaData(Bundle metaData) {
		this.metaData = metaData;
	}
}
