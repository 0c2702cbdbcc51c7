/*
 * Manages one USB accessory link to a dock device: it opens the accessory, runs send, heartbeat
 * and read workers on a thread pool, and decodes the typed messages that come back. Outgoing
 * requests and file chunks are wrapped as tasks and queued on the shared UsbDataTransfer, which
 * every sender null-checks or snapshots because resetState clears it. Incoming messages reach
 * handleUsbMessage, which updates shared state such as the dock version, logo hash, mode and
 * resolution, and forwards results to SpiceCommunicator or to the UI through EventBus. Upgrade
 * checks need both the server user info and the dock's version report, so checkDockUpgrade runs
 * from whichever arrives second. upgradeStage and upgradeType, set before an upgrade task starts,
 * decide how results are read and how chunks are tagged, and a detach or disconnect tears
 * everything down and kills the process.
 */
package com.talletia.mspice.usb;

import android.content.Context;
import android.content.IntentFilter;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.drasano.bVNC.RemoteCanvasActivity;
import com.drasano.bVNC.SpiceCommunicator;
import com.talletia.mobile.R;
import com.talletia.mspice.IraiHttpCsAction;
import com.talletia.mspice.MyApplication;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.entity.json.ClientBean;
import com.talletia.mspice.entity.json.CsGetUserInfoBean;
import com.talletia.mspice.entity.json.PictureEntityBean;
import com.talletia.mspice.storage.FileHelper;
import com.talletia.mspice.ui.setting.DesktopFragment;
import com.talletia.mspice.ui.w100Config.BusEvent;
import com.talletia.mspice.util.FileUtils;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.StringAction;
import com.talletia.webos.util.ZipUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;
import org.greenrobot.eventbus.EventBus;

/**
 * Held as an eager singleton (INSTANCE), so all callers share the connection state, transfer queue
 * and upgrade state kept in these fields.
 */
public class UsbTransactionManager implements ProgressCallback, UsbAccessoryCallback {

    private static final String TAG = "USBTransaction";

    private OpenAccessoryReceiver accessoryReceiver;
    private UsbDetachedReceiver detachReceiver;

    /**
     * Cached system service, set by init, openAccessory or getUsbManager; findAccessory uses it
     * without a null check, so one of those must run first.
     */
    private UsbManager mUsbManager;
    private UsbConnStatusManager deviceInfo;

    /**
     * Accessory currently open or last matched by findAccessory; closeAccessory clears it.
     */
    UsbAccessory currentAccessory = null;

    private ParcelFileDescriptor writeDescriptor;

    /**
     * Descriptor from UsbManager.openAccessory; inputStream and outputStream both wrap its single
     * file descriptor, so closing it affects both directions.
     */
    private ParcelFileDescriptor accessoryDescriptor;

    FileInputStream inputStream;
    private FileOutputStream outputStream;

    /**
     * Writer that all outgoing tasks are queued on; null whenever no accessory is open, which is
     * why each sender checks it first.
     */
    private UsbDataTransfer usbDataTransfer;

    private UsbHeartbeat inputReader;

    private CsGetUserInfoBean userinfo;

    private DesktopFragment uiListener;

    private ExecutorService executorService;

    public static final int MODE_PRIMARY = 1;
    public static final int MODE_SECONDARY = 2;

    static boolean enabled = true;

    /**
     * Written only through setReadyFlag and read by isConnectionReady.
     */
    private boolean connectionReady;

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static UsbTransactionManager INSTANCE = new UsbTransactionManager();

    /**
     * Matched by isTargetDevice and findUsbDevice; a device counts only when both ids are equal.
     */
    private int vendorId = 0x19d2;
    private int productId = 0x6716;
    /**
     * Cleared by stopTasks; writeW100File tests it after each read, so the chunk loop ends on its
     * next pass.
     */
    private boolean keepReading = true;
    private boolean sendEnable = true;

    UpgradeDialog upgradeDialog;

    /**
     * Single-threaded scheduler used only for accessory retries, so retries never run at the same
     * time.
     */
    private ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(1);
    /**
     * The outstanding retry, replaced by scheduleAccessoryRetry and cancelled once openAccessory
     * succeeds.
     */
    private ScheduledFuture<?> pendingTask = null;

    /**
     * Raw connection flag; isW100Ready also requires w100Mode to be "0".
     */
    private boolean w100Connected = false;

    /**
     * Its length of 1024 sizes the copy buffer in unzipUpgradePackage.
     */
    byte[] buffer = new byte[1024];

    StringBuffer logBuffer = new StringBuffer();

    /**
     * Last resolution taken from the dock's EDID report; null until the first report, and used so
     * that only real changes are sent.
     */
    ScreenInfo resolution = null;

    /**
     * Holds what the dock reported in message 3: the version text as product name, the logo hash
     * as serial number, and whether that report has arrived as connected.
     */
    private UsbDeviceInfo prefs = new UsbDeviceInfo();
    RemoteCanvasActivity canvasActivity;

    public static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";

    IraiHttpCsAction csAction = null;

    /**
     * Tag carried by each W100UpgradeFileTask: 0 for file upgrades, 4 for ini upgrades and 5 for
     * config transfer, set just before the task that sends chunks is started.
     */
    int upgradeType = 0;

    private Handler handler = new ToastHandler(this);

    /**
     * Delays ModeRunnable by 3 seconds after an ini result of type "1" in stage 0.
     */
    private Handler msgDelayHandler = new UsbMessageHandler(this);

    /**
     * Set when the dock asks for the upgrade to be repeated; chooses BusEvent 6 instead of 5 on
     * success and is cleared by resetState.
     */
    boolean upgradeRestart = false;

    private static final String ACCESSORY_CHART_PACKAGE = "com.tcl.navigator.accessorychart";

    /**
     * Last mode character from message 28; it starts as blanks, so the dock is not reported ready
     * until a mode message sets "0".
     */
    private String w100Mode = "                                                                    ";

    /**
     * Cleared by stopTasks.
     */
    boolean alive = true;

    private UsbTransactionManager() {
    }

    public static synchronized UsbTransactionManager getInstance() {
        return INSTANCE;
    }

