/*
 * Main-thread handler that turns a bind result from postResult into a BindDialog whose choices go
 * to BindStateCallback.
 */
package com.talletia.mspice.uipad;

import android.os.Handler;
import android.os.Message;

import com.talletia.mobile.R;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.entity.ResultBean;
import com.talletia.mspice.ui.BindDialog;

class MainPadHandler extends Handler {
	final MainPadActivity activity;

	MainPadHandler(MainPadActivity a) {
		activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.progressDialog.dismiss();
			ResultBean result = (ResultBean) msg.obj;
			SpUtils.setBindlist(result.getBindList());
			BindDialog dialog;
			// Maps the bind type to the dialog's second argument: 1 gives 0, 2 gives 1, 3 gives 2,
			// and any other value falls back to 0.
			if (result.getBindType() == 1) {
				dialog = new BindDialog(activity, 0, R.style.RebootDialogStyle, result.getMesg());
			} else if (result.getBindType() == 2) {
				dialog = new BindDialog(activity, 1, R.style.RebootDialogStyle, result.getMesg());
			} else if (result.getBindType() == 3) {
				dialog = new BindDialog(activity, 2, R.style.RebootDialogStyle, result.getMesg());
			} else{
				dialog = new BindDialog(activity, 0, R.style.RebootDialogStyle, result.getMesg());
			}
			// A dim amount of 0 turns off darkening of the window behind the dialog.
			dialog.getWindow().setDimAmount(0);
			dialog.setCallback(new BindStateCallback(this));
			dialog.show();
			break;
		}
	}
}
