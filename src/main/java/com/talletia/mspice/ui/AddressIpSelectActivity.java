/*
 * Lets the user pick the server address to connect with, and shows a full-screen form for adding
 * or editing one. onCreate builds the main screen, may show a privacy dialog, and can set a
 * built-in default address chosen by package name. The intent extras are handled from
 * onWindowFocusChanged, where loadArguments picks one of three paths: a blank add form, an edit
 * form filled from the extras, or taking the passed address as current. createAddAddressView
 * builds the form and hands its views to listener classes that receive this activity. The input
 * checks and showErrorDialog are not private, so such classes can call them.
 */
package com.talletia.mspice.ui;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talletia.mobile.R;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.entity.json.AddressIpBean;
import com.talletia.mspice.util.ClientUtil;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.ToastUtil;
import com.talletia.mspice.util.xmlparser.AddressIPLocalXMLPareser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * 选择地址
 * 
 */
public class AddressIpSelectActivity extends ABinderActivity {

	/**
	 * This read-only field shows the chosen address name, because onCreate removes its key
	 * listener.
	 */
	EditText addressEdit;

	// 更换地址
	private TextView changeBtn;
	private View helpView;
	private PopupWindow helpPopup;

	// 确定地址
	private TextView confirmBtn;
	private TextView titleText;

	// 地址列表
	Intent listIntent;

	/**
	 * Holds the current address, set by loadLocalAddress or from intent extras. It stays null if
	 * neither supplies one.
	 */
	AddressIpBean currentAddress;
	PopupWindow popupWindow;
	/**
	 * Holds the add/edit form. It becomes non-null once createAddAddressView runs, which stops
	 * onWindowFocusChanged from calling loadArguments again.
	 */
	private View addView;
	/**
	 * Set from the "modifyflag" extra. Only the string "true" makes the form prefill with the
	 * passed values.
	 */
	String modifyFlag;
	Bundle extras;
	boolean needsDefault = false;
	ValueAnimator animator = null;

	View hintView = null;

	/**
	 * These form flags are set from strings at the start of createAddAddressView, and listeners
	 * given this activity can read them.
	 */
	boolean iraiIpEnabled = false;
	boolean lanMode = false;
	boolean spicePortOn = false;

