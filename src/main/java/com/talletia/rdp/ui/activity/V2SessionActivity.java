/*
 * Extends the base session activity with a floating menu window, a combination-key bar, a two-page
 * help popup and a function-key settings grid. onSessionViewCreate drives setup in this order: it
 * inflates the content view into sessionContainer, computes menuOffset, fills windowParams, builds
 * every sub-view through initMenuViews, binds listeners, then attaches menuLayout to the
 * WindowManager. Both the menu and the session container stay hidden until onSessionShown. The key
 * buttons are rebuilt from com.freerdp.freerdpcore.application.a.a() and relabelled in
 * refreshCombKeyLabels. onDestroy detaches the floating window again.
 */
package com.talletia.rdp.ui.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.talletia.framework.config.FrameworkConfig;
import com.talletia.mobile.R;
import com.talletia.rdp.ui.adapter.FunctionKeyAdapter;
import com.talletia.rdp.util.ConnectPaths;
import com.talletia.rdp.view.DeskMenu;
import com.talletia.rdp.view.MenuListener;
import com.talletia.rdp.view.PathMenu;

import java.util.ArrayList;

public class V2SessionActivity extends V1SessionActivity {

	public static final String TAG = "V2SessionActivity";

	
	/**
	 * Assigned from the display density in onSessionViewCreate.
	 */
	public float screenDensity;
	WindowManager windowManager;
	WindowManager.LayoutParams windowParams;
	FrameLayout rootFrame;
	DeskMenu deskMenu;
	PathMenu pathMenu;
	LinearLayout menuLayout;
	ImageView menuButton;
	/**
	 * Set in onSessionViewCreate to 110 times the scale, capped at half the screen height;
	 * createScrollAnimator adds its Y argument to this.
	 */
	int menuOffset = 0;
	boolean menuShown = false;
	Handler handler = new MenuHandler(this);
	private MenuListener menuListener;

	RelativeLayout combKeyPanel;
	private Button[] combKeyButtons;
	PopupWindow popupWindow;

	private View contentView;
	private ImageButton settingPosfixButton, settingCancelButton;
	ArrayList<View> helpViews;
	ImageView []helpDots;
	private View helpView;
	RelativeLayout.LayoutParams helpLayoutParams;
	
	private LinearLayout pageIndicator;
	
	// Function Setting Panel
	RelativeLayout functionSettingPanel;
	/**
	 * Filled from a.a() in both initCombKeys and initFunctionSetting; that array's length sizes
	 * combKeyButtons.
	 */
	com.freerdp.freerdpcore.application.b[] functionKeys;

	private GridView functionKeyGrid;
	private ImageView functionSettingOkButton, functionSettingCloseButton;
	FunctionKeyAdapter combKeyAdapter;
	
	/**
	 * Needs settingPosfixButton, which initMenuViews assigns, so it must run after view setup;
	 * refreshCombKeyLabels calls it last.
	 */
	final void refreshDeskMark(){
		if (com.freerdp.freerdpcore.application.a.d())
			settingPosfixButton.setImageDrawable(getResources().getDrawable(R.drawable.desk_mark_yes));
		else
			settingPosfixButton.setImageDrawable(getResources().getDrawable(R.drawable.desk_mark_no));
	}
	
	/**
	 * FLAG_NOT_FOCUSABLE keeps the floating menu window from taking input focus away from the
	 * activity window.
	 */
	private void initWindowParams() {
		windowParams = new WindowManager.LayoutParams();
		windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		windowParams.format = 1;
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		
		// The same menuStyle test in initMenuViews chooses the layout, so a style ending in "0"
		// gets the desk menu pinned to the right edge, while any other style gets the path menu at
		// the top centre.
		if(FrameworkConfig.menuStyle.endsWith("0")){
			windowParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			windowParams.x = 0;
			// Shifts the desk menu up from vertical centre; with scale 2 this is -40.
			windowParams.y =  (int)(-20.0F * ConnectPaths.scale);
		}else{
			windowParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			windowParams.x = 0;
			windowParams.y = 0;
		}
		
		windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
	}

