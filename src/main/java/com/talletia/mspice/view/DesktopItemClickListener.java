package com.talletia.mspice.view;

import android.view.View;

/**
 * Taps on a machine-list entry: view is the tapped part (its id tells the connect button from the
 * type icon), index the entry's position in the desktop list.
 */
public interface DesktopItemClickListener {

    void onDesktopItemClick(View view, int index);
}
