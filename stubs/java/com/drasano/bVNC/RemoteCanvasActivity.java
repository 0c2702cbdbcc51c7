// Stand-in for the native-backed SPICE viewer (com.drasano.bVNC): the session screen. It takes the
// connection the app hands it (extra com.drasano.bVNC.CONNECTION, the bean's ContentValues), lets
// the stand-in canvas connect a plain TCP socket to the SPICE host and port and show the desktop's
// name and address, and runs the viewer's existing helpers on it: the floating toolbar with arrow
// keys, soft keyboard and "more" list, the extra-key bar, the first-run guide, the exit dialog,
// the session-time exit, audio focus, screen-off and ping display.
package com.drasano.bVNC;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drasano.android.bc.BCFactory;
import com.drasano.bVNC.input.InputHandler;
import com.talletia.mobile.R;
import com.talletia.mspice.MyApplication;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.ZteSpAction;
import com.talletia.mspice.audio.AudioRecorder;
import com.talletia.mspice.entity.ExtraKeyAction;
import com.talletia.mspice.entity.ExtraKeyAction.ExtraKeyEntity;
import com.talletia.mspice.receiver.ScreenStatusReceiver;
import com.talletia.mspice.ui.PingChecker;
import com.talletia.mspice.usb.UsbTransactionManager;
import com.talletia.mspice.util.DisplayMetricsAction;
import com.talletia.mspice.util.Logcat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Builds the session screen from the connection extra, falls back to the application's stored
 * client, and finishes at once when neither gives one. It wires the toolbar, guide, extra-key and
 * canvas listeners before calling canvas.initializeConnection, so they are in place before the
 * canvas reports back through canvasCallback. Input modes are created once per menu id and cached
 * in inputHandlers, and switchInputHandler decides whether the canvas pointer shows. The extra
 * keys' ifClick flags are state that sendExtraKey toggles and showStates redraws. M() ends the
 * screen only when canvas.connected is false and otherwise resets the pointer's visibility.
 * onDestroy returns early when onCreate stopped before handler was set.
 */
public class RemoteCanvasActivity extends Activity {
	public static final String TAG = RemoteCanvasActivity.class.getSimpleName();

	public static final String EXTRA_CONNECTION = "com.drasano.bVNC.CONNECTION";

	/**
	 * The arrow key held on the toolbar, 0 for none.
	 */
	static int activeArrowKey;

	/**
	 * The extra-key bar: a one-row grid that can tell which key lies under a touch.
	 */
	static class ExtraKeyGrid extends GridView {
		ExtraKeyGrid(Context context) {
			super(context);
		}

		int getPositionAt(int x, int y) {
			return pointToPosition(x, y);
		}
	}

	/**
	 * Lists the extra keys; a key whose entity is clicked is drawn highlighted.
	 */
	class ExtraKeyBarAdapter extends BaseAdapter {
		final List<ExtraKeyEntity> keys;

		ExtraKeyBarAdapter(List<ExtraKeyEntity> keys) {
			this.keys = keys;
		}

		@Override
		public int getCount() {
			return keys.size();
		}

		@Override
		public Object getItem(int position) {
			return keys.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView view = convertView instanceof TextView ? (TextView) convertView
					: new TextView(RemoteCanvasActivity.this);
			ExtraKeyEntity entity = keys.get(position);
			view.setGravity(Gravity.CENTER);
			view.setPadding(4, 16, 4, 16);
			view.setText(entity.titleRid);
			view.setTextColor(Color.WHITE);
			showState(view, entity);
			return view;
		}

		void showState(View view, ExtraKeyEntity entity) {
			view.setBackgroundColor(entity.ifClick ? Color.rgb(0, 120, 215) : Color.DKGRAY);
		}

		/**
		 * Redraws the keys shown in the bar with their state. It only recolours them: the app
		 * calls it on every layout pass, so it must not ask for a new layout itself.
		 */
		void showStates() {
			int first = extraKeyList.getFirstVisiblePosition();
			for (int i = 0; i < extraKeyList.getChildCount() && first + i < keys.size(); i++) {
				showState(extraKeyList.getChildAt(i), keys.get(first + i));
			}
		}

		/**
		 * Redraws the keys after a touch at position changed their state.
		 */
		void setPressedPosition(int position) {
			showStates();
		}
	}

