/*
 * Places a cloud image at a dp offset and, on move, loops its horizontal translation from that
 * offset to the screen's right edge until stop cancels it.
 */
package com.talletia.rdp.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A cloud drifting across the login background: it starts at x (dp), floats at y (dp) and takes
 * speed tenths of a second per hundred dp.
 */
public class DynamicWeatherCloudyView extends ImageView {
	private final float density;
	private final int startX;
	private final int speed;
	private ValueAnimator animator;

	public DynamicWeatherCloudyView(Context context, int drawableId, int x, int y, int speed) {
		super(context);
		density = context.getResources().getDisplayMetrics().density;
		this.startX = x;
		this.speed = speed;
		setImageResource(drawableId);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.topMargin = (int) (y * density);
		setLayoutParams(params);
		setTranslationX(x * density);
	}

	public void move() {
		if (animator != null && animator.isRunning()) {
			return;
		}
		float width = getResources().getDisplayMetrics().widthPixels;
		animator = ValueAnimator.ofFloat(startX * density, width);
		// Duration is speed times 100 ms per 100dp of travel, never less than one such step:
		// density 2, width 1080px, x 40dp, speed 3 gives 1000px / 200px = 5 steps, so 1500 ms.
		animator.setDuration((long) (speed * 100L * Math.max(1f, (width - startX * density) / (100 * density))));
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setTranslationX((Float) animation.getAnimatedValue());
			}
		});
		animator.start();
	}

	/**
	 * Cancel leaves the cloud where it is; a later move builds a new animator that restarts from
	 * x.
	 */
	public void stop() {
		if (animator != null) {
			animator.cancel();
		}
	}
}
