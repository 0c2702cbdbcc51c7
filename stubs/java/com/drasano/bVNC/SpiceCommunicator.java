// Stand-in for the native-backed SPICE viewer (com.drasano.bVNC): the SPICE client, which is a
// native library that can't be had. This one opens a plain TCP socket to the SPICE host and port,
// reports success (message 4), failure (message 5 with an error code) or the server closing the
// link (message 0) to the canvas's handler, and keeps the display size and audio/W100 state the
// app sets. It speaks no SPICE: key, pointer and audio data are not sent to the server.
package com.drasano.bVNC;

import android.os.Handler;
import android.os.Message;

import com.talletia.mspice.audio.AudioConfig;
import com.talletia.mspice.util.Logcat;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class SpiceCommunicator {
	static final String TAG = SpiceCommunicator.class.getSimpleName();

	static final int CONNECT_TIMEOUT_MS = 15000;

	/**
	 * Error codes sent with message 5; RemoteCanvas.errorMessageFor turns them into text.
	 */
	static final String ERROR_CONNECT = "1";
	static final String ERROR_ADDRESS = "2";
	static final String ERROR_TIMEOUT = "3";

	private static SpiceCommunicator instance;

	private final RemoteCanvas canvas;
	private final Handler handler;
	private final AudioConfig recordConfig = new AudioConfig();

	private volatile Socket socket;
	private volatile boolean closing;
	private boolean initialized;
	private int displayWidth;
	private int displayHeight;
	private boolean recording;
	private boolean audioFocusLoss;
	private boolean externalAudioDevices;
	private boolean w100State;
	private int localModifiers;
	private long recordedBytes;

	SpiceCommunicator(RemoteCanvas canvas, Handler handler) {
		this.canvas = canvas;
		this.handler = handler;
		instance = this;
	}

	/**
	 * The client of the running session, or null when none runs.
	 */
	public static SpiceCommunicator getSpiceInstance() {
		return instance;
	}

	/**
	 * Connects and then blocks, reading until the server closes the link. Runs on a worker thread.
	 */
	void connect(String host, int port) {
		if (host == null || host.trim().length() == 0 || port <= 0 || port > 65535) {
			fail(ERROR_ADDRESS);
			return;
		}
		Socket s = new Socket();
		try {
			synchronized (this) {
				if (closing) {
					return;
				}
				socket = s;
			}
			s.connect(new InetSocketAddress(host.trim(), port), CONNECT_TIMEOUT_MS);
		} catch (UnknownHostException e) {
			fail(ERROR_ADDRESS);
			return;
		} catch (SocketTimeoutException e) {
			fail(ERROR_TIMEOUT);
			return;
		} catch (IOException | IllegalArgumentException e) {
			fail(ERROR_CONNECT);
			return;
		}
		Logcat.i(TAG, "connected to " + host + ":" + port);
		handler.sendEmptyMessage(4);
		byte[] buffer = new byte[4096];
		try {
			InputStream in = s.getInputStream();
			while (in.read(buffer) != -1) {
				// The server's SPICE data is not understood; it is only drained.
			}
		} catch (IOException e) {
			Logcat.i(TAG, "link closed: " + e.getMessage());
		}
		// A link this side closed is not reported as a disconnect.
		boolean closedHere = closing;
		close();
		if (!closedHere) {
			handler.sendEmptyMessage(0);
		}
	}

	private void fail(String code) {
		if (closing) {
			return;
		}
		Logcat.e(TAG, "connect failed, code " + code);
		canvas.errorOccurred = true;
		Message msg = handler.obtainMessage(5, code);
		handler.sendMessage(msg);
	}

	void close() {
		Socket s;
		synchronized (this) {
			closing = true;
			s = socket;
			socket = null;
		}
		if (s != null) {
			try {
				s.close();
			} catch (IOException e) {
				Logcat.e(TAG, "close: " + e.getMessage());
			}
		}
		if (instance == this) {
			instance = null;
		}
	}

	boolean isInitialized() {
		return initialized;
	}

	void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}

	/**
	 * Sizes the display to the canvas and has the canvas draw it.
	 */
	void initialize() {
		if (displayWidth == 0 || displayHeight == 0) {
			displayWidth = canvas.getWidth();
			displayHeight = canvas.getHeight();
		}
		canvas.post(new UpdateRunnable(canvas));
	}

	int getDisplayWidth() {
		return displayWidth;
	}

	int getDisplayHeight() {
		return displayHeight;
	}

	public RemoteCanvas getRemoteCanvasInstance() {
		return canvas;
	}

	/**
	 * Mode 1 asks for a display the size of the canvas.
	 */
	public void SpiceRequestFromServer(int mode) {
		if (mode == 1) {
			SpiceRequestResolution(canvas.getWidth(), canvas.getHeight());
		}
	}

	public void SpiceRequestResolution(int width, int height) {
		if (width > 0 && height > 0) {
			displayWidth = width;
			displayHeight = height;
			if (initialized) {
				canvas.post(new UpdateRunnable(canvas));
			}
		}
	}

	public void OnSettingsChangedw100(int monitor, int width, int height, int flags) {
		Logcat.d(TAG, "W100 display " + monitor + ": " + width + "x" + height + ", flags " + flags);
		SpiceRequestResolution(width, height);
	}

	public boolean getIsRecord() {
		return recording;
	}

	public AudioConfig getRecordConfig() {
		return recordConfig;
	}

	public void setAudioFocusLossState(boolean lost) {
		audioFocusLoss = lost;
	}

	public void SpiceSendAudioRecordDate(byte[] data, int length) {
		recordedBytes += length;
		Logcat.d(TAG, "audio record " + length + " bytes");
	}

	public void setExternalAudioDevicesState(boolean state) {
		externalAudioDevices = state;
		Logcat.d(TAG, "external audio devices " + state);
	}

	/**
	 * 0 while no link is open.
	 */
	public int getNetType() {
		Socket s = socket;
		return s != null && s.isConnected() && !s.isClosed() ? 1 : 0;
	}

	public int getMonitorNum() {
		return initialized ? 1 : 0;
	}

	public void sendKeyEvent(boolean down, int keyCode) {
		Logcat.d(TAG, "key " + keyCode + (down ? " down" : " up"));
	}

	public void sendW100MouseEvent(int x, int y, int button, int type) {
		Logcat.d(TAG, "W100 mouse " + x + "," + y + " button " + button + " type " + type);
	}

	public void SpiceLocalModifiers(int leds) {
		localModifiers = leds;
	}

	public void setW100State(boolean state) {
		w100State = state;
	}

	public boolean getW100State() {
		return w100State;
	}
}