	ActivityHandler handler;
	AudioManager audioManager;
	AudioFocusListener audioFocusListener;
	boolean audioFocusPending;
	boolean audioFocusGranted;
	ViewGroup overlayContainer;
	View guideViewOne;
	View guideViewTwo;
	View guideViewThree;
	View guideViewFour;
	View guideViewFive;
	ZteSpAction preferences;
	RemoteCanvas canvas;
	View floatingPanel;
	int screenOrientation;
	DisplayMetricsAction displayHelper;
	ExtraKeyGrid extraKeyList;
	ExtraKeyBarAdapter extraKeyAdapter;
	View keyUpButton;
	View keyDownButton;
	View leftKeyButton;
	View rightKeyButton;
	View middleKeyButton;
	View keyboardButton;
	View toolbarToggleButton;
	View inputModeButton;
	View moreButton;
	View toolbar;
	View moreList;
	View extraKeyBar;
	View animatedView;
	TextView tipView;
	Dialog popupDialog;
	UiHandler colorDialog;
	RemoteEvent colorSettings;
	boolean finishOnCancel = true;
	View actionBarView;
	boolean actionBarShown;
	View canvasLayout;
	View rootLayout;
	float heightCorrection;
	int keyboardOffset;
	int lastLayoutOffset;
	boolean switchedForKeyboard;
	InputHandler inputHandler;
	boolean extraKeysShown;
	boolean toolbarDragging;
	boolean moreListShown;
	InputMethodManager inputMethodManager;

	private RemoteEvent connection;
	private final Map<Integer, InputHandler> inputHandlers = new HashMap<Integer, InputHandler>();
	private ScreenStatusReceiver screenReceiver;

	/**
	 * The guide runs until the user has gone through it once.
	 */
	static boolean shouldShowGuide(Context context) {
		return SpUtils.getBooleanValue(ZteSpAction.SP_VALUE_GUIDE_FIRST, true);
	}

