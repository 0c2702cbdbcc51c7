/*
 * Runs the action of the bottom-menu item at a fixed position, looked up in the adapter at click
 * time rather than captured when the view was made.
 */
package com.talletia.ispace.ui.adapter;

import android.view.View;

class BottomItemClickListener implements View.OnClickListener {
    
    final BottomMenuAdapter adapter;
    final int position;
    
    BottomItemClickListener(BottomMenuAdapter adapter,int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.getItem(position).performAction();
    }
    
    
    
}
