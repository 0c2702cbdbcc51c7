/*
 * Shows each MoreMenuItem as a centered TextView of its title, built fresh for every position, and
 * runs the item's action on a tap through TextItemClickListener.
 */
package com.talletia.ispace.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.talletia.ispace.ui.adapter.menu.MoreMenuItem;
import com.talletia.mspice.view.ListBaseAdapter;

public class TextListAdapter extends ListBaseAdapter<MoreMenuItem> {

    public TextListAdapter(Context context) {
        super(context);
    }

    @Override
    public View createItemView(int position) {
        // Built in code from the adapter's context, with no layout inflation.
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        MoreMenuItem menuItem = getItems().get(position);
        textView.setText(menuItem.getTitle());
        textView.setOnClickListener(new TextItemClickListener(this, position));
        return textView;
    }

}
