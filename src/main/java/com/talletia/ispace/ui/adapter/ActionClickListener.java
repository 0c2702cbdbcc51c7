/*
 * Forwards a tap on a row view to the action of the MoreMenuItem it was created for, so the item
 * itself decides what the tap does.
 */
package com.talletia.ispace.ui.adapter;

import android.view.View;

import com.talletia.ispace.ui.adapter.menu.MoreMenuItem;

class ActionClickListener implements View.OnClickListener {

    final MoreMenuItem item;
    final MoreMenuAdapter adapter;
    
    ActionClickListener(MoreMenuAdapter adapter,MoreMenuItem item){
        this.adapter = adapter;
        this.item = item;
    }
    
    @Override
    public void onClick(View v) {
        item.performAction();
    }
    
}
