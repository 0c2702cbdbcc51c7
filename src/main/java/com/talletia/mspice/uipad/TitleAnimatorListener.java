/*
 * On each animation frame, moves the network speed text and the small person image vertically by
 * the same amount, so both title items slide as one.
 */
package com.talletia.mspice.uipad;

import android.animation.ValueAnimator;
import android.widget.ImageView;
import android.widget.TextView;

class TitleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final LoginPadActivity activity;

    TitleAnimatorListener(LoginPadActivity context) {
        this.activity = context;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (animation != null) {
            if (animation.getAnimatedValue() != null) {
                TextView speedText = activity.netSpeedText;
                // The animated value must be a Float and is scaled by activity.density. For
                // example, a value of 10 with density 2 shifts both views by 20 pixels.
                speedText.setTranslationY(activity.density * (Float) animation.getAnimatedValue());
                ImageView personImage = activity.smallPersonImage;
                personImage.setTranslationY(activity.density * (Float) animation.getAnimatedValue());
            }
        }

    }
}
