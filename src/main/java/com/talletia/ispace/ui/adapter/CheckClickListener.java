/*
 * Toggles the selection of one file path through the adapter's callback and repaints its check
 * icon.
 */
package com.talletia.ispace.ui.adapter;

import android.view.View;
import android.widget.ImageView;

public class CheckClickListener implements View.OnClickListener {

    final BaseFileAdapter adapter;

    private String       path;

    private ImageView    checkView;

    public CheckClickListener(BaseFileAdapter adapter, String path, ImageView check) {
        this.adapter = adapter;
        this.path = path;
        this.checkView = check;
    }

    @Override
    public void onClick(View v) {
        // Acts only while the check view is still tagged with this path, since a recycled row may
        // now show another file.
        if (checkView.getTag().equals(path)) {
            adapter.callback.toggleSelection(path);
            adapter.updateCheckIcon(path, checkView);
        }
    }
}
