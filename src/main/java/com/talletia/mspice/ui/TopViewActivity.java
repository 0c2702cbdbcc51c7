/*
 * Turns the window into a landscape, full-screen view with the navigation bar hidden and the soft
 * keyboard hidden, shows activity_top_view, and registers the activity with MyApplication's
 * destroy list under its tag.
 */
package com.talletia.mspice.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.talletia.mobile.R;
import com.talletia.mspice.MyApplication;
import com.talletia.mspice.util.Logcat;

public class TopViewActivity extends Activity {
    private static final String TAG = "TopViewActivity";

    public void initView() {
        Logcat.i(TAG, "initView");
        Window topWindow = getWindow();
        // When getWindow returns null, nothing in this block runs, including setContentView and
        // the registration, so the activity shows no content.
        if (topWindow != null) {
            // The keyboard starts hidden, and the window resizes when the keyboard appears.
            topWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            topWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The two flags together hide both the navigation bar and the status bar on the decor
            // view.
            topWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|
                    View.SYSTEM_UI_FLAG_FULLSCREEN);
            setContentView(R.layout.activity_top_view);
            Logcat.i(TAG, "addDestroyActivity_start");
            MyApplication.addDestroyActivity(TopViewActivity.this, TAG);
            Logcat.i(TAG, "addDestroyActivity_end");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
