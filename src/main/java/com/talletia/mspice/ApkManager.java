/*
 * Loads the app-store catalogue from the configured server into a static list that all callers
 * share. It splits that list into installed and not-installed entries, each wrapped as an action.
 * Worker threads read the list through fetchApkList and send their results to the ApkListHandler
 * listener as messages, so the listener must be set before loading starts. Downloads are tracked
 * per package name in a static map, so a repeat request reuses the running task.
 */
package com.talletia.mspice;

import android.content.Context;
import android.os.Environment;

import com.talletia.mobile.R;
import com.talletia.mspice.apk.action.ApkAction;
import com.talletia.mspice.apk.action.ApkOpenAction;
import com.talletia.mspice.apk.action.ApkUpdateAction;
import com.talletia.mspice.entity.DownloadUpdataView;
import com.talletia.mspice.entity.json.ApkBean;
import com.talletia.mspice.ui.callback.ApkListHandler;
import com.talletia.mspice.util.ApkUtils;
import com.talletia.mspice.util.ClientUtil;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.MyRInfo;
import com.talletia.mspice.util.SingletonContext;
import com.talletia.mspice.util.StringAction;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApkManager  {

    public static final String APK_DIR = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/ZTE/ZTEStore/";
    /**
     * Once this list is non-empty, fetchApkList returns it as the cache without making a new
     * request.
     */
    private static ArrayList<ApkBean> apkList = new ArrayList<>();
    private static HashMap<String, DownloadApkTask> downloadTasks = new HashMap<>();

    private static ApkManager instance;
    ApkListHandler listener;

    private Context context;

    private ApkManager() {
    }

    public static synchronized ApkManager getInstance() {
        if (instance == null) {
            instance = new ApkManager();
        }
        return instance;
    }

    /**
     * Reads the whole body and decodes it with the platform default charset. It then cuts the text
     * at each "}," and restores the brackets and braces of each piece: "[{"a":1},{"b":2}]" gives
     * "[{"a":1" and "{"b":2}]", which are parsed as {"a":1} and {"b":2}. Pieces that fail to parse
     * are skipped. A failed read leaves s empty, so the list ends up empty.
     */
    private void parseApkList(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        String s = "";
        try {
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            s = new String(out.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String[] array = s.split("\\},");
        JSONObject jsonObject = null;
        // Cleared first so that entries from an earlier response never mix with this one.
        apkList.clear();
        for (String str : array) {
            if (str.startsWith("[")) {
                str = str.substring(1);
            }

            if (str.endsWith("]")) {
                str = str.substring(0, str.length() - 1);
            }
            // the split took the closing brace of every item but the last
            if (!str.endsWith("}")) {
                str += '}';
            }

            try {
                jsonObject = new JSONObject(str);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }

            // The entry is added only when all seven fields are non-empty; on a tablet, displaypad
            // must also be non-empty and not "0". isTablet reads the context that
            // loadInstalledApks stored.
            ApkBean apk = new ApkBean();
            // 处理空数据显示
            if (jsonObject != null &&
                    !jsonObject.optString("downloadcount").isEmpty() &&
                    !jsonObject.optString("filename").isEmpty() &&
                    !jsonObject.optString("logourl").isEmpty() &&
                    !jsonObject.optString("url").isEmpty() &&
                    !jsonObject.optString("version").isEmpty() &&
                    !jsonObject.optString("packagename").isEmpty() &&
                    !jsonObject.optString("alias").isEmpty() &&
                    (!ClientUtil.isTablet(context) ||
                            !jsonObject.optString("displaypad").isEmpty() && !jsonObject.optString("displaypad").equals("0")/*只获取需要展示到平板商店的*/ )
                    ) {
                apk.setDownloadedCount(jsonObject.optString("downloadcount"));
                apk.setApkName(jsonObject.optString("filename"));
                apk.setLogoUrl(jsonObject.optString("logourl"));
                apk.setDownloadUrl(jsonObject.optString("url"));
                apk.setVersion(jsonObject.optString("version"));
                apk.setPackageName(jsonObject.optString("packagename"));
                apk.setDisplayName(jsonObject.optString("alias"));
                apkList.add(apk);
            }


        }
    }

    /**
     * Any cached content is returned without a request. Otherwise one GET is sent with an 8-second
     * connect timeout, and the body is parsed only on HTTP 200. A failure leaves the list empty,
     * so the next call tries again.
     */
    private List<ApkBean> fetchApkList() {
        if (apkList.size() != 0) {
            return apkList;
        }

        InputStream in = null;
        int code;
        HttpURLConnection connection;
        try {
            connection = (HttpURLConnection) (new URL(MyRInfo.getStringByID(R.string.config_app_store_addr) + "/app/query/getFileInfo?type=androidapp")).openConnection();
            connection.setConnectTimeout(8000);
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                in = connection.getInputStream();
                if (in != null) {
                    parseApkList(in);
                }
            }
            connection.disconnect();

        } catch (Exception e) {
            Logcat.e("ERROR", e.toString());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return apkList;
    }

    /**
     * Installed state is checked with the shared context, and each action gets the listener that
     * is current at this call.
     */
    final ArrayList<ApkAction> getInstalledApks() {
        ArrayList<ApkAction> apks = new ArrayList<>();
        ApkOpenAction action;
        for (ApkBean bean : fetchApkList()) {
            if (ApkUtils.isPkgInstalled(SingletonContext.getInstance(), bean.getPackageName())) {
                action = new ApkOpenAction(bean);
                action.setHandler(listener);
                apks.add(action);
            }
        }
        return apks;
    }

    /**
     * Unlike getInstalledApks, these actions get no handler here.
     */
    final ArrayList<ApkAction> getUninstalledApks() {
        ArrayList<ApkAction> apks = new ArrayList<>();
        for (ApkBean bean : fetchApkList()) {
            if (!ApkUtils.isPkgInstalled(SingletonContext.getInstance(), bean.getPackageName())) {
                apks.add(new ApkUpdateAction(bean));
            }
        }
        return apks;
    }

    /**
     * The loader thread reports its result with message code 1.
     */
    public void loadUninstalledApks(int what) {
        new UninstalledApksLoader(this).start();
    }

    public void loadInstalledApks(int what, Context context) {
        // Stored before the thread starts, because parseApkList reads it for the tablet check.
        this.context = context;
        new InstalledApksLoader(this, what).start();
    }

    /**
     * If a task already exists for the package, it gets the current listener and view, so a new
     * screen follows the running download. Otherwise a new task is started and registered.
     */
    public void download(ApkBean apk, DownloadUpdataView view) {
        if (downloadTasks.containsKey(apk.getPackageName())) {
            DownloadApkTask task = downloadTasks.get(apk.getPackageName());
            task.setHandler(listener);
            task.setView(view);
        } else {
            DownloadApkTask task = new DownloadApkTask(listener, apk, view);
            task.execute(apk);
            downloadTasks.put(apk.getPackageName(), task);
        }
    }

    public void setListener(ApkListHandler listener) {
        this.listener = listener;
    }

    /**
     * Keys are package names, as download stores them, so the argument must be a package name.
     */
    public boolean isDownloading(String apkName) {
        return downloadTasks.containsKey(apkName);
    }

    /**
     * Compares sizes only, against the cached catalogue.
     */
    public boolean isListComplete(List<ApkAction> apks) {
        return apks.size() == apkList.size();
    }

    /**
     * Only the map entry is removed; isDownloading then returns false, and the next download for
     * the package starts a new task.
     */
    public void cancelDownload(String apkName) {
        if (downloadTasks.containsKey(apkName)) {
            downloadTasks.remove(apkName);
        }
    }
}