	/**
	 * Returns the inflated form with visibility set from the three flags. LAN mode shows the irai
	 * fields and the info text, and hides the VPN, port and spice port rows and both switches.
	 * Internet mode shows those rows and lets each switch decide its own fields. id must not be
	 * null because equals is called on it; the add path passes an empty string.
	 */
	private View createAddAddressView(String name, String irai,
			String iraiPort, String vpnIp, String port, String id,
			String spicePort, String spicePortIsOn, String netType,
			String iraiIpIsOn) {
		Logcat.i("AddressIpSelectActivity", "createAddAddressipView:" + id
				+ "--" + iraiIpEnabled + "--" + lanMode + "--spiceportison="
				+ spicePortIsOn);
		// iraiIpIsOn enables irai for any value except "0", null included. Only netType "0" means
		// LAN, and only spicePortIsOn "1" turns the spice port on. The add path passes "" for
		// each, which gives irai on, internet mode and spice port off.
		iraiIpEnabled = !"0".equals(iraiIpIsOn);
		lanMode = "0".equals(netType);
		spicePortOn = "1".equals(spicePortIsOn);
		// Orientation is set again here, matching the one onCreate picks for the same device type.
		if (ClientUtil.isTablet(this)) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			LayoutInflater li = LayoutInflater.from(this);
			addView = li.inflate(R.layout.add_address_ip_pad, null);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			LayoutInflater li = LayoutInflater.from(this);
			addView = li.inflate(R.layout.add_address_ip, null);
		}
		ImageView closeImg = (ImageView) addView
				.findViewById(R.id.addaddressipClose);
		TextView confirmTextView = (TextView) addView
				.findViewById(R.id.confirmtext);
		EditText addressipnameEdit = (EditText) addView
				.findViewById(R.id.addaddressipnameedit);
		EditText addressipiraiEdit = (EditText) addView
				.findViewById(R.id.addaddressipiraiedit);
		EditText addressipporiraiEdit = (EditText) addView
				.findViewById(R.id.addaddressipportiraiedit);
		EditText addressvpnipEdit = (EditText) addView
				.findViewById(R.id.addaddressipvpnedit);
		EditText addressportEdit = (EditText) addView
				.findViewById(R.id.addaddressipportedit);
		EditText spicePortEdit = (EditText) addView
				.findViewById(R.id.spiceportedit);
		LinearLayout spicePortLayout = (LinearLayout) addView
				.findViewById(R.id.spiceportlayout);
		LinearLayout addressvpnipLayout = (LinearLayout) addView
				.findViewById(R.id.addressipvpnlayout);
		LinearLayout addressportLayout = (LinearLayout) addView
				.findViewById(R.id.addressipportlayout);
		LinearLayout addressporiraiLayout = (LinearLayout) addView
				.findViewById(R.id.addressipportirailayout);
		ImageButton ipIsRaiSwitchBtn = (ImageButton) addView
				.findViewById(R.id.addressip_switch_btn);
		ImageButton spiceportIsOnSwitchBtn = (ImageButton) addView
				.findViewById(R.id.spiceport_switch_btn);
		TextView iraiInfoText = (TextView) addView
				.findViewById(R.id.addaddressipiraiinfo);
		TextView tv_lan = (TextView) addView.findViewById(R.id.tv_lan);
		TextView tv_internet = (TextView) addView
				.findViewById(R.id.tv_internet);
		/** 这几个内置地址的名称不可修改。 **/
		if (id.equals("60001005") || id.equals("60001006")
				|| id.equals("60001009")) {
			// These three built-in ids get a name field that cannot be edited by touch. Every
			// other id, including the empty id of a new entry, gets an editable name.
			addressipnameEdit.setFocusableInTouchMode(false);
			addressipnameEdit.setClickable(false);
		} else {
			addressipnameEdit.setFocusableInTouchMode(true);
			addressipnameEdit.setClickable(true);
		}

