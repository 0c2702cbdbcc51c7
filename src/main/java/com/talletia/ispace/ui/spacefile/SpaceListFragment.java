/*
 * Holds both a list view and a grid view of the current folder's files and shows one at a time
 * according to the saved display mode. The parent must call setController before the view is
 * created, because initViews builds both adapters from it and reads its current files. After that,
 * the parent pushes new files through setFileList, switches mode with showListMode or
 * showGridMode, and asks for a redraw with refresh.
 */
package com.talletia.ispace.ui.spacefile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import cn.feng.skin.manager.base.BaseFragment;

import com.talletia.ispace.file.FileInfo;
import com.talletia.ispace.ui.adapter.GridFileAdapter;
import com.talletia.ispace.ui.adapter.ListFileAdapter;
import com.talletia.ispace.ui.filelist.FileListController;
import com.talletia.mobile.R;
import com.talletia.mspice.SpUtils;

import java.util.ArrayList;

/**
 * 文件列表界面
 */
public class SpaceListFragment extends BaseFragment {
    private FileListController controller;
    private ListView listView;
    private GridView gridView;
    private ListFileAdapter listAdapter;
    private GridFileAdapter gridAdapter;


    /**
     * 初始化view
     *
     * @param fragmentView
     */
    private void initViews(View fragmentView) {
        listView = (ListView) fragmentView.findViewById(R.id.space_list_listview);
        gridView = (GridView) fragmentView.findViewById(R.id.space_list_gridview);
        listAdapter = new ListFileAdapter(getActivity(), controller);
        gridAdapter = new GridFileAdapter(getActivity(), controller);
        listView.setAdapter(listAdapter);
        gridView.setAdapter(gridAdapter);

        // Only the visible view's adapter is filled; the hidden one gets no files until a mode
        // switch hands it the controller's current files.
        if (SpUtils.getFileListMode().equals(SpUtils.FILE_MODE_GRID)) {
            gridView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            gridAdapter.setFiles(controller.getCurrentFiles());
        } else {
            gridView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            listAdapter.setFiles(controller.getCurrentFiles());
        }
    }

    /**
     * Notifies both adapters, including the hidden one, so selection changes show in whichever
     * view is current; before the view exists both adapters are null and nothing happens.
     */
    public void refresh() {
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置控制器，由SpaceFileFragment设置
     *
     * @param controller
     */
    public void setController(FileListController controller) {
        this.controller = controller;
    }

    /**
     * 设置当前显示的文件列表
     *
     * @param files
     */
    public void setFileList(ArrayList<FileInfo> files) {
        // The saved mode is read again on each call, so only the current mode's adapter receives
        // the files; before the view exists both adapters are null and the files are dropped.
        if (SpUtils.getFileListMode().equals(SpUtils.FILE_MODE_GRID)) {
            if (gridAdapter != null) {
                gridAdapter.setFiles(files);
            }
        } else {
            if (listAdapter != null) {
                listAdapter.setFiles(files);
            }
        }
    }

    /**
     * 显示列表
     */
    public void showListMode() {
        // A null view means onCreateView has not run yet, so the switch is skipped; the same holds
        // for the grid in showGridMode.
        if (listView != null) {
            listAdapter.setFiles(controller.getCurrentFiles());
            listView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示网格
     */
    public void showGridMode() {
        if (gridView != null) {
            gridAdapter.setFiles(controller.getCurrentFiles());
            listView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_ispace_list_layout, null);
        initViews(fragmentView);

        return fragmentView;
    }


}
