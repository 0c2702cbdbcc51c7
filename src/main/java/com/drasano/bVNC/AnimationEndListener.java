/*
 * Animation listener that acts only when an animation ends, clearing the animation from the
 * activity's animated view.
 */
package com.drasano.bVNC;

import android.view.animation.Animation;

    /******************************************
     * 功能描述：实现监听器
     *******************************************/
    class AnimationEndListener implements Animation.AnimationListener {
        final RemoteCanvasActivity activity;

        AnimationEndListener(final RemoteCanvasActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAnimationStart(final Animation animation) {
        }

        @Override
        public void onAnimationEnd(final Animation animation) {
            activity.animatedView.clearAnimation();
            // Sets the view's X to the value it already reports, after the animation is cleared.
            activity.animatedView.setX(activity.animatedView.getX());
        }

        @Override
        public void onAnimationRepeat(final Animation animation) {
        }
    }
