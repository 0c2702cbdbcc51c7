/*
 * Builds preconfigured property and value animators for views and leaves starting them to the
 * caller. Some return ObjectAnimators that move translationY or rotationX; others return 0→1
 * ValueAnimators whose update listeners rewrite LinearLayout parameters each frame. cancel stops
 * any set of them, skipping nulls.
 */
package com.talletia.mspice.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout.LayoutParams;

public class AnimatorUtils {
	/**
	 * Cancels each animator that has been created; null ones are skipped.
	 */
	public static void cancel(Animator... animators) {
		for (Animator animator : animators) {
			if (animator != null) {
				animator.cancel();
			}
		}
	}

	/**
	 * No target is attached; the caller must set one before starting. It runs for 100 ms.
	 */
	public static ObjectAnimator getRotatonX(float start, float end) {
		ObjectAnimator animator = new ObjectAnimator();
		animator.setDuration(100);
		animator.setPropertyName("rotationX");
		animator.setFloatValues(start, end);
		return animator;
	}

	/**
	 * Moves back and forth every 8 seconds with no end, so it only stops when cancelled.
	 */
	public static ObjectAnimator getTranslationY(View view, float start, float end) {
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", start, end);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setRepeatMode(ValueAnimator.REVERSE);
		animator.setDuration(8000);
		return animator;
	}

	public static ObjectAnimator getTranslationY1(View view, float start, float end) {
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", start, end);
		animator.setDuration(300);
		return animator;
	}
	
	/**
	 * At progress v, every view except the last gets weight 1−v and the last gets v, with height
	 * 0. For example, at v=0.25 the others get 0.75 and the last gets 0.25. Height-0 weights only
	 * share space in a vertical LinearLayout. The array needs at least one view. All views but the
	 * last share one params object per frame.
	 */
	public static ValueAnimator getAnimationH(final View []views){
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(0,1);  
		valueAnimator.setInterpolator(new LinearInterpolator());
		valueAnimator.setDuration(1000);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {  
		    @Override  
		    public void onAnimationUpdate(ValueAnimator animation) {
		    	float value = (Float) animation.getAnimatedValue();  
		    	int index = views.length;
		    	LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, 0);  
		        params1.weight = 1 - value;  
		        LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, 0);  
		        params2.weight = value;  
		        for(int i=0; i<index-1; i++){
		        	views[i].setLayoutParams(params1);
		        }
		        views[index-1].setLayoutParams(params2);
		    }  
		       
		}); 
		return valueAnimator;
	}
	/**
	 * Top margin shrinks linearly from |endHeight−formerHeight| to 0. For example, former 100 and
	 * end 300 start at 200, reach 100 halfway and end at 0. The whole params object is replaced
	 * each frame, so any other margins or sizes on the view are lost.
	 */
	public static ValueAnimator getAnimationPadding(final View view, final int formerHeight, final int endHeight){
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
		valueAnimator.setInterpolator(new LinearInterpolator()); 
		valueAnimator.setDuration(600);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params1.gravity = Gravity.CENTER_HORIZONTAL;
				params1.topMargin = (int) (Math.abs(endHeight - formerHeight) * (1 - value));
				view.setLayoutParams(params1);
			}
		});
		return valueAnimator;
	}
}
