/*
 * Frame layout hosting three DynamicWeatherCloudyView clouds, each built in every constructor with
 * its own drawable and three fixed numbers. startClouds attaches them as children on its first
 * call and asks each to move on every call. stopClouds asks each to stop but leaves them attached.
 */
package com.talletia.rdp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.talletia.mobile.R;
import com.talletia.rdp.activity.DynamicWeatherCloudyView;

public class DynamicFrameLayout extends FrameLayout {

	private DynamicWeatherCloudyView cloudLarge;
	private DynamicWeatherCloudyView cloudMedium;
	private DynamicWeatherCloudyView cloudSmall;
	private boolean started = false;

	public DynamicFrameLayout(Context context) {
		super(context);
		cloudLarge = new DynamicWeatherCloudyView(context, R.drawable.cloud01, 550, 40, 100);
		cloudMedium = new DynamicWeatherCloudyView(context, R.drawable.cloud02, 280, 80, 80);
		cloudSmall = new DynamicWeatherCloudyView(context, R.drawable.cloud03, 140, 50, 60);
		started = false;
	}

	public DynamicFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		cloudLarge = new DynamicWeatherCloudyView(context, R.drawable.cloud01, 550, 40, 100);
		cloudMedium = new DynamicWeatherCloudyView(context, R.drawable.cloud02, 280, 80, 80);
		cloudSmall = new DynamicWeatherCloudyView(context, R.drawable.cloud03, 140, 50, 60);
		started = false;
	}

	public DynamicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		cloudLarge = new DynamicWeatherCloudyView(context, R.drawable.cloud01, 550, 40, 100);
		cloudMedium = new DynamicWeatherCloudyView(context, R.drawable.cloud02, 280, 80, 80);
		cloudSmall = new DynamicWeatherCloudyView(context, R.drawable.cloud03, 140, 50, 60);
		started = false;
	}

	public void startClouds() {
		// The flag keeps the clouds from being added twice; a view that already has a parent
		// cannot be added again.
		if (!started) {
			addView(cloudLarge);
			addView(cloudMedium);
			addView(cloudSmall);
			started = true;
		}

		// move() is called on every call, even when the clouds were attached earlier.
		cloudLarge.move();
		cloudMedium.move();
		cloudSmall.move();
	}

	public void stopClouds() {

		cloudLarge.stop();
		cloudMedium.stop();
		cloudSmall.stop();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
	}

}
