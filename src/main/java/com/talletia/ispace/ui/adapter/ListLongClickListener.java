/*
 * Enters select mode on a long press of a list row and rebinds every row so check boxes appear; an
 * already active mode is left alone.
 */
package com.talletia.ispace.ui.adapter;

import android.view.View;

class ListLongClickListener implements View.OnLongClickListener {
    
    final ListFileAdapter adapter;
    
    ListLongClickListener(ListFileAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        if(!adapter.selector.isSelectMode()){
            adapter.selector.enterSelectMode();
            adapter.notifyDataSetChanged();
        }
        return false;
    }
}
