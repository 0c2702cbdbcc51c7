/*
 * Dispatches the canvas's connection messages by their what code to login prompts, the certificate
 * dialog, connect success, error and disconnect handling, and RDP failure messages; unknown codes
 * are ignored.
 */
package com.drasano.bVNC;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.talletia.mobile.R;
import com.talletia.mspice.util.Logcat;

class CanvasMessageHandler implements Handler.Callback {

	final RemoteCanvas canvas;

	CanvasMessageHandler(final RemoteCanvas canvas) {
		this.canvas = canvas;
	}

	@Override
	public boolean handleMessage(final Message msg) {
		switch (msg.what) {
			case 2:// show login dialog
				canvas.promptForPassword();
				break;
			case 3:// show certificate dialog
				Bundle data = (Bundle) msg.obj;
				canvas.showCertificateDialog(data.getString("subject"), data.getString("issuer"),
						data.getString("fingerprint"));
				break;
			case 4:// spice connect success
				canvas.connected = true;
				if (canvas.rfbClient != null) {
					// The initialized flag keeps initialize from running again if success is
					// reported twice.
					if (!canvas.rfbClient.isInitialized()) {
						canvas.rfbClient.setInitialized(true);
						canvas.rfbClient.initialize();
					}
				}

				if (canvas.connectTask != null) {
					// cancel(false) stops the connect task without interrupting its thread.
					canvas.connectTask.cancel(false);
				}

				break;
			case 5:// error

				final String err = String.valueOf(msg.obj);
				canvas.connected = false;
				// Errors are shown only when errorOccurred is already set; otherwise only
				// connected is cleared.
				if (canvas.errorOccurred) {
					if (canvas.progressDialog != null && canvas.progressDialog.isShowing()) {
						canvas.progressDialog.dismiss();
					}

					// msg.obj must parse as an integer. Code 12 closes the connection and finishes
					// the activity, and any other code shows the mapped message.
					int code = Integer.parseInt(String.valueOf(msg.obj));
					if (code == 12) {
						canvas.closeConnection();
						((Activity) (canvas.getContext())).finish();
					} else {
						canvas.showError(err, canvas.errorMessageFor(err));
					}
				}
				break;
			case 0:// software disconnect
				canvas.connected = false;
				Logcat.i(RemoteCanvas.TAG, "关闭连接 SPICE_DISCONNECTED:");
				// Without finishOnDisconnect, the activity stays open after a disconnect.
				if (canvas.finishOnDisconnect) {
					canvas.closeConnection();
					((Activity) (canvas.getContext())).finish();
				}
				break;
			case 7:// RDP connect exception
				canvas.showErrorMessage(canvas.getContext().getString(
						R.string.error_rdp_connection_failed));
				break;
			case 8:// RDP unable to connect
				canvas.showErrorMessage(
						canvas.getContext().getString(R.string.error_rdp_unable_to_connect));
				break;
			case 9:// RDP Auth failure
				canvas.showErrorMessage(
						canvas.getContext().getString(R.string.error_rdp_authentication_failed));
				break;
			default:
				break;
		}
		// Returning false lets the Handler run its own handleMessage afterward.
		return false;
	}
}
