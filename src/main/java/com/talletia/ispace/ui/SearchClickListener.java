/*
 * Starts a search with the trimmed text of the search box, or shows a hint toast when that text is
 * empty.
 */
package com.talletia.ispace.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.talletia.mobile.R;

class SearchClickListener implements View.OnClickListener {

    final SpaceSearchActivity activity;

    SearchClickListener(SpaceSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Trimming first means input made only of spaces counts as empty and gets the hint instead
        // of a search.
        String keyString = activity.searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(keyString)) {
            Toast.makeText(activity.getApplicationContext(),
                    activity.getResources().getString(R.string.search_hint_1),
                    Toast.LENGTH_SHORT).show();
        } else {
            activity.startSearch(keyString);
        }
    }
}
