/*
 * Shows the tablet desktop list on top of MachineListActivity. initViews binds the welcome text,
 * the quit button and the list container, then starts two floating logo animations that onDestroy
 * cancels. showDesktopList rebuilds the container, placing each desktop view at a fixed,
 * density-scaled position and registering it in the base class's desktopViewMap.
 */
package com.talletia.mspice.uipad;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.mobile.R;
import com.talletia.mspice.entity.json.CsGetDesktopListBean;
import com.talletia.mspice.ui.MachineListActivity;
import com.talletia.mspice.util.AnimatorUtils;
import com.talletia.mspice.view.AVirtualDeskView;
import com.talletia.mspice.view.PadDeskTopView;

import java.util.List;

@SuppressWarnings("all")
public class MachineListPadActivity extends MachineListActivity {
	private float density;

	private ImageView logBot1Image,logBot2Image; // 两个图标
	private RelativeLayout listLayout;
	private ObjectAnimator logoAnimator1, logoAnimator2;
	/**
	 * Reads density and starts the two logo animations (28 dp down, 25 dp up); initViews calls it
	 * only after both images are bound.
	 */
	private void initProgressDialog() {
		density = getResources().getDisplayMetrics().density;
		logoAnimator1 = AnimatorUtils.getTranslationY(logBot1Image,
				0, 28 * density);
		logoAnimator2 = AnimatorUtils.getTranslationY(logBot2Image,
				0,-25*density);
		logoAnimator1.start();
		logoAnimator2.start();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onDestroy() {
		AnimatorUtils.cancel(logoAnimator1, logoAnimator2);
		super.onDestroy();
	}
	
	@Override
	public void initViews() {
		welcomeText = (TextView) findViewById(R.id.activity_desktop_list_welcome);
		quitButton = (Button) findViewById(R.id.activity_desktop_list_quit);
		listLayout = (RelativeLayout)findViewById(R.id.activity_desktop_list_pad_layout);
		logBot1Image = (ImageView) findViewById(R.id.logbot11);
		logBot2Image = (ImageView) findViewById(R.id.logbot22);
		initProgressDialog();
	}
	
	/**
	 * Clears the container and gives each desktop a 372 dp wide view. Indices 0 to 3 get their own
	 * margins, alignment and background selector, and every index from 4 up uses the fifth slot's
	 * margins and selector. At density 2.0 the width is 744 px, and index 1 sits 804 px from the
	 * top and 406 px from the left.
	 */
	@Override
	public void showDesktopList(List<CsGetDesktopListBean.Desktop> desktopList) {
		listLayout.removeAllViews();
		AVirtualDeskView vd;
		RelativeLayout.LayoutParams params;

		float density = getResources().getDisplayMetrics().density;
		for (int i = 0; i < desktopList.size(); i++) {
			params = new RelativeLayout.LayoutParams((int)(372*density), android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			if (i==0){
				params.topMargin = (int)(61*density);
				params.leftMargin = (int)(70*density);
				vd = new PadDeskTopView(this, R.drawable.selector_list_pad_item1 , i);
			} else if (i==1){
				params.topMargin = (int)(402*density);
				params.leftMargin = (int)(203*density);
				vd = new PadDeskTopView(this, R.drawable.selector_list_pad_item2 , i);
			} else if (i==2){
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
				params.leftMargin = (int)(450*density);
				vd = new PadDeskTopView(this, R.drawable.selector_list_pad_item3 , i);
			} else if(i==3){
				params.leftMargin = (int)(610*density);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
				vd = new PadDeskTopView(this, R.drawable.selector_list_pad_item4 , i);
			} else {
				params.topMargin = (int)(203*density);
				params.leftMargin = (int)(780*density);
				vd = new PadDeskTopView(this, R.drawable.selector_list_pad_item5 , i);
			}
			View layout = vd.getDeskView();
			vd.setDeskName(desktopList.get(i).getVdName());
			vd.setDeskListener(this);
			layout.setLayoutParams(params);
			// Each desktop bean is mapped to its view so that the base class can find the view for
			// a desktop.
			desktopViewMap.put(desktopList.get(i), vd);
			listLayout.addView(layout);
		}
	}


}
