/*
 * Holds the config item list fetched from the config server, filters it by name, and downloads an
 * item's files into local storage before handing them to UsbTransactionManager. refresh runs on
 * the calling thread, stores the parsed items, then posts the outcome to callback on the main
 * thread. downloadInBackground gives a ConfigDownloadTask to a new thread, which runs
 * downloadConfig (files zipped, then transferred) or downloadUpdateInfo. items and filteredItems
 * are handed out and replaced by reference through the getters and setters, and the login helpers
 * pick the next sign-in screen from saved preferences.
 */
package com.talletia.mspice.ui.w100Config;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.google.gson.Gson;
import com.talletia.mobile.R;
import com.talletia.mspice.IraiUserHelper;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.ui.GestureVerifyActivity;
import com.talletia.mspice.ui.LoginActivity;
import com.talletia.mspice.ui.biometricprompt.fingerprint.FingerPrintActivity;
import com.talletia.mspice.uipad.GestureVerifyPadActivity;
import com.talletia.mspice.uipad.LoginPadActivity;
import com.talletia.mspice.usb.UsbTransactionManager;
import com.talletia.mspice.util.ClientUtil;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.MyRInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ConfigController {

    /**
     * Archive created directly in downloadDir; DeleteZipTask removes a file of this same name.
     */
    private static final String ZIP_FILE_NAME = "W100Config.zip";
    private static final String SERVER_URL = "http://203.0.113.10:8090/";
    /**
     * Ends in a separator and is appended to downloadDir as a plain string, so downloadDir must
     * itself end with a separator.
     */
    private static final String CONFIG_DIR = "W100Config" + File.separator;
    /**
     * Appended to the configured base address, which therefore has to end with '/'.
     */
    private static final String LIST_PATH = "ConfigListRestServlet";

    /**
     * Notified once per refresh; while null, refresh results go unreported.
     */
    private ConfigControllerCallback callback;

    private List<ConfigItem> items = new ArrayList<>();

    private List<ConfigItem> filteredItems = new ArrayList<>();

    /**
     * Colours only the first occurrence and returns null when keyword is empty or absent, so
     * callers fall back to plain text. Example: keyword "ab" in "xaby" gives start 1 and end 3,
     * colouring "ab"; SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at the span's end take the
     * colour too.
     */
    public static SpannableStringBuilder highlightKeyword(String keyword, String searchKey) {
        SpannableStringBuilder stringBuilder = null;
        if (!keyword.isEmpty() && searchKey.contains(keyword)) {
            int start = searchKey.indexOf(keyword);
            int end = start + keyword.length();
            stringBuilder = new SpannableStringBuilder(searchKey);
            stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#337BFF")), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return stringBuilder;
    }

    /**
     * Fetches every type 1 or type 2 file of the item into downloadDir/W100Config/, zips that
     * folder to downloadDir/W100Config.zip and passes the zip path to transConfigIni. Other types
     * are skipped, and an empty file list does nothing at all.
     */
    void downloadConfig(ConfigItem item, String downloadDir) {

        List<ConfigFile> list = item.getFiles();
        if (list.size() == 0) {
        }
        else {
            File configDir = new File(downloadDir + CONFIG_DIR);
            if (!configDir.exists()) {
                configDir.mkdirs();
            }

            for (ConfigFile file : list) {
                // A name that resolves outside configDir, such as "../x.ini", is skipped; a null
                // entry passes this check but then matches neither type test below.
                if (file != null && !isInsideDir(configDir, file.getFileName())) {
                    continue;
                }
                if (file != null && file.getType() == 1) {
                    // The URL carries only the type and the item id; the file name is passed
                    // separately together with the target directory.
                    String requestUrl = getServerUrl() + "DownloadRestServlet?type=1&id=" + item.getId();
                    W100ConfigRequest.reportResult(requestUrl, file.getFileName(), configDir.getPath());
                } else if (file != null && file.getType() == 2) {
                    String requestUrl = getServerUrl() + "DownloadRestServlet?type=2&id=" + item.getId();
                    W100ConfigRequest.reportResult(requestUrl, file.getFileName(), configDir.getPath());
                }
            }

            try {
                // zipFolder prints its own errors and deletes the folder once archived, so this
                // catch mainly covers the transfer call.
                ZipUtil2.zipFolder(downloadDir + CONFIG_DIR, downloadDir + ZIP_FILE_NAME);

                UsbTransactionManager.getInstance().transConfigIni(downloadDir + ZIP_FILE_NAME);

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Returns whether the path in its first argument exists, file or directory; downloadFiles
     * passes the full target file path there.
     */
    private boolean isFileExisting(String downloadDir, String fileName) {
        return new File(downloadDir).exists();
    }

    /**
     * Compares canonical paths, appending a separator to the base so a sibling is not mistaken for
     * a child. Example with dir /d: "a/b.ini" gives /d/a/b.ini, inside; "../e.ini" gives /e.ini,
     * and "" gives /d, both rejected, as are a null name and a canonicalisation error.
     */
    private static boolean isInsideDir(File dir, String fileName) {
        if (fileName == null) {
            return false;
        }
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return new File(dir, fileName).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Saves each type 3 entry as downloadDir + "UpdateInfo.ini" and passes that path to
     * transUpgradeIni, so several type 3 entries overwrite one file and transfer once each.
     * successCount counts type 3 entries tried, not verified downloads.
     */
    final void downloadUpdateInfo(ConfigItem item, String downloadDir) {

        List<ConfigFile> list = item.getFiles();
        if (list.size() == 0) {
        }
        else {
            File configDir = new File(downloadDir);
            if (!configDir.exists()) {
                configDir.mkdirs();
            }

            int successCount = 0;
            for (ConfigFile file : list) {
                if (file.getType() == 3) {
                    // The type here is always 3; unlike downloadFiles, no subtype is sent.
                    String requestUrl = getServerUrl() + "DownloadRestServlet?type=" + file.getType() + "&id=" + item.getId();
                    W100ConfigRequest.reportResult(requestUrl, "UpdateInfo.ini", configDir.getPath());

                    UsbTransactionManager.getInstance().transUpgradeIni(downloadDir + "UpdateInfo.ini");
                    successCount++;
                }
            }
            // Reached only for a non-empty list with no type 3 entry; an empty list posts nothing.
            if (successCount < 1) {
                BusEvent event = new BusEvent(4);
                EventBus.getDefault().post(event);
                Logcat.d("W100ConfigureController", "UsbMessageEvent.UPDATEINFO_FAILED");
            }

        }
    }

    /**
     * Returns the stored list itself, so changes by the caller affect this controller.
     */
    public List<ConfigItem> getItems() {
        return items;
    }

    /**
     * Appends each item whose name contains keyword to filteredItems as it stands and returns that
     * same list; a null or empty items list returns it unchanged.
     */
    public List<ConfigItem> filterItems(String keyword) {
        if (items == null || items.size() == 0) {
            return filteredItems;
        }
        for (ConfigItem item : items) {
            // Case-sensitive match; an empty keyword matches every item.
            if (item.getConfigName().contains(keyword)) {
                filteredItems.add(item);
            }
        }
        return filteredItems;
    }

    /**
     * Fingerprint wins whenever enabled; otherwise the gesture screen is used only if gestures are
     * on and a gesture password is saved for the last user and address; else the password login.
     * Each branch picks the tablet or phone screen.
     */
    public void startLoginActivity(Activity activity) {
        boolean isOpenGesture = SpUtils.IsOpenGesture();
        String lastUserName = SpUtils.getLastUserName();
        String lastIdAddress = SpUtils.getLastIdAddress();
        String gesturePassword = new IraiUserHelper().getGesturePassword(lastUserName, lastIdAddress);

        if (SpUtils.IsOpenFingerPrint()) {
            FingerPrintActivity.startActivity(activity, false, lastUserName, lastIdAddress);
        } else if (isOpenGesture && !TextUtils.isEmpty(gesturePassword)) {
            if (ClientUtil.isTablet(activity)) {
                GestureVerifyPadActivity.start(activity);
            } else {
                GestureVerifyActivity.launch(activity);
            }
        } else {
            if (ClientUtil.isTablet(activity)) {

                LoginPadActivity.start2(activity, false);
            } else {
                LoginActivity.startLoginActivity(activity, false);
            }
        }
    }

    /**
     * The login screen is started before finish, so it is launched from this still-live activity.
     */
    public void loginAndFinish(Activity activity, boolean isLogin) {
        if (isLogin) {
            startLoginActivity(activity);
        }
        activity.finish();
    }

    public void setFilteredItems(List<ConfigItem> filteredItems) {
        this.filteredItems = filteredItems;
    }

    /**
     * For each type 3 entry inside path: asks the device for status, downloads the zip variant
     * unless the target file already exists, then asks the device to check that file. path must
     * end with a separator, as the file name is appended directly.
     */
    void downloadFiles(ConfigItem item, String path) {

        List<ConfigFile> list = item.getFiles();
        if (list.size() == 0) {
        }
        else {
            final File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            for (ConfigFile configFile : list) {
                if (!isInsideDir(file, configFile.getFileName())) {
                    continue;
                }
                if (configFile.getType() == 3) {
                    // subtype=zip sets this request apart from the update info request for the
                    // same type.
                    String requestUrl = getServerUrl() + "DownloadRestServlet?type=" + configFile.getType() + "&id=" + item.getId() + "&subtype=zip";

                    UsbTransactionManager.getInstance().requestW100Status();
                    // download only when the file is not already there
                    if (!isFileExisting(path + configFile.getFileName(), requestUrl)) {
                        W100ConfigRequest.reportResult(requestUrl, configFile.getFileName(), file.getPath());
                    }
                    // Runs even when the download was skipped because the file was already
                    // present.
                    UsbTransactionManager.getInstance().checkFileUpgrade(path + configFile.getFileName());
                }
            }
        }
    }

    /**
     * Mode 0 downloads the config, and any other value the update info; each call starts a new
     * thread and reports no result.
     */
    void downloadInBackground(ConfigItem item, String path, int type) {
        Schedulers.newThread().scheduleDirect(new ConfigDownloadTask(this, type, item, path));
    }

    public void setCallback(final ConfigControllerCallback callback) {
        this.callback = callback;
    }

    public List<ConfigItem> getFilteredItems() {
        return filteredItems;
    }

    /**
     * Base address of the config server, from the config_w100_server_addr setting (SERVER_URL is
     * the address it replaces).
     */
    private static String getServerUrl() {
        return MyRInfo.getStringByID(R.string.config_w100_server_addr);
    }

    /**
     * Fetches the item list (JSON ConfigListResponse) from the config server, keeps its items and
     * reports onSuccess or onFailure on the main thread. Runs on a worker thread.
     */
    public void refresh() {
        // Becomes true only for HTTP 200 with a body that parses to a non-null items list; on any
        // failure the previous items stay in place.
        boolean success = false;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(getServerUrl() + LIST_PATH).openConnection();
            HttpHelper.initConnection(connection);
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String result = HttpHelper.readStreamToString(connection.getInputStream());
                ConfigListResponse response = new Gson().fromJson(result, ConfigListResponse.class);
                if (response != null && response.getItems() != null) {
                    setItems(response.getItems());
                    success = true;
                }
            } else {
                Logcat.d("W100ConfigListCmd", "config list http code " + connection.getResponseCode());
            }
        } catch (Exception e) {
            Logcat.e("W100ConfigListCmd", "config list failed " + e.getMessage());
        } finally {
            // Runs on success and on exceptions, releasing the connection before the callback is
            // posted.
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Posted for failure as well as success, always on the main thread.
        if (callback != null) {
            AndroidSchedulers.mainThread().scheduleDirect(new ConfigResultTask(callback, success));
        }
    }

    public void setItems(final List<ConfigItem> items) {
        this.items = items;
    }

    /**
     * Removes downloadDir's W100Config.zip on the io scheduler; no completion is reported.
     */
    public void deleteZipAsync(final String dir) {
        Schedulers.io().scheduleDirect(new DeleteZipTask(this, dir));
    }
}
