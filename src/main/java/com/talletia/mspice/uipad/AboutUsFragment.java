/*
 * Builds the about screen: inflates the layout, sets the title and the current version name, hides
 * parts of the screen depending on the package name, and starts an update check whose result goes
 * to a VersionCheckCallback holding this fragment. createView must run before anything else,
 * because initViews and loadVersionInfo read rootView. The update button starts hidden. Its click
 * opens a download page in the browser, and the package name decides which source is used.
 */
package com.talletia.mspice.uipad;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.mobile.R;
import com.talletia.mspice.AppEnv;
import com.talletia.mspice.AppUpdateManager;
import com.talletia.mspice.UpdateCheckListener;
import com.talletia.mspice.http.updatebyZteMarket;

public class AboutUsFragment extends BaseView implements View.OnClickListener {


    /**
     * Null until createView inflates the layout.
     */
    private View rootView;
    private TextView versionView;
    private TextView macLabel;
    /**
     * Package-private rather than private, so other classes in this package can reach the button
     * directly.
     */
    Button updateButton;
    private TextView titleView;

    /**
     * Holds the callback passed to checkUpdate in createView.
     */
    private UpdateCheckListener updateCheckCallback;
    private LinearLayout bottomLayout;
    private ImageButton backButton;

    public AboutUsFragment(Context context) {
        super(context);
    }

    private void initViews() {
        titleView = (TextView) rootView.findViewById(R.id.title_tv);
        titleView.setText(getContext().getString(R.string.about_us));
        updateButton = (Button) rootView.findViewById(R.id.update_now_bt);
        versionView = (TextView) rootView.findViewById(R.id.ver_values_tv);
        macLabel = (TextView) rootView.findViewById(R.id.mac_label);

        // Hidden whatever the package is; nothing in this class makes it visible again.
        updateButton.setVisibility(View.GONE);

        // For four fixed application package names the bottom area is hidden. bottomLayout is
        // looked up only in this branch, so it stays null for every other package.
        if ("com.qinnongbank.mobile".equals(getContext().getPackageName())
                || "com.gsyd.mobile".equals(getContext().getPackageName())
                || "com.taibao.mobile".equals(getContext().getPackageName())
                || "com.zhejiangmobile.mobile".equals(getContext().getPackageName())) {
            bottomLayout = (LinearLayout) rootView.findViewById(R.id.bottom_ll);
            bottomLayout.setVisibility(View.GONE);
        }
        // Uses AppEnv.getPackageName2 instead of the context's package name, so this check can
        // come out differently from the one above.
        if ("com.xinjiangmobile.mobile".equals(AppEnv.getPackageName2())) {
            TextView tv = (TextView) rootView.findViewById(R.id.bottom_text);
            tv.setVisibility(View.GONE);
        }

    }

    private void loadVersionInfo() {
        //version
        versionView.setText(AppUpdateManager.getInstance().getCurrentVersionName());
        // The MAC label is always hidden; only the version text is filled in.
        macLabel.setVisibility(View.GONE);
    }

    @Override
    public View createView() {
        rootView = getInflater().inflate(R.layout.fragment_about_us, null);

        // Order matters: initViews needs rootView, and bindClickListener needs the updateButton
        // that initViews looks up.
        initViews();

        loadVersionInfo();
        bindClickListener();

        updateCheckCallback = new VersionCheckCallback(this);
        // The check runs again each time the view is created, and the outcome is reported to
        // VersionCheckCallback.
        AppUpdateManager.getInstance().checkUpdate(getContext(), updateCheckCallback, false);
        return rootView;
    }

    /**
     * [绑定监听器]
     */
    public void bindClickListener() {
        updateButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.update_now_bt:
                // For this one package an empty URL from getdownloadUrl means there is nothing to
                // open, so no browser starts. Every other package opens the update URL held by
                // AppUpdateManager.
                if ("com.talletia.mobile".equals(AppEnv.getPackageName2())) {
                    String url = updatebyZteMarket.getInstance(getContext()).getdownloadUrl();
                    if (!"".equals(url)) {
                        AppUpdateManager.getInstance().openUrlInBrowser(getContext(), url);
                    }
                } else {
                    AppUpdateManager.getInstance().openUpdateUrlInBrowser(getContext());
                }
                break;
            default:
                break;
        }
    }

}