	/**
	 * Builds, but does not start, a 500 ms linear animator from 0 to 1. Each frame scrolls
	 * menuLayout to percent times the clamped |menuOffset + Y|. Example: menuOffset 110 and Y -30
	 * give 80, so at the halfway frame scrollTo(0, 40) runs; Y -300 gives |-190| = 190. Any result
	 * above screenHeight is cut to screenHeight.
	 */
	final ValueAnimator createScrollAnimator(final int Y) {
		int targetOffset = Math.abs(menuOffset + Y);
		// 限制MenuButton的下拉范围
		if (targetOffset > (int) ConnectPaths.screenHeight)
			targetOffset = (int) ConnectPaths.screenHeight;
		final int offset = targetOffset;
		ValueAnimator valAni = ValueAnimator.ofFloat(0.0F, 1.0F);
		valAni.setInterpolator(new LinearInterpolator());
		valAni.setDuration(500L);
		valAni.addUpdateListener((new android.animation.ValueAnimator.AnimatorUpdateListener() {

			public void onAnimationUpdate(ValueAnimator valueanimator) {
				float percent = ((Float) valueanimator.getAnimatedValue()).floatValue();
				menuLayout.scrollTo(0, (int) (percent * (float) offset));
				// With a non-zero Y and a visible key panel, the panel's top follows the menu
				// button's bottom plus percent times Y, so it slides with the menu; Y = 0 leaves
				// the panel where it is.
				if (Y != 0) {
					// sync the desk key menu
					if (combKeyPanel.getVisibility() == View.VISIBLE)
						combKeyPanel.setY(menuButton.getBottom() + percent * Y);
				}
			}
		}));
		return valAni;
	}