	public static void updateArrowKeyState(int keyCode) {
		activeArrowKey = keyCode;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		ContentValues values = getIntent().getParcelableExtra(EXTRA_CONNECTION);
		if (values != null) {
			connection = new RemoteEvent(this);
			connection.Gen_populate(values);
		} else {
			connection = MyApplication.getVncClient();
		}
		if (connection == null) {
			Logcat.e(TAG, "no connection handed over");
			finish();
			return;
		}

		setContentView(R.layout.canvas);
		handler = new ActivityHandler(this);
		preferences = new ZteSpAction();
		preferences.initSp(preferences.getDefaultAppSimpleName());
		displayHelper = new DisplayMetricsAction(this);
		screenOrientation = getResources().getConfiguration().orientation;
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		rootLayout = findViewById(R.id.canvas_root);
		canvasLayout = findViewById(R.id.canvas_layout);
		canvas = (RemoteCanvas) findViewById(R.id.remote_canvas);
		overlayContainer = (ViewGroup) findViewById(R.id.canvas_overlay);
		floatingPanel = findViewById(R.id.floating_panel);
		toolbar = findViewById(R.id.toolbar);
		keyUpButton = findViewById(R.id.key_up);
		keyDownButton = findViewById(R.id.key_down);
		leftKeyButton = findViewById(R.id.key_left);
		rightKeyButton = findViewById(R.id.key_right);
		middleKeyButton = findViewById(R.id.key_middle);
		keyboardButton = findViewById(R.id.keyboard_btn);
		toolbarToggleButton = findViewById(R.id.toolbar_toggle);
		inputModeButton = findViewById(R.id.input_mode_btn);
		moreButton = findViewById(R.id.more_btn);
		moreList = findViewById(R.id.more_list);
		extraKeyBar = findViewById(R.id.extra_key_bar);
		tipView = (TextView) findViewById(R.id.tip_view);
		animatedView = moreList;

		keyUpButton.setOnTouchListener(new KeyUpTouchListener(this));
		keyDownButton.setOnTouchListener(new KeyDownTouchListener(this));
		leftKeyButton.setOnTouchListener(new LeftKeyTouchListener(this));
		rightKeyButton.setOnTouchListener(new RightKeyTouchListener(this));
		middleKeyButton.setOnClickListener(new ClickDelegateListener(this));
		keyboardButton.setOnTouchListener(new ToolbarTouchListener(this));
		moreButton.setOnTouchListener(new ToolbarTouchListener(this));
		toolbarToggleButton.setOnClickListener(new ToolbarToggleListener(this));
		inputModeButton.setOnClickListener(new ClickDelegateListener(this));
		floatingPanel.setOnTouchListener(new DraggableTouchListener(this));
		floatingPanel.setOnLongClickListener(new PanelLongClickListener(this));
		canvas.setOnLongClickListener(new CanvasLongClickListener(this));
		canvas.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return inputHandler != null && inputHandler.onTouchEvent(event);
			}
		});
		for (int id : new int[] { R.id.itemInputTouchpad, R.id.itemInputSingleHanded, R.id.more_extra_keys,
				R.id.more_color_mode, R.id.more_exit }) {
			findViewById(id).setOnClickListener(new ClickDelegateListener(this));
		}

		extraKeyList = new ExtraKeyGrid(this);
		ExtraKeyAction extraKeyAction = new ExtraKeyAction();
		extraKeyAdapter = new ExtraKeyBarAdapter(
				extraKeyAction.getExtraKeyList(extraKeyAction.getSelectedExtraKeyArray()));
		extraKeyList.setNumColumns(Math.max(1, extraKeyAdapter.getCount()));
		extraKeyList.setAdapter(extraKeyAdapter);
		extraKeyList.setOnTouchListener(new ExtraKeyTouchListener(this));
		((ViewGroup) extraKeyBar).addView(extraKeyList);

		guideViewOne = inflateGuide(R.layout.guide_view_one, new GuideStepOneListener(this));
		guideViewTwo = inflateGuide(R.layout.guide_view_two, new GuideStepTwoListener(this));
		guideViewThree = inflateGuide(R.layout.guide_view_three, new TwoFingerGuideListener(this));
		guideViewFour = inflateGuide(R.layout.guide_view_four, new LongTouchGuideListener(this));
		guideViewFive = inflateGuide(R.layout.guide_view_five, new GuideDismissListener(this));

		colorSettings = connection;
		colorDialog = new UiHandler(this);

		if (switchInputHandler(R.id.itemInputTouchpad)) {
			setInputModeIcon(R.drawable.mode_hand);
			checkInputModeMenuItem(R.id.itemInputTouchpad);
		}

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		audioFocusListener = new AudioFocusListener(this);
		audioFocusPending = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
				AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
		handler.post(new AudioFocusRunnable(this));

		screenReceiver = new ScreenStatusReceiver();
		screenReceiver.setListener(new ActivityEventListener(this));
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(screenReceiver, filter);

		PingChecker.getInstance().addCallback(TAG, new PingListener(this));
		UsbTransactionManager.getInstance().setCanvasActivity(this);
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new SoftKeyboardLayoutListener(this, rootLayout));
		canvas.canvasCallback = new RemoteCanvas.CanvasCallback() {
			@Override
			public void onCanvasUpdated(RemoteCanvas updated) {
				handler.post(new RemoteCanvasUpdateRunnable(RemoteCanvasActivity.this));
			}
		};

		canvas.requestFocus();
		canvas.initializeConnection(connection);
		startExitTimer();
		handler.postDelayed(new DelayedInitRunnable(this), 500);
	}

	private View inflateGuide(int layout, View.OnClickListener listener) {
		View guide = getLayoutInflater().inflate(layout, overlayContainer, false);
		guide.setOnClickListener(listener);
		return guide;
	}

	/**
	 * A session limited by the server (--remaintime, in seconds) gets the exit notice one minute
	 * before its end; ActivityHandler then closes it a minute later.
	 */
	private void startExitTimer() {
		String remain = connection.getRemainTime();
		if (remain == null || remain.trim().length() == 0) {
			return;
		}
		try {
			long seconds = Long.parseLong(remain.trim());
			handler.sendEmptyMessageDelayed(ActivityHandler.MSG_START_EXIT_TIMER, Math.max(0, seconds - 60) * 1000);
		} catch (NumberFormatException e) {
			Logcat.e(TAG, "remaintime not a number: " + remain);
		}
	}

	/**
	 * Routes the session's sound to the speaker unless a headset takes it.
	 */
	void initAudioOutput() {
		boolean headset = audioManager.isWiredHeadsetOn() || audioManager.isBluetoothScoOn();
		audioManager.setSpeakerphoneOn(!headset);
		SpiceCommunicator spice = SpiceCommunicator.getSpiceInstance();
		if (spice != null) {
			spice.setExternalAudioDevicesState(!headset);
		}
	}

	void showExitNotice() {
		Toast toast = Toast.makeText(this, R.string.session_time_exit_notice, Toast.LENGTH_LONG);
		new Timer().schedule(new ToastRepeatTask(this, toast), 0);
	}

	void showNetworkState(int delay, int loss) {
		tipView.setText(delay + " ms  " + loss + " %");
		tipView.setTextColor(loss > 0 || delay >= 300 ? Color.RED : delay >= 100 ? Color.YELLOW : Color.GREEN);
		if (tipView.getVisibility() != View.VISIBLE) {
			tipView.setVisibility(View.VISIBLE);
			TranslateAnimation slideIn = new TranslateAnimation(-tipView.getWidth(), 0, 0, 0);
			slideIn.setDuration(300);
			slideIn.setAnimationListener(new TipAnimationListener(this));
			tipView.startAnimation(slideIn);
		}
	}

	/**
	 * Keys held when the screen goes off are let go.
	 */
	void onScreenLocked() {
		canvas.getKeyEventSender().releaseKeys();
		updateArrowKeyState(0);
	}

	void buttonClick(View v) {
		int id = v.getId();
		if (id == R.id.key_middle) {
			canvas.getKeyEventSender().sendKeyDown(KeyEvent.KEYCODE_ENTER,
					new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
			canvas.getKeyEventSender().releaseKeys();
		} else if (id == R.id.input_mode_btn) {
			int next = inputHandler == getInputHandlerById(R.id.itemInputTouchpad) ? R.id.itemInputSingleHanded
					: R.id.itemInputTouchpad;
			selectInputMode(next);
		} else if (id == R.id.itemInputTouchpad || id == R.id.itemInputSingleHanded) {
			selectInputMode(id);
			showMoreList(false, true);
		} else if (id == R.id.more_extra_keys) {
			extraKeysShown = !extraKeysShown;
			extraKeyBar.setVisibility(extraKeysShown ? View.VISIBLE : View.GONE);
			refreshExtraKeys();
			showMoreList(false, true);
		} else if (id == R.id.more_color_mode) {
			showMoreList(false, true);
			showColorModelDialog();
		} else if (id == R.id.more_exit) {
			showMoreList(false, true);
			showExitDialog();
		}
	}

	private void selectInputMode(int id) {
		if (switchInputHandler(id)) {
			setInputModeIcon(id == R.id.itemInputTouchpad ? R.drawable.mode_hand : R.drawable.mode_mouse);
			checkInputModeMenuItem(id);
		}
	}

	private void showColorModelDialog() {
		popupDialog = new Dialog(this);
		popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout content = new LinearLayout(this);
		content.setOrientation(LinearLayout.VERTICAL);
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<ColorModel>(this, android.R.layout.simple_list_item_1, ColorModel.values()));
		list.setOnItemClickListener(new ColorModelSelectListener(this, popupDialog));
		content.addView(list);
		Button close = new Button(this);
		close.setText(R.string.cancel);
		close.setOnClickListener(new DismissPopupListener(this));
		content.addView(close);
		popupDialog.setContentView(content);
		popupDialog.show();
	}

	private void showExitDialog() {
		new AlertDialog.Builder(this).setTitle(R.string.prompt).setMessage(R.string.prompt_message)
				.setPositiveButton(R.string.confirm, new ExitSessionListener(this))
				.setNegativeButton(R.string.cancel, new DismissDialogListener(this)).show();
	}

	@Override
	public void onBackPressed() {
		showExitDialog();
	}

	void startToolbarDrag() {
		toolbarDragging = true;
		BCFactory.getInstance().getBCHaptic().performLongPressHaptic(floatingPanel);
	}

	void delayedInit() {
		MyApplication.hideNaviBar(this);
		handler.sendEmptyMessage(ActivityHandler.MSG_SET_RESOLUTION_MODE);
	}

	void updateCanvas() {
		canvas.updateViewport();
		canvas.invalidate();
	}

	int getContentHeight() {
		return rootLayout.getHeight();
	}

	InputHandler getInputHandlerById(int id) {
		if (id != R.id.itemInputTouchpad && id != R.id.itemInputSingleHanded) {
			return null;
		}
		InputHandler h = inputHandlers.get(id);
		if (h == null) {
			h = new InputHandler(canvas, id);
			inputHandlers.put(id, h);
		}
		return h;
	}

	/**
	 * The touchpad shows the canvas pointer; the single-handed mode hides it.
	 */
	boolean switchInputHandler(int id) {
		InputHandler h = getInputHandlerById(id);
		if (h == null) {
			return false;
		}
		inputHandler = h;
		if (id == R.id.itemInputTouchpad) {
			canvas.setMouseEnabled(true);
		} else {
			handler.post(new MouseResetRunnable(this));
		}
		return true;
	}

	void setInputModeIcon(int drawable) {
		inputModeButton.setBackgroundResource(drawable);
	}

	void checkInputModeMenuItem(int id) {
		findViewById(R.id.itemInputTouchpad).setSelected(id == R.id.itemInputTouchpad);
		findViewById(R.id.itemInputSingleHanded).setSelected(id == R.id.itemInputSingleHanded);
	}

	void refreshExtraKeys() {
		extraKeyAdapter.showStates();
	}

	/**
	 * A key that lets go when the finger lifts is pressed and released at once; a modifier
	 * (Ctrl, Alt, Shift) is held until it is tapped again.
	 */
	void sendExtraKey(ExtraKeyEntity entity) {
		SpiceCommunicator spice = SpiceCommunicator.getSpiceInstance();
		if (entity.unholdWhenUp) {
			if (spice != null) {
				for (int code : entity.eventList) {
					spice.sendKeyEvent(true, code);
				}
				for (int i = entity.eventList.size() - 1; i >= 0; i--) {
					spice.sendKeyEvent(false, entity.eventList.get(i));
				}
			}
		} else {
			entity.ifClick = !entity.ifClick;
			if (spice != null) {
				for (int code : entity.eventList) {
					spice.sendKeyEvent(entity.ifClick, code);
				}
			}
		}
	}

	/**
	 * Ends the highlight of a key that lets go when the finger lifts.
	 */
	void releaseExtraKey(int position) {
		if (position < 0 || position >= extraKeyAdapter.getCount()) {
			return;
		}
		ExtraKeyEntity entity = (ExtraKeyEntity) extraKeyAdapter.getItem(position);
		if (entity.unholdWhenUp) {
			entity.ifClick = false;
		}
		refreshExtraKeys();
	}

	void showMoreList(boolean show, boolean animate) {
		moreListShown = show;
		if (animate) {
			TranslateAnimation slide = show ? new TranslateAnimation(moreList.getWidth(), 0, 0, 0)
					: new TranslateAnimation(0, moreList.getWidth(), 0, 0);
			slide.setDuration(250);
			slide.setAnimationListener(new AnimationEndListener(this));
			// Started first, so a list being hidden still plays its slide-out.
			moreList.startAnimation(slide);
		}
		moreList.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * Ends the session's audio, ping and connection (the app's VPN-timeout path calls this, then
	 * M(), which ends the screen).
	 */
	public void N() {
		if (AudioRecorder.getInstance() != null) {
			AudioRecorder.getInstance().stop();
		}
		PingChecker.getInstance().stopCheckTask();
		canvas.closeConnection();
	}

	/**
	 * Brings the screen in line with its session: once the connection is closed (the VPN time-out
	 * closes it with N() first) the screen ends; while it is open the pointer shows on the
	 * touchpad unless a W100 dock in session mode drives the mouse (the dock calls this on plugging
	 * and unplugging).
	 */
	public void M() {
		if (!canvas.connected) {
			finish();
			return;
		}
		final SpiceCommunicator spice = SpiceCommunicator.getSpiceInstance();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				canvas.setMouseEnabled(inputHandler == getInputHandlerById(R.id.itemInputTouchpad)
						&& (spice == null || !spice.getW100State()));
			}
		});
	}

	/**
	 * A W100 device took over the mouse: the canvas pointer is hidden.
	 */
	public void P() {
		handler.post(new MouseResetRunnable(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler == null) {
			return;
		}
		handler.removeCallbacksAndMessages(null);
		unregisterReceiver(screenReceiver);
		PingChecker.getInstance().removeCallback(TAG);
		audioManager.abandonAudioFocus(audioFocusListener);
		UsbTransactionManager.getInstance().setCanvasActivity(null);
		canvas.closeConnection();
		colorDialog.close();
	}
}
