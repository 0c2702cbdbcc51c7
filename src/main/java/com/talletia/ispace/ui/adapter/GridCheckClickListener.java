/*
 * Handles a tap on a grid row: a file's selection is toggled and its check icon repainted, while a
 * directory is opened, both through the adapter's SelectionCallback.
 */
package com.talletia.ispace.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.talletia.ispace.file.FileInfo;

public class GridCheckClickListener implements View.OnClickListener {

    final FileGridAdapter adapter;

    private FileInfo      item;

    private ImageView     checkView;

    public GridCheckClickListener(FileGridAdapter adapter, FileInfo fileInfo, ImageView check) {
        this.adapter = adapter;
        item = fileInfo;
        checkView = check;
    }

    @Override
    public void onClick(View v) {
        // Ignores the tap once the recycled check view is tagged with a different FileInfo.
        if (checkView.getTag().equals(item)) {
            if (!item.isDirectory()) {
                adapter.getCallback().toggleSelection(item.getFilePath());
                adapter.updateCheckIcon(item.getFilePath(), checkView);
            } else {
                adapter.getCallback().openDirectory(item.getFilePath());
            }
        }
    }

}
