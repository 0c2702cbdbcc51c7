/*
 * Setting item that shows a group heading. The constructor fixes the layout to group_item_title,
 * and createView inflates it without a parent, writes the inherited title into content_tv and
 * keeps the root as titleView.
 */
package com.talletia.mspice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talletia.mobile.R;

public class GroupTitleItem extends SettingItem
{
    private View titleView;
    
    public GroupTitleItem(Context context, int icon)
    {
        super(context, icon, 0, null, R.layout.group_item_title);
    }

    @Override
    public View createView()
    {
        titleView = LayoutInflater.from(context).inflate(layoutRes, null);
        contentText = (TextView)titleView.findViewById(R.id.content_tv);
        contentText.setText(title);
        return titleView;
    }
}
