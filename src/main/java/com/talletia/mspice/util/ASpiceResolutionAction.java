/*
 * Chooses a screen resolution for a remote session from the local display. It measures the
 * display, turns the raw size into a logical size through the subclass hooks getLogicalWidth and
 * getLogicalHeight, and keeps only sizes inside a fixed window of 320–1080 on the short side and
 * 480–1280 on the long side. getSimilarResolution builds two candidates that keep the display's
 * aspect ratio, and getBetterResolution picks one of them. Any size outside the window falls back
 * to the subclass's default.
 */
package com.talletia.mspice.util;

import android.graphics.Point;
import android.os.Build;
import android.view.Display;

public abstract class ASpiceResolutionAction {
	public static final String TAG = ASpiceResolutionAction.class.getSimpleName();
	/**
	 * Field initializers run during this base constructor and call abstract methods, so those
	 * overrides run before the subclass's own fields are set and must not read them.
	 */
	protected ResolutionEntity displayEntity = getDisplayResolution();
	protected ResolutionEntity defaultEntity = getDefaultResolution();
	/**
	 * 终端设备
	 */
	protected ResolutionEntity deviceEntity = getDevicesResolution();

	/**
	 * Never hands back an out-of-range or null entity; it substitutes defaultEntity instead.
	 */
	public ResolutionEntity checkBySpice(ResolutionEntity entity) {
		if (entity == null || !ifValidBySpice(entity)) {
			return defaultEntity;
		} else {
			return entity;
		}
	}

	public ResolutionEntity getBetterResolution(ResolutionEntity entity1, ResolutionEntity entity2) {
		if (ifValidBySpice(entity1) && ifValidBySpice(entity2)) {
			Logcat.d(TAG, "getBetterResolution entity1:" + entity1.toString());
			Logcat.d(TAG, "getBetterResolution entity2:" + entity2.toString());
			// Areas are compared rather than sides: with a 1280x720 display (921600), candidates
			// 1280x720 and 1066x600 give gaps 0 and 282000, so the first is chosen; a tie also
			// goes to entity1 because of <=.
			int gap11 = entity1.width * entity1.height;
			int gap12 = entity2.width * entity2.height;
			int gap2 = displayEntity.width * displayEntity.height;
			return Math.abs(gap11 - gap2) <= Math.abs(gap12 - gap2) ? checkBySpice(entity1) : checkBySpice(entity2);
		} else if (ifValidBySpice(entity1)) {
			return checkBySpice(entity1);
		} else if (ifValidBySpice(entity2)) {
			return checkBySpice(entity2);
		} else {
			return defaultEntity;
		}
	}

	public abstract ResolutionEntity getDefaultResolution();

	/**
	 * 获取终端设备分辨率
	 * 
	 * @return
	 */
	public abstract ResolutionEntity getDevicesResolution();

	/**
	 * The density stored here is the logical width divided by the logical height, an aspect ratio,
	 * not Android screen density; getSimilarResolution relies on it.
	 */
	public ResolutionEntity getDisplayResolution() {
		Display display = new AndrManagerFactory().getWindowManager().getDefaultDisplay();
		Point outPoint = new Point();
		if (Build.VERSION.SDK_INT >= 19) {
			// 可能有虚拟按键的情况
			display.getRealSize(outPoint);
		} else {
			// 不可能有虚拟按键
			display.getSize(outPoint);
		}
		int displayWidth = outPoint.x;
		int displayHeight = outPoint.y;
		// For these two models the measured size is replaced by a fixed 2340x1080, whatever the
		// orientation.
		if ("ZTE".equals(Build.BRAND) && ("ZTE A2020 Pro".equals(Build.MODEL)||"ZTE A2021".equals(Build.MODEL))){
			displayWidth= 2340;
			displayHeight=1080;
			Logcat.e(TAG, "default***********************************" );
		}
		Logcat.e(TAG, " getDisplayResolution displayWidth=" + displayWidth + " displayHeight=" + displayHeight);

		ResolutionEntity entity = new ResolutionEntity();
		entity.width = getLogicalWidth(displayWidth, displayHeight);
		entity.height = getLogicalHeight(displayWidth, displayHeight);
		entity.density = getLogicalDensity(displayWidth, displayHeight);
		return entity;

	}

	/**
	 * Same measurement as getDisplayResolution, but it returns raw pixel sizes and leaves density
	 * at 0.
	 */
	public ResolutionEntity getDisplayResolutionNew() {
		Display display = new AndrManagerFactory().getWindowManager().getDefaultDisplay();
		Point outPoint = new Point();
		if (Build.VERSION.SDK_INT >= 19) {
			// 可能有虚拟按键的情况
			display.getRealSize(outPoint);
		} else {
			// 不可能有虚拟按键
			display.getSize(outPoint);
		}
		int displayWidth = outPoint.x;
		int displayHeight = outPoint.y;
		if ("ZTE".equals(Build.BRAND) && ("ZTE A2020 Pro".equals(Build.MODEL)||"ZTE A2021".equals(Build.MODEL))){
			displayWidth= 2340;
			displayHeight=1080;
			Logcat.e(TAG, "default***********************************" );
		}
		Logcat.e(TAG, " getDisplayResolution displayWidth=" + displayWidth + " displayHeight=" + displayHeight);

		ResolutionEntity entity = new ResolutionEntity();
		entity.width = displayWidth;
		entity.height = displayHeight;
		return entity;

	}

