/*
 * Base for file adapters whose selection state lives in a SelectionCallback keyed by file path; it
 * creates GridItemHolder instances and paints the check icon from that callback.
 */
package com.talletia.ispace.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.talletia.mobile.R;
import com.talletia.ispace.ui.adapter.HolderBaseAdapter;

public abstract class BaseFileAdapter extends HolderBaseAdapter<GridItemHolder> {

    SelectionCallback callback;

    private BaseFileAdapter(Context context) {
        super(context);
    }

    public BaseFileAdapter(Context context, SelectionCallback callback) {
        super(context);
        this.callback = callback;
    }

    public GridItemHolder newHolder() {
        return new GridItemHolder(this);
    }

    /**
     * Requires a callback set through the public constructor; shows the checked drawable when the
     * path is selected and the unchecked one otherwise.
     */
    public void updateCheckIcon(String filePath, ImageView check) {
        if (callback.isSelected(filePath)) {
            check.setBackground(context.getResources().getDrawable(R.drawable.btn_item_checkin));
        } else {
            check.setBackground(context.getResources().getDrawable(R.drawable.btn_item_check));
        }
    }

    @Override
    public Object createHolder() {
        return newHolder();
    }

    public SelectionCallback getCallback() {
        return callback;
    }
}
