/*
 * Binds ExtraKeyEntity items into ExtraKeyView holders through BaseItemAdapter's initView,
 * refreshView and bindView hooks. bindView picks the background from three states, clicked, the
 * add key at index 40, or plain, each with a tablet and a phone variant chosen by
 * ClientUtil.isTablet. It then sets the title and hides parts of the key for index 0 and index 40.
 */
package com.talletia.mspice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.talletia.mobile.R;
import com.talletia.mspice.entity.ExtraKeyAction.ExtraKeyEntity;
import com.talletia.mspice.util.ClientUtil;
import com.talletia.mspice.util.SingletonContext;
import com.talletia.mspice.view.ExtraKeyView;
import com.talletia.mspice.view.autofit.AutofitTextView;

import java.util.List;

public class ExtraKeyAdapter extends BaseItemAdapter<ExtraKeyEntity> {
    public static final String TAG2 = ExtraKeyAdapter.class.getSimpleName();
    private Context context2;

    public ExtraKeyAdapter(int pResId, List<ExtraKeyEntity> pEntityList) {
        super(pResId, pEntityList);
        this.context2 = SingletonContext.getInstance();
    }

    public ExtraKeyAdapter(List<ExtraKeyEntity> pEntityList) {
        this(R.xml.view_extra_key, pEntityList);
    }

    @Override
    public void bindView(int position, View convertView) {
        ExtraKeyEntity entity = getItem(position);
        // Index 40 is the add key, which has its own backgrounds
        if (entity != null && entity.ifClick) {
            if (entity.index == 40) {
                if (ClientUtil.isTablet(context2)) {
                    ((ExtraKeyView) holder).keyLayout.setBackgroundResource(R.drawable.keyset_add_pad_on);
                } else {
                    ((ExtraKeyView) holder).keyLayout.setBackgroundResource(R.drawable.keyset_add_on);
                }
            } else {
                // Clicked keys other than the add key get the same drawable on tablet and phone.
                if (ClientUtil.isTablet(context2)) {
                    ((ExtraKeyView) holder).keyLayout.setBackgroundResource(R.drawable.keybtn_at);
                } else {
                    ((ExtraKeyView) holder).keyLayout.setBackgroundResource(R.drawable.keybtn_at);
                }
            }
        } else if (entity != null && entity.index == 40) {
            if (ClientUtil.isTablet(context2)) {
                ((ExtraKeyView) holder).keyLayout.setBackgroundResource(R.drawable.keyset_add_pad);
            } else {
                ((ExtraKeyView) holder).keyLayout.setBackgroundResource(R.drawable.keyset_add);
            }

        } else {
            // Also reached for a null entity, which gets the plain background.
            if (ClientUtil.isTablet(context2)) {
                ((ExtraKeyView) holder).keyLayout.setBackgroundResource(R.drawable.keybtn_pad);
            } else {
                ((ExtraKeyView) holder).keyLayout.setBackgroundResource(R.drawable.keybtn);
            }
        }
        ((ExtraKeyView) holder).keyLayout.setVisibility(View.VISIBLE);
        ((ExtraKeyView) holder).titleView.setVisibility(View.VISIBLE);
        // A null entity leaves the title text as the holder already had it.
        if (entity != null) {
            ((ExtraKeyView) holder).titleView.setText(entity.titleRid);
        }
        // Both views were just made visible because holders are reused; index 0 then hides the
        // whole key while keeping its space, and index 40 hides only the title so just the add
        // background shows.
        if (entity != null && entity.index == 0) {
            ((ExtraKeyView) holder).keyLayout.setVisibility(View.INVISIBLE);
        } else if (entity != null && entity.index == 40) {
            ((ExtraKeyView) holder).titleView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initView(View convertView) {
        // Looks up the two views and stores them in a new holder for bindView to use.
        LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.view_extra_key_layout);
        AutofitTextView title = (AutofitTextView) convertView.findViewById(R.id.view_extra_key_title);
        holder = new ExtraKeyView(context2);
        ((ExtraKeyView) holder).keyLayout = layout;
        ((ExtraKeyView) holder).titleView = title;
    }

    @Override
    public void refreshView(View convertView) {
        // Reads the holder back from the reused view's tag instead of looking the views up again.
        holder = (ExtraKeyView) convertView.getTag();
    }

}
