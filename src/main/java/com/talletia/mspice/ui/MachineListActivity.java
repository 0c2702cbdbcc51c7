/*
 * Lists the desktops from the login result and lets the user start one, or confirm a restart, by
 * clicking its row. onCreate sets up the layout, dialogs and preference helper and shows the
 * loading dialog. When the service binder connects, one callback object is registered for both
 * start and restart, keyed by this class, and the login result is checked. The activity then
 * finishes, shows the failure message, or builds one row per desktop, starting the desktop at once
 * when there is only one. navigateToLogin chooses a gesture or login screen in a tablet or phone
 * form.
 */
package com.talletia.mspice.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.mobile.R;
import com.talletia.mspice.IraiUserHelper;
import com.talletia.mspice.ZteSpAction;
import com.talletia.mspice.entity.ResultBean;
import com.talletia.mspice.entity.json.CsGetDesktopListBean;
import com.talletia.mspice.ui.callback.IIraiRestartCallBack;
import com.talletia.mspice.ui.callback.IIraiStartCallBack;
import com.talletia.mspice.uipad.GestureVerifyPadActivity;
import com.talletia.mspice.uipad.LoginPadActivity;
import com.talletia.mspice.util.ClientUtil;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.MyRInfo;
import com.talletia.mspice.util.ToastAction;
import com.talletia.mspice.util.ZxinosEncryptAction;
import com.talletia.mspice.view.AVirtualDeskView;
import com.talletia.mspice.view.DeskTopView;
import com.talletia.mspice.view.DesktopItemClickListener;
import com.talletia.mspice.view.SessionAppView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MachineListActivity extends ABinderActivity
		implements DesktopItemClickListener {
	static final String SIMPLE_NAME = MachineListActivity.class
			.getSimpleName();

	public TextView welcomeText;
	public Button quitButton;
	/**
	 * Filled by showDesktopList with each desktop bean and the row view created for it.
	 */
	public Map<CsGetDesktopListBean.Desktop, AVirtualDeskView> desktopViewMap;
	private LinearLayout desktopListLayout;
	AlertDialog finishDialog;
	private Context hostContext;
	ProgressDialog loadingDialog;
	CsGetDesktopListBean desktopListBean;
	ToastAction toastAction;
	private com.drasano.bVNC.RemoteEvent userInfo;
	private String iraiName;
	private String idAddress;
	private String gestureKey;
	private boolean isGestureOpen = false;
	private ZteSpAction spAction;
	private IraiUserHelper gestureKeyHelper;

	/**
	 * Uses hostContext, so it has to run after onCreate assigns it. The dialog cannot be dismissed
	 * by the user.
	 */
	private void initProgressDialog() {
		loadingDialog = new ProgressDialog(hostContext);
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setMessage(hostContext.getResources().getString(
				R.string.load));
		loadingDialog
				.setIndeterminate(true);
		loadingDialog.setCancelable(false);
	}

	/**
	 * Shown when the back key is pressed; the two listeners handle confirm and cancel.
	 */
	private void initFinishDialog() {
		this.finishDialog = new AlertDialog.Builder(this)
				.setTitle(R.string.prompt)
				.setMessage(R.string.prompt_message_finish)
				.setPositiveButton(R.string.confirm,
						new MachineListLogoutListener(this))
				.setNegativeButton(R.string.cancel,
						new MachineListCancelListener(this)).create();
	}

	/**
	 * The clicked index goes to the confirm listener, so a restart acts on the same entry.
	 */
	private void showRestartDialog(int index) {
		new AlertDialog.Builder(this)
				.setTitle(R.string.prompt)
				.setMessage(R.string.prompt_message_restart)
				.setPositiveButton(R.string.confirm,
						new DesktopConnectClickListener(this, index))
				.setNegativeButton(R.string.cancel,
						new MachineListDialogCancelListener(this)).create()
				.show();
	}

	/**
	 * Static flag that is true from onCreate until onDestroy.
	 */
	public static boolean isActive = false;

	public void initViews() {
		this.welcomeText = (TextView) findViewById(R.id.activity_desktop_list_welcome);
		this.quitButton = (Button) findViewById(R.id.activity_desktop_list_quit);
		this.desktopListLayout = (LinearLayout) findViewById(R.id.activity_desktop_list_layout);
	}

	@Override
	public void onDesktopItemClick(View view, int index) {
		// The log reads the list at index, so index must lie within the desktop list set in
		// onServiceBinderConnected.
		Logcat.d(SIMPLE_NAME,
				"onClickListener : " + index + ", "
						+ this.desktopListBean.getDesktopList().get(index));
		// Button ids start the desktop at once; type ids first ask for a restart confirmation.
		switch (view.getId()) {
		case R.id.view_desk_top_button:
		case R.id.view_session_app_button:
			this.loadingDialog.setMessage(MyRInfo
					.getStringByID(R.string.wait_irai));
			this.loadingDialog.show();
			this.iraiServiceBinderProxy.toStart(this.desktopListBean
					.getDesktop(index));

			break;

		case R.id.view_desk_top_type:
		case R.id.view_session_app_type:
			showRestartDialog(index);
			break;
		}
	}

	private MachineListRestartStartCallback iraiCallback;

	public void showDesktopList(List<CsGetDesktopListBean.Desktop> dtList) {
		desktopListLayout.removeAllViews();
		LinearLayout.LayoutParams paddingLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Example: a density of 2.0 gives −16 px, so each row after the first overlaps the one
		// above it. The params object is shared by those rows.
		paddingLayoutParams.topMargin = (int) (-8.0F * getResources().getDisplayMetrics().density);
		// Background and view type follow position: 0 DeskTopView/item1, 1 SessionAppView/item2, 2
		// DeskTopView/item3, 3 SessionAppView/item4, 4 and later DeskTopView/item5.
		for (int i = 0; i < dtList.size(); i++) {
			AVirtualDeskView virtualDeskView = null;
			if (i == 0) {
				virtualDeskView = new DeskTopView(this.hostContext,
						R.drawable.selector_list_item1, i);
			} else if (i == 1) {
				virtualDeskView = new SessionAppView(this.hostContext,
						R.drawable.selector_list_item2, i);
			} else if (i == 2) {
				virtualDeskView = new DeskTopView(this.hostContext,
						R.drawable.selector_list_item3, i);
			} else if (i == 3) {
				virtualDeskView = new SessionAppView(this.hostContext,
						R.drawable.selector_list_item4, i);
			} else {
				virtualDeskView = new DeskTopView(this.hostContext,
						R.drawable.selector_list_item5, i);
			}
			View view = virtualDeskView.getView();
			virtualDeskView.setName(dtList.get(i).getVdName());
			virtualDeskView.setDesktopItemClickListener(this);
			if (i != 0) {
				view.setLayoutParams(paddingLayoutParams);
			}
			this.desktopViewMap.put(dtList.get(i), virtualDeskView);
			this.desktopListLayout.addView(view);
		}
	}

	public void navigateToLogin() {
		final boolean isTablet = ClientUtil.isTablet(this);
		// spAction must have been initialised in onCreate before these preference reads.
		isGestureOpen=spAction.getSpAction().getBooleanValue("appIsOpenGesture", false);
		iraiName = spAction.getSpAction().getStringValue("irai_name", "");
		idAddress = spAction.getSpAction().getStringValue("idAddress","");
		gestureKey = gestureKeyHelper.getGesturePassword(iraiName,idAddress);
		Intent loginGesture;
		// The gesture screen is used only when gestures are enabled and a stored key exists for
		// this name and address; otherwise the login screen is used.
		if(isGestureOpen && !TextUtils.isEmpty(gestureKey)) {
			if (isTablet) {
				loginGesture = new Intent(this, GestureVerifyPadActivity.class);
			} else {
				loginGesture = new Intent(this, GestureVerifyActivity.class);
			}
		}else {
			if (isTablet) {
				loginGesture = new Intent(this, LoginPadActivity.class);
			} else {
				loginGesture = new Intent(this, LoginActivity.class);
			}
		}
		startActivity(loginGesture);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_desktop_list);
		this.hostContext = this;
		isActive = true;
		gestureKeyHelper = new IraiUserHelper();
		toastAction = new ToastAction();
		spAction = new ZteSpAction();
		spAction.initSp(spAction.getDefaultAppSimpleName());
		desktopViewMap = new HashMap<CsGetDesktopListBean.Desktop, AVirtualDeskView>();
		initViews();
		this.quitButton.setOnClickListener(new MachineListClickListener(this));
		initFinishDialog();
		initProgressDialog();
		// Stays visible until onServiceBinderConnected dismisses it.
		loadingDialog.show();
	}

	@Override
	protected void onDestroy() {
		// Callbacks are removed by the same class key used to add them.
		isActive = false;
		if(iraiServiceBinderProxy != null){
			iraiServiceBinderProxy.removeStartCallBack(MachineListActivity.class);
			iraiServiceBinderProxy.removeRestartCallBack(MachineListActivity.class);
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Key code 4 is the back key; it shows the finish dialog and consumes the event.
		case 4:

			this.finishDialog.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onServiceBinderConnected(ComponentName componentName) {
		// A single object serves as both start and restart callback.
		iraiCallback = new MachineListRestartStartCallback(this);
		iraiServiceBinderProxy.addStartCallBack(MachineListActivity.class, (IIraiStartCallBack) iraiCallback);
		iraiServiceBinderProxy.addRestartCallBack(MachineListActivity.class, (IIraiRestartCallBack) iraiCallback);
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}

		ResultBean protocolBean = this.iraiServiceBinderProxy
				.getLoginResult();
		// A missing result or a result of another type ends the activity without showing a list.
		if (protocolBean == null||!protocolBean.getType().equalsIgnoreCase(CsGetDesktopListBean.TAG)) {
			selfFinish();
			return;
		}
		// The welcome text adds the user name from the connection bean, passed through the
		// decoder.
		userInfo = this.iraiServiceBinderProxy.getConnBean();
		this.welcomeText.setText(getResources().getString(R.string.welcome)
				+ ZxinosEncryptAction.decoder(userInfo.getUserName()) + "!");
		this.desktopListBean = (CsGetDesktopListBean) protocolBean;
		// On failure only a toast is shown; the loading dialog is already dismissed and no list is
		// built.
		if (!this.desktopListBean.ifSucc()) {
			toastAction.makeToast(desktopListBean.getMesg());
			return;
		}
		Logcat.d(SIMPLE_NAME, this.desktopListBean.toString());
		showDesktopList(this.desktopListBean.getDesktopList());
		// With exactly one desktop, it is started right away without waiting for a click.
		if (this.desktopListBean.getDesktopList().size() == 1) {
			this.loadingDialog.setMessage(MyRInfo
					.getStringByID(R.string.wait_irai));
			this.loadingDialog.show();
			this.iraiServiceBinderProxy
					.toStart(((CsGetDesktopListBean) protocolBean).getDesktop(0));
		}
	}

	@Override
	public void onServiceBinderDisconnected(ComponentName componentName) {
	}
}