    /**
     * Closes output before input; each field is nulled only when its close succeeds, so a failed
     * close leaves the stream referenced.
     */
    private synchronized void closeStreams() {
        if (outputStream != null) {
            try {
                outputStream.close();
                outputStream = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (inputStream != null) {
            try {
                inputStream.close();
                inputStream = null;

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops the transfer worker and drops it, so later sends see null and return early instead of
     * queueing.
     */
    private synchronized void releaseDataTransfer() {
        if (usbDataTransfer != null) {
            usbDataTransfer.stop();
            usbDataTransfer = null;
        }
    }

    /**
     * The finally block resets the connection flags, the resolution and the accessory references
     * even when closing the descriptor throws.
     */
    private synchronized void closeAccessory() {
        try {
            if (accessoryDescriptor != null) {
                Logcat.i(TAG, "unInitData mFileDescriptor.close()");
                accessoryDescriptor.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            setW100Connected(false);
            prefs.setConnected(false);
            resetResolution();
            accessoryDescriptor = null;
            currentAccessory = null;
        }
    }

    private synchronized void releaseInputReader() {
        if (inputReader != null) {
            inputReader.stop();
            inputReader = null;
        }
    }

    /**
     * Releases USB state through resetState, closes every activity, then kills this process.
     */
    private void exitApp() {
        resetState();

        MyApplication.finishAllActivities();

        android.os.Process.killProcess(android.os.Process.myPid());
    }


    /**
     * Compares the logo hash the dock reported (stored as serial number) with the server's and
     * returns when either is missing or they match. On a mismatch it hashes the local logo file
     * with FileUtils.getFileSHA256s(…, 16); if that equals the server hash, it reuses the file by
     * calling onStart on a FileDownloader pointed at the local path, otherwise it deletes the file
     * and downloads it again. userinfo must be non-null.
     */
    private void checkLogoUpgrade() {

        PictureEntityBean pb = userinfo.getPictureEntityBeanByType();
        if (pb == null) {
            Logcat.d(TAG, "w100 logo server no exist");
            return;
        }
        String picServMD5 = pb.getMd5();
        String picLocalMD5 = prefs.getSerialNumber();

        if (picServMD5 != null && picLocalMD5 != null && !picServMD5.equalsIgnoreCase(picLocalMD5)) {
            Logcat.d(TAG, "picLocalMD5:" + picLocalMD5 + ";picSerMD5:" + picServMD5);
        } else {
            return;
        }

        String logoPath = getInstance().getAppDirectory() + SpUtils.getLogoName();
        boolean downloadFileFlag = true;
        try {
            File logoFile = new File(logoPath);
            // A directory at the logo path counts as missing, so the download branch is taken.
            if (!logoFile.isDirectory() && true == logoFile.exists()) {
                String localfileMD5 = FileUtils.getFileSHA256s(logoFile, 16);
                Logcat.d(TAG, "Last save md5:" + picLocalMD5 + "loacal file:" + logoPath + " servmd5:" + picServMD5);
                if (null != localfileMD5 && localfileMD5.equalsIgnoreCase(picServMD5)) {
                    Logcat.d(TAG, "local File MD5:" + localfileMD5);
                    downloadFileFlag = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }

        W100UpgradeReceiver listener = new W100UpgradeReceiver(this);
        if (downloadFileFlag == true) {
            Logcat.d(TAG, "start doenload new version");

            if (!FileHelper.deleteFile(logoPath)) {
                Logcat.d(TAG, "delete file " + logoPath + " failed");
            }
            String address = SpUtils.getLastIRAIIp();
            String port = SpUtils.getLastIpPort();
            // The URL uses the last saved server address with port 8080 and the /cs/ prefix before
            // the picture's relative URL.
            String url = "http://" + address + ":8080" + "/cs/" + pb.getUrl();
            FileDownloader fd = new FileDownloader(url, "w100Logo", "", listener);
            fd.start();
        } else {
            Logcat.d(TAG, "loacal file  exist and just start unzip  version");
            FileDownloader fd = new FileDownloader(logoPath, "w100Logo", "", listener);
            fd.onStart();
        }
    }

    /**
     * Needs at least four bytes; reads res[0..3] and ignores the rest. Example: {0x01, 0x02, 0x00,
     * 0x00} gives 0x0201 = 513, and a res[3] of 0x80 or more yields a negative int.
     */
    public static int bytesToInt(byte[] res) {
        // little-endian: res[0] holds the lowest byte
        int targets = 0;

        int mask = 0xff;
        for (int i = 0; i < 4; i++) {
            targets <<= 8;
            targets |= (res[3 - i] & mask);
        }
        return targets;
    }


    /**
     * Returns null for null input; otherwise logs every value and wraps the array in
     * MonitorScreenInfo, whose width and height handleUsbMessage then reads.
     */
    ScreenInfo createResolution(int[] edids) {
        if (edids == null) {
            Logcat.d(TAG, "initScreenDensityByEdids edids == null");
            return null;
        }
        StringBuffer log = new StringBuffer();
        log.append(" edids -> ");
        if (edids != null) {
            for (int i = 0; i < edids.length; i++) {
                log.append(" edids[ ");
                log.append(i);
                log.append(" ]: ");
                log.append(edids[i]);
                log.append(" ");
            }
        }

        Logcat.d(TAG, "onActivityResult " + log.toString());

        ScreenInfo res = new MonitorScreenInfo(edids);
        return res;
    }

    /**
     * Streams a file to the dock in chunks of up to 16100 bytes and queues each through
     * writeUpgradeFile with its starting byte offset as packageId. Null or empty paths return at
     * once, and a missing file is only logged. Example: a 40000-byte file read in full chunks
     * yields offsets 0, 16100 and 32200, the last chunk being 7800 bytes.
     */
    final void writeW100File(String filePathName) {
        if (filePathName == null || filePathName.isEmpty()) {
            Logcat.d(TAG, "writeW100File return filePathName:" + filePathName);
            return;
        }

        String fileName = UpdateUtils.getFileName(filePathName);

        Logcat.d(TAG, "writeW100File filePathName:" + filePathName + " fileName:" + fileName);

        File file = new File(filePathName);

        int read = 0;

        byte[] realBuff;

        byte[] buffer = new byte[16100];
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            long totalFileSize = file.length();
            int packageCount = 0;
            int offset = 0;
            // keepReading is tested after read, so once stopTasks clears it the chunk just read is
            // not queued.
            while ((read = in.read(buffer)) != -1 && keepReading) {
                if (read > 0) {
                    // Each chunk gets its own exact-size copy because the read buffer is reused
                    // while earlier chunks may still be waiting in the queue.
                    realBuff = new byte[read];
                    System.arraycopy(buffer, 0, realBuff, 0, read);
                    writeUpgradeFile(fileName, totalFileSize, realBuff, offset);
                    packageCount++;
                }
                // The offset advances by the bytes actually read, which can be fewer than 16100,
                // so each offset matches the chunk's position in the file.
                offset += read;
            }
        } catch (FileNotFoundException e) {
            Logcat.d(TAG, "error filePathName:" + filePathName + "not exist");
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Does nothing without a canvas activity. The dialog is not cancelable, so only the confirm or
     * cancel listener, both holding this manager, closes it; exceptions from building or showing
     * it are logged and swallowed.
     */
    public void showUpgradeDialog() {
        try {
            if (canvasActivity != null) {
                upgradeDialog = new UpgradeDialog(canvasActivity);
                upgradeDialog.setCancelable(false);
                upgradeDialog.setConfirmListener(new UpgradeConfirmListener(this));
                upgradeDialog.setCancelListener(new UpgradeCancelListener(this));
                if (null != upgradeDialog.getWindow()) {
                    upgradeDialog.getWindow().setBackgroundDrawable(canvasActivity.getResources().getDrawable(R.drawable.transparent_dialog));
                }
                upgradeDialog.show();
            }
        } catch (Exception e) {
            Logcat.e(TAG, "弹框异常信息=" + e.getMessage());
        }

    }

    /**
     * Skipped while userinfo is null. Runs the logo check, then, if the server lists a client ini
     * entry, lets UpdateUtils.downloadIfNeeded fetch into the app directory and run a
     * ServerCommandRunnable tagged with upgradeType 0.
     */
    public void checkW100FileUpgrade() {
        if (userinfo != null) {
            try {
                checkLogoUpgrade();
                ClientBean cbean = userinfo.getClientIniBeanByType();
                if (cbean != null) {
                    String filePath = getInstance().getAppDirectory() + UpdateUtils.getFileName(cbean.getFilename());
                    ServerCommandRunnable task = new ServerCommandRunnable(this, filePath);
                    upgradeType = 0;
                    UpdateUtils.downloadIfNeeded(userinfo, getAppDirectory(), task);

                }
            } catch (Exception e) {
                Logcat.e(TAG, "newCheckW100FileUpgrade=" + e.getMessage());
                Thread.currentThread().interrupt();
            }
        }

    }

    /**
     * Requires userinfo to be set. Resets to stage 0 and tags transfers as type 4, then has
     * UpdateUtils download the ini named by the client entry and run the send task afterwards.
     */
    public void checkIniUpgrade() {
        ClientBean cbean = userinfo.getClientIniBeanByType();
        if (cbean != null) {
            upgradeStage = 0;
            ServerCommandRunnable task = new ServerCommandRunnable(this, getAppDirectory() + UpdateUtils.getFileName(StringAction.getIniUrl(cbean.getFilename())));
            upgradeType = 4;
            UpdateUtils.downloadThenRun(userinfo, task, getAppDirectory());
        }

    }

    /**
     * True only when the connection flag is set and the mode is "0".
     */
    public boolean isW100Ready() {
        return w100Connected && w100Mode.equals("0");
    }

    @Override
    public void onDisconnected() {

    }

    /**
     * 0 in normal running and 1 after transUpgradeIni starts an ini transfer; it picks which
     * branch reads ini results in message 22 and whether openAccessory marks the dock connected.
     */
    int upgradeStage = 0;

    public void setUpgradeStage(int stage) {
        upgradeStage = stage;
    }

    public void onContextReady(Context context) {

    }

    @Override
    public void onConnected(UsbAccessory accessory) {
        onDataReady();
    }

    /**
     * Dispatches one message by its type code, with the payload in msg.obj as
     * W100DisplayStreamData; unknown codes are ignored. Each case relies on state left by earlier
     * messages, for example message 28 must set the mode before the connection is reported ready.
     */
    public void handleUsbMessage(Message msg) throws UnsupportedEncodingException {
        Logcat.d(TAG, "handleUsbMessage msg.what: " + msg.what);
        switch (msg.what) {
            case 2:

                Logcat.d(TAG, "handleUsbMessage DATA_EDID_TYPE ");

                W100DisplayStreamData data = (W100DisplayStreamData) msg.obj;
                if (data != null) {
                    Logcat.d(TAG, "handleUsbMessage DATA_EDID_TYPE dataSize: " + data.dataSize);

                    //Note: dataSize / 4
                    int edidsCount = data.dataSize / 4;

                    Logcat.d(TAG, "dataSize: " + data.dataSize);

                    ScreenInfo requestResolution;

                    // Integer division drops a trailing partial value: a dataSize of 10 yields two
                    // values, read little-endian at offsets 0 and 4.
                    if (edidsCount > 0) {
                        int[] edids = new int[edidsCount];
                        for (int i = 0; i < edidsCount; i++) {
                            edids[i] = W100MessageUtil.readIntLE(data.payload, i * 4);
                        }

                        requestResolution = createResolution(edids);
                        if (requestResolution != null) {
                            Logcat.d(TAG, "handleUsbMessage DATA_EDID_TYPE requestResolution: width:"
                                    + requestResolution.getWidth() + ",height:" + requestResolution.getHeight());

                            // The first resolution is only stored; later reports are sent to the
                            // session only when width or height differs, so repeated reports cause
                            // no resize.
                            if (resolution == null) {
                                resolution = requestResolution;
                            } else if (resolution.getWidth() != requestResolution.getWidth() || resolution.getHeight() != requestResolution.getHeight()) {
                                resolution = requestResolution;
                                sendResolution(resolution);
                            }
                        }
                    }
                }
                break;

            case 3:
                Logcat.d(TAG, "handleUsbMessage DATA_UPGRADE_TYPE ");
                W100DisplayStreamData upgradeInfo = (W100DisplayStreamData) msg.obj;
                if (upgradeInfo != null && upgradeInfo.payload != null) {
                    // the dock's version "Dock<app>&<os>", then the MD5 of its logo
                    String[] info = new String(upgradeInfo.payload, "US-ASCII").trim().split(",");
                    // The product name holds the version text compared in checkDockUpgrade, and
                    // the serial number holds the logo hash compared in checkLogoUpgrade. A
                    // payload without a comma leaves the previous serial number in place.
                    prefs.setProductName(info[0]);
                    if (info.length > 1) {
                        prefs.setSerialNumber(info[1]);
                    }
                    // Marks the report as received, which checkDockUpgrade requires before it
                    // compares versions.
                    prefs.setConnected(true);
                    checkDockUpgrade();
                }
                break;

            case 17:
                Logcat.d(TAG, "handleUsbMessage DATA_CLIENT_GETKEYFRAME to resetresolution ");
                // Puts the session back to this device's own screen size.
                resetResolution();
                break;

            case 8:

                Logcat.d(TAG, "handleUsbMessage DATA_INPUT_TYPE ");
                W100DisplayStreamData inputData = (W100DisplayStreamData) msg.obj;
                if (inputData != null) {

                    Logcat.d(TAG, "handleUsbMessage DATA_INPUT_TYPE dataSize: " + inputData.dataSize);

                    //Note: dataSize / 12
                    int size = inputData.dataSize / 12;

                    // Input records are 12 bytes each: a dataSize of 36 gives records at offsets
                    // 0, 12 and 24, and a trailing partial record is skipped. Each record that
                    // parses to a callback runs at once on this thread.
                    for (int i = 0; i < size; i++) {
                        UsbReadyCallback inputCallback = W100MessageUtil.parseMessage(inputData.payload, i * 12);
                        if (inputCallback != null) {
                            inputCallback.onReady();
                        }
                    }
                    inputData.logGap();
                }
                break;

            case 22:

                Logcat.d(TAG, "handleUsbMessage DATA_UPGRADE_UPINI_TYPE ");
                W100DisplayStreamData upgradeUpdataInfo = (W100DisplayStreamData) msg.obj;
                if (upgradeUpdataInfo != null) {
                    try {
                        byte[] buffer = upgradeUpdataInfo.payload;
                        if (buffer != null) {
                            // The type is the second character of the payload's hex text; text
                            // shorter than two characters throws and is caught below.
                            String msgtype = StringAction.formatHex2String(buffer).substring(1, 2);
                            Logcat.d(TAG, "msgType =" + msgtype);
                            // Stage 0 is the ordinary check: "1" re-reads the mode after 3
                            // seconds, "2" sets the restart flag and downloads the ini again, and
                            // other codes are ignored.
                            if (upgradeStage == 0) {
                                if (msgtype.equals("1")) {
                                    msgDelayHandler.postDelayed(new ModeRunnable(this), 3000L);
                                } else if (msgtype.equals("2")) {
                                    Logcat.d(TAG, "重新升级");
                                    upgradeRestart = true;
                                    checkIniUpgrade();
                                }
                            } else if (msgtype.equals("1") || msgtype.equals("7")) {
                                if (upgradeRestart) {
                                    EventBus.getDefault().post(new BusEvent(6));
                                } else {
                                    EventBus.getDefault().post(new BusEvent(5));
                                }
                            } else if (msgtype.equals("2")) {
                                Logcat.d(TAG, "重新升级");
                                upgradeRestart = true;
                                transUpgradeIni(getAppDirectory() + "W100Config" + File.separator + "UpdateInfo.ini");
                            } else if (msgtype.equals("6")) {
                                Logcat.d(TAG, "升级检测失败");
                                EventBus.getDefault().post(new BusEvent(9));
                            } else {
                                EventBus.getDefault().post(new BusEvent(4));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logcat.d(TAG, "e.getMessage==" + e.getMessage());
                    }
                }
                break;

            case 11:

                Logcat.d(TAG, "handleUsbMessage DATA_LEDS_TYPE ");
                W100DisplayStreamData ledData = (W100DisplayStreamData) msg.obj;
                if (ledData != null) {
                    // Reads the first four payload bytes little-endian as the modifier mask and
                    // passes it to the session when one exists.
                    int leds = W100MessageUtil.readIntLE(ledData.payload, 0);
                    Logcat.d(TAG, "handleUsbMessage DATA_LEDS_TYPE dataSize: " + ledData.dataSize + " ledKey\u951b\ufffd" + leds);
                    SpiceCommunicator spiceCommunicator = SpiceCommunicator.getSpiceInstance();
                    if (spiceCommunicator != null) {
                        spiceCommunicator.SpiceLocalModifiers(leds);
                    }

                }
                break;
            case 26:
                Logcat.d(TAG, "handleUsbMessage DATA_MOBILE_SETTING_RESULT_TYPE");
                W100DisplayStreamData mData = (W100DisplayStreamData) msg.obj;
                if (mData != null) {
                    try {
                        byte[] buffer = mData.payload;
                        if (buffer != null) {
                            // Arrays.toString renders the bytes as decimal text such as "[1, 0]",
                            // so the code is the first character of the first byte's value:
                            // payload {5} gives "5" and posts event 7. An empty payload renders
                            // "[]", whose "]" matches no branch.
                            String msgtype = Arrays.toString(buffer);
                            System.out.println("DATA_MOBILE_SETTING_RESULT_TYPE msgType=" + msgtype);
                            String stringnum = msgtype.substring(1, 2);
                            if (stringnum.equals("1")) {
                                Logcat.d(TAG, "send success");
                                EventBus.getDefault().post(new BusEvent(1));
                            } else if (stringnum.equals("0")) {
                                Logcat.d(TAG, "send failed");
                                EventBus.getDefault().post(new BusEvent(0));
                            } else if (stringnum.equals("5")) {
                                Logcat.d(TAG, "UPGRADE_SUCCESS");
                                EventBus.getDefault().post(new BusEvent(7));
                            } else if (stringnum.equals("6")) {
                                Logcat.d(TAG, "UPGRADE_FAILED");
                                EventBus.getDefault().post(new BusEvent(8));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 28:
                Logcat.d(TAG, "handleUsbMessage DATA_W100_MODE_TYPE ");
                W100DisplayStreamData mode = (W100DisplayStreamData) msg.obj;
                if (mode != null) {
                    try {
                        byte[] buffer = mode.payload;
                        if (buffer != null) {
                            // Stored as a single character; "0" is the value isW100Ready and
                            // setW100Connected test for.
                            String msgtype = StringAction.formatHex2String(buffer).substring(1, 2);
                            Logcat.d(TAG, "msgType =" + msgtype);
                            w100Mode = msgtype;

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logcat.d(TAG, "e.getMessage==" + e.getMessage());
                    }
                }
                break;
            default:
                break;

        }
    }

    public void setCanvasActivity(RemoteCanvasActivity canvas) {
        canvasActivity = canvas;
    }

    public void setCsAction(final IraiHttpCsAction action) {
        csAction = action;
    }

    /**
     * Stores the server user info and, when it is non-null, runs the dock upgrade check. That
     * check also needs the dock's version report from message 3, so whichever of the two arrives
     * second triggers the real comparison.
     */
    public void setUserInfo(CsGetUserInfoBean user) {
        userinfo = user;
        if (user != null) {
            checkDockUpgrade();
        }
    }

    public void setUiListener(DesktopFragment listener) {
        uiListener = listener;
    }

    /**
     * res must be non-null. Sends the new size through OnSettingsChangedw100 and then requests it
     * with SpiceRequestResolution; does nothing when no session exists.
     */
    public void sendResolution(ScreenInfo res) {
        int w = res.getWidth();
        int h = res.getHeight();

        SpiceCommunicator spiceCommunicator = SpiceCommunicator.getSpiceInstance();
        if (spiceCommunicator != null) {
            Logcat.d(TAG, "OnSettingsChanged resolutioin REQUEST ");
            spiceCommunicator.OnSettingsChangedw100(0, w, h, 0);
            Logcat.d(TAG, "OnSettingsChanged resolutioin");
            spiceCommunicator.SpiceRequestResolution(w, h);
        }
    }

    /**
     * Reads the transfer once into a local so that a concurrent resetState cannot null it between
     * the check and the enqueue. The task captures the current upgradeType, so callers set that
     * field before sending.
     */
    public void writeUpgradeFile(String upgradeName, long totalSize, byte[] buffer, final int packageId) {

        Logcat.d(TAG, "writeW100UpgradleFile -begin");

        UsbDataTransfer transfer = usbDataTransfer;
        if (transfer == null) {
            Logcat.e(TAG, "error writeW100UpgradleFile failed, mUsbDataTransfer == null");
            return;
        }

        W100UpgradeFileTask m = new W100UpgradeFileTask(transfer, upgradeName, totalSize, buffer, packageId, upgradeType);
        transfer.enqueue(m);
    }

    /**
     * Extracts only .zip or .ZIP names that exist and pass the file whitelist, reading entry names
     * as GBK. Extraction stops at the first entry outside the entry whitelist, and entries whose
     * resolved path leaves destDir are skipped. File entries are built as destDir plus the entry
     * name, so destDir must end with a separator and each file's parent directory must already
     * exist. Any failure is rethrown as RuntimeException.
     */
    public void unzipUpgradePackage(String zipFile, String destDir) {
        if (isZipFile(zipFile)) {
            zipFile = StringAction.trans(zipFile);
            destDir = StringAction.trans(destDir);
            BufferedOutputStream destination = null;
            InputStream is = null;
            ZipArchiveInputStream zis = null;
            try {
                File file = new File(zipFile);
                if (!file.exists()) {
                    return;
                }
                if (ZipUtil.isFileInWhiteList(file)) {
                    is = new FileInputStream(file);
                    zis = new ZipArchiveInputStream(is, "gbk");
                    ArchiveEntry ze = null;
                    while ((ze = zis.getNextEntry()) != null) {
                        // stop at the first entry that is not whitelisted
                        if (!ZipUtil.isInWhiteList(ze)) {
                            break;
                        }
                        if (ze.isDirectory()) {
                            File directory = new File(destDir, ze.getName());
                            if (!isInsideDirectory(new File(destDir), directory)) {
                                Logcat.d(TAG, "skip zip entry outside destination: " + ze.getName());
                                continue;
                            }
                            directory.mkdirs();
                            continue;
                        }
                        int size;
                        String zipDestDir = destDir + ze.getName();
                        File zipDestDirFile = new File(zipDestDir);
                        if (!isInsideDirectory(new File(destDir), zipDestDirFile)) {
                            Logcat.d(TAG, "skip zip entry outside destination: " + ze.getName());
                            continue;
                        }
                        OutputStream fos = new FileOutputStream(zipDestDirFile);
                        destination = new BufferedOutputStream(fos);
                        // Copy buffer sized from the 1024-byte field.
                        byte[] data = new byte[buffer.length];
                        try {
                            while ((size = zis.read(data)) != -1) {
                                destination.write(data, 0, size);

                            }
                        } catch (IOException e) {
                            throw new IOException(e);
                        } finally {
                            if (destination != null) {
                                try {
                                    destination.flush();
                                    destination.close();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                    if (fos != null) {
                                        fos.close();
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Callers see I/O errors here only as unchecked exceptions.
                throw new RuntimeException(e);
            } finally {
                try {
                    if (zis != null) {
                        zis.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (Exception e) {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (Exception e1) {
                            throw new RuntimeException(e1);
                        }
                    }
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved first. The separator
     * suffix keeps siblings out: with base /data/app, /data/app/x passes while /data/apple fails,
     * and the base itself also passes.
     */
    private static boolean isInsideDirectory(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.equals(basePath) || targetPath.startsWith(prefix);
    }

    /**
     * The session is told the dock is usable only when it is connected and the mode is "0", while
     * the raw connected value is stored either way. When the canvas's L() exists, P() is called
     * for a usable dock and M() in both cases, and then a StateChangeTask runs on a new thread.
     * With no session only the field changes.
     */
    public void setW100Connected(boolean connected) {
        SpiceCommunicator spiceCommunicator = SpiceCommunicator.getSpiceInstance();

        boolean flag = connected && w100Mode.equals("0");

        if (spiceCommunicator != null) {
            spiceCommunicator.setW100State(flag);
            if (spiceCommunicator.getRemoteCanvasInstance() != null && spiceCommunicator.getRemoteCanvasInstance().L() != null) {
                if (flag) {
                    spiceCommunicator.getRemoteCanvasInstance().L().P();
                }
                spiceCommunicator.getRemoteCanvasInstance().L().M();
            }
            spiceCommunicator.setW100State(flag);
            new Thread(new StateChangeTask(this)).start();
        }
        w100Connected = connected;
        Logcat.d(TAG, "setW100State isW100Connect " + w100Connected);
    }

    /**
     * Deletes any earlier file with the same id first, so the append-mode stream normally starts
     * on an empty app-directory file named video<id>.es. Errors are logged, not thrown.
     */
    public void saveBufferToFile(byte[] data, String id) {
        FileOutputStream fos = null;
        File file = null;
        try {
            String videoPathName = getAppDirectory() + "video" + id + ".es";
            Logcat.d(TAG, "saveBufferToFile videoPathName: " + videoPathName);
            FileHelper.deleteFile(videoPathName);
            file = new File(videoPathName);

            if (!file.exists()) {
                boolean result = file.createNewFile();
                Logcat.d(TAG, "creat new file " + file.getName() + " " + result);
            }
            fos = new FileOutputStream(file, true);
            if (null != fos) {

                fos.write(data);
                fos.flush();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Null gives false; otherwise both vendor and product id must equal the fields.
     */
    public boolean isTargetDevice(UsbDevice usbDevice) {
        if (usbDevice == null) {
            return false;
        } else {
            return usbDevice.getVendorId() == this.getVendorId() && usbDevice.getProductId() == this.getProductId();
        }
    }

    /**
     * Only the two listed endings count: "a.zip" and "a.ZIP" pass, while "a.Zip", null and empty
     * names fail.
     */
    public boolean isZipFile(String zipFileName) {
        if (!TextUtils.isEmpty(zipFileName) && (zipFileName.endsWith(".ZIP") || zipFileName.endsWith(".zip"))) {
            return true;
        }
        return false;
    }

    /**
     * Builds one log line from the accessory's fields; null is logged and ignored.
     */
    public void logAccessoryInfo(UsbAccessory usbAccessory) {
        String log = "";

        if (usbAccessory == null) {
            Logcat.d(TAG, "usbAccessory == null");
            return;
        }

        log += " describeContents: " + usbAccessory.describeContents();
        log += " getDescription: " + usbAccessory.getDescription();
        log += " getManufacturer: " + usbAccessory.getManufacturer();
        log += " getModel: " + usbAccessory.getModel();
        log += " getSerial: " + usbAccessory.getSerial();
        log += " getUri: " + usbAccessory.getUri();
        log += " getVersion: " + usbAccessory.getVersion();
        log += " toString: " + usbAccessory.toString();

        Logcat.d(TAG, "usbAccessory: " + log);
    }

    /**
     * Starts a ServerCommandRunnable for path on a new thread with upgradeType 5; path is not
     * checked here.
     */
    public void transConfigIni(String path) {
        Logcat.d(TAG, "transConfigIni");
        ServerCommandRunnable task = new ServerCommandRunnable(this, path);
        upgradeType = 5;
        new Thread(task).start();
    }

    /**
     * A disconnect ends the whole app through exitApp after the session has been updated.
     */
    public void onW100ConnectStateChanged(boolean connected) {
        Logcat.d(TAG, "onW100ConnectStateChanged connected " + connected);
        setW100Connected(connected);
        if (!connected) {
            exitApp();
        }
    }

    /**
     * Writes directly with writeDataToUsb on the caller's thread while holding the transfer's
     * lock, instead of queueing like sendHeartbeat. The field is checked again inside the lock in
     * case resetState ran in between.
     */
    public void sendTestHeartbeat(byte[] data) {
        Logcat.d(TAG, "add to test heart");

        UsbDataTransfer transfer = usbDataTransfer;
        if (transfer == null) {
            return;
        }
        synchronized (transfer) {
            if (usbDataTransfer != null) {
                transfer.writeDataToUsb(data);
            } else {
                Logcat.d(TAG, "writeDataToUsb mUsbDataTransfer == null");
            }
        }
    }

    public void onDataReady() {
    }


    /**
     * On success it wires both streams to the same descriptor, starts the transfer, heartbeat and
     * UsbReadLoop on a three-thread pool, and queues the mode, EDID and upgrade-info requests in
     * that order. The mode reply is handled later, so setW100Connected here uses the previously
     * stored mode. On failure a retry is scheduled in 200 ms, and success cancels any pending
     * retry.
     */
    public void openAccessory(UsbAccessory usbAccessory) {

        FileOutputStream fos = null;
        mUsbManager = (UsbManager) MyApplication.getInstance().getSystemService(Context.USB_SERVICE);

        if (mUsbManager != null) {
            accessoryDescriptor = mUsbManager.openAccessory(usbAccessory);
        }

        if (accessoryDescriptor != null) {
            Logcat.i(TAG, "openAccessory begin");

            currentAccessory = usbAccessory;
            if (accessoryDescriptor != null) {
                fos = new FileOutputStream(accessoryDescriptor.getFileDescriptor());
                inputStream = new FileInputStream(accessoryDescriptor.getFileDescriptor());
                outputStream = fos;
                usbDataTransfer = new UsbDataTransfer(outputStream);
                inputReader = new UsbHeartbeat();
                inputReader.setIndex(0);
                usbDataTransfer.start();
                executorService = Executors.newFixedThreadPool(3);
                executorService.execute(usbDataTransfer);
                executorService.execute(inputReader);
                executorService.execute(new UsbReadLoop(this));

                // 查询当前的模式
                requestW100Mode();
                // During an ini upgrade (stage 1) the dock is not marked connected when it
                // reopens.
                if (upgradeStage == 0) {
                    setW100Connected(true);
                }
                requestEdid();
                requestUpgradeInfo();
            }
            // Runs on success too, so the session starts at this device's screen size until the
            // EDID reply arrives.
            resetResolution();
            Logcat.i(TAG, "openAccessory end");
            if (pendingTask != null) {
                pendingTask.cancel(false);
            }

        } else {
            scheduleAccessoryRetry();
            Logcat.d(TAG, "accessory open fail");
        }

    }

    /**
     * Stage 1 routes later message 22 results to the upgrade-result branch; the ini at path is
     * sent as type 4 on a new thread, and null or empty paths do nothing.
     */
    public void transUpgradeIni(String path) {
        if (path != null && !path.isEmpty()) {
            upgradeStage = 1;
            ServerCommandRunnable task = new ServerCommandRunnable(this, path);
            upgradeType = 4;
            new Thread(task).start();
        }
    }

    public void setReadyFlag(boolean value) {
        connectionReady = value;
    }

    /**
     * Queues a W100LogoFileTask; with no transfer it logs and returns.
     */
    public void writeLogoFile(byte[] buffer) {
        Logcat.d(TAG, "writeW100LogoFile -begin");
        if (usbDataTransfer == null) {
            Logcat.e(TAG, "error writeW100LogoFile failed, mUsbDataTransfer == null");
            return;
        }
        W100LogoFileTask m = new W100LogoFileTask(Objects.requireNonNull(usbDataTransfer));
        usbDataTransfer.enqueue(m);
    }

    /**
     * Returns the first listed accessory whose model and serial equal the expected strings and
     * stores it in currentAccessory. With no match the previous currentAccessory is returned
     * unchanged, which may be null.
     */
    public UsbAccessory findAccessory() {
        UsbAccessory[] accessories = mUsbManager.getAccessoryList();
        if (accessories != null) {
            for (int i = 0; i < accessories.length; ++i) {
                UsbAccessory accessory = accessories[i];
                if (accessory != null && "AccessoryW100".equals(accessory.getModel()) && "9876543210".equals(accessory.getSerial())) {
                    currentAccessory = accessory;
                    break;
                }
            }
        }
        return currentAccessory;
    }


    /**
     * Like transConfigIni but tagged as type 0; null or empty paths are ignored.
     */
    public void checkFileUpgrade(String filePath) {
        try {
            if (filePath != null && !filePath.isEmpty()) {
                ServerCommandRunnable task = new ServerCommandRunnable(this, filePath);
                upgradeType = 0;
                new Thread(task).start();
            }
        } catch (Exception e) {
            Logcat.e(TAG, "newCheckW100FileUpgrade=" + e.getMessage());
            Thread.currentThread().interrupt();
        }

    }

    /**
     * Queues the data as a RawWriteTask, so it goes out in order with the other queued tasks;
     * nothing is sent without a transfer.
     */
    public void sendHeartbeat(byte[] data) {
        Logcat.d(TAG, "add to  heart");

        UsbDataTransfer transfer = usbDataTransfer;
        if (transfer != null) {
            RawWriteTask m = new RawWriteTask(transfer, data);
            transfer.enqueue(m);
        } else {
            Logcat.d(TAG, "writeDataToUsb mUsbDataTransfer == null");
        }

    }

    /**
     * Uses this device's own display size, not the dock's, then calls SpiceRequestFromServer(1).
     * It is called on open, on close and when message 17 arrives.
     */
    public void resetResolution() {

        DisplayMetrics dm = MyApplication.getInstance().getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        SpiceCommunicator lowSpiceComm = SpiceCommunicator.getSpiceInstance();
        if (lowSpiceComm != null) {
            Logcat.d(TAG, "OnSettingsChanged resolutioin REQUEST ");
            lowSpiceComm.OnSettingsChangedw100(0, width, height, 0);
            Logcat.d(TAG, "OnSettingsChanged resolutioin");
            lowSpiceComm.SpiceRequestFromServer(1);
        }
    }

    /**
     * closeAccessory clears the flags and resets the resolution first, then the streams, transfer
     * and heartbeat are released. shutdown lets running pool tasks finish rather than interrupting
     * them. Upgrade flags return to normal and auto update is re-enabled.
     */
    public void resetState() {
        closeAccessory();
        closeStreams();
        releaseDataTransfer();
        releaseInputReader();

        writeDescriptor = null;
        inputStream = null;

        if (executorService != null) {
            executorService.shutdown();
            executorService = null;
        }
        upgradeRestart = false;
        upgradeStage = 0;

        UpdateUtils.setAutoUpdate(true);
    }

    /**
     * Only clears the flags and stops the transfer; the fields and streams stay, so resetState is
     * still needed to release them.
     */
    public void stopTasks() {
        alive = false;
        keepReading = false;
        sendEnable = false;
        if (usbDataTransfer != null) {
            usbDataTransfer.stop();
        }
    }

    public ScreenInfo getResolution() {
        return resolution;
    }

    public boolean isW100Connected() {
        return w100Connected;
    }

    /**
     * Queries UsbManager again on each call through findAccessory.
     */
    public boolean isAccessoryAttached() {
        return findAccessory() != null;
    }

    public int getVendorId() {
        return vendorId;
    }

    public int getProductId() {
        return productId;
    }

    /**
     * Scans all attached devices; if several match, the last one visited is returned.
     */
    public UsbDevice findUsbDevice() {
        UsbManager usbManager = getUsbManager();
        UsbDevice result = null;
        if (usbManager != null) {
            HashMap<String, UsbDevice> usbDeviceHashMap = usbManager.getDeviceList();
            Iterator<UsbDevice> iterator = usbDeviceHashMap.values().iterator();
            while (iterator.hasNext()) {
                UsbDevice usbDevice = iterator.next();
                if (isTargetDevice(usbDevice)) {
                    Logcat.d(TAG, "Name:" + usbDevice.getDeviceName() + "\nVID:" + usbDevice.getVendorId() + "PID:" + usbDevice.getProductId());
                    result = usbDevice;
                }
            }
        }

        return result;
    }

    /**
     * Fetches the service lazily, so it works before init has run.
     */
    public UsbManager getUsbManager() {
        if (mUsbManager == null) {
            mUsbManager = (UsbManager) MyApplication.getInstance().getSystemService(Context.USB_SERVICE);
        }
        return mUsbManager;
    }

    /**
     * Runs as the ProgressCallback: marks the dock disconnected and exits the app.
     */
    @Override
    public void onProgress() {
        setW100Connected(false);
        exitApp();
        upgradeRestart = false;
        upgradeStage = 0;
        Logcat.d(TAG, "usbDetached destoryActivity");
    }

    /**
     * Ends with a separator, so callers append file names directly.
     */
    public String getAppDirectory() {
        return Environment.getExternalStorageDirectory()
                + File.separator
                + MyApplication.getInstance().getPackageName()
                + File.separator;
    }

    public boolean isConnectionReady() {
        return connectionReady;
    }

    /**
     * Needs both the server user info and the dock's report, and runs the logo check first. A dock
     * version text equal to "Dock" plus the server version means the dock is up to date. Otherwise
     * both sides are split on "&", and a part equal on both sides is cleared so the downloader
     * gets only what changed. Example: dock "Dock1.2&3.4" and server "1.3&3.4" give a matching os
     * part "3.4", which is cleared to "".
     */
    public void checkDockUpgrade() {
        if (userinfo == null || !prefs.isConnected()) {
            Logcat.d(TAG, "checkW100FileUpgrade data uninitailized");
            return;
        }

        checkLogoUpgrade();


        ClientBean cbean = userinfo.getClientBeanByType();

        String oldAppVersion = "";
        String oldosVersion = "";
        String newAppVersion = "";
        String newosVersion = "";

        String oldVersion = prefs.getProductName();
        // A missing client entry, server version or dock report also leads to the early return
        // below.
        if (cbean != null && cbean.getVersion() != null && oldVersion != null && oldVersion.compareTo("Dock" + cbean.getVersion()) != 0) {

            String[] oldarray = oldVersion.split("&");
            // Without an "&" the old parts stay empty, so no new part is cleared.
            if (oldarray.length >= 2) {
                oldAppVersion = oldarray[0];
                oldosVersion = oldarray[1];

            }
        } else {
            Logcat.d(TAG, "checkW100FileUpgrade cbean is null");
            return;
        }

        Logcat.d(TAG, "checkW100FileUpgrade oldAppVersion: " + oldAppVersion + "   oldosVersion:" + oldosVersion
                + "    newVersion: " + cbean.getVersion());

        String[] newVersionArray = cbean.getVersion().split("&");
        if (newVersionArray.length >= 2) {
            newAppVersion = newVersionArray[0];
            newosVersion = newVersionArray[1];
        }

        if (newAppVersion.equalsIgnoreCase(oldAppVersion)) {
            newAppVersion = "";
        }

        if (newosVersion.equalsIgnoreCase(oldosVersion)) {
            newosVersion = "";
        }

        String appDir = getInstance().getAppDirectory();
        String filePath = appDir + UpdateUtils.getFileName(cbean.getFilename());
        String dockDirectory = appDir + oldVersion;
        W100FirmwareReceiver listener = new W100FirmwareReceiver(this);

        Logcat.d(TAG, "start doenload new version");

        // The old dock folder, its zip, every .zip and every Dock-prefixed file in the app
        // directory are removed before the new download starts.
        if (!FileHelper.deleteFile(dockDirectory)) {
            Logcat.d(TAG, "delete file " + dockDirectory + " failed");
        }
        if (!FileHelper.deleteFile(dockDirectory + ".zip")) {
            Logcat.d(TAG, "delete file " + dockDirectory + ".zip failed");
        }

        FileHelper.deleteFilesBySuffix(appDir, ".zip");
        FileHelper.deleteFilesByPrefix(appDir, "Dock");
        FileDownloader fd = new FileDownloader(cbean.getFilename(), newAppVersion, newosVersion, listener);
        fd.start();

    }

    /**
     * Unlike the other requests here, EDID requests take a sequence index from the transfer, set
     * before queueing.
     */
    public void requestEdid() {
        Logcat.d(TAG, "getEdid -begin");
        if (usbDataTransfer == null) {
            Logcat.e(TAG, "error getEdid failed, mUsbDataTransfer == null");
            return;
        }
        EdidUsbData task = new EdidUsbData(Objects.requireNonNull(usbDataTransfer));
        int index = usbDataTransfer.nextIndex();
        task.index = index;
        usbDataTransfer.enqueue(task);
    }

    public void requestUpgradeInfo() {
        Logcat.d(TAG, "getUpgradeInfo -begin");
        if (usbDataTransfer == null) {
            Logcat.e(TAG, "error getUpgradeInfo failed, mUsbDataTransfer == null");
            return;
        }
        UpgradeStartUsbData task = new UpgradeStartUsbData(Objects.requireNonNull(usbDataTransfer));
        usbDataTransfer.enqueue(task);
    }

    /**
     * Queues an UpgradeInfoUsbData task; does nothing without a transfer.
     */
    public void requestLedState() {
        Logcat.d(TAG, "getLED -begin");
        if (usbDataTransfer == null) {
            Logcat.e(TAG, "error getLED failed, mUsbDataTransfer == null");
            return;
        }

        UpgradeInfoUsbData task = new UpgradeInfoUsbData(Objects.requireNonNull(usbDataTransfer));
        usbDataTransfer.enqueue(task);
    }

    public void requestW100Mode() {
        Logcat.d(TAG, "getW100ModeMsg -begin");
        if (usbDataTransfer == null) {
            Logcat.e(TAG, "error getW100ModeMsg failed, mUsbDataTransfer == null");
            return;
        }

        W100ModeMsgTask m = new W100ModeMsgTask(Objects.requireNonNull(usbDataTransfer));
        usbDataTransfer.enqueue(m);
    }

    /**
     * Queues W100ModeMsgExtTask rather than the plain mode task.
     */
    public void requestW100Status() {
        Logcat.d(TAG, "getW100ModeMsg -begin");
        if (usbDataTransfer == null) {
            Logcat.e(TAG, "error getW100ModeMsg failed, mUsbDataTransfer == null");
            return;
        }

        W100ModeMsgExtTask m = new W100ModeMsgExtTask(Objects.requireNonNull(usbDataTransfer));
        usbDataTransfer.enqueue(m);
    }


    public UsbHeartbeat getInputReader() {
        return inputReader;
    }

    /**
     * Registers the detach receiver on the application context only once; later calls only refresh
     * the cached services.
     */
    public void init() {
        deviceInfo = UsbConnStatusManager.getInstance();
        mUsbManager = (UsbManager) MyApplication.getInstance().getSystemService(Context.USB_SERVICE);
        if (detachReceiver == null) {
            // pulling the dock ends the app (onProgress)
            detachReceiver = new UsbDetachedReceiver(this);
            MyApplication.getInstance().registerReceiver(detachReceiver, new IntentFilter(UsbManager.ACTION_USB_ACCESSORY_DETACHED));
        }
    }

    /**
     * Cancels any earlier retry first, so at most one AccessoryCheckTask is pending; it runs 200
     * ms later on the single scheduler thread.
     */
    public void scheduleAccessoryRetry() {
        if (pendingTask != null) {
            pendingTask.cancel(false);
        }
        pendingTask = executor.schedule(new AccessoryCheckTask(this), 200, TimeUnit.MILLISECONDS);

    }
}
