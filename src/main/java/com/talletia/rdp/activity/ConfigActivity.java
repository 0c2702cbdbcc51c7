/*
 * Shows a settings screen for a server address, an optional VPN address, a VPN in/out choice and a
 * resolution scale, and saves them to the "zte_remote" preferences when the user confirms. Each
 * address field has a drop-down history kept in an ArrayList and saved as numbered preference
 * keys. The history popups are built once, after the first window focus, because they need the
 * fields' laid-out widths. Picks and deletions in the lists arrive as Handler messages: the server
 * list's go to this activity's handleMessage, the VPN list's to an anonymous Handler. On confirm,
 * the addresses are checked with checkIPStr, and only then are all values committed, the histories
 * updated and the screen closed.
 */
package com.talletia.rdp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.talletia.mobile.R;
import com.talletia.rdp.adapter.OptionsAdapter;
import com.talletia.mspice.MyApplication;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Implements Handler.Callback so the activity itself receives the server-address list's messages
 * through handleMessage.
 */
public class ConfigActivity extends Activity implements Handler.Callback {

	private Button cancelButton;
	private Button confirmButton;
	/**
	 * Server address field; its text may start with a 'D' (debug) and an 'R' (remote entry)
	 * prefix, built in onCreate and parsed on confirm.
	 */
	public EditText zte_remote_login_edit;
	SharedPreferences sharedPreferences;
	private RadioButton radio_vpn_in;
	private RadioButton radio_vpn_out;
	private Button irai_dialog_vpn;
	RadioGroup radio_button;
	/**
	 * Follows the VPN radio choice, true for the VPN-out button; loaded from "irai_vpn" with
	 * default true and written back on confirm.
	 */
	public boolean flagremember_vpn = false;


	Button radio_resolution_100;
	Button radio_resolution_75;
	Button radio_resolution_50;
	private WindowManager wm;
	/**
	 * Resolution scale as a whole percentage, loaded from and saved to the "resolution" preference
	 * as a string.
	 */
	int resolutionValue;

	/**
	 * Display size in pixels, read once in onCreate and used by the resolution buttons to compute
	 * their scale.
	 */
	int screen_width;
	int screen_height;


	ImageView vpn_listimage;
	public EditText config_vpnip_edit;
	public RelativeLayout config_vpnIp_label_rl;

	private int irai_pwidth;
	private EditText irai_parent;
	/**
	 * Built by initiRAIPopuWindow after the first window focus; null before that.
	 */
	private PopupWindow irai_SelectPopupWindow = null;
	private Handler irai_handler;
	private ImageView irai_listimage;
	OptionsAdapter irai_OptionsAdapter = null;
	/**
	 * Server address history; the adapter is given this same list, so each change is followed by
	 * notifyDataSetChanged and then a save.
	 */
	ArrayList<String> irai_Set = new ArrayList<String>();
	private ListView irai_listView = null;
	boolean irai_listflag = false; //only load once when new a activity

	private int vpn_pwidth;
	private EditText vpn_parent;
	private PopupWindow vpn_SelectPopupWindow = null;
	private Handler vpn_handler;
	OptionsAdapter vpn_OptionsAdapter = null;
	ArrayList<String> vpn_Set = new ArrayList<String>();
	private ListView vpn_listView = null;
	/**
	 * Same role as irai_listflag, for the VPN list.
	 */
	boolean vpn_listflag = false;

	private Button requestType_http;
	private Button requestType_https;


