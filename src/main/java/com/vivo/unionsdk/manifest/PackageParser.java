package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.nova.supergirl.StringDecryptor;
import com.vivo.unionsdk.Logger;
import com.vivo.unionsdk.PackageData;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class PackageParser {
	private static Object createInstance(String className, Class parameterTypes[], Object args[]) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		Class clazz = Class.forName(className);
		Constructor constructor = clazz.getDeclaredConstructor(parameterTypes == null ? new Class[0] : parameterTypes);
		if (args == null) {
			return constructor.newInstance
					(new Object[0]);
		} else {
			return constructor.newInstance
					(args);
		}
	}

	private static Field findDeclaredField(Object obj, String name) throws NoSuchFieldException {
		Class clazz = obj.getClass();
		Field f = clazz.getDeclaredField(name);

		if (f == null)
			f = clazz.getField(name);

		f.setAccessible(true);
		return f;
	}

	private static Field findField(Object obj, String name) throws NoSuchFieldException {

		Class clazz = obj.getClass();
		Field f = clazz.getField(name);
		f.setAccessible(true);
		return f;
	}

	private static Method findMethod(Object obj, String name, Class... args) throws NoSuchMethodException {
		Class clazz = obj.getClass();
		Method m = clazz.getDeclaredMethod(name, args);
		m.setAccessible(true);
		return m;
	}

	public static PackageData parsePackage(Context context) {
		ApplicationInfo appInfo = null;
		try {
			PackageManager packageManager = context.getPackageManager();
			appInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}

		if (appInfo == null)
			return null;
		try {
			PackageData packageData = new PackageData();
			Object packageParser;

			// Before API 21 the parser is built from the APK path and uses a longer parse signature
			boolean preLollipop = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
			if (preLollipop)
				packageParser = createInstance(StringDecryptor.decrypt("", ""),
						new Class[]{
								String.class
						},
						new Object[]{appInfo.sourceDir});
			else
				packageParser = createInstance(StringDecryptor.decrypt("", ""), null, null);

			Method parsePackageMethod = preLollipop ?
					findMethod(packageParser, StringDecryptor.decrypt("", ""), File.class, String.class, DisplayMetrics.class, int.class) :
					findMethod(packageParser, StringDecryptor.decrypt("", ""), File.class, int.class)
					;
			DisplayMetrics metrics = new DisplayMetrics();
			metrics.setToDefaults();
			Object packageInfo = preLollipop ?
					parsePackageMethod.invoke(packageParser, new Object[]{new File(appInfo.sourceDir), appInfo.sourceDir, metrics, Integer.valueOf(0)}) :
					parsePackageMethod.invoke(packageParser, new Object[]{new File(appInfo.sourceDir), Integer.valueOf(0)})
					;

			Object activityObj = findDeclaredField(packageInfo, StringDecryptor.decrypt("", "")).get(packageInfo);
			addActivities(packageData, activityObj, Boolean.FALSE);
			Object receiverObj = findDeclaredField(packageInfo, StringDecryptor.decrypt("", "")).get(packageInfo);
			addActivities(packageData, receiverObj, Boolean.TRUE);
			Object serviceObj = findDeclaredField(packageInfo, StringDecryptor.decrypt("", "")).get(packageInfo);
			addServices(packageData, serviceObj);
			Object obj = findDeclaredField(packageInfo, StringDecryptor.decrypt("", "")).get(packageInfo);
			addProviderNames(packageData, (ArrayList) obj);
			Object metaObj = findDeclaredField(packageInfo, StringDecryptor.decrypt("", "")).get(packageInfo);
			addMetaData(packageData, (Bundle) metaObj);

			return packageData;
		} catch (Exception e) {
			Logger.e(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), e);
		}
		return null;
	}

	private static void addMetaData(PackageData packageData, Bundle bundle) {
		if (bundle == null) {
			return;
		}

		packageData.setMetaData(bundle);
	}

	private static void addServices(PackageData packageData, Object serviceObj) throws IllegalAccessException, NoSuchFieldException {
		ArrayList services = (ArrayList) serviceObj;
		if (services == null) {
			return;
		}
		for (Object service : services) {
			Field fieldInfo = findDeclaredField(service, StringDecryptor.decrypt("", ""));

			ServiceInfo serviceInfo = (ServiceInfo) fieldInfo.get(service);
			ComponentInfo info = new ComponentInfo(serviceInfo.name);
			packageData.addService(info);
		}
	}

	private static void addActivities(PackageData packageData, Object activityObj, Boolean isReceiver) throws
			IllegalAccessException, NoSuchFieldException {
		ArrayList activities = (ArrayList) activityObj;
		if (activities == null) {
			return;
		}

		for (Object activity : activities) {
			Field fieldInfo = findDeclaredField(activity, StringDecryptor.decrypt("", ""));

			ActivityInfo activityInfo = (ActivityInfo) fieldInfo.get(activity);
			ActivityComponent aci = new ActivityComponent(activityInfo.name);
			aci.setTheme(activityInfo.theme);
			Field fieldIntents = findField(activity, StringDecryptor.decrypt("", ""));
			ArrayList intentFilters = (ArrayList) fieldIntents.get(activity);
			if (intentFilters != null) {
				for (Object intentFilter : intentFilters) {
					aci.addIntentFilter((IntentFilter) intentFilter);
				}
			}

			if (isReceiver) {
				packageData.addReceiver(aci);
			} else {
				packageData.addActivity(aci);
			}
		}
	}

	private static void addProviderNames(PackageData packageData, ArrayList names) {
		if (names == null) {
			return;
		}
		for (Object name : names) {
			ComponentInfo info = new ComponentInfo((String) name);
			packageData.addProvider(info);
		}
	}
}