		// Applies the irai switch state first. In LAN mode the branch below overrides it and shows
		// the irai fields whatever the flag says.
		if (iraiIpEnabled) {
			ipIsRaiSwitchBtn.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.btn_open));
			addressipiraiEdit.setVisibility(View.VISIBLE);
			addressipporiraiEdit.setVisibility(View.VISIBLE);
			addressporiraiLayout.setVisibility(View.VISIBLE);

		} else {
			ipIsRaiSwitchBtn.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.btn_off));
			addressipiraiEdit.setVisibility(View.GONE);
			addressipporiraiEdit.setVisibility(View.GONE);
			addressporiraiLayout.setVisibility(View.GONE);
		}
		// Each switch listener receives the exact views it toggles, so it needs no later lookup.
		ToggleThreeFieldsListener clcikListener = new ToggleThreeFieldsListener(
				this, ipIsRaiSwitchBtn, addressipiraiEdit,
				addressipporiraiEdit, addressporiraiLayout);
		ipIsRaiSwitchBtn.setOnClickListener(clcikListener);

		ToggleSingleFieldListener spicePorClickListener = new ToggleSingleFieldListener(
				this, spiceportIsOnSwitchBtn, spicePortEdit);
		spiceportIsOnSwitchBtn.setOnClickListener(spicePorClickListener);

		if (lanMode) {
			tv_lan.setTextColor(Color.parseColor("#2a64f4"));
			tv_internet.setTextColor(Color.parseColor("#80858b"));
			addressvpnipLayout.setVisibility(View.GONE);
			addressportLayout.setVisibility(View.GONE);
			addressvpnipEdit.setVisibility(View.GONE);
			addressportEdit.setVisibility(View.GONE);
			iraiInfoText.setVisibility(View.VISIBLE);
			ipIsRaiSwitchBtn.setVisibility(View.GONE);
			spiceportIsOnSwitchBtn.setVisibility(View.GONE);
			spicePortEdit.setVisibility(View.GONE);
			spicePortLayout.setVisibility(View.GONE);
			addressipiraiEdit.setVisibility(View.VISIBLE);
			addressipporiraiEdit.setVisibility(View.VISIBLE);
			addressporiraiLayout.setVisibility(View.VISIBLE);

		} else {
			tv_internet.setTextColor(Color.parseColor("#2a64f4"));
			tv_lan.setTextColor(Color.parseColor("#80858b"));
			addressvpnipLayout.setVisibility(View.VISIBLE);
			addressportLayout.setVisibility(View.VISIBLE);
			addressvpnipEdit.setVisibility(View.VISIBLE);
			addressportEdit.setVisibility(View.VISIBLE);
			iraiInfoText.setVisibility(View.GONE);
			ipIsRaiSwitchBtn.setVisibility(View.VISIBLE);
			spiceportIsOnSwitchBtn.setVisibility(View.VISIBLE);
			spicePortLayout.setVisibility(View.VISIBLE);
			if (spicePortOn) {
				spiceportIsOnSwitchBtn
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.btn_open));
				spicePortEdit.setVisibility(View.VISIBLE);

			} else {
				spiceportIsOnSwitchBtn
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.btn_off));
				spicePortEdit.setVisibility(View.GONE);
			}

			if (iraiIpEnabled) {
				ipIsRaiSwitchBtn.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.btn_open));
				addressipiraiEdit.setVisibility(View.VISIBLE);
				addressipporiraiEdit.setVisibility(View.VISIBLE);
				addressporiraiLayout.setVisibility(View.VISIBLE);
			} else {
				ipIsRaiSwitchBtn.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.btn_off));
				addressipiraiEdit.setVisibility(View.GONE);
				addressipporiraiEdit.setVisibility(View.GONE);
				addressporiraiLayout.setVisibility(View.GONE);
			}
		}

		// Both tab listeners receive the same views that the LAN and internet branches above
		// change.
		IpTabClickListener tabClickListener = new IpTabClickListener(this,
				tv_lan, tv_internet, addressvpnipLayout, addressportLayout,
				addressvpnipEdit, addressportEdit, iraiInfoText,
				ipIsRaiSwitchBtn, addressipiraiEdit, addressipporiraiEdit,
				addressporiraiLayout, spiceportIsOnSwitchBtn, spicePortEdit,
				spicePortLayout);
		tv_lan.setOnClickListener(tabClickListener);

		DomainTabClickListener wailiClickListener = new DomainTabClickListener(
				this, tv_internet, tv_lan, addressvpnipLayout,
				addressportLayout, addressvpnipEdit, addressportEdit,
				iraiInfoText, ipIsRaiSwitchBtn, addressipiraiEdit,
				addressipporiraiEdit, addressporiraiLayout,
				spiceportIsOnSwitchBtn, spicePortLayout, spicePortEdit);
		tv_internet.setOnClickListener(wailiClickListener);

		// Prefill happens only for edits. modifyFlag must already be set, which loadArguments does
		// before calling here.
		if ("true".equals(modifyFlag)) {
	
			addressipnameEdit.setText(name);
			addressipiraiEdit.setText(irai);
			addressipporiraiEdit.setText(iraiPort);
			addressvpnipEdit.setText(vpnIp);
			addressportEdit.setText(port);
			spicePortEdit.setText(spicePort);
		}

		closeImg.setOnClickListener(new CloseDialogClickListener(this));
		// The confirm listener receives the entry id and the six editable fields. The string
		// arguments of this method are used only to prefill those fields.
		confirmTextView.setOnClickListener(new AddressIpConfirmListener(this,
				id, addressipnameEdit, addressvpnipEdit, addressipiraiEdit,
				addressipporiraiEdit, addressportEdit, spicePortEdit));
		addressipnameEdit.addTextChangedListener(new NameTextWatcher(this));
		addressvpnipEdit.addTextChangedListener(new LastCharTextWatcher(this));
		addressportEdit.addTextChangedListener(new VpnTextWatcher(this));
		addressipporiraiEdit.addTextChangedListener(new PortTextWatcher(this));
		return addView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window addwinow = this.getWindow();
		addwinow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		if (ClientUtil.isTablet(this)) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			this.setContentView(R.layout.address_ip_main_pad);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			this.setContentView(R.layout.address_ip_main);
		}
		
		// The privacy dialog appears only while the agreement flag is unset and the package is
		// neither of the two excluded here.
		if (!SpUtils.getPrivateAgreement()
				&& !"com.gsyd.mobile".equals(this.getPackageName())&&!"com.xijiangmobile.mobile".equals(this.getPackageName())) {
			showPrivacyDialog();
		}
		
		

		// loadArguments reads the extras again and does the actual work with them.
		extras = this.getIntent().getExtras();
		initHelpPopup();
		addressEdit = (EditText) this.findViewById(R.id.address_ip_text);
		changeBtn = (TextView) this.findViewById(R.id.address_ip_change);
		confirmBtn = (TextView) this.findViewById(R.id.address_ip_confirm);
		titleText = (TextView) this.findViewById(R.id.address_ip_textview);
		// With no key listener the field cannot be typed into, so its text comes only from code.
		addressEdit.setKeyListener(null);
		if (SpUtils.getLastIdAddressName() == "") {
			needsDefault = true;
			// The package name picks one built-in id. loadLocalAddress makes that entry current,
			// and the same id is saved as the one to show. The display text is a fixed string, not
			// the loaded entry's name.
			if ("com.taibao.mobile".equals(this.getPackageName())) {
				addressEdit.setText("星河默认服务器");
				this.loadLocalAddress("60001007");
				SpUtils.saveCurrentidShowAddress("60001007");
				
			} else if ("com.xinjiangmobile.mobile".equals(this.getPackageName())) {
				addressEdit.setText("远山默认服务器");
				this.loadLocalAddress("60001008");
				SpUtils.saveCurrentidShowAddress("60001008");
				
			} else {
				addressEdit.setText(R.string.zte_address);
				this.loadLocalAddress("60001010");
				SpUtils.saveCurrentidShowAddress("60001010");
			}
		}
		listIntent = new Intent(this, AddressIpListActivity.class);
		changeBtn.setOnClickListener(new StartSelectActivityClickListener(this));
		confirmBtn.setOnClickListener(new ConfirmAddressClickListener(this));

	}

	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so the full-screen popup does not stay attached once
		// the activity's window is gone.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onServiceBinderConnected(ComponentName componentName) {

	}

	@Override
	public void onServiceBinderDisconnected(ComponentName componentName) {

	}

	/**
	 * Runs on every focus change until a form exists. After a plain selection addView stays null,
	 * so each later focus change repeats loadArguments and applies the extras again.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (addView == null) {
			loadArguments();
		}
	}

	/**
	 * Centres a full-screen popup over the window holding addressEdit. It is made focusable so the
	 * EditTexts inside can take keyboard input.
	 */
	public void showPopupwindow(View view) {
		/* 创建一个PopuWidow对象 宽高充满屏幕 */
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(addressEdit, Gravity.CENTER, 0, 0);
	}

	/**
	 * Searches the locally parsed list in order, and the first entry with a matching id wins. With
	 * no match, currentAddress keeps its earlier value.
	 */
	private void loadLocalAddress(String id) {
		for (AddressIpBean addressIpBean : AddressIPLocalXMLPareser
				.LocalCodeParser(this.getApplicationContext())) {
			if (addressIpBean.getId().equals(id)) {
				currentAddress = addressIpBean;
				return;
			}
		}
	}

	/**
	 * Chooses a path from the extras. A "simplename" equal to AddressIpListActivity.newAddressName
	 * opens a blank form, modifyFlag "true" opens an edit form, and anything else takes the passed
	 * address as current. With no extras, nothing changes.
	 */
	private void loadArguments() {
		extras = this.getIntent().getExtras();
		if (extras != null) {
			modifyFlag = extras.getString("modifyflag");

			// newAddressName is null until the list screen has run in this process. In that case
			// this test fails and the other paths apply.
			if (AddressIpListActivity.newAddressName != null
					&& AddressIpListActivity.newAddressName.equals(extras
							.getString("simplename"))) {
				View addView = this.createAddAddressView("", "", "", "", "", "",
						"", "", "", "");
				showPopupwindow(addView);
			} else if ("true".equals(modifyFlag)) {
				// The "securitylevel" extra fills the port field. The selection path below stores
				// the same key as the bean's security level.
				View currentView = this.createAddAddressView(extras.getString("simplename"), extras.getString("irai"),
						extras.getString("iraiport"), extras.getString("vpn"), extras.getString("securitylevel"), extras.getString("id"),
						extras.getString("spiceport"), extras.getString("spiceportison"),
						extras.getString("nettype"), extras.getString("iraiipison"));
				showPopupwindow(currentView);
			} else {
				addressEdit.setText(extras.getString("simplename"));
				// Without an "id" extra only the displayed name changes, and currentAddress and
				// the saved id keep their values.
				if (extras.getString("id") != null) {
					SpUtils.saveCurrentidShowAddress(extras.getString("id"));
					// Builds the current address from the extras alone, without a lookup, so it
					// holds exactly what the caller sent.
					AddressIpBean addressIpbean = new AddressIpBean();
			
					addressIpbean.setId(extras.getString("id"));
					addressIpbean.setName(extras.getString("simplename"));
					addressIpbean.setVpnIp(extras.getString("vpn"));
					addressIpbean.setIraiIp(extras.getString("irai"));
					addressIpbean.setIraiPort(extras.getString("iraiport"));
					addressIpbean.setSecurityLevel(extras
							.getString("securitylevel"));
					addressIpbean.setVpnType(extras.getString("vpntype"));
					addressIpbean.setSpicePort(extras.getString("spiceport"));
					addressIpbean.setSpicePortIsOn(extras
							.getString("spiceportison"));
					addressIpbean.setNetType(extras.getString("nettype"));
					addressIpbean.setIraiIsOn(extras.getString("iraiipison"));
					currentAddress = addressIpbean;
				}

			}
			// Shown on every path once extras exist.
			confirmBtn.setVisibility(View.VISIBLE);
		}
	}
	private void showPopupAt(View anchor){

		int[] location = new int[2];

		anchor.getLocationOnScreen(location);
		
		helpPopup.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + anchor.getWidth() - helpPopup.getWidth(), location[1] + anchor.getHeight() + 10);
	}
	/**
	 * Built like the list screen's help popup, except that it is not set to close on outside
	 * touches.
	 */
	private void initHelpPopup() {
		boolean isPad = ClientUtil.isTablet(this);
		if (isPad) {
			LayoutInflater li = LayoutInflater.from(this);
			helpView = li.inflate(R.layout.address_ip_help_pad, null);
			helpPopup = new PopupWindow(helpView, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, true);
		    helpPopup.setWidth(680);
		} else {
			LayoutInflater li = LayoutInflater.from(this);
			helpView = li.inflate(R.layout.address_ip_help, null);
			helpPopup = new PopupWindow(helpView, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, true);
		    helpPopup.setWidth(680);
		}

		helpPopup.setFocusable(true);
		helpPopup.setBackgroundDrawable(new ColorDrawable(
				android.graphics.Color.TRANSPARENT));
	}
	/**
	 * The agree and disagree buttons both receive the dialog, so their listeners can close it.
	 */
	private void showPrivacyDialog(){
		View dialogView = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.dialog_private_policy, null);
		TextView tv_privacy_title = (TextView) dialogView.findViewById(R.id.tv_title);
		tv_privacy_title.setText(getResources().getString(R.string.privacypolicy_and_sag));
		TextView tv_content =  (TextView) dialogView.findViewById(R.id.tv_content);
		TextView tv_privacy = (TextView) dialogView.findViewById(R.id.servicePro);
		Button tv_private_agree = (Button) dialogView.findViewById(R.id.tv_agree);
		Button tv_private_disagree = (Button) dialogView.findViewById(R.id.tv_cancel);
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_Transparent)); 
		Dialog dialog = builder.setView(dialogView).create();
		tv_private_agree.setOnClickListener(new AgreeClickListener(AddressIpSelectActivity.this, dialog));
		tv_private_disagree.setOnClickListener(new DisagreeClickListener(AddressIpSelectActivity.this, dialog));
		String mSpannableString = getResources().getString(R.string.service_ag_setting_link);
		String mSiConStr = getResources().getString(R.string.privacy_policy_link);
		SpannableString spannableString = new SpannableString(mSpannableString);
		tv_content.setText(getResources().getString(R.string.privacypolicy_ag_content));
		// Offsets 4 to 10 and 11 to 17 index into the service_ag_setting_link text, so any change
		// to that text needs these offsets rechecked. setSpan throws if they pass its length.
		spannableString.setSpan(new ServiceAgreementSpan(AddressIpSelectActivity.this), 4, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new PrivacyPolicySpan(AddressIpSelectActivity.this), 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_privacy.setText(spannableString);
		// Needed so that clickable spans in the text react to taps.
		tv_privacy.setMovementMethod(LinkMovementMethod.getInstance());
		// Touches outside do not close the dialog, so the user has to press one of its buttons.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Window alertDialog = dialog.getWindow();    
		WindowManager.LayoutParams wl = alertDialog.getAttributes(); 
		alertDialog.setAttributes(wl); 
		
	}
	final void showErrorDialog(String msg){
		AlertDialog dialog = new AlertDialog.Builder(this)
		.setMessage(msg)
		.setNegativeButton(getResources().getString(R.string.quit_dialog_Pbutton), new DismissDialogClickListener(this))
		.create();
		dialog.show();
	}
	/**
	 * A name passes when isAlphabetic accepts it whole. Failing that, every char must pass
	 * isChineseChar, and the first one that fails returns false.
	 */
	final boolean isValidInput(String name){
		
	     if(AddressIpStore.isAlphabetic(name)){
	    	 return true;
	     }
	     char[] array = name.toCharArray();
	     for(char ch:array){
	    	 if(!AddressIpStore.isChineseChar(ch)){
	    		 return false;
	    	 }
	     }
	     return true;
	}

	/**
	 * Checks only the last character of the text. A char outside '0' to '9' (codes 48 to 57) is
	 * removed. If the text then parses above 65535, its last digit is removed and a toast is
	 * shown: typing 6 after 6553 gives 65536, which becomes 6553 again. Empty text returns at
	 * once, and any parse error is printed with the text left as is.
	 */
	public void limitPortInput(Editable s) {
		try {
			String contents = s.toString();
			if(contents.length()==0){
				return;
			}
			int length = contents.length();
			String str = contents.substring(length - 1, length);
			char[] charArray = str.toCharArray();
			if (charArray[0] < 48 || charArray[0] > 57) {
				s.delete(length-1, length);
				return;
			}
			if(Integer.parseInt(contents)>65535){
				s.delete(length-1, length);
				ToastUtil.show(R.string.The_port_number_cannot_be_greater_than_65535);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public boolean isValidIp(String ip){
		// 含字母时按域名处理，直接通过
		if (containsLetter(ip)) {
			return true;
		}
		if(ip.length() <7 || ip.length()>15){
			return false;
		}
		String rexp = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}"; //最精简写法
		//只是不允许首两位为0
		Pattern pat = Pattern.compile(rexp);
		Matcher mat = pat.matcher(ip);
		boolean ismatch = mat.find();
		if(!ismatch)return ismatch;
		String[] split = ip.split("\\.");
		if(split.length !=4){
			return false;
		}
		try {
			for (String string : split) {
				if(Integer.parseInt(string) < 0 ||Integer.parseInt(string)>0xff){
					return false;
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
		
	}
	
    /**
     * matches tests the whole string against .*[a-zA-Z].*, so the result is true when any ASCII
     * letter appears anywhere. Other scripts, such as Chinese characters, do not count.
     */
    public boolean containsLetter(String str){
		String tag = ".*[a-zA-Z].*";
		Pattern p = Pattern.compile(tag);
		Matcher m = p.matcher(str);
		return m.matches();
	}

}
