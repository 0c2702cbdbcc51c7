/*
 * Switches the grid's controller into select mode on a long press and rebinds all rows so their
 * check boxes appear.
 */
package com.talletia.ispace.ui.adapter;

import android.view.View;

class GridLongClickListener implements View.OnLongClickListener {
    
    final GridFileAdapter adapter;
    
    GridLongClickListener(GridFileAdapter adapter){
        this.adapter = adapter;
    }
    

    @Override
    public boolean onLongClick(View v) {
        if(!adapter.selector.isSelectMode()){
            adapter.selector.enterSelectMode();
            adapter.notifyDataSetChanged();
        }
        // The press is left unconsumed.
        return false;
    }

}
