/*
 * Shows the installed-app list with two header buttons, both leading to ApplicationInfoAcitivty:
 * one for app management and one for app download. Each onResume registers a new ApkListHandler
 * with ApkManager, built with this fragment as its client, and then requests the list with type 0.
 * toDataComplete either shows the empty view or gives the list to the adapter, adding an add-app
 * tile when ApkManager reports the list incomplete.
 */
package com.talletia.mspice.ui.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.feng.skin.manager.base.BaseFragment;

import com.talletia.mobile.R;
import com.talletia.mspice.ApkManager;
import com.talletia.mspice.adapter.ApplicationGridAdapter;
import com.talletia.mspice.apk.action.ApkAction;
import com.talletia.mspice.apk.action.AppDownloadAction;
import com.talletia.mspice.ui.callback.ApkListHandler;
import com.talletia.mspice.ui.callback.IApkListClient;

import java.util.ArrayList;

/**
 * 应用列表
 */
public class AppListFragment extends BaseFragment implements IApkListClient<ApkAction> {

    private ImageButton manageButton;// 应用管理按钮
    private ImageButton addAppButton;
    private ListView gridView;// 应用列表
    private LinearLayout noDataLayout;// 空视图

    private ApplicationGridAdapter adapter;// 应用适配器
    private ApkListHandler handler;

    private void initAdapter() {
        adapter = new ApplicationGridAdapter(getActivity(), this);
        gridView.setAdapter(adapter);
    }

    private void initViews(View view) {
        manageButton = (ImageButton) view.findViewById(R.id.manager_iv);
        gridView = (ListView) view.findViewById(R.id.grid_view);
        noDataLayout = (LinearLayout) view.findViewById(R.id.nodata_layout);
        addAppButton = (ImageButton) view.findViewById(R.id.add_app_btn);
        manageButton.setOnClickListener(new AppControlClickListener(this));
        addAppButton.setOnClickListener(new AppDownloadClickListener(this));

        // The empty view starts hidden and is shown only when a type 0 result arrives empty or
        // null.
        noDataLayout.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_apps, container, false);
		initViews(view);
		initAdapter();
		return view;
	}

    @Override
    public void onResume() {
        super.onResume();
        // A fresh handler replaces the previous listener on every resume, and it is registered
        // before the load starts.
        handler = new ApkListHandler(this);
        ApkManager.getInstance().setListener(handler);
        ApkManager.getInstance().loadInstalledApks(0, getActivity());
    }

    @Override
    public void toDataComplete(int type, ArrayList<ApkAction> apks) {
        // Only the type requested in onResume is handled; any other type is ignored.
        if (type == 0) {
            if (apks==null||apks.size()==0) {
                noDataLayout.setVisibility(View.VISIBLE);
            }else {
                noDataLayout.setVisibility(View.GONE);
                // The add-app tile is appended to the caller's own list, after the emptiness
                // check, so an empty list never receives the tile.
                if (!ApkManager.getInstance().isListComplete(apks)) {
                    apks.add(new AppDownloadAction(R.drawable.add_app_bg, null));
                }
            }
            // The adapter receives the list in every type 0 case, including null or empty.
            adapter.setItems(apks);
        }
    }
}
