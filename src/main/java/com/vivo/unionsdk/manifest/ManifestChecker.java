package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.nova.supergirl.StringDecryptor;
import com.vivo.unionsdk.Logger;
import com.vivo.unionsdk.PackageData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

class ManifestChecker extends AsyncTask<Void, Void, Void> {
	private ArrayList mIssues;
	private Context mContext;

	ManifestChecker(Context context) {
		mIssues = new ArrayList();
		mContext = context.getApplicationContext();
	}


	private void checkMetaData(ManifestInfo manifestInfo, PackageData installedPackage) {
		ArrayList manifestMetaEntries = manifestInfo.getMetaEntries();
		Bundle metaDataBundle = installedPackage.getMetaData();
		if (manifestMetaEntries.isEmpty()) {
			return;
		}
		if (metaDataBundle == null) {
			for (Object metaDataEntry : manifestMetaEntries) {
				mIssues.add(StringDecryptor.decrypt("", "") + ((MetaEntry) metaDataEntry).getName());
			}
			return;
		}
		MetaEntry entry;
		for (Object manifestMetaEntry : manifestMetaEntries) {
			entry = (MetaEntry) manifestMetaEntry;
			String key = entry.getName();
			String value = entry.getValue();
			String metaValue = metaDataBundle.getString(key);
			if (TextUtils.isEmpty(metaValue)) {
				mIssues.add(StringDecryptor.decrypt("", "") + key);
			} else {
				if (!TextUtils.isEmpty(value) && !value.equals(metaValue)) {
					mIssues.add(StringDecryptor.decrypt("", "") + key);
				}
			}
		}
	}

	private void checkActivities(ManifestInfo manifestInfo, PackageData installedPackage) {
		Map installedActivities = installedPackage.getActivities();
		ArrayList manifestActivities = manifestInfo.getActivities();
		for (Object manifestActivity : manifestActivities) {
			ActivityComponent activityComponent = (ActivityComponent) manifestActivity;
			String name = activityComponent.getName();

			ActivityComponent installedActivity = (ActivityComponent) installedActivities.get(name);
			if (installedActivity == null) {
				mIssues.add(StringDecryptor.decrypt("", "") + name);
			}
		}
	}

	private void checkServices(ManifestInfo manifestInfo, PackageData installedPackage) {
		Map installedServices = installedPackage.getServices();
		ArrayList manifestServices = manifestInfo.getServices();
		for (Object manifestService : manifestServices) {
			ComponentInfo manifestServiceInfo = (ComponentInfo) manifestService;
			String name = manifestServiceInfo.getName();
			ComponentInfo installedService = (ComponentInfo) installedServices.get(name);
			if (installedService == null)
				mIssues.add(StringDecryptor.decrypt("", "") + name);
		}
	}

	private void checkProviders(ManifestInfo manifestInfo, PackageData installedPackage) {
		Map installedProviders = installedPackage.getProviders();
		ArrayList manifestProviders = manifestInfo.getProviders();
		for (Object manifestProvider : manifestProviders) {
			ComponentInfo manifestProviderInfo = (ComponentInfo) manifestProvider;
			String name = manifestProviderInfo.getName();
			ComponentInfo installedProvider = (ComponentInfo) installedProviders.get(name);
			if (installedProvider == null)
				mIssues.add(StringDecryptor.decrypt("", "") + name);
		}
	}

	private void checkAssetFiles() {
		String[] appFiles = null;
		StringDecryptor.decrypt("", "");
		try {
			appFiles = mContext.getAssets().list(StringDecryptor.decrypt("", ""));
		} catch (IOException e) {
			Logger.e(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), e);
		}

