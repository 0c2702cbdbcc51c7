package com.talletia.mspice.uipad.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the index points in step with the gallery by marking the point whose index matches the
 * selected card; clearing the selection changes nothing.
 */
class ItemSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {
    final DesktopFragment fragment;

    ItemSelectedListener(DesktopFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterview, View view, int i, long l) {
        fragment.indexView.setCurrentIndex(i);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterview) {
    }
}
