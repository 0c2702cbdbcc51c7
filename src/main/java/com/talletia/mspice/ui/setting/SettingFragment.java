/*
 * Settings screen built from a list of SettingItem rows and a title showing the stored irai_name.
 * The exit button opens logoutDialog, filled with a custom cancel/confirm layout. The dialog, the
 * service and the space fragment are not created here: setDependencies must supply them. The
 * listener classes in this package read these package-private fields directly.
 */
package com.talletia.mspice.ui.setting;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.feng.skin.manager.base.BaseFragment;

import com.talletia.ispace.ui.spacefile.SpaceFileFragment;
import com.talletia.mobile.R;
import com.talletia.mspice.ZteSpAction;
import com.talletia.mspice.adapter.SettingItem;
import com.talletia.mspice.adapter.SettingListAdapter;
import com.talletia.mspice.i.session.WelcomeBusiness;
import com.talletia.mspice.ui.IraiService;

import java.util.ArrayList;
import java.util.List;

public class SettingFragment extends BaseFragment{
    private TextView settingText;
    private ListView listView;
    private SettingListAdapter adapter;
    private TextView loginButton;
    /**
     * Set only through setDependencies; they stay null until then, and ShowExitDialogListener
     * ignores clicks while logoutDialog or the activity is null.
     */
    AlertDialog logoutDialog;
    IraiService iraiService;
    SpaceFileFragment iraiServiceCallback;

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_layout, null);
        // Runs before initViews, because initViews attaches the adapter that initSettingItems
        // creates.
        initSettingItems();
        initViews(view);
        return view;
    }

    /**
     * Requires logoutDialog to be non-null; callers check this first.
     */
    final void showExitDialog() {
        View view = LayoutInflater.from(getActivity())
            .inflate(R.layout.dialog_exit, null, false);
        ((Button) view.findViewById(R.id.bt_negtive)).setOnClickListener(new CancelExitClickListener(this));
        ((Button) view.findViewById(R.id.bt_positive)).setOnClickListener(new ConfirmLogoutClickListener(this));

        // The dialog is shown before its window is resized and given the custom view; AlertDialog
        // installs its own layout on first show, which would replace a view set earlier.
        logoutDialog.show();

        Window window = logoutDialog.getWindow();
        WindowManager.LayoutParams windowAttributes = window.getAttributes();
        windowAttributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowAttributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(windowAttributes);
        window.setContentView(view);
    }

    private void initViews(View view) {
        ZteSpAction zteSpAction = new ZteSpAction();
        zteSpAction.initSp(zteSpAction.getDefaultAppSimpleName());
        // The default "" leaves the title blank when no name is stored.
        String iraiName = zteSpAction.getSpAction().getStringValue("irai_name", "");
        listView = (ListView) view.findViewById(R.id.setting_fragment_listview);
        loginButton = (TextView)view.findViewById(R.id.login_btn);
        settingText = (TextView)view.findViewById(R.id.setting_tv);
        listView.setAdapter(adapter);
        loginButton.setOnClickListener(new ShowExitDialogListener(this));
        settingText.setText(iraiName);
    }

    private void initSettingItems() {
        List<SettingItem> settings = new ArrayList<SettingItem>();
        SettingItem safeSettingItem = new SettingItem(getActivity(),
                R.string.safe_setting, R.drawable.iconhelp01, new SecurityClickListener(this));

        SettingItem helpSettingItem = new SettingItem(getActivity(),
                R.string.help_setting, R.drawable.iconhelp03, new HelpClickListener(this));

        SettingItem feedbackSettingItem = new SettingItem(getActivity(),
                R.string.feedback_setting, R.drawable.iconhelp04, new FeedbackClickListener(this));
        SettingItem aboutUsSettingItem = new SettingItem(getActivity(),
                R.string.about_us_setting, R.drawable.iconhelp05, new AboutUsClickListener(this));
        SettingItem shareSettingItem = new SettingItem(getActivity(),
                R.string.share_setting, R.drawable.iconhelp09, new ShareClickListener(this));
        SettingItem uploadLogItem = new SettingItem(getActivity(),
                R.string.uploadlog_setting, R.drawable.uploadlog, new UploadLogClickListener(this));

        // Only these three rows go into the list, in this order.
        settings.add(helpSettingItem);
        settings.add(aboutUsSettingItem);
        settings.add(uploadLogItem);

        // Index 2 goes before index 1; if removeItem removes by position, taking the higher index
        // first keeps index 1 pointing at the same row.
        WelcomeBusiness.getInstance().removeItem(settings, 2);
        WelcomeBusiness.getInstance().removeItem(settings, 1);
        adapter = new SettingListAdapter();
        adapter.setItems(settings);
    }

    /**
     * Must be called before the exit button is used, or the click is ignored.
     */
    public void setDependencies(AlertDialog logoutDialog, IraiService iraiService,
            SpaceFileFragment iraiServiceCallback) {
        this.logoutDialog = logoutDialog;
        this.iraiService = iraiService;
        this.iraiServiceCallback = iraiServiceCallback;
    }

}
