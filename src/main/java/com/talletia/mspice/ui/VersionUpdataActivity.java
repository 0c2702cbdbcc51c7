/*
 * Presents an available update with the version and change text taken from AppUpdateManager, and
 * lets the user accept or dismiss it. It can also show a download progress dialog. Progress
 * arrives through onProgressChange and is posted to the UI thread as a runnable. When
 * ZteSpAction.isLocationTaiBao() is true, the dismiss icon is hidden and back needs a double press
 * that closes the whole app; otherwise back cancels the update and closes this screen.
 */
package com.talletia.mspice.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talletia.mobile.R;
import com.talletia.mspice.AppUpdateManager;
import com.talletia.mspice.MyApplication;
import com.talletia.mspice.ZteSpAction;
import com.talletia.mspice.ui.callback.OnTransProgressChangeListener;
import com.talletia.mspice.view.DownloadProgressDialog;

public class VersionUpdataActivity extends ABinderActivity implements OnTransProgressChangeListener {
    /**
     * The tag is the AppUpdateManager simple name, so these log lines share that manager's tag.
     */
    static String logTag = AppUpdateManager.class.getSimpleName();
    private ImageView quitImage;
    private TextView contentText;
    private Button okButton;
    RelativeLayout updateLayout;
    DownloadProgressDialog downloadDialog;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; starting at 0 means
     * the first press always shows it.
     */
    private long lastBackTime = 0;

    private void initViews() {
        quitImage = (ImageView) findViewById(R.id.quit_iv);
        contentText = (TextView) findViewById(R.id.content_tv);
        okButton = (Button) findViewById(R.id.ok_bt);
        updateLayout = (RelativeLayout) findViewById(R.id.version_update_layout);
        // Text is the message, then the version label and latest version, a blank line, then the
        // update info label and the update content.
        String updateInfo = getResources().getString(R.string.update_dialog_message)+"\n"+
                getResources().getString(R.string.version)+
                AppUpdateManager.getInstance().getLatestVersion()+"\n\n"+
                getResources().getString(R.string.update_info)+"\n"+
                AppUpdateManager.getInstance().getUpdateContent();
        contentText.setText(updateInfo);
        okButton.setOnClickListener(new VersionUpdateClickListener(this));
        quitImage.setOnClickListener(new VersionUpdateCancelClickListener(this));
        // Hidden and made unclickable, so the update cannot be dismissed through the icon.
        if(ZteSpAction.isLocationTaiBao()){
            quitImage.setVisibility(View.INVISIBLE);
            quitImage.setClickable(false);
        }
    }

    public void showDownloadDialog(Context context) {
        Log.i(logTag,"begin showDownloadDialog");
        downloadDialog = new DownloadProgressDialog(context);
        downloadDialog.setMessage(getResources().getString(R.string.update_downloading_message));
        downloadDialog.setStyleMode(1);
        downloadDialog.setOnCancelListener(new VersionDownloadCancelListener(this));
        downloadDialog.show();
        // The dialog starts at progress 0 of a maximum of 1 until onProgressChange supplies real
        // values.
        downloadDialog.setProgressValue(0);
        downloadDialog.setMaxValue(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside this window do not finish it.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_versin_update_layout);
        initViews() ;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (ZteSpAction.isLocationTaiBao()) {
            switch (keyCode) {

                case KeyEvent.KEYCODE_BACK:
                    // Example: with lastBackTime at 10000, a press at 11500 gives a gap of 1500,
                    // which is not over 2000, so the app exits; a press at 13000 would instead
                    // show the hint and set lastBackTime to 13000.
                    if (System.currentTimeMillis() - lastBackTime > 2000L) {
                        Toast.makeText(this.getApplicationContext(), getResources().getString(R.string.exit_hint), Toast.LENGTH_SHORT).show();
                        lastBackTime = System.currentTimeMillis();
                    } else {
                        selfFinish();
                        MyApplication.setAppContext(this);
                        MyApplication.finishAllActivities();
                    }
                    return true;
                default:
                    break;
            }
        }
        // Outside that mode, back cancels the update and finishes, and the call still falls
        // through to super.onKeyDown.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                AppUpdateManager.getInstance().cancelUpdate();
                selfFinish();
                break;
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onProgressChange(long total, long progress) {
        // Wraps the values in a runnable so that the dialog is only updated on the UI thread,
        // whichever thread reports progress.
        runOnUiThread(new DownloadProgressRunnable(this, progress, total));
    }
}
