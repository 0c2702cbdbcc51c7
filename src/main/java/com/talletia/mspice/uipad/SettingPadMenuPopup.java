/*
 * Full-screen popup that holds a five-item setting list beside a content area. The constructor
 * inflates the layout and fills the list once. Each showAt builds a fresh PopupWindow around that
 * same view and shows it at the anchor's window origin, but only while the owning Activity is not
 * finishing. isShowing and dismiss act on the latest window and do nothing before the first
 * showAt.
 */
package com.talletia.mspice.uipad;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.talletia.mobile.R;
import com.talletia.mspice.adapter.SettingItem;
import com.talletia.mspice.adapter.SettingListAdapter;

import java.util.ArrayList;
import java.util.List;

public class SettingPadMenuPopup {

	  private PopupWindow popupWindow;
	  /**
	   * Package-visible so SettingPadMenuClearListener can empty it.
	   */
	  FrameLayout contentContainer;
	  private ListView menuList;
	  private SettingListAdapter adapter;
	  private View menuView;
	  /**
	   * Must be an Activity, because showAt casts it to check isFinishing.
	   */
	  private Context context;

	  public SettingPadMenuPopup(Context context) {
	    this.context = context;
	    this.menuView = createMenuView();
	  }

	  /**
	   * Called on every showAt, so a new window with its own focus, animation, background and
	   * dismiss listener replaces the previous reference.
	   */
	  private void showPopup() {
	    popupWindow = new PopupWindow(menuView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
	        true);
	    popupWindow.setFocusable(true);
	    popupWindow.setAnimationStyle(R.style.PopupAnimation_style);
	    // A fully transparent colour is used as the window background.
	    popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
	    popupWindow.setOnDismissListener(new SettingPadMenuDismissListener(this));
	  }

	  private View createMenuView() {
	    View view = LayoutInflater.from(context).inflate(R.layout.setting_pad_activity, null);
	    menuList = (ListView) view.findViewById(R.id.setting_index);
	    contentContainer = (FrameLayout) view.findViewById(R.id.content_view);
	    initMenuItems();
	    menuList.setAdapter(adapter);
	    // The content area starts with any children from the inflated layout removed.
	    contentContainer.removeAllViews();
	    return view;
	  }

	  private void initMenuItems() {
	    List<SettingItem> items = new ArrayList<SettingItem>();
	    // The order of the adds fixes each item's list position, 0 to 4; only this first item has
	    // a click listener, and the other four pass null.
	    SettingItem accountItem = new SettingItem(context, R.string.safe_setting, R.drawable.iconhelp01, new SettingPadMenuClearListener(this));
	    SettingItem AboutUsItem = new SettingItem(context, R.string.change_name_setting, R.drawable.iconhelp02, null);
	    SettingItem RefreshItem = new SettingItem(context, R.string.help_setting,R.drawable.iconhelp03, null);
	    SettingItem ContactItem = new SettingItem(context, R.string.feedback_setting,R.drawable.iconhelp04, null);
	    SettingItem VersionUPDATE = new SettingItem(context, R.string.about_us_setting,R.drawable.iconhelp05, null);
	    items.add(accountItem);
	    items.add(AboutUsItem);
	    items.add(RefreshItem);
	    items.add(ContactItem);
	    items.add(VersionUPDATE);

	    adapter = new SettingListAdapter();
	    adapter.setItems(items);
	  }

	  public void showAt(View anchor) {
	    if (!((Activity) context).isFinishing()) {
	      showPopup();
	      // NO_GRAVITY with offsets 0 and 0 places the popup at the top-left of the anchor's
	      // window.
	      popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
	    }
	  }

	  public boolean isShowing() {
	    if (popupWindow != null && popupWindow.isShowing()) {
	      return true;
	    }
	    return false;
	  }

	  public void dismiss() {
	    if (popupWindow != null) {
	      popupWindow.dismiss();
	    }
	  }
	}