	/**
	 * 判断ip地址是否有效
	 *
	 * @param ip ip地址
	 * @return boolean true：有效；false:无效
	 */
	public static boolean IsIpAddressValidOrEmpty(String ip) {
		// Null or empty input returns false. The first pass allows only digits, dots and spaces,
		// so '10.a.0.1' fails at once.
		boolean flag = false;
		// ip地址是否为空
		if (ip != null && !ip.equals("")) {
			ip = ip.trim();
			char[] p = ip.toCharArray();
			int i = 0;
			int countPoint = 0;
			for (; i < p.length; i++) {
				if (!Character.isDigit(p[i])) {
					if (p[i] != '.' && p[i] != ' ')
						return false;
				}
				if (p[i] == '.')
					countPoint++;
			}
			// Needs exactly three dots, none at either end; the token count below still rejects
			// adjacent dots, since '1..2.3' yields only three tokens.
			if (countPoint == 3 && !ip.startsWith(".") && !ip.endsWith(".")) {
				StringTokenizer st = new StringTokenizer(ip, ".");
				if (st.countTokens() == 4) {
					try {
						String str0 = st.nextToken();
						// Inner spaces are removed, so ' 1 0' parses as 10; a token of only spaces
						// becomes empty, parseInt throws, and the catch returns false.
						str0 = str0.replace(" ", "");
						str0 = str0.trim();
						int ip0 = Integer.parseInt(str0);

						String str1 = st.nextToken();
						str1 = str1.replace(" ", "");
						str1 = str1.trim();
						int ip1 = Integer.parseInt(str1);

						String str2 = st.nextToken();
						str2 = str2.replace(" ", "");
						str2 = str2.trim();
						int ip2 = Integer.parseInt(str2);

						String str3 = st.nextToken();
						str3 = str3.replace(" ", "");
						str3 = str3.trim();
						int ip3 = Integer.parseInt(str3);

						// ip[0] ∈[1~223], ip[0]≠127; ip[1],ip[2]∈[0~255]; ip[3]∈[1~255]
						if (ip0 > 0 && ip0 != 127 && ip0 < 224 && ip1 >= 0 && ip1 <= 255 && ip2 >= 0 && ip2 <= 255 && ip3 > 0 && ip3 <= 255) {
							flag = true;
						}
					} catch (Exception e) {
						// Also covers digit runs too long for an int, such as '99999999999.1.1.1'.
						flag = false;
					}
				}
			}
		}
		return flag;
	}

	// check the ip is right or not
	final boolean checkIPStr(String cipaddress) {
		if (cipaddress.length() <= 6) {
			return false;
		} else {
			if (cipaddress.contains(".")) {
				if (IsIpAddressValidOrEmpty(cipaddress)) {
					return true;
				}
			}
		}
		return false;
	}

	// vpn
	private void initVPNPopuWindow() {

		// Refills vpn_Set from preferences before the adapter is created over it.
		loadVPNIpArray();// 加载保存的IP
		// 获取自定义布局文件的视图
		View popupWindow_view = getLayoutInflater().inflate(
				R.layout.vpn_options, null);
		vpn_listView = (ListView) popupWindow_view.findViewById(R.id.list_vpn);
		// 创建选项对应的适配器
		vpn_OptionsAdapter = new OptionsAdapter(this, vpn_handler, vpn_Set);
		vpn_listView.setAdapter(vpn_OptionsAdapter);

		// 创建PopupWindow实例
		vpn_SelectPopupWindow = new PopupWindow(popupWindow_view, vpn_pwidth,
				LayoutParams.WRAP_CONTENT, true);

		vpn_SelectPopupWindow.setOutsideTouchable(true);

		// Setting a background lets the outside-touch setting take effect, so a tap elsewhere
		// closes the list.
		vpn_SelectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	/*
		 * 初始化控件
		 */
	private void initVPNWedget() {

		// Messages posted to this handler: what 1 carries 'selIndex' and copies that entry into
		// the VPN field; what 2 carries 'delIndex', removes that entry, refreshes the list and
		// saves it. Other codes are ignored.
		vpn_handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Bundle data = msg.getData();

				switch (msg.what) {
					case 1: { // 选中的IP
						int selIndex = data.getInt("selIndex");
						config_vpnip_edit.setText(vpn_Set.get(selIndex));
						VPNdismiss();
						break;
					}
					case 2: { // 删除的IP
						int delIndex = data.getInt("delIndex");
						vpn_Set.remove(delIndex);
						vpn_OptionsAdapter.notifyDataSetChanged();
						saveVPNIpArray();
						break;
					}
				}
			}
		};

		vpn_parent = (EditText) findViewById(R.id.config_vpnip_et);

