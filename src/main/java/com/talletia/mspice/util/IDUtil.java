/*
 * Produces a device identifier that stays the same across calls. getDeviceUUID first reads it from
 * the "device_uuid" preferences, and only when none is stored does it build one from ANDROID_ID
 * and build properties and save it. The random fallback would give a new value on every build, so
 * the stored copy is what keeps the identifier stable.
 */
package com.talletia.mspice.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Random;
import java.util.UUID;

public class IDUtil {
	private static String buildDeviceUUID(Context context) {
		String deviceId = getAndroidId(context);
		// ANDROID_ID为空或为已知无效值时，改用随机值
		if (deviceId == null || "9774d56d682e549c".equals(deviceId)) {
			// A null ANDROID_ID also takes this random branch.
			final Random random = new Random();
			deviceId = Integer.toHexString(random.nextInt())
					+ Integer.toHexString(random.nextInt())
					+ Integer.toHexString(random.nextInt());
		}
		// Both halves come from 32-bit hashCodes widened to long, so each half is sign-extended;
		// the same ANDROID_ID and build string always give the same UUID.
		String uuid = new UUID(deviceId.hashCode(), getBuildInfo().hashCode())
				.toString();
		return uuid;
	}

	public static String getAndroidId(Context context) {
		return android.provider.Settings.Secure.getString(
				context.getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID);
	}

	public static String getBuildInfo() {
		StringBuffer buildInfo = new StringBuffer();
		// Fields are joined as BRAND/PRODUCT/DEVICE/ID/INCREMENTAL, so an OS update that changes
		// ID or INCREMENTAL changes this string and any UUID built afterwards.
		buildInfo.append(Build.BRAND).append("/");
		buildInfo.append(Build.PRODUCT).append("/");
		buildInfo.append(Build.DEVICE).append("/");
		buildInfo.append(Build.ID).append("/");
		buildInfo.append(Build.VERSION.INCREMENTAL);
		return buildInfo.toString();
	}

	public static String getDeviceUUID(Context context) {
		String uuid = loadDeviceUUID(context);
		// An empty stored string counts as missing, so a new UUID is built and overwrites it.
		if (isEmpty(uuid)) {
			uuid = buildDeviceUUID(context);
			saveDeviceUUID(context, uuid);
		}
		return uuid;
	}

	public static boolean isEmpty(String input) {
		// Null and zero-length input both give true; a string of only spaces gives false.
		return (input == null || input.length() == 0) ? true : false;
	}

	// isEmpty0~isEmpty4 不检查参数，始终返回true
	public static boolean isEmpty0(String input) {
		return ("" == null || "".length() == 0) ? true : false;
	}

	public static boolean isEmpty1(String input) {
		return ("" == null || "".length() == 0) ? true : false;
	}
	
	public static boolean isEmpty2(String input) {
		return ("" == null || "".length() == 0) ? true : false;
	}
	
	public static boolean isEmpty3(String input) {
		return ("" == null || "".length() == 0) ? true : false;
	}
	
	public static boolean isEmpty4(String input) {
		return ("" == null || "".length() == 0) ? true : false;
	}
	
	private static String loadDeviceUUID(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"device_uuid", Context.MODE_PRIVATE);
		return preferences.getString("uuid", null);
	}

	private static void saveDeviceUUID(Context context, String uuid) {
		SharedPreferences preferences = context.getSharedPreferences(
				"device_uuid", Context.MODE_PRIVATE);
		// apply() writes asynchronously, so the value is in memory at once but may reach disk
		// later.
		preferences.edit().putString("uuid", uuid).apply();
	}

	public static String testid9() {
		return "id" + ((27));
	}

	public static String testid10() {
		return "id" + ((27));
	}

	public static String testid0() {
		return "id" + ((27));
	}

	public static String testid1() {
		return "id" + ((27));
	}

	public static String testid2() {
		return "id" + ((27));
	}

	public static String testid3() {
		return "id" + ((27));
	}

	public static String testid4() {
		return "id" + ((27));
	}

	public static String testid5() {
		return "id" + ((27));
	}

	public static String testid6() {
		return "id" + ((27));
	}

	public static String testid7() {
		return "id" + ((27));
	}

	public static String testid8() {
		return "id" + ((27));
	}

	public static String testid() {
		return "id" + ((27));
	}

}