		if (appFiles == null) {
			mIssues.add(StringDecryptor.decrypt("", "")
					+ File.separator
					+ StringDecryptor.decrypt("", ""));
			return;
		}
		int apkFileNum = 0;
		for (String fileName : appFiles) {
			if (!TextUtils.isEmpty(fileName)
					&& fileName.endsWith(StringDecryptor.decrypt("", ""))) {
				apkFileNum++;
			}
		}
		Logger.i(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + apkFileNum);
		if (apkFileNum != 1) {
			mIssues.add(StringDecryptor.decrypt("", "")
					+ File.separator
					+ StringDecryptor.decrypt("", ""));
		}
	}

	private void checkComponents(ManifestInfo manifestInfo, PackageData installedPackage) {
		ArrayList manifestReceivers = manifestInfo.getReceivers();
		ArrayList activityAliases = manifestInfo.getActivityAliases();
		Map installedReceivers = installedPackage.getReceivers();
		Map installedActivities = installedPackage.getActivities();
		ActivityComponent receiver;
		for (Object manifestReceiver : manifestReceivers) {
			receiver = (ActivityComponent) manifestReceiver;
			String name = receiver.getName();
			ActivityComponent installedReceiver = (ActivityComponent) installedReceivers.get(name);
			if (installedReceiver == null) {
				mIssues.add(StringDecryptor.decrypt("", "") + name);
			} else if (receiver.getTheme() != installedReceiver.getTheme()) {
				mIssues.add(StringDecryptor.decrypt("", "") + name);
			} else {
				ArrayList manifestIntentFilters = receiver.getIntentFilters();
				ArrayList installedIntentFilters = installedReceiver.getIntentFilters();
				checkIntentFilters(manifestIntentFilters, installedIntentFilters, name);
			}
		}

		for (Object activityAlias : activityAliases) {
			receiver = (ActivityComponent) activityAlias;
			String aliasName = receiver.getName();
			Object installedAlias = installedActivities.get(aliasName);
			if (installedAlias == null)
				mIssues.add(StringDecryptor.decrypt("", "") + aliasName);
		}

	}

	// Reports an issue when any filter on either side has no matching filter on the other side
	private void checkIntentFilters(ArrayList manifestIntentFilters, ArrayList installedIntentFilters, String name) {
		ArrayList notMatchesLocal = new ArrayList();
		ArrayList notMatchesServer = new ArrayList();
		int manifestSize = manifestIntentFilters.size();
		int installedSize = installedIntentFilters.size();

		if (manifestSize == 0)
			notMatchesLocal.addAll(installedIntentFilters);
		else if (installedSize == 0)
			notMatchesServer.addAll(manifestIntentFilters);
		else {
			notMatchesServer.addAll(manifestIntentFilters);
			notMatchesLocal.addAll(installedIntentFilters);
			IntentFilter manifestIntentFilter, installedIntentFilter;
			for (int i = 0; i < manifestSize; i++) {
				manifestIntentFilter = (IntentFilter) manifestIntentFilters.get(i);

				boolean matchesServer = false;
				for (int j = 0; j < installedSize; j++) {
					installedIntentFilter = (IntentFilter) installedIntentFilters.get(j);

					if (matchesFilter(manifestIntentFilter, installedIntentFilter)) {
						matchesServer = true;
						notMatchesLocal.remove(installedIntentFilter);
					}
				}
				if (matchesServer)
					notMatchesServer.remove(manifestIntentFilter);
			}

		}

		if (notMatchesLocal.size() > 0 || notMatchesServer.size() > 0) {
			mIssues.add(StringDecryptor.decrypt("", "") + name);
		}
	}

	private boolean matchesFilter(IntentFilter actual, IntentFilter candidate) {

		if (!matchesFilterPart(actual, candidate, 0))
			return false;
		if (!matchesFilterPart(actual, candidate, 1))
			return false;
		if (!matchesFilterPart(actual, candidate, 2))
			return false;
		if (!matchesFilterPart(actual, candidate, 3))
			return false;
		if (!matchesFilterPart(actual, candidate, 4))
			return false;

		else return true;
	}

	// method: 0 actions, 1 categories, 2 data schemes, 3 data authority hosts, 4 data paths
	private boolean matchesFilterPart(IntentFilter actual, IntentFilter candidate, int method) {
		int actualSize = 0;
		int candidateSize = 0;
		if (method == 0) {
			actualSize = actual.countActions();
			candidateSize = candidate.countActions();
		} else if (method == 1) {
			actualSize = actual.countCategories();
			candidateSize = candidate.countCategories();
		} else if (method == 2) {
			actualSize = actual.countDataSchemes();
			candidateSize = candidate.countDataSchemes();
		} else if (method == 3) {
			actualSize = actual.countDataAuthorities();
			candidateSize = candidate.countDataAuthorities();
		} else if (method == 4) {
			actualSize = actual.countDataPaths();
			candidateSize = candidate.countDataPaths();
		}

		if (actualSize != candidateSize)
			return false;
		else {
			for (int i = 0; i < actualSize; i++) {
				boolean matchesValue = false;
				for (int j = 0; j < candidateSize; j++) {
					String aValue = null, bValue = null;

					if (method == 0) {
						aValue = actual.getAction(i);
						bValue = candidate.getAction(j);
					} else if (method == 1) {
						aValue = actual.getCategory(i);
						bValue = candidate.getCategory(j);
					} else if (method == 2) {
						aValue = actual.getDataScheme(i);
						bValue = candidate.getDataScheme(j);
					} else if (method == 3) {
						aValue = actual.getDataAuthority(i).getHost();
						bValue = candidate.getDataAuthority(j).getHost();
					} else if (method == 4) {
						aValue = actual.getDataPath(i).getPath();
						bValue = candidate.getDataPath(j).getPath();
					}
					if (aValue.equals(bValue))
						matchesValue = true;
				}

				if (!matchesValue) {
					return false;
				}
			}
			return true;
		}
	}

	private static byte[] readAllBytes(InputStream inputStream) throws IOException {
		final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		final byte buffer[] = new byte[4096];
		int bytesRead;
		while ((bytesRead = inputStream.read(buffer)) != -1) {
			outputStream.write(buffer, 0, bytesRead);
		}
		return outputStream.toByteArray();
	}

	@Override
	protected Void doInBackground(Void... params) {
		return checkManifest(params);
	}

	@Override
	protected void onPostExecute(Void aVoid) {
		reportResults(aVoid);
	}


	protected Void checkManifest(Void... params) {
		InputStream inputStream = null;
		try {
			try {
				inputStream = mContext.getAssets().open(StringDecryptor.decrypt("", ""));
			} catch (IOException e) {
				Logger.e(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), e);
			}
			if (inputStream == null) {
				mIssues.add(StringDecryptor.decrypt("", ""));
				return null;
			}

			byte[] xmlBuffer = null;
			try {
				xmlBuffer = readAllBytes(inputStream);
			} catch (IOException e) {
				Logger.e(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), e);
			}

			if (xmlBuffer == null) {
				Logger.e(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
				return null;
			}

			InputStream stream = new ByteArrayInputStream(xmlBuffer);
			ManifestInfo manifestInfo = ManifestParser.parseConfig(mContext, stream);
			if (manifestInfo == null) {
				mIssues.add(StringDecryptor.decrypt("", ""));
				return null;
			}

			PackageData packageInfo = PackageParser.parsePackage(mContext);
			if (packageInfo == null) {
				mIssues.add(StringDecryptor.decrypt("", ""));
				return null;
			}
			checkComponents(manifestInfo, packageInfo);
			checkServices(manifestInfo, packageInfo);
			checkActivities(manifestInfo, packageInfo);
			checkProviders(manifestInfo, packageInfo);
			checkMetaData(manifestInfo, packageInfo);
			checkAssetFiles();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException ioexception) {

				}
			}
		}
		return null;
	}

	protected void reportResults(Void aVoid) {
		super.onPostExecute(aVoid);
		StringBuilder stringBuilder = new StringBuilder(512);
		for (Object mIssue : mIssues) {
			String issue = (String) mIssue;
			stringBuilder.append(issue + "\n\t");
		}

		if (TextUtils.isEmpty(stringBuilder.toString())) {
			stringBuilder.append(StringDecryptor.decrypt("", ""));
		}
		Logger.i(StringDecryptor.decrypt("", ""),
				StringDecryptor.decrypt("", "")
						+ stringBuilder.toString()
						+ StringDecryptor.decrypt("", ""));

		if (!mIssues.isEmpty())
			throw new IllegalArgumentException(StringDecryptor.decrypt("", "")
					+ stringBuilder.toString()
					+ StringDecryptor.decrypt("", ""));
	}
}