	public float getLogicalDensity(int displayWidth, int displayHeight) {
		// Float division: a logical height of 0 gives Infinity or NaN rather than an exception.
		return (float) getLogicalWidth(displayWidth, displayHeight) / (float) getLogicalHeight(displayWidth, displayHeight);
	}

	protected abstract int getLogicalHeight(int displayWidth, int displayHeight);

	protected abstract int getLogicalWidth(int displayWidth, int displayHeight);

	public abstract ResolutionEntity getRecommendResolution();

	/**
	 * Each conversion reads fields already overwritten by the line before, so height is derived
	 * from the converted width, and density from both converted values.
	 */
	protected ResolutionEntity getRecommendResolution(int displayWidth, int displayHeight) {
		ResolutionEntity recommendEntity = null;
		if (!ifValidBySpice(displayWidth, displayHeight)) {
			recommendEntity = getDefaultResolution();
		} else {
			recommendEntity = getSimilarResolution(displayWidth, displayHeight);
			recommendEntity.width = getLogicalWidth(recommendEntity.width, recommendEntity.height);
			recommendEntity.height = getLogicalHeight(recommendEntity.width, recommendEntity.height);
			recommendEntity.density = getLogicalDensity(recommendEntity.width, recommendEntity.height);
			Logcat.d(TAG, "getRecommendResolution " + recommendEntity.toString());
		}
		return recommendEntity;
	}

	/**
	 * Example with display ratio 1280/720≈1.778 and input 1000x600: the narrow candidate keeps the
	 * width, giving 1000x562; the wide one keeps the height, giving 1066x600. getBetterResolution
	 * then picks 1066x600, whose area is nearer 921600. If neither candidate is in range, it
	 * returns the default.
	 */
	public ResolutionEntity getSimilarResolution(int displayWidth, int displayHeight) {
		ResolutionEntity recommendEntity = null;
		if (!ifValidBySpice(displayWidth, displayHeight)) {
			recommendEntity = getDefaultResolution();
		} else {
			// 窄屏
			ResolutionEntity entity1 = new ResolutionEntity();
			entity1.width = displayWidth;
			entity1.height = (int) (entity1.width / displayEntity.density);
			// 宽屏
			ResolutionEntity entity2 = new ResolutionEntity();
			entity2.height = displayHeight;
			entity2.width = (int) (entity2.height * displayEntity.density);
			recommendEntity = getBetterResolution(entity1, entity2);
		}
		return recommendEntity;
	}

	/**
	 * Orientation-independent: 720x1280 and 1280x720 both pass, while 1920x1080 fails because its
	 * long side exceeds 1280.
	 */
	protected boolean ifValidBySpice(int width, int height) {
		int minSide = Math.min(width, height);
		int maxSide = Math.max(width, height);
		if (minSide >= 320 && minSide <= 1080 && maxSide >= 480 && maxSide <= 1280) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * A null entity counts as invalid.
	 */
	protected boolean ifValidBySpice(ResolutionEntity entity) {
		if (entity == null) {
		} else if (entity == null) {
		} else {
			return ifValidBySpice(entity.width, entity.height);
		}
		return false;
	}

	/**
	 * Rounds up in place, for example 1066x601 becomes 1072x602; 1280 is already a multiple of 8,
	 * so the upper bound is kept.
	 */
	public void sharpenResolution(ResolutionEntity entity) {
		// width is aligned up to a multiple of 8, height to a multiple of 2
		int modW = 8;
		if (entity.width % modW != 0) {
			entity.width += (modW - entity.width % modW);
		}
		int modH = 2;
		if (entity.height % modH != 0) {
			entity.height += (modH - entity.height % modH);
		}
		Logcat.d(TAG, "sharpenResolution : entity = " + entity.toString());
	}

	/**
	 * Mutable holder with public fields. equals compares width, height and rate but not density,
	 * and casts its argument, so only ResolutionEntity instances may be passed.
	 */
	public static class ResolutionEntity implements Comparable<ResolutionEntity> {
		/**
		 * 相似
		 */
		public static final int RESOLUTION_SIMILAR = 1;
		/**
		 * 相等
		 */
		public static final int RESOLUTION_EQUAL = 0;
		/**
		 * 不同
		 */
		public static final int RESOLUTION_UNSIMILAR = -1;

		// 屏幕分辨率
		public int width = 0;
		public int height = 0;
		// 屏幕刷新率
		public int rate = 0;
		public float density = 0.0f;

		public ResolutionEntity(){

		}

		/**
		 * Returns a similarity code rather than an ordering: 0 when equal, 1 when only density
		 * matches, and -1 otherwise.
		 */
		@Override
		public int compareTo(ResolutionEntity entity) {
			if (this.equals(entity)) {
				return RESOLUTION_EQUAL;
			} else {
				return this.density == entity.density ? RESOLUTION_SIMILAR : RESOLUTION_UNSIMILAR;
			}
		}

		@Override
		public boolean equals(Object o) {
			return this.width == ((ResolutionEntity) o).width && this.height == ((ResolutionEntity) o).height && this.rate == ((ResolutionEntity) o).rate;
		}

		@Override
		public String toString() {
			return "ResolutionEntity : width = " + width + ", height = " + height + ", rate = " + rate + ", density = " + density;
		}
	}
}
