/*
 * Gathers the expected manifest entries in six raw ArrayLists: activities, activity aliases and
 * receivers as ActivityComponent, services and providers as ComponentInfo, and meta-data as
 * MetaEntry. Unlike PackageData's name-keyed maps, the lists keep insertion order and duplicates,
 * and each getter returns the list itself.
 */
package com.vivo.unionsdk.manifest;

import java.util.ArrayList;

/** What the SDK's declaration asks of the host's manifest. */
public class ManifestInfo {
	private ArrayList activities = new ArrayList();
	private ArrayList activityAliases = new ArrayList();
	private ArrayList receivers = new ArrayList();
	private ArrayList services = new ArrayList();
	private ArrayList providers = new ArrayList();
	private ArrayList metaEntries = new ArrayList();

	public void addActivity(ActivityComponent activity) {
		activities.add(activity);
	}

	/**
	 * Aliases go in their own list even though they share the ActivityComponent type with
	 * activities.
	 */
	public void addActivityAlias(ActivityComponent alias) {
		activityAliases.add(alias);
	}

	public void addReceiver(ActivityComponent receiver) {
		receivers.add(receiver);
	}

	public void addService(ComponentInfo service) {
		services.add(service);
	}

	public void addProvider(ComponentInfo provider) {
		providers.add(provider);
	}

	public void addMetaData(MetaEntry entry) {
		metaEntries.add(entry);
	}

	public ArrayList getActivities() {
		return activities;
	}

	public ArrayList getActivityAliases() {
		return activityAliases;
	}

	public ArrayList getReceivers() {
		return receivers;
	}

	public ArrayList getServices() {
		return services;
	}

	public ArrayList getProviders() {
		return providers;
	}

	public ArrayList getMetaEntries() {
		return metaEntries;
	}
}
