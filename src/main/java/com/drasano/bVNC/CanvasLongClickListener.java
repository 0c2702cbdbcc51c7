/*
 * Starts dragging the activity's toolbar when the canvas is long-pressed.
 */
package com.drasano.bVNC;

import android.view.View;

    class CanvasLongClickListener implements View.OnLongClickListener {
        final RemoteCanvasActivity activity;

        CanvasLongClickListener(final RemoteCanvasActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onLongClick(final View v) {
            activity.startToolbarDrag();
            // Returning false reports the long click as unhandled to the view.
            return false;
        }
    }
