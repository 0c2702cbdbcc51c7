/*
 * Moves the floating panel with the finger and reports whether the gesture became a drag. Each
 * gesture starts from its down event, which records the panel position and the finger's offset
 * from it. Move events then follow the finger within limits that depend on tablet or phone layout
 * and on screenOrientation.
 */
package com.drasano.bVNC;

import android.view.MotionEvent;
import android.view.View;

import com.talletia.mspice.util.ClientUtil;

    class DraggableTouchListener implements View.OnTouchListener {
        final RemoteCanvasActivity activity;
        /**
         * Panel position at the down event, used to measure how far the panel has moved since.
         */
        float startX;
        float startY;
        /**
         * Panel coordinate minus the raw screen coordinate at the down event. Adding it to a later
         * raw coordinate keeps the finger at the same spot on the panel.
         */
        float offsetX;
        float offsetY;
        /**
         * Cleared on each down event and returned on every event, so it decides whether the
         * gesture is consumed.
         */
        boolean dragged;

        DraggableTouchListener(final RemoteCanvasActivity activity) {
            this.activity = activity;
            dragged = false;
        }

        @Override
        public boolean onTouch(final View v, final MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dragged = false;
                    startX = activity.floatingPanel.getX();
                    startY = activity.floatingPanel.getY();
                    offsetX = activity.floatingPanel.getX() - event.getRawX();
                    offsetY = activity.floatingPanel.getY() - event.getRawY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    float dx = startX - activity.floatingPanel.getX();
                    float dy = startY - activity.floatingPanel.getY();
                    // Example: panel Y 300 and down raw Y 900 give offsetY -600, so a move to raw
                    // Y 1000 yields a target Y of 400.
                    float abs = event.getRawY() + offsetY;
                    float abs2 = event.getRawX() + offsetX;
                    // tablets and phones use different panel sizes
                    if (ClientUtil.isTablet(activity)) {
                        // On tablets the panel moves only vertically, and its target must stay
                        // between 0 and the available height minus 500 dp.
                        if (activity.screenOrientation == 1) {
                            if (abs >= 0 && abs <= (activity.getContentHeight() - activity.displayHelper
                                    .dpToPx(500))) {
                                activity.floatingPanel.animate().y(abs).setDuration(0).start();
                            }
                        } else if (activity.screenOrientation == 2) {
                            if (abs >= 0 && abs <= activity.displayHelper.getDisplayHeight() - activity.displayHelper
                                    .dpToPx(500)) {
                                activity.floatingPanel.animate().y(abs).setDuration(0).start();
                            }
                        }
                    } else {
                        // On phones with screenOrientation 1 the panel moves vertically, limited
                        // to the content height minus 180 dp. For example, 1500 px content and 540
                        // px for 180 dp allow Y 0 to 960.
                        if (activity.screenOrientation == 1) {
                            if (abs >= 0 && abs <= (activity.getContentHeight() - activity.displayHelper
                                    .dpToPx(180))) {
                                activity.floatingPanel.animate().y(abs).setDuration(0).start();
                            }
                        } else if (activity.screenOrientation == 2) {
                            // On phones with screenOrientation 2 the panel moves horizontally
                            // instead, limited to the display width minus 180 dp.
                            if (abs2 >= 0 && abs2 <= (activity.displayHelper
                                    .getDisplayWidth() - activity.displayHelper.dpToPx(180))) {
                                activity.floatingPanel.animate().x(abs2).setDuration(0).start();
                            }
                        }
                    }
                    // dx and dy are start minus current, so a move past 4 px in any direction
                    // counts as a drag.
                    if (Math.abs(dx) > 4.0 || Math.abs(dy) > 4.0) {
                        dragged = true;
                    }
                    break;
                default:
                    break;
            }
            // Once the panel has moved more than 4 px, true is returned and the view's own touch
            // handling, including clicks and long clicks, no longer runs for this gesture.
            return dragged;
        }
    }
