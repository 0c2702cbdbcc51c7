/*
 * Shows the installed applications in a list and keeps that list current each time the fragment
 * resumes. onCreateView inflates the layout, wires the manager and add buttons to the two launcher
 * listeners, and binds an ApplicationGridAdapter. onResume registers a fresh ApkListHandler with
 * the shared ApkManager and starts a load of type 0. Results come back through toDataComplete,
 * which decides whether the empty-state layout is shown and what the adapter displays.
 */
package com.talletia.mspice.uipad.fragment;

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

public class AppsFragment extends BaseFragment implements IApkListClient<ApkAction> {
    private ImageButton managerButton;
    private ListView gridView;
    private ApplicationGridAdapter adapter;
    private LinearLayout noDataLayout;
    private ImageButton addAppButton;
    private ApkListHandler apkListHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View apkView = inflater.inflate(R.layout.fragment_apps, container, false);
        initViews(apkView);
        initAdapter();
        return apkView;
    }

    private void initViews(View apkView) {
        managerButton = (ImageButton) apkView.findViewById(R.id.manager_iv);
        gridView = (ListView) apkView.findViewById(R.id.grid_view);
        noDataLayout = (LinearLayout) apkView.findViewById(R.id.nodata_layout);
        addAppButton = (ImageButton) apkView.findViewById(R.id.add_app_btn);

        managerButton.setOnClickListener(new AppControlClickListener(this));
        addAppButton.setOnClickListener(new AppDownloadClickListener(this));
        // The empty-state layout stays hidden until the first load result arrives, so an empty
        // screen is not flashed before data exists.
        noDataLayout.setVisibility(View.GONE);
    }

    private void initAdapter() {
        adapter = new ApplicationGridAdapter(getActivity(), this);
        gridView.setAdapter(adapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        // A new handler is made on every resume and replaces the one ApkManager held, so results
        // are delivered to this fragment instance.
        apkListHandler = new ApkListHandler(this);
        ApkManager.getInstance().setListener(apkListHandler);
        // Load type 0 is the only type toDataComplete acts on; a result with any other type is
        // ignored.
        ApkManager.getInstance().loadInstalledApks(0, getActivity());
    }


    @Override
    public void toDataComplete(int loadtype, ArrayList<ApkAction> apkActions) {
        // With a null or empty result, the empty-state layout is shown and that same value,
        // possibly null, is still passed to the adapter. Otherwise a download tile is added to the
        // end of the caller's own list whenever ApkManager says the list is not complete. For
        // example, three installed apps on an incomplete list reach the adapter as four items.
        if (loadtype == 0) {
            if (apkActions == null || apkActions.size() == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
            } else {
                noDataLayout.setVisibility(View.GONE);
                if (!ApkManager.getInstance().isListComplete(apkActions)) {
                    apkActions.add(new AppDownloadAction(R.drawable.add_app_bg, null));
                }
            }
            adapter.setItems(apkActions);
        }
    }
}
