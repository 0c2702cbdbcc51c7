/*
 * Shows the list of terminals bound to this account, as saved in SpUtils, and lets each entry be
 * unbound. onCreate picks the layout by device type, finds the views, creates the unbind listener
 * and then loads the list. The listener is created before loadBindList so the adapter gets a
 * non-null listener. postUiUpdate moves unbind results onto the UI thread, where notifyListChanged
 * refreshes the adapter.
 */
package com.talletia.mspice.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;

import com.talletia.mobile.R;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.adapter.BindListAdapter;
import com.talletia.mspice.adapter.UnbindRequestListener;
import com.talletia.mspice.entity.BindBean;
import com.talletia.mspice.util.ClientUtil;

import java.util.ArrayList;

public class BindTerminalListActivity extends ABinderActivity {
    public static final String TAG = BindTerminalListActivity.class.getSimpleName();
    private ListView listView;
    private ImageButton leftButton;
    private BindListAdapter bindListAdapter;
    private ArrayList<BindBean> bindList;
    private UnbindRequestListener bindListListener ;

    /**
     * A new adapter is built on every call. When the saved list is null, the ListView gets no
     * adapter and no unbind listener.
     */
    private void setupAdapter() {
        bindListAdapter = new BindListAdapter(this);
        if (bindList != null) {
            bindListAdapter.setBindList(bindList);
            listView.setAdapter(bindListAdapter);
            bindListAdapter.setUnbindListener(bindListListener);
        }
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.listview_bind_list);
        leftButton = (ImageButton) findViewById(R.id.title_left_btn);
        listView = (ListView) findViewById(R.id.listview_bind_list);
        leftButton.setOnClickListener(new BindTerminalFinishListener(this));

    }

    public void loadBindList(){
        bindList = SpUtils.getBindlist();
        setupAdapter() ;
    }

    /**
     * 刷新解绑列表
     *
     * @param result
     */
    public void notifyListChanged(boolean result) {
        // The adapter refreshes only on a successful result and only after setupAdapter has run.
        if (bindListAdapter != null && result) {
            bindListAdapter.sendRefresh();
        }
    }

    public void initBindListener() {
        bindListListener = new BindTerminalListener(BindTerminalListActivity.this);
    }

    /**
     * Results can arrive off the UI thread, so the list update is posted to the UI thread through
     * runOnUiThread.
     */
    public void postUiUpdate(final boolean result) {
        // 在UI线程处理结果
        runOnUiThread(new BindTerminalResultRunnable(BindTerminalListActivity.this, result));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tablets are locked to landscape with the land layout. Other devices are locked to
        // portrait.
        if (ClientUtil.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setContentView(R.layout.activity_unbind_land);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.activity_unbind);
        }
        initViews();
        initBindListener();
        loadBindList();
    }
}
