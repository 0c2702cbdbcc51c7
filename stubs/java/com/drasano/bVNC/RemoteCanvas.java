// Stand-in for the native-backed SPICE viewer (com.drasano.bVNC): the session canvas, which in the
// real viewer renders the frames the native SPICE client decodes. This one starts the stand-in
// client (a plain TCP connection to the SPICE host and port of the connection), reports the
// result through CanvasMessageHandler and the existing error dialogs, and once connected draws a
// plain picture with the desktop's name and address and a local pointer.
package com.drasano.bVNC;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.ImageView;

import com.drasano.bVNC.input.KeyEventSender;
import com.talletia.mobile.R;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.ui.TopViewActivity;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class RemoteCanvas extends ImageView {
	public static final String TAG = RemoteCanvas.class.getSimpleName();

	/**
	 * Told each time the canvas has drawn a new picture.
	 */
	public interface CanvasCallback {
		void onCanvasUpdated(RemoteCanvas canvas);
	}

	/**
	 * The identity a server showed for its certificate, until the user accepts or rejects it.
	 */
	static class TrustData {
		private String fingerprint;
		private String hostKey;

		TrustData(String fingerprint, String hostKey) {
			this.fingerprint = fingerprint;
			this.hostKey = hostKey;
		}

		String getFingerprint() {
			return fingerprint;
		}

		String getHostKey() {
			return hostKey;
		}

		void release() {
			fingerprint = null;
			hostKey = null;
		}
	}

	private final Handler handler = new Handler(Looper.getMainLooper(), new CanvasMessageHandler(this));

	boolean connected;
	SpiceCommunicator rfbClient;
	Future<?> connectTask;
	boolean errorOccurred;
	boolean finishOnDisconnect = true;
	ProgressDialog progressDialog;
	public final Point cursorPosition = new Point();
	CanvasCallback canvasCallback;
	/**
	 * The session's connection; certificate trust and the color mode are saved into it.
	 */
	RemoteEvent communicator;
	TrustData sessionData;
	UiHandler outputStream;
	boolean pendingRelease;
	String toastText;
	final StateCheck stateCheck = new StateCheck() {
		@Override
		public boolean isAvailable() {
			return connected;
		}
	};
	final KeyEventSender remoteKeyboard = new KeyEventSender();
	Bitmap bitmapData;

	private int visibleHeight;
	private int offsetX;
	private int offsetY;
	private boolean mouseEnabled = true;

	public RemoteCanvas(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Unscaled and anchored top-left, so picture and pointer share the view's coordinates.
		setScaleType(ScaleType.MATRIX);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	/**
	 * Starts connecting to the connection's SPICE host and port, with a progress dialog meanwhile.
	 */
	void initializeConnection(final RemoteEvent connection) {
		communicator = connection;
		for (ColorModel cm : ColorModel.values()) {
			if (cm.getId().equals(connection.getColorModelValue())) {
				setColorModel(cm);
			}
		}
		errorOccurred = false;
		progressDialog = ProgressDialog.show(getContext(), "", getContext().getString(R.string.canvas_connecting),
				true, true, new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if (L().finishOnCancel) {
							closeConnection();
							L().finish();
						}
					}
				});
		final SpiceCommunicator client = new SpiceCommunicator(this, handler);
		rfbClient = client;
		FutureTask<Void> task = new FutureTask<Void>(new Runnable() {
			@Override
			public void run() {
				client.connect(connection.getIp(), connection.getPort());
			}
		}, null);
		connectTask = task;
		new Thread(task, "SpiceConnect").start();
	}

	/**
	 * The activity showing this canvas.
	 */
	public RemoteCanvasActivity L() {
		return (RemoteCanvasActivity) getContext();
	}

	/**
	 * The server asked for a password: the entered one becomes the connection's session key and
	 * the connection is made again.
	 */
	void promptForPassword() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		final EditText input = new EditText(getContext());
		input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		new AlertDialog.Builder(getContext()).setTitle(R.string.canvas_password_prompt).setView(input)
				.setCancelable(false)
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						communicator.setSessionKey(input.getText().toString());
						disposeConnection();
						initializeConnection(communicator);
					}
				}).setNegativeButton(R.string.cancel, new FinishActivityListener(this)).show();
	}

	/**
	 * Accepting stores the certificate's identity in the connection; rejecting releases whoever
	 * waits for the answer.
	 */
	void showCertificateDialog(String subject, String issuer, String fingerprint) {
		sessionData = new TrustData(fingerprint, subject);
		outputStream = new UiHandler(getContext());
		new AlertDialog.Builder(getContext()).setTitle(R.string.prompt)
				.setMessage(getContext().getString(R.string.canvas_certificate_message, subject, issuer, fingerprint))
				.setCancelable(false)
				.setPositiveButton(R.string.confirm, new CloseSessionListener(this))
				.setNegativeButton(R.string.cancel, new ReleaseWaitListener(this)).show();
	}

	public void closeConnection() {
		connected = false;
		if (connectTask != null) {
			connectTask.cancel(false);
		}
		if (rfbClient != null) {
			rfbClient.close();
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Closes the connection and drops the picture.
	 */
	void disposeConnection() {
		closeConnection();
		rfbClient = null;
		setImageDrawable(null);
		bitmapData = null;
	}

	void showError(String code, String message) {
		new AlertDialog.Builder(getContext()).setTitle(R.string.prompt)
				.setMessage(message + getContext().getString(R.string.errorcode) + code).setCancelable(false)
				.setPositiveButton(R.string.confirm, new FinishActivityListener(this)).show();
	}

	String errorMessageFor(String code) {
		if (SpiceCommunicator.ERROR_TIMEOUT.equals(code)) {
			return getContext().getString(R.string.login_connent_error_bad_net);
		}
		return getContext().getString(R.string.error_spice_unable_to_connect);
	}

	void showErrorMessage(String message) {
		post(new ShowMessageRunnable(this, message));
	}

	/**
	 * Opens the full-screen holder screen.
	 */
	void showTopView() {
		Intent intent = new Intent(getContext(), TopViewActivity.class);
		getContext().startActivity(intent);
	}

	/**
	 * Draws the desktop's name and address on a plain picture of the display's size.
	 */
	void updateView() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (rfbClient == null || rfbClient.getDisplayWidth() <= 0 || rfbClient.getDisplayHeight() <= 0) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(rfbClient.getDisplayWidth(), rfbClient.getDisplayHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);
		c.drawColor(Color.rgb(0, 90, 160));
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(bitmap.getHeight() / 16f);
		c.drawText(desktopName(), bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, paint);
		paint.setTextSize(bitmap.getHeight() / 24f);
		c.drawText(communicator.getIp() + ":" + communicator.getPort(), bitmap.getWidth() / 2f,
				bitmap.getHeight() / 2f + bitmap.getHeight() / 12f, paint);
		bitmapData = bitmap;
		if (visibleHeight == 0) {
			visibleHeight = bitmap.getHeight();
		}
		setImageBitmap(bitmap);
		post(new CanvasCallbackRunnable(this));
	}

	/**
	 * The VM's id when the server named it, otherwise its address.
	 */
	private String desktopName() {
		if (communicator.getVmId() != null && communicator.getVmId().length() > 0) {
			return communicator.getVmId();
		}
		return communicator.getVmIp() != null ? communicator.getVmIp() : "";
	}

	int getVisibleHeight() {
		return visibleHeight;
	}

	void setVisibleHeight(int visibleHeight) {
		this.visibleHeight = visibleHeight;
	}

	void smoothScroll(final int fromX, final int fromY, final int toX, final int toY, int durationMs) {
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(durationMs);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float f = (Float) animation.getAnimatedValue();
				scrollTo((int) (fromX + (toX - fromX) * f), (int) (fromY + (toY - fromY) * f));
			}
		});
		animator.start();
	}

	boolean isAutoResolution() {
		return SpUtils.getResolutionMode();
	}

	KeyEventSender getKeyEventSender() {
		return remoteKeyboard;
	}

	void setColorModel(ColorModel cm) {
		if (cm == ColorModel.GRAYSCALE) {
			ColorMatrix matrix = new ColorMatrix();
			matrix.setSaturation(0f);
			setColorFilter(new ColorMatrixColorFilter(matrix));
		} else {
			clearColorFilter();
		}
	}

	void setMouseEnabled(boolean enabled) {
		mouseEnabled = enabled;
		invalidate();
	}

	/**
	 * Moves the local pointer, keeps it on the picture, and scrolls when it nears the bottom.
	 */
	public void movePointer(int dx, int dy) {
		int maxX = bitmapData != null ? bitmapData.getWidth() : getWidth();
		int maxY = bitmapData != null ? bitmapData.getHeight() : getHeight();
		cursorPosition.x = Math.max(0, Math.min(maxX, cursorPosition.x + dx));
		cursorPosition.y = Math.max(0, Math.min(maxY, cursorPosition.y + dy));
		post(new CursorScrollRunnable(this));
	}

	void scrollToPosition(int x, int y) {
		scrollTo(x, y);
	}

	void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}

	void setOffsetY(int offsetY) {
		this.offsetY = offsetY;
	}

	/**
	 * Puts the pointer back in the middle of the picture.
	 */
	void resetPointer() {
		int w = bitmapData != null ? bitmapData.getWidth() : getWidth();
		int h = bitmapData != null ? bitmapData.getHeight() : getHeight();
		cursorPosition.set(w / 2, h / 2);
	}

	void updateViewport() {
		scrollTo(offsetX, offsetY);
	}

	void onSoftKeyboardToggled() {
		remoteKeyboard.keyboardVisible = !remoteKeyboard.keyboardVisible;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mouseEnabled && bitmapData != null) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.WHITE);
			canvas.drawCircle(cursorPosition.x, cursorPosition.y, 8f, paint);
		}
	}

	@Override
	public boolean onCheckIsTextEditor() {
		return true;
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		outAttrs.inputType = InputType.TYPE_NULL;
		return new SpiceInputConnection(this, this, false);
	}
}
