/*
 * Runs the action of the menu item found at a fixed position in the adapter's list when the tap
 * happens.
 */
package com.talletia.ispace.ui.adapter;

import android.view.View;

import com.talletia.ispace.ui.adapter.menu.MoreMenuItem;

class TextItemClickListener implements View.OnClickListener {
    
    final TextListAdapter adapter;
    final int position;
    
    TextItemClickListener(TextListAdapter adapter,int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        MoreMenuItem menuItem = adapter.getItems().get(position);
        menuItem.performAction();
    }
    
}
