package com.talletia.mspice.view.selectorview;

import android.view.View;

/**
 * A tab of a MyIndexLinearlayout was tapped; position is the tab's index among its children.
 */
public interface OnItemSelectListener {

    void onItemSelected(View view, int position);
}
