/*
 * Screen that offers a scanner app identified by the package SCAN_CODETRACKING. A single progress
 * button downloads the APK to external storage, asks the system installer to install it, or
 * launches the app once it is installed. Each onResume restyles the button from two checks:
 * whether the package is installed, and whether a large enough APK file already sits at
 * apkFilePath. A click picks download or openApp from the same two checks. The download runs on a
 * worker thread kept in downloadThread, so repeated clicks cannot start a second one, and it
 * reports progress to the button as a percentage of the expected size.
 */
package com.talletia.mspice.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talletia.mobile.R;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.MyRInfo;
import com.talletia.mspice.util.StringAction;
import com.talletia.mspice.view.ProgressButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AddAppActivity extends ABinderActivity {

    private ImageButton backBtn;
    private TextView titleTv;
    private TextView scantracking_texttimes;
    private TextView scantracking_appsize;
    private ProgressButton scantracking_view;
    /**
     * Expected APK size, 3003, scaled by 1000 to get bytes; it sets the shown size label, the
     * progress percentage and the minimum size that existApp accepts.
     */
    private static int appsize = 3001 + 2;
    public static final String SCAN_CODETRACKING = "com.talletia.barcodescanner";
    public static final String SCAN_CODETRACKING_SAVEPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ZTE/ZTEStore/";
    public static final String SCAN_CODETRACKING_NAME = "ZTE_BarcodeScanner";
    /**
     * Full file path: the save folder plus the bare name, with no extension.
     */
    private String apkFilePath = SCAN_CODETRACKING_SAVEPATH + SCAN_CODETRACKING_NAME;
    private Thread downloadThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_addapp);
        findView();
        initView();
    }

    @Override
    public void onServiceBinderConnected(ComponentName name) {

    }

    @Override
    public void onServiceBinderDisconnected(ComponentName name) {

    }

    private void findView() {
        backBtn = (ImageButton) findViewById(R.id.checkboxEnableRecording);
        titleTv = (TextView) this.findViewById(R.id.popwindow);
        titleTv.setText(getResources().getString(R.string.scan_app_title));
        scantracking_texttimes = (TextView) findViewById(R.id.scantracking_layout);
        scantracking_appsize = (TextView) findViewById(R.id.scantracking_texttimes);
        // Integer division gives whole megabytes: 3003 / 1000 = 3, shown as "3M".
        scantracking_appsize.setText((appsize / 1000) + "M");
        scantracking_view = (ProgressButton) this.findViewById(R.id.scantracking_texttimessuffix);

    }

    private void initView() {
        //checkboxEnableRecording
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                selfFinish();
            }
        });
        scantracking_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // A click during a running download is ignored.
                if (downloadThread != null && downloadThread.isAlive()) {
                    return;
                }
                boolean isInstall = isPkgInstalled(AddAppActivity.this, SCAN_CODETRACKING);
                boolean isApkExist = existApp();
                // Download only when the package is not installed and no big enough APK exists;
                // otherwise openApp installs or launches.
                if (!isInstall && !isApkExist) {
                    scantracking_view.setScanText(getResources().getString(R.string.scan_downloading_button));
                    scantracking_view.setScanTextcolor(getResources().getColor(R.color.text_back));
                    scantracking_view.setScanForeground(getResources().getColor(R.color.four_tab_title_bg));
                    scantracking_view.setScandownloadbackgroundColor(getResources().getColor(R.color.four_tab_bottom_bg));
                    Thread downloadApp = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the worker thread; installApk follows downloadApp and does
                            // nothing if the file is gone, for example after a failed download
                            // deleted it.
                            downloadApp();
                            installApk();
                        }
                    });
                    downloadApp.start();
                    downloadThread = downloadApp;

                } else {
                    openApp();
                }
            }
        });

    }

    /**
     * Rechecks installation: an uninstalled package with an APK on disk gets the installer, and an
     * installed one is launched through an explicit component with MAIN and LAUNCHER.
     */
    private void openApp() {
        boolean isInstall = isPkgInstalled(AddAppActivity.this, SCAN_CODETRACKING);
        if (!isInstall) {
            installApk();
        } else {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            ComponentName cn = new ComponentName(SCAN_CODETRACKING, "com.talletia.ui.activity.BSLoginActivity");
            intent.setComponent(cn);
            startActivity(intent);
        }

    }

    private void installApk() {
        File apkfile = new File(apkFilePath);
        if (!apkfile.exists()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        // A file URI with the package-archive MIME type, which the system installer handles.
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        startActivity(i);
    }

    private void downloadApp() {
        // Creates the save folder only while external storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(SCAN_CODETRACKING_SAVEPATH);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        if (apkFilePath == null || apkFilePath.equals("")) {
            return;
        }

        OutputStream os = null;
        InputStream is = null;
        try {
            // The download address comes from a string resource read through MyRInfo.
            URL url = new URL(MyRInfo.getStringByID(R.string.config_app_scanner_addr));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            is = conn.getInputStream();
            double count = 0;
            int numRead;
            int downLoadFileSize = 0;
            byte buf[] = new byte[1024];
            // Opened only after the connection yields a stream; it overwrites any earlier file at
            // apkFilePath.
            os = new FileOutputStream(apkFilePath);
            scantracking_view.setProgress(0);
            while (count <= 100 && is != null) {


                numRead = is.read(buf);
                // read returns -1 at end of stream, which ends the loop.
                if ((numRead) <= 0) {

                    break;
                }
                os.write(buf, 0, numRead);
                downLoadFileSize = downLoadFileSize + numRead;
                // Bytes times 100, divided by the expected size in bytes: for example, 1,501,500
                // bytes of an expected 3003 gives 150,150,000 / 3003 = 50,000, then / 1000 = 50
                // percent.
                scantracking_view.setProgress((int) (downLoadFileSize * 100L / appsize / 1000));
            }

            // Set to 100 after the stream ends, whatever the byte count.
            scantracking_view.setProgress(100);
            conn.disconnect();

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure deletes the partial file, so later checks see no APK.
            new File(apkFilePath).delete();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Both checks run before super.onResume; the button shows download styling when neither is
        // true and open styling otherwise.
        boolean isInstall = isPkgInstalled(AddAppActivity.this, SCAN_CODETRACKING);
        boolean isApkExist = existApp();

        if (!isInstall && !isApkExist) {
            scantracking_view.setScanCircleBackgroundColor(getResources().getColor(R.color.four_tab_text));
            scantracking_view.setScandownloadbackgroundColor(getResources().getColor(R.color.text_white));
            scantracking_view.setScanText(getResources().getString(R.string.scan_download_button));
            scantracking_view.setScanTextcolor(getResources().getColor(R.color.four_tab_text));


        } else {
            scantracking_view.setScanCircleBackgroundColor(getResources().getColor(R.color.four_tab_bg));
            scantracking_view.setScandownloadbackgroundColor(getResources().getColor(R.color.text_white));
            scantracking_view.setScanForeground(getResources().getColor(R.color.text_white));
            scantracking_view.setScanText(getResources().getString(R.string.scan_open_button));
            scantracking_view.setScanTextcolor(getResources().getColor(R.color.four_tab_bg));
        }
        super.onResume();
    }

    private static boolean existApp() {
        // The threshold is three quarters of the expected size: 3003 * 1000 * 3 / 4 = 2,252,250
        // bytes, so a smaller file counts as absent.
        File file = new File(SCAN_CODETRACKING_SAVEPATH + SCAN_CODETRACKING_NAME);
        // appsize is in kilobytes, file length in bytes
        if (file.exists() && file.length() > (appsize * 1000L * 3 / 4)) {
            return true;
        } else {
            return false;
        }

    }


    /**
     * getPackageInfo throws when the package is not installed; any exception is logged and
     * reported as not installed.
     */
    private static boolean isPkgInstalled(Context ctx, String pkgName) {
        boolean result = true;
        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(pkgName, 0);
            Logcat.d("AddAppActivity", (packageInfo == null ? null : packageInfo.packageName));
        } catch (Exception ex) {
            ex.printStackTrace();
            result = false;
        }
        return result;
    }
}
