/*
 * Routes a tap on a list row to the adapter's FileListController: toggles the item and repaints
 * its check box in select mode, otherwise opens the file with the adapter's context.
 */
package com.talletia.ispace.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.talletia.ispace.file.FileInfo;

public class ListItemClickListener implements View.OnClickListener {
    
    final ListFileAdapter adapter;

    private FileInfo item;
    
    private ImageView checkView;
    
    public ListItemClickListener(ListFileAdapter adapter,FileInfo fileInfo,ImageView check){
        this.adapter = adapter;
        item = fileInfo;
        checkView = check;
    }

    @Override
    public void onClick(View v) {
        // Acts only while the row's check view is still tagged with this item.
        if (checkView.getTag().equals(item)) {
            if (adapter.selector.isSelectMode()) {
                adapter.selector.toggleSelection(item);
                adapter.updateCheck(item, checkView);
            } else {
                adapter.selector.openFile(adapter.context, item);
            }
        }
    }
    
}
