/*
 * Holds the icon, name, check box and root layout of one BaseFileAdapter grid row, so binding can
 * reach them without repeated lookups.
 */
package com.talletia.ispace.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class GridItemHolder {
    ImageView      iconView;
    TextView       nameView;
    ImageView      checkView;
    RelativeLayout layout;

    final BaseFileAdapter adapter;

    GridItemHolder(BaseFileAdapter adapter) {
        this.adapter = adapter;
    }
    
}
