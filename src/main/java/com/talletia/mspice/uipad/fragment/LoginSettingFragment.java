/*
 * Builds a two-pane settings screen: a ListView of setting rows on one side and a FrameLayout that
 * shows one panel at a time on the other. onCreateView inflates the layout, then setupSettings
 * creates the panels and the adapter, then initViews binds the views and shows the default panel.
 * This order is required because initViews uses the adapter and loginPanel created in
 * setupSettings. The package-level listener classes read the package-private panel, adapter and
 * exitDialog fields and call showPanel to switch panels. The exit dialog is not built here; it
 * must be supplied from outside through setExitDialog.
 */
package com.talletia.mspice.uipad.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.feng.skin.manager.base.BaseFragment;

import com.talletia.mobile.R;
import com.talletia.mspice.ZteSpAction;
import com.talletia.mspice.adapter.SettingItem;
import com.talletia.mspice.adapter.SettingListAdapter;
import com.talletia.mspice.i.session.WelcomeBusiness;
import com.talletia.mspice.uipad.AboutUsFragment;
import com.talletia.mspice.uipad.BaseView;
import com.talletia.mspice.uipad.FeedbackPage;
import com.talletia.mspice.uipad.HelpWebView;
import com.talletia.mspice.uipad.SafeSettingFragment;
import com.talletia.mspice.uipad.UploadLogPage;

import java.util.ArrayList;
import java.util.List;

public class LoginSettingFragment extends BaseFragment {

    private FrameLayout contentView;

    private TextView titleView;

    private TextView exitButton;

    private TextView usernameView;

    private ListView settingList;

    HelpWebView loginPanel;

    UploadLogPage aboutPanel;

    AboutUsFragment helpPanel;

    SettingListAdapter adapter;

    AlertDialog exitDialog;

    private ZteSpAction spAction;

    private SafeSettingFragment uploadLogPanel;

    FeedbackPage feedbackPanel;

    /**
     * Creates new panel objects and a new adapter on every call, so each onCreateView starts with
     * fresh panels.
     */
    private void setupSettings() {

        spAction = new ZteSpAction();
        spAction.initSp(spAction.getDefaultAppSimpleName());

        helpPanel = new AboutUsFragment(getActivity());
        feedbackPanel = new FeedbackPage(getActivity());
        aboutPanel = new UploadLogPage(getActivity());
        uploadLogPanel = new SafeSettingFragment(getActivity());

        loginPanel = new HelpWebView(getActivity());

        List<SettingItem> settings = new ArrayList<SettingItem>();

        SettingItem executor = new SettingItem(getActivity(),
                R.string.help_setting, R.drawable.iconhelp03,
                new HelpClickListener(this), R.layout.pad_setting_item_layout);
        SettingItem feedback = new SettingItem(getActivity(),
                R.string.feedback_setting, R.drawable.iconhelp04,
                new FeedbackClickListener(this),
                R.layout.pad_setting_item_layout);
        SettingItem notification = new SettingItem(getActivity(),
                R.string.about_us_setting, R.drawable.iconhelp05,
                new AboutClickListener(this), R.layout.pad_setting_item_layout);
        SettingItem uploadLog = new SettingItem(getActivity(),
                R.string.uploadlog_setting, R.drawable.uploadlog,
                new UploadLogClickListener(this),
                R.layout.pad_setting_item_layout);

        // After these adds, positions 0, 1 and 2 hold the help, about-us and upload-log items in
        // that order; the removeItem indices below refer to these positions.
        settings.add(executor);
        settings.add(notification);
        settings.add(uploadLog);
        WelcomeBusiness.getInstance().removeItem(settings, 2);
        WelcomeBusiness.getInstance().removeItem(settings, 1);

        adapter = new SettingListAdapter();
        adapter.setItems(settings);

    }

    /**
     * Reads the stored user name with a "" default, so a missing entry shows an empty label rather
     * than failing.
     */
    private void initViews(View parent) {

        ZteSpAction spAction = new ZteSpAction();
        spAction.initSp(spAction.getDefaultAppSimpleName());
        String userName = spAction.getSpAction().getStringValue("irai_name", "");

        settingList = (ListView) parent.findViewById(R.id.setting_index);
        exitButton = (TextView) parent.findViewById(R.id.exit_btn);
        titleView = (TextView) parent.findViewById(R.id.title_tv);
        titleView.setText(getActivity().getResources().getString(
                R.string.cloud_config));

        usernameView = (TextView) parent.findViewById(R.id.username_tv);
        usernameView.setText(userName);

        contentView = (FrameLayout) parent.findViewById(R.id.content_view);

        // The adapter must already exist; if setupSettings had not run first, this would bind a
        // null adapter.
        settingList.setAdapter(adapter);

        exitButton.setOnClickListener(new ShowDialogClickListener(this));
        // The default panel and row 0 match what HelpClickListener selects, so the list highlight
        // agrees with the content on first display.
        showPanel(loginPanel);
        adapter.setSelectedIndex(0);
    }

    /**
     * 显示panel
     * 
     * @param panel
     */
    void showPanel(BaseView panel) {
        // Clearing the frame first keeps exactly one panel view in it; createView is called on
        // every switch.
        contentView.removeAllViews();
        contentView.addView(panel.createView());
    }

    /**
     * Until this is called, exitDialog is null and ShowDialogClickListener ignores clicks on the
     * exit button.
     */
    public void setExitDialog(AlertDialog dialog) {
        exitDialog = dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflating with a null root means any layout_* attributes on the layout's root element
        // are not applied against the container.
        View view = inflater.inflate(R.layout.fragment_pad_login_setting, null);
        setupSettings();
        initViews(view);
        return view;
    }

}
