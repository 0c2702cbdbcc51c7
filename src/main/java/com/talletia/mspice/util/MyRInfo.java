package com.talletia.mspice.util;

import android.graphics.drawable.Drawable;

/**
 * 
 * Description: R文件操作对象，负责从R文件里读取相关信息
 */
public class MyRInfo {
	private static final String TAG = MyRInfo.class.getSimpleName();

	/**
	 * 无效的资源ID
	 */
	public static final int INVALID_RESOURCE = -1;

	private MyRInfo() {
		super();
	}

	/**
	 * 根据ID返回Drawable
	 * 
	 * @param resourceID
	 *            资源ID
	 * @return Drawable
	 */
	public static Drawable getDrawableByID(int resourceID) {
		// Resources throws NotFoundException for unknown IDs. INVALID_RESOURCE is not checked
		// here, so callers must pass a real ID.
		return SingletonContext.getInstance().getResources()
				.getDrawable(resourceID);
	}

	/**
	 * 根据ID返回相应的字符串
	 * 
	 * @param resourceID
	 *            资源ID
	 * @return 相应的字符串
	 */
	public static String getStringByID(int resourceID) {
		return SingletonContext.getInstance().getResources()
				.getString(resourceID);
	}
}