		// The width is known only after layout, which is why this setup runs from
		// onWindowFocusChanged and not onCreate.
		vpn_pwidth = vpn_parent.getWidth();
		vpn_listimage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (vpn_listflag) {
					VPNpopupWindwShowing();
				}
			}
		});
		initVPNPopuWindow();
	}
	//irai

	/**
	 * iRAI选项弹窗
	 */
	private void initiRAIPopuWindow() {

		// Same sequence as initVPNPopuWindow, for the server address list.
		loadiRAIIpArray();// 加载保存的IP
		// 获取自定义布局文件的视图
		View popupWindow_view = getLayoutInflater().inflate(
				R.layout.irai_options, null);
		irai_listView = (ListView) popupWindow_view.findViewById(R.id.list_irai);
		// 创建选项对应的适配器
		irai_OptionsAdapter = new OptionsAdapter(this, irai_handler, irai_Set);
		irai_listView.setAdapter(irai_OptionsAdapter);

		// 创建PopupWindow实例
		irai_SelectPopupWindow = new PopupWindow(popupWindow_view, irai_pwidth,
				LayoutParams.WRAP_CONTENT, true);

		irai_SelectPopupWindow.setOutsideTouchable(true);

		irai_SelectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * 初始化控件
	 */
	private void initiRAIWedget() {
		// Passing the activity as callback routes the list's messages to handleMessage below.
		irai_handler = new Handler(ConfigActivity.this);

		irai_parent = (EditText) findViewById(R.id.config_iraiip_et);
		irai_listimage = (ImageView) findViewById(R.id.btn_select_irai);
		irai_pwidth = irai_parent.getWidth();
		irai_listimage.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				if (irai_listflag) {
					iRAIpopupWindwShowing();
				}

			}
		});
		initiRAIPopuWindow();
	}

	public void VPNdismiss() {
		vpn_SelectPopupWindow.dismiss();
	}

	public void VPNpopupWindwShowing() {
		// The width is read again on every show, so the list follows the field's current width.
		vpn_SelectPopupWindow.setWidth(vpn_parent.getWidth());
		// Drops the list below the field, shifted 3 pixels up.
		vpn_SelectPopupWindow.showAsDropDown(vpn_parent, 0, -3);
	}

	@Override
	public boolean handleMessage(Message msg) {

		Bundle data = msg.getData();

		switch (msg.what) {
			case 1: { // 选中的IP
				int selIndex = data.getInt("selIndex");
				// What 1 copies the chosen entry into the server field and closes the list.
				zte_remote_login_edit.setText(irai_Set.get(selIndex));
				iRAIdismiss();
				break;
			}
			case 2: { // 删除的IP
				int delIndex = data.getInt("delIndex");
				// What 2 deletes an entry; the list is saved at once, so the deletion stays even
				// if the screen is then cancelled.
				irai_Set.remove(delIndex);
				irai_OptionsAdapter.notifyDataSetChanged();
				saveiRAIIpArray();
				break;
			}
		}
		// Returning false lets Handler go on to its own handleMessage, which for a plain Handler
		// does nothing.
		return false;
	}

	public void iRAIdismiss() {
		irai_SelectPopupWindow.dismiss();
	}

	public void iRAIpopupWindwShowing() {
		// Unlike the VPN list, this keeps the width fixed at init.
		irai_SelectPopupWindow.showAsDropDown(irai_parent, 0, -3);
	}


	public void loadVPNIpArray() {
		SharedPreferences prefs = getSharedPreferences("zte_remote",
				Context.MODE_PRIVATE);
		vpn_Set.clear();
		// The history is stored as a count under 'VPN_Num' plus one string per index, 'VPN_0' up
		// to count minus one; with no count saved the list stays empty, and a missing index key
		// adds null.
		int mVPNNum = prefs.getInt("VPN_Num", 0);
		for (int i = 0; i < mVPNNum; i++) {
			String tmp = prefs.getString("VPN_" + i, null);
			vpn_Set.add(tmp);
		}

	}
	public void loadiRAIIpArray() {
		SharedPreferences prefs = getSharedPreferences("zte_remote",
				Context.MODE_PRIVATE);

		irai_Set.clear();
		// Same layout as the VPN list, under 'iRAI_Num' and 'iRAI_' plus the index.
		int miRAINum = prefs.getInt("iRAI_Num", 0);
		for (int i = 0; i < miRAINum; i++) {
			String tmp = prefs.getString("iRAI_" + i, null);
			irai_Set.add(tmp);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.login_config);
		sharedPreferences = getSharedPreferences("zte_remote",
				MODE_PRIVATE);
		// Defaults to true, so a first run shows the VPN-out choice with its address field.
		flagremember_vpn = sharedPreferences.getBoolean("irai_vpn", true);


		zte_remote_login_edit = (EditText) findViewById(R.id.config_iraiip_et);

		config_vpnip_edit = (EditText) findViewById(R.id.config_vpnip_et);
		config_vpnIp_label_rl = (RelativeLayout) findViewById(R.id.config_vpnIp_label_rl);

		boolean debug = sharedPreferences.getBoolean("debug", false);
		String entry = sharedPreferences.getString("entry", "");
		String address = sharedPreferences.getString("irai_adIp", getString(R.string.config_rdp_irai_addr));
		StringBuilder buf = new StringBuilder();
		if (debug)
			buf.append("D");
		if (entry.equals("remote"))
			buf.append("R");
		buf.append(address);

		String vpnAddress = sharedPreferences.getString("vpn_adIp",getString(R.string.config_rdp_vpn_addr));

		zte_remote_login_edit.setText(buf.toString());
		config_vpnip_edit.setText(vpnAddress);


		irai_dialog_vpn = (Button) findViewById(R.id.irai_dialog_remmber_vpn);
		confirmButton = (Button) findViewById(R.id.positiveButton);
		cancelButton = (Button) findViewById(R.id.negativeButton);

		radio_button = (RadioGroup) findViewById(R.id.vpnRadioGroup);
		radio_vpn_in = (RadioButton) findViewById(R.id.vpnRaidoIn);
		radio_vpn_out = (RadioButton) findViewById(R.id.vpnRaidoOut);
		vpn_listimage = (ImageView) findViewById(R.id.btn_select_vpn);


		// The VPN address row's visibility follows the stored choice; the radio listeners below
		// keep it in step afterwards.
		if (flagremember_vpn) {
			radio_button.check(radio_vpn_out.getId());
			config_vpnIp_label_rl.setVisibility(View.VISIBLE);
			config_vpnip_edit.setVisibility(View.VISIBLE);
			vpn_listimage.setVisibility(View.VISIBLE);

		} else {
			radio_button.check(radio_vpn_in.getId());
			config_vpnIp_label_rl.setVisibility(View.GONE);
			config_vpnip_edit.setVisibility(View.GONE);
			vpn_listimage.setVisibility(View.GONE);

		}

		wm = this.getWindowManager();
		screen_width = wm.getDefaultDisplay().getWidth();
		screen_height = wm.getDefaultDisplay().getHeight();

		radio_resolution_100 = (Button) findViewById(R.id.resolutionButton100);
		radio_resolution_75 = (Button) findViewById(R.id.resolutionButton75);
		radio_resolution_50 = (Button) findViewById(R.id.resolutionButton50);

		/*
		 * select the default resolution
		 */
		resolutionValue = Integer.parseInt(sharedPreferences.getString("resolution", "50"));

		// Highlights one button from the stored value: above 100 the first, exactly 100 or 75 the
		// second, 50 the third; any other value keeps the layout's backgrounds. The stored string
		// is parsed without a catch, so it must be an integer.
		if (resolutionValue > 100) {
			radio_resolution_100
					.setBackgroundResource(R.drawable.resolution_press);
			radio_resolution_75.setBackgroundResource(R.drawable.resolution);
			radio_resolution_50.setBackgroundResource(R.drawable.resolution);
		} else if (resolutionValue == 100) {
			radio_resolution_100.setBackgroundResource(R.drawable.resolution);
			radio_resolution_75
					.setBackgroundResource(R.drawable.resolution_press);
			radio_resolution_50.setBackgroundResource(R.drawable.resolution);
		} else if (resolutionValue == 50) {
			radio_resolution_100.setBackgroundResource(R.drawable.resolution);
			radio_resolution_75.setBackgroundResource(R.drawable.resolution);
			radio_resolution_50
					.setBackgroundResource(R.drawable.resolution_press);
		} else if (resolutionValue == 75) {
			radio_resolution_100.setBackgroundResource(R.drawable.resolution);
			radio_resolution_75
					.setBackgroundResource(R.drawable.resolution_press);
			radio_resolution_50.setBackgroundResource(R.drawable.resolution);
			Log.d("ERROR", "--- resolutionValue is = 75 ---");
		}

		radio_resolution_100.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				radio_resolution_100
						.setBackgroundResource(R.drawable.resolution_press);
				radio_resolution_75.setBackgroundResource(R.drawable.resolution);
				radio_resolution_50.setBackgroundResource(R.drawable.resolution);

				// Scale that fits a 1080x1920 frame, taking the smaller ratio; on a 720x1280
				// screen both ratios are 1.5, so 150 is stored.
				double sca_w = 1080.0 / screen_width;
				double sca_h = 1920.0 / screen_height;
				double sca_final = sca_w < sca_h ? sca_w : sca_h;

				resolutionValue = (int) (sca_final * 100);
			}
		});

		radio_resolution_75.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				radio_resolution_100.setBackgroundResource(R.drawable.resolution);
				radio_resolution_75
						.setBackgroundResource(R.drawable.resolution_press);
				radio_resolution_50.setBackgroundResource(R.drawable.resolution);

				// The middle button always stores 100, whatever the screen size.
				resolutionValue = 100;
			}
		});

		radio_resolution_50.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				radio_resolution_100.setBackgroundResource(R.drawable.resolution);
				radio_resolution_75.setBackgroundResource(R.drawable.resolution);
				radio_resolution_50
						.setBackgroundResource(R.drawable.resolution_press);
				// Same fit against 540x960; a 1080x1920 screen gives 0.5 on both axes, so 50 is
				// stored.
				double sca_w = 540.0 / screen_width;
				double sca_h = 960.0 / screen_height;
				double sca_final = sca_w < sca_h ? sca_w : sca_h;
				resolutionValue = (int) (sca_final * 100);

				Log.d("ERROR", "--- OnClickListener resolutionValue is = %d ---"
						+ resolutionValue);
			}
		});

		confirmButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String entry = zte_remote_login_edit.getText().toString().replace(" ", "").trim();
				String vpnIp = config_vpnip_edit.getText().toString().replace(" ", "").trim();

				SharedPreferences.Editor editor = sharedPreferences.edit();

				// a "D" prefix turns on debug logging, an "R" prefix selects the remote entry
				String irai = "";
				// Every 'D' in the text is removed, not only a leading one, and logging is started
				// or stopped at once, before validation.
				if (entry.indexOf('D') >= 0) {
					irai = entry.replace("D", "");
					editor.putBoolean("debug", true);
					MyApplication.startLogcat();
				} else {
					editor.putBoolean("debug", false);
					irai = entry;
					MyApplication.stopLogcat();
				}
				final boolean iraiEntry = irai == null || irai.length() <= 0 || irai.charAt(0) != 'R';
				if (iraiEntry) {
					editor.putString("entry", "irai");
				} else {
					irai = irai.substring(1);
					editor.putString("remote_adIp", irai);
					editor.putString("remote_adPort", "3389");
					editor.putString("entry", "remote");
				}


				
				// The checked radio button overrides the stored flag; if neither id matches, the
				// earlier value stays.
				int id = radio_button.getCheckedRadioButtonId();
				if(id == R.id.vpnRaidoOut){
					flagremember_vpn = true;

				}else if(id == R.id.vpnRaidoIn){
					flagremember_vpn = false;

				}


				// check the irai ip
				Boolean iraiIpValid;
				// Validation runs on the address after both prefixes are removed.
				iraiIpValid = checkIPStr(irai);

				Boolean vpnIpValid;
				vpnIpValid = checkIPStr(vpnIp);
				// Values already put into the editor are dropped on failure, since commit is
				// reached only in the last branch; the VPN address is checked only when VPN-out is
				// chosen, and the screen stays open.
				if(iraiIpValid == false){
					Toast.makeText(ConfigActivity.this, R.string.login_config_error1, 100).show();

				}else if(flagremember_vpn&&(vpnIpValid==false)){
					// vpn选项选中才提示错误，
					Toast.makeText(ConfigActivity.this, R.string.login_config_error2, 100).show();

				}else{
					editor.putString("irai_adIp", irai);
					// The history list gets the address only once it has passed the checks above.
					if (iraiEntry && !irai_Set.contains(irai)) {
						irai_Set.add(irai);
						irai_OptionsAdapter.notifyDataSetChanged();
						saveiRAIIpArray();
					}
				/*
				vpn_key:
				1 stored vpn address is empty
				2 stored vpn address differs from the new one
				0 unchanged, or vpn not used
				 */
					int vpn_key = 0;
					// Reads the previously stored VPN address before vpn_adIp is overwritten a few
					// lines below, so this comparison must come first.
					if(flagremember_vpn ==true) {
						String vpn_ip = sharedPreferences.getString("vpn_adIp", getString(R.string.config_rdp_vpn_addr));
						if("".equals(vpn_ip)) {
							vpn_key = 1;
						}else{
							if(vpn_ip.equals(vpnIp)){
								vpn_key = 0;
							}else{
								vpn_key = 2;
							}
						}
					}

					editor.putInt("vpn_key",vpn_key);
					// The VPN address and its history are updated whichever radio button is
					// checked.
					editor.putString("vpn_adIp",vpnIp);
					if(!vpn_Set.contains(vpnIp)){
						vpn_Set.add(vpnIp);
						vpn_OptionsAdapter.notifyDataSetChanged();
						saveVPNIpArray();
					}

					editor.putBoolean("irai_vpn", flagremember_vpn);

					editor.putString("resolution", "" + resolutionValue);
					// commit writes synchronously before finish closes the screen.
					editor.commit();

					finish();
				}

			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});

		radio_vpn_out.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only toggles visibility; flagremember_vpn itself is set on confirm.
				config_vpnIp_label_rl.setVisibility(View.VISIBLE);
				config_vpnip_edit.setVisibility(View.VISIBLE);
				vpn_listimage.setVisibility(View.VISIBLE);

			}
		});

		radio_vpn_in.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				config_vpnIp_label_rl.setVisibility(View.GONE);
				config_vpnip_edit.setVisibility(View.GONE);
				vpn_listimage.setVisibility(View.GONE);


			}
		});
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Each loop body runs at most once, because the flag is set right after; later focus
		// changes skip the setup. By now the fields are laid out and have a real width.
		while (!irai_listflag) {
			this.initiRAIWedget();
			irai_listflag = true;
		}
		while (!vpn_listflag) {
			this.initVPNWedget();
			vpn_listflag = true;
		}
	}


	//  save
	public void saveVPNIpArray() {
		SharedPreferences.Editor editor = getSharedPreferences("zte_remote",
				Context.MODE_PRIVATE).edit();
		// Count first, then each entry by index; keys past the new count stay in storage but are
		// never read, since loading stops at the count.
		editor.putInt("VPN_Num", vpn_Set.size());
		for (int i = 0; i < vpn_Set.size(); i++) {
			// Within one editor the later put replaces the removal, so the key ends up holding the
			// new value.
			editor.remove("VPN_" + i);
			editor.putString("VPN_" + i, vpn_Set.get(i));

		}
		editor.commit();
	}
	public void saveiRAIIpArray() {
		SharedPreferences.Editor editor = getSharedPreferences("zte_remote",
				Context.MODE_PRIVATE).edit();
		// Same scheme as saveVPNIpArray, for the server list.
		editor.putInt("iRAI_Num", irai_Set.size());
		for (int i = 0; i < irai_Set.size(); i++) {
			editor.remove("iRAI_" + i);
			editor.putString("iRAI_" + i, irai_Set.get(i));

		}
		editor.commit();
	}


}
