package com.talletia.mspice.view;

/**
 * A folder of the MyHorizontalScrollView path bar was tapped; filePath is that folder's path.
 */
public interface OnPathClickListener {

    void onPathClick(String filePath);
}
