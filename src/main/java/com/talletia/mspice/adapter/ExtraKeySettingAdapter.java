/*
 * Binds ExtraKeyEntity items into ExtraKeySettingView holders through BaseItemAdapter's hooks,
 * with a selected or unselected background depending on ifClick and the title taken from titleRid.
 */
package com.talletia.mspice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.talletia.mobile.R;
import com.talletia.mspice.entity.ExtraKeyAction.ExtraKeyEntity;
import com.talletia.mspice.util.SingletonContext;
import com.talletia.mspice.view.ExtraKeySettingView;
import com.talletia.mspice.view.autofit.AutofitTextView;

import java.util.List;

public class ExtraKeySettingAdapter extends BaseItemAdapter<ExtraKeyEntity> {
    public static final String TAG3 = ExtraKeySettingAdapter.class.getSimpleName();
    private Context context3;

    public ExtraKeySettingAdapter(int pResId, List<ExtraKeyEntity> pEntityList) {
        super(pResId, pEntityList);
        this.context3 = SingletonContext.getInstance();
    }

    public ExtraKeySettingAdapter(List<ExtraKeyEntity> pEntityList) {
        this(R.xml.view_extra_key_setting, pEntityList);
    }

    @Override
    public void bindView(int position, View convertView) {
        ExtraKeyEntity entity = getItem(position);
        // A null entity gets the unselected background and keeps whatever title the holder already
        // showed.
        if (entity != null && entity.ifClick) {
            ((ExtraKeySettingView) holder).settingLayout.setBackgroundResource(R.drawable.extra_key_setting_selected);
        } else {
            ((ExtraKeySettingView) holder).settingLayout.setBackgroundResource(R.drawable.extra_key_setting_unselected);
        }
        if (entity != null) {
            ((ExtraKeySettingView) holder).titleView.setText(entity.titleRid);
        }
    }

    @Override
    public void initView(View convertView) {
        // Builds a new holder from the row's layout and title views.
        RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.extra_key_setting_layout);
        AutofitTextView title = (AutofitTextView) convertView.findViewById(R.id.extra_key_setting_autofittv);
        holder = new ExtraKeySettingView(context3);
        ((ExtraKeySettingView) holder).settingLayout = layout;
        ((ExtraKeySettingView) holder).titleView = title;
    }

    @Override
    public void refreshView(View convertView) {
        // A reused view supplies its holder from its tag.
        holder = (ExtraKeySettingView) convertView.getTag();
    }

}
