/*
 * List adapter that inflates the given row layout and shows each item's configName, colouring the
 * first occurrence of the current keyword. Rows go through HolderBaseAdapter's create, init and
 * bind hooks; keyword starts empty, so nothing is highlighted until setKeyword is called.
 */
package com.talletia.mspice.ui.w100Config;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talletia.mobile.R;
import com.talletia.mspice.adapter.HolderBaseAdapter;

public class ConfigListAdapter extends HolderBaseAdapter<ConfigItem, ConfigViewHolder> {

    private String keyword = "";

    private int layoutId;

    public ConfigListAdapter(@NonNull final Context context, final int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @Override
    public View createView(final Context context) {
        // Inflating with a null parent ignores the layout parameters of the row's root view.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    @Override
    public ConfigViewHolder createHolder() {
        return new ConfigViewHolder();
    }

    @Override
    public void bindView(final int position, final ConfigViewHolder holder) {
        ConfigItem item = (ConfigItem) getItem(position);
        if (item != null) {
            String text = item.getConfigName();
            SpannableStringBuilder ssb = ConfigController.highlightKeyword(keyword, text);
            // A null result means an empty or absent keyword, so the plain name is shown instead.
            if (ssb != null) {
                holder.nameText.setText(ssb);
            } else {
                holder.nameText.setText(text);
            }
        }
    }

    @Override
    public void initHolderViews(final View convertView, final ConfigViewHolder holder) {
        holder.nameText = (TextView) convertView.findViewById(R.id.tv_configure_name);
    }

    /**
     * Only rows bound afterwards use the new keyword; visible rows keep their old highlight until
     * rebound.
     */
    public void setKeyword(final String keyword) {
        this.keyword = keyword;
    }
}
