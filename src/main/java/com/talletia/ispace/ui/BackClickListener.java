/*
 * Back-button handler for the search screen, which either hands closing to an idle list controller
 * or finishes the activity right away.
 */
package com.talletia.ispace.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final SpaceSearchActivity activity;

    BackClickListener(SpaceSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // SearchHandler reads this flag on message 2 and finishes the activity only when it is
        // set.
        activity.backPressed = true;
        if(activity.listController != null && !activity.listController.isBusy()){
            activity.listController.postMessage(2);
        }else{
            activity.finish();
        }
    }
}
