/*
 * Sends user feedback by HTTP PUT on a worker thread. The body is the version, "__" and the
 * suggestion, and the target is a resource address with the name plus a timestamp appended. It
 * tries the out-address first with a 1 s connect timeout, and tries the in-address with 2 s only
 * if no status came back. UI steps are posted to the activity's UI thread: a progress dialog when
 * not on a pad, then either a thanks toast or an error dialog.
 */
package com.talletia.mspice.http;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.talletia.mobile.R;
import com.talletia.mspice.ui.SuggestActivity;
import com.talletia.mspice.util.MyRInfo;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HttpUrlSuggest extends Thread {
    public static final String IN_NET_URL = "http://203.0.113.11:8090/put/";
    public static final String OUT_NET_URL = "http://203.0.113.20:8090/put/";

    private String name = null;
    private String version = null;
    private String suggestWord = null;
    private boolean isPad = false;

    /**
     * Used for every UI call; when isPad is false it must be a SuggestActivity, since run casts
     * it.
     */
    Activity suggestActivity;
    ProgressDialog progressDialog;

    public HttpUrlSuggest(String name, String version, String suggestWord, Activity activity, boolean isPad) {
        super();
        this.name = name;
        this.version = version;
        this.suggestWord = suggestWord;
        this.suggestActivity = activity;
        this.isPad = isPad;
    }

    /**
     * Posted to the UI thread because run executes on this worker thread; the single button only
     * dismisses the dialog.
     */
    private void showDialog(final String message) {
        suggestActivity.runOnUiThread(new Runnable() {
            public void run() {
                new AlertDialog.Builder(suggestActivity)
                        .setMessage(message)
                        .setNegativeButton(suggestActivity.getResources().getString(R.string.quit_dialog_Pbutton),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
            }
        });
    }

    public void run() {
        if (!this.isPad){
            suggestActivity.runOnUiThread(new Runnable() {
                public void run() {
                    // The dialog is built inside the posted task because views must be created on
                    // the UI thread.
                    progressDialog = new ProgressDialog(suggestActivity);
                    progressDialog.show();
                }
            });
        }
        super.run();
        URL url;

        // 构建文件名
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        // Gives a 14-digit timestamp to the second, so a name "fb" becomes "fb_" plus those
        // digits.
        String name = dateFormat.format(new Date());
        name = this.name + "_" + name;

        // 构建内容
        String info = version + "__" + suggestWord;
        HttpURLConnection httpURLConnection = null;
        DataOutputStream dataOutputStream;
        // Stays -1 if any step throws before getResponseCode returns; any HTTP status, even 500,
        // replaces it.
        int responseCode = -1;
        // 连接外网服务器
        try {
            url = new URL(MyRInfo.getStringByID(R.string.config_suggest_out_addr) + name);
            httpURLConnection = (HttpURLConnection) url.openConnection();

            httpURLConnection.setConnectTimeout(1000);

            httpURLConnection.setRequestMethod("PUT");
            httpURLConnection.setDoOutput(true);


            dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
            // getBytes uses the platform default charset.
            dataOutputStream.write(info.getBytes());

            dataOutputStream.flush();
            // The body is closed before asking for the status, so the request is complete.
            dataOutputStream.close();

            responseCode = httpURLConnection.getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (httpURLConnection != null) {
                // Disconnecting in finally releases the connection whether or not the PUT worked.
                httpURLConnection.disconnect();
            }
        }

        // 如果未连上外网，连接内网服务器
        if (-1 == responseCode) {
            try {
                url = new URL(MyRInfo.getStringByID(R.string.config_suggest_in_addr) + name);
                httpURLConnection = (HttpURLConnection) url.openConnection();

                // The fallback waits twice as long to connect.
                httpURLConnection.setConnectTimeout(2000);

                httpURLConnection.setRequestMethod("PUT");
                httpURLConnection.setDoOutput(true);


                dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
                dataOutputStream.write(info.getBytes());

                dataOutputStream.flush();
                dataOutputStream.close();

                responseCode = httpURLConnection.getResponseCode();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
        }
        if (!this.isPad){
            suggestActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Cancelled only after both attempts end.
                    progressDialog.cancel();
                }
            });
        }

        // Any status counts as submitted, so a 404 still shows the thanks toast; only -1 shows the
        // network error dialog.
        if (-1 != responseCode) {
            // 建议已提交到服务器
            suggestActivity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(suggestActivity, suggestActivity.getResources()
                                    .getString(R.string.thanks_suggest),
                            Toast.LENGTH_SHORT).show();
                }
            });
            if (!this.isPad){
                SuggestActivity activity = (SuggestActivity) suggestActivity;
                // Called directly on this worker thread, not posted, after the toast task is
                // queued.
                activity.closeActivity();
            }
        } else {
            // 网络问题，提示
            showDialog(suggestActivity.getResources().getString(R.string.vm_netspeed_no));
        }
    }
}
