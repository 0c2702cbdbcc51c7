/*
 * Touch handler for the extra-key list that sends a key only when the finger goes down and comes
 * up on the same row, then releases the key pressed at the start. It highlights the row under the
 * finger and returns false, so the list still sees every event.
 */
package com.drasano.bVNC;

import android.view.MotionEvent;
import android.view.View;

import com.talletia.mspice.entity.ExtraKeyAction.ExtraKeyEntity;

    /**
     * 功能描述：快捷键listview触摸事件
     */
    class ExtraKeyTouchListener implements View.OnTouchListener {
        /**
         * Row hit by the last down event; it stays set after the gesture ends. -1 means no down
         * has been seen yet.
         */
        int downIndex = -1;
        /**
         * Row under the finger at the latest down or move event.
         */
        int currIndex = -1;
        final  RemoteCanvasActivity activity;
        ExtraKeyTouchListener(final RemoteCanvasActivity activity) {
            this.activity=activity;
        }

        @Override
        public boolean onTouch(final View p1, final MotionEvent event) {
            int position = activity.extraKeyList.getPositionAt((int) event.getX(), (int) event.getY());
            // A touch outside every row still releases the key pressed at the start when the
            // finger lifts there. No key is sent, and the highlight is left unchanged.
            if(position==-1) {
                if(event.getAction()==MotionEvent.ACTION_UP) {
                    if(downIndex!=-1){
                        activity.releaseExtraKey(downIndex);
                    }
                }
                return false;
            }
            ExtraKeyEntity entity = (ExtraKeyEntity) activity.extraKeyAdapter.getItem(position);
            int action = event.getActionMasked();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    downIndex = position;
                    currIndex = position;
                    // Keys flagged unholdWhenUp are marked as clicked at the down event.
                    if (entity != null && entity.unholdWhenUp) {
                        entity.ifClick = true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    currIndex = position;
                    break;
                case MotionEvent.ACTION_UP:
                    // Example: down on row 2, a move over row 3 and back to row 2, then up on row
                    // 2 sends the key. Up on row 3 sends nothing but still releases row 2.
                    if (downIndex == position && currIndex == position) {
                        if (entity != null) {
                            activity.sendExtraKey(entity);
                        }
                    }
                    activity.releaseExtraKey(downIndex);
                    break;
                default:
                    break;
            }
            // Runs for every event that hits a row, so the highlight follows the finger.
            activity.extraKeyAdapter.setPressedPosition(position);
            return false;
        }
    }
