/*
 * Updates the about page's update button when a version check ends: true shows the button as
 * clickable, and false turns it into an unclickable latest-version label with its own background.
 */
package com.talletia.mspice.uipad;

import android.view.View;

import cn.feng.skin.manager.entity.DynamicAttr;

import com.talletia.mobile.R;
import com.talletia.mspice.UpdateCheckListener;
import com.talletia.mspice.ui.ABinderActivity;

import java.util.ArrayList;
import java.util.List;

class VersionCheckCallback implements UpdateCheckListener {
	final AboutUsFragment page;

    VersionCheckCallback(AboutUsFragment paramAboutUsFragment) {
       this.page = paramAboutUsFragment;
    }

    @Override
    public void onCheckFinished(boolean paramBoolean) {
         // When true, the button keeps its current text and background.
         if (paramBoolean) {
	          page.updateButton.setVisibility(View.VISIBLE);
	          page.updateButton.setClickable(true);
        } else {
             page.updateButton.setText(page.getContext().getResources().getString(R.string.lastest_version));
        	 page.updateButton.setBackgroundDrawable(page.getContext().getResources().getDrawable(R.drawable.btn_updata_lastest_bg));
             page.updateButton.setVisibility(View.VISIBLE);
             page.updateButton.setClickable(false);
             // The new background is also passed, with the button, to dynamicAddView when the
             // context is an ABinderActivity, as a "background" attribute tied to that drawable.
             List<DynamicAttr> attr = new ArrayList<DynamicAttr>();
             attr.add(new DynamicAttr("background",R.drawable.btn_updata_lastest_bg));
             if(page.getContext() instanceof ABinderActivity) {
                 ((ABinderActivity) page.getContext()).dynamicAddView(page.updateButton,attr);
             }
         }
    }
}
