/*
 * Handles touches on toolbar buttons, telling a tap from a drag. A move beyond 20 px starts a
 * toolbar drag through the activity. A release without a drag either toggles the more list, for
 * the more button, or toggles the soft keyboard, for any other button.
 */
package com.drasano.bVNC;

import android.view.MotionEvent;
import android.view.View;

    class ToolbarTouchListener implements View.OnTouchListener {
        final RemoteCanvasActivity activity;
        float downX;
        float downY;
        float currentX;
        float currentY;
        long pressTime = 0;
        long releaseTime = 0;

        ToolbarTouchListener(final RemoteCanvasActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(final View v, final MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each gesture starts as a non-drag. The flag lives on the activity, so
                    // startToolbarDrag, also used by the long-click listeners, can set it.
                    activity.toolbarDragging = false;
                    downX = event.getX();
                    downY = event.getY();
                    break;

                // Release acts as a tap only when no drag started during the gesture.
                case MotionEvent.ACTION_UP:
                    // press event not consumed
                    if (!activity.toolbarDragging) {
                        // when click on more list handle, toggle the list
                        if (v.getId() == activity.moreButton.getId()) {
                            if (activity.moreListShown) {
                                // The two showMoreList calls pass opposite argument pairs, (false,
                                // true) to hide and (true, false) to show.
                                activity.showMoreList(false, true);
                            } else {
                                activity.showMoreList(true, false);
                            }
                        } else {
                            // Toggles the soft keyboard, then notifies the canvas. Both steps run
                            // on every tap on a non-more button.
                            activity.inputMethodManager.toggleSoftInput(0, 0);
                            activity.canvas.onSoftKeyboardToggled();
                        }
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    currentX = event.getX();
                    currentY = event.getY();
                    // Example: a press at (10, 10) moving to (35, 12) moves 25 px in X, more than
                    // 20, so dragging starts. It may be requested again on later moves.
                    if (Math.abs(currentX - downX) > 20 || Math.abs(currentY - downY) > 20) {
                        activity.startToolbarDrag();
                    }
                    break;
            }
            // True while a drag is in progress, which consumes the event so the button's own click
            // handling does not run.
            return activity.toolbarDragging;
        }
    }
