/*
 * Routes a tap on a grid row to the FileListController: in select mode the item's selection is
 * toggled and its check box repainted, otherwise the file is opened with the adapter's context.
 */
package com.talletia.ispace.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.talletia.ispace.file.FileInfo;

public class GridItemClickListener implements View.OnClickListener {
    
    final GridFileAdapter adapter;
    
    private FileInfo item;
    
    private ImageView checkView;
    
    public GridItemClickListener(GridFileAdapter adapter,FileInfo fileInfo,ImageView check){
        this.adapter = adapter;
        item = fileInfo;
        checkView = check;
    }

    @Override
    public void onClick(View v) {
        // Listeners left on recycled rows do nothing.
        if(checkView.getTag().equals(item)){
            if (adapter.selector.isSelectMode()) {
                adapter.selector.toggleSelection(item);
                adapter.updateCheck(item,checkView);
            } else {
                adapter.selector.openFile(adapter.context, item);
            }
        }
    }

}