	/**
	 * bind listener to menu view
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void bindMenuListeners() {
		// Expects initMenuViews to have run, since menuButton and the chosen menu are assigned
		// there; only one of deskMenu or pathMenu is inflated for a given style, hence the two
		// null checks.
		menuButton.setOnTouchListener(new MenuButtonTouchListener(this));

		// deskmenu menuListener
		menuListener = new SessionMenuListener(this);
		if (deskMenu != null) {
			deskMenu.setMenuListener(menuListener);
			deskMenu.setOnTouchListener(new DeskMenuTouchListener(this));
		}
		if (pathMenu != null) {
			pathMenu.setMenuListener(menuListener);
			pathMenu.setOnTouchListener(new PathMenuTouchListener(this));
		}
	}

	/**
	 * initialize menu views
	 */
	private void initMenuViews() {
		// Only the menu inflation sits inside this check, but the lines after it also use
		// contentView, so onSessionViewCreate must inflate contentView before calling this method.
		if (contentView != null) {
			if(FrameworkConfig.menuStyle.endsWith("0")){
				menuLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.deskmenu_layout, null);
				deskMenu = (DeskMenu) menuLayout.findViewById(R.id.id_menu);
			}else{
				menuLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.path_layout, null);
				pathMenu = (PathMenu) menuLayout.findViewById(R.id.pathmenu);
			}
			menuButton = (ImageView) menuLayout.findViewById(R.id.id_button);
		}
		
		combKeyPanel = (RelativeLayout) contentView.findViewById(R.id.v2_session_activity_keystore);
		settingPosfixButton = (ImageButton) contentView.findViewById(R.id.v2_session_activity_layout_setting_posfix);
		settingCancelButton = (ImageButton) contentView.findViewById(R.id.v2_session_activity_layout_setting_cancel);
		settingPosfixButton.setOnClickListener(new PosfixClickListener(this));
		settingCancelButton.setOnClickListener(new CancelClickListener(this));
		
		// The key buttons are built first and the panel then hidden; it appears only through
		// showCombKeyPanel or onSessionShown.
		settableCombKey(combKeyPanel);
		initCombKeys();
		combKeyPanel.setVisibility(View.GONE);
		initHelpView();
		initFunctionSetting();
	}

	
	private void initFunctionSetting() { 
		functionSettingPanel = (RelativeLayout) contentView.findViewById(R.id.v2_session_activity_function_setting);
		
		functionKeys = com.freerdp.freerdpcore.application.a.a();
		
		functionKeyGrid = (GridView) findViewById(R.id.function_key_show);
		functionSettingOkButton = (ImageView) findViewById(R.id.function_setting_ok_bt);
		functionSettingCloseButton = (ImageView) findViewById(R.id.function_setting_close_bt);
		
		functionSettingOkButton.setOnClickListener(new FunctionSettingOkListener(this));
		functionSettingCloseButton.setOnClickListener(new FunctionSettingCloseListener(this));
		
		combKeyAdapter = new FunctionKeyAdapter(getApplicationContext());
		functionKeyGrid.setAdapter(combKeyAdapter);
		// The grid adapter receives the same array that was just stored in functionKeys.
		combKeyAdapter.setFunctionKeys(functionKeys);
		
		functionKeyGrid.setOnItemClickListener(new FunctionKeyItemClickListener(this));
	}
	
	private void initHelpView(){
		helpView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.help_view_layout, null);
		pageIndicator = (LinearLayout) helpView.findViewById(R.id.page_indicator);
		ViewPager helpViewPager = (ViewPager) helpView.findViewById(R.id.help_view_container);
		// The help page is 246 by 409.5 units scaled; with scale 2 that is 492 by 819 pixels, with
		// margins of 36, 36, 36 and 24.
		helpLayoutParams = new RelativeLayout.LayoutParams((int)(246.0F * ConnectPaths.scale), (int)(409.5 * ConnectPaths.scale));
		helpLayoutParams.setMargins((int)(18.0F * ConnectPaths.scale), (int)(18.0F * ConnectPaths.scale), (int)(18.0F * ConnectPaths.scale), (int)(12.0F * ConnectPaths.scale));
		ImageView page01 = new ImageView(this);
		page01.setBackgroundResource(R.drawable.help01_new);
		ImageView page02 = new ImageView(this);
		page02.setBackgroundResource(R.drawable.help02_new);
		helpViews = new ArrayList<View>();
		helpViews.add(page01);
		helpViews.add(page02);
        
		// One indicator dot per help page; dot 0 starts in the selected image. The 10 px left
		// margin is not scaled.
		helpDots = new ImageView[helpViews.size()];  //创建ImageView型数组
        for (int i = 0; i < helpViews.size(); i++) {  
            LinearLayout.LayoutParams helpDotslayoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
            helpDotslayoutParams.setMargins(10, 0, 0, 0);
            ImageView help = new ImageView(this);
            help.setLayoutParams(helpDotslayoutParams);
            helpDots[i] = help;   //给数组赋值
            if (i == 0) {
            	helpDots[0].setBackgroundResource(R.drawable.helpdoton);// 初始状态，第一个点选中     
            } else {
            	helpDots[i].setBackgroundResource(R.drawable.helpdotdefault);
            }
            pageIndicator.addView(helpDots[i], helpDotslayoutParams); //在linearlayout中添加一个图片组件
        }
    
		MyViewPagerAdapter adapter = new MyViewPagerAdapter();  //创建适配器
        helpViewPager.setAdapter(adapter);
        helpViewPager.setCurrentItem(0);     //设置ViewPager的默认项
        helpViewPager.setOnPageChangeListener(new MyPageChangeListener());  //设置监听器
	}
	
	
	/**
	 * Pages come from the prebuilt helpViews list: instantiateItem adds one, destroyItem removes
	 * it, and isViewFromObject can compare by identity because instantiateItem returns the page
	 * view itself.
	 */
	class MyViewPagerAdapter extends PagerAdapter{  
       public void destroyItem(View arg0, int arg1, Object arg2) {  
         ((ViewPager) arg0).removeView(helpViews.get(arg1));   
       }   
       public void finishUpdate(View arg0) { }  
       public int getCount() {return helpViews.size();}  
       public Object instantiateItem(View arg0, int arg1) {  
         ((ViewPager) arg0).addView(helpViews.get(arg1), 0);
         // Applies helpLayoutParams to the whole help view each time a page is instantiated.
         helpView.setLayoutParams(helpLayoutParams);
         return helpViews.get(arg1);   
       }   
       public boolean isViewFromObject(View arg0, Object arg1) {    
         return arg0 == arg1;   
       }  
        public void restoreState(Parcelable arg0, ClassLoader arg1) { }   
        public Parcelable saveState() { return null; }  
        public void startUpdate(View arg0) { }  
    }
        
	public class MyPageChangeListener implements ViewPager.OnPageChangeListener {  
		@Override
        public void onPageScrollStateChanged(int arg0) { }  
  
        @Override  
        public void onPageScrolled(int arg0, float arg1, int arg2) { }  
  
        // 切换页面时的操作  
        @Override  
        public void onPageSelected(int arg0) {  
            // 每次切换页面都要把图片设置为未选中  
            resetHelpDots();  
            // The page index also indexes helpDots, since both arrays are built from
            // helpViews.size().
            helpDots[arg0].setBackgroundResource(R.drawable.helpdoton);  
        }  
    }
    
    /** 
     * 把Dot全部修改为未选中图片 
     */  
    public void resetHelpDots() {  
        for (int i = 0; i < helpDots.length; i++) {  
        	helpDots[i].setBackgroundResource(R.drawable.helpdotdefault);  
        }  
    }
    
	@SuppressLint("ClickableViewAccessibility")
	private void initCombKeys() {
		LinearLayout combKeyConScroll = (LinearLayout) findViewById(R.id.v2_session_activity_layout_combKeyList);

		functionKeys = com.freerdp.freerdpcore.application.a.a();
		// One button per function key, all starting GONE; refreshCombKeyLabels reveals the first
		// ones in order. The extra add button is appended after them in the row.
		combKeyButtons = new Button[functionKeys.length];
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, (int) (32.0F * ConnectPaths.scale));
		params.setMargins((int) (4.0F * ConnectPaths.scale), 0, 0, 0);
		params.gravity = Gravity.CENTER;

		for (int index = 0; index < functionKeys.length; index++) {
			Button combKey = new Button(this);
			combKey.setVisibility(View.GONE);
			combKey.setLayoutParams(params);
			combKey.setPadding((int) (16.0F * ConnectPaths.scale), 0, (int) (16.0F * ConnectPaths.scale), 0);
			combKey.setTextColor(Color.WHITE);
			combKey.setBackgroundResource(R.drawable.desk_key_btn_bg);
			combKey.setOnClickListener(new CombKeyClickListener(this));
			combKeyButtons[index] = combKey;
			combKeyConScroll.addView(combKey);
		}

		Button add = new Button(this);
		add.setLayoutParams(params);
		add.setBackgroundResource(R.drawable.desk_add_key_btn_bg);
		add.setOnClickListener(new AddCombKeyClickListener(this));
		combKeyConScroll.addView(add);
	}

	@Override
	public void showCombKeyPanel(int i) {
		// The argument is not used; labels are refreshed before the panel becomes visible, so the
		// panel shows the current key set.
		refreshCombKeyLabels();
		combKeyPanel.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideCombKeyPanel(int i) {
		// The panel is hidden only when a.d() returns false; otherwise this call leaves it
		// visible.
		if (!com.freerdp.freerdpcore.application.a.d())
			combKeyPanel.setVisibility(View.GONE);
	}

	@Override
	public void onSessionShown() {
		super.onSessionShown();
		// Reveals the menu and the session container that onSessionViewCreate left hidden.
		menuLayout.setVisibility(View.VISIBLE);
		sessionContainer.setVisibility(View.VISIBLE);

		// update combKeyPanel
		if (!com.freerdp.freerdpcore.application.a.d()) {
			combKeyPanel.setVisibility(View.GONE);
		} else {
			refreshCombKeyLabels();
			combKeyPanel.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showHelpPopup() {
		// A new popup is built on each call. It is focusable, closes on outside touches, has a
		// transparent background and sits 20 units scaled below the top, centred horizontally.
		popupWindow = new PopupWindow(helpView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
	    popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000)); 
	    popupWindow.showAtLocation(contentView, Gravity.CENTER_HORIZONTAL, 0, (int)(20.0F * ConnectPaths.scale));
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	@Override
	public void onDestroy() {
		// menuLayout was added straight to the WindowManager rather than to the activity's
		// content, so it is detached here before the base class is torn down.
		removeMenuWindow();
		super.onDestroy();
	}

	private void removeMenuWindow() {
		// The getParent check skips removal when the view was never attached or has already been
		// removed, because removing an unattached view from a WindowManager throws.
		if (windowManager != null && menuLayout != null && menuLayout.getParent() != null)
			windowManager.removeViewImmediate(menuLayout);
	}

	@Override
	public void refreshCombKeyLabels() {
		String lang = getResources().getConfiguration().locale.getLanguage();

		int index = 0;
		// This local shadows the field and reads a.a() again, so the labels follow the array
		// returned now.
		com.freerdp.freerdpcore.application.b[] functionKeys = com.freerdp.freerdpcore.application.a.a();
		for(int i = 0; i < functionKeys.length; i ++) {
			// Entries with g set are packed into consecutive buttons from index 0. Example: five
			// keys with only entries 1 and 3 flagged show buttons 0 and 1 with those labels and
			// hide buttons 2 to 4. This needs a.a() to be no longer than it was when initCombKeys
			// sized combKeyButtons.
			if(functionKeys[i].g){
				Button button = combKeyButtons[index];
				button.setVisibility(View.VISIBLE);
				// When the locale language ends in "zh", field b is used as the label; otherwise
				// field c.
				if(lang.endsWith("zh"))	button.setText(functionKeys[i].b);
				else button.setText(functionKeys[i].c);
				index ++;
			}
		}
		
		for(int i = index; i < combKeyButtons.length; i ++){
			Button button = combKeyButtons[i];
			button.setVisibility(View.GONE);
		}
		refreshDeskMark();
	}

	@Override
	public void onSessionPause() {
		// Pause and resume both call toggle on whichever menu was inflated.
		super.onSessionPause();
		if (pathMenu != null)
			pathMenu.toggle();
		if (deskMenu != null)
			deskMenu.toggle();
	}

	@Override
	public void onSessionResume() {
		super.onSessionResume();
		if (pathMenu != null)
			pathMenu.toggle();
		if (deskMenu != null)
			deskMenu.toggle();
	}

	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void onSessionViewCreate() {
		super.onSessionViewCreate();

		// Initialize contentView
		contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.v2_session_activity_layout, null);
		sessionContainer.removeAllViews();
		sessionContainer.addView(contentView);
		//set session view invisible
		sessionContainer.setVisibility(View.GONE);

		// At this point menuLayout still refers to the view from any previous call, so a repeated
		// call detaches the old window before a new menuLayout is inflated and added.
		removeMenuWindow();
		// Get windowManager
		windowManager = getWindowManager();
		screenDensity = getResources().getDisplayMetrics().density;
		// Initialize menuOffset
		menuOffset = (int) (110.0F * ConnectPaths.scale);
		if (menuOffset >= (int) ConnectPaths.screenHeight / 2)
			menuOffset = (int) ConnectPaths.screenHeight / 2;

		// initialize windowParams
		initWindowParams();
		// initialize the menu views
		initMenuViews();

		// bind menu listeners
		bindMenuListeners();
		// A failure to add the window is only logged, and setup continues.
		try {
			windowManager.addView(menuLayout, windowParams);
		} catch (Exception ex) {
			Log.e(TAG, "layout had added");
		}
		// The menu stays hidden until onSessionShown makes it visible.
		menuLayout.setVisibility(View.GONE);

	}
}
