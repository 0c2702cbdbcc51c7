/*
 * Keeps the indicator dots in step with the gallery. Each selected position marks the matching dot
 * in the fragment's indexView, and clearing the selection changes nothing.
 */
package com.talletia.mspice.ui.setting;

import android.view.View;
import android.widget.AdapterView;

class DesktopSelectListener implements AdapterView.OnItemSelectedListener {
    final DesktopFragment fragment;
    
    DesktopSelectListener(DesktopFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.indexView.selectPoint(position);
    }
    
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
