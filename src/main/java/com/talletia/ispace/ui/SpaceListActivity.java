package com.talletia.ispace.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talletia.ispace.AppContext;
import com.talletia.ispace.FileFilter;
import com.talletia.ispace.FileListCallback;
import com.talletia.ispace.SpaceFileUtils;
import com.talletia.ispace.file.FileInfo;
import com.talletia.ispace.ui.adapter.BottomMenuAdapter;
import com.talletia.ispace.ui.adapter.GridFileAdapter;
import com.talletia.ispace.ui.adapter.ListFileAdapter;
import com.talletia.ispace.ui.adapter.menu.BottomMenuItem;
import com.talletia.ispace.ui.adapter.menu.MoreMenuItem;
import com.talletia.ispace.ui.filelist.FileListController;
import com.talletia.mobile.R;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.ui.ABinderActivity;
import com.talletia.mspice.view.MyHorizontalScrollView;
import com.talletia.mspice.view.MyLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of the disk below the file page, or all files of one type. Extras: "dir" is the
 * folder's href path, or with "isFormType" true a SpaceFileUtils type. A folder has a path bar whose
 * parts load that folder; tapping a folder in the list goes down into it here. The list or grid
 * follows the file page's saved mode.
 */
public class SpaceListActivity extends ABinderActivity implements FileListCallback {

    private static final String ROOT = "/webdav/";

    /**
     * True for a type list, which has no folders to go back through.
     */
    boolean finishOnBack = false;
    MyHorizontalScrollView pathView;
    ListFileAdapter listAdapter;

    private GridFileAdapter gridAdapter;
    private FileListController controller;
    private String typeName;

    private ListView listView;
    private GridView gridView;
    private TextView titleText;
    private View selectTitleLayout;
    private TextView selectNumText;
    private View progressLayout;
    private View errorLayout;
    private TextView errorText;
    private MyLinearLayout bottomLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_list);
        bindViews();
        initData();
    }

    private void bindViews() {
        titleText = (TextView) findViewById(R.id.space_list_title_tv);
        pathView = (MyHorizontalScrollView) findViewById(R.id.activity_space_list_index);
        selectTitleLayout = findViewById(R.id.activity_space_list_select_title_layout);
        selectNumText = (TextView) findViewById(R.id.select_num_tx);
        listView = (ListView) findViewById(R.id.space_list_listview);
        gridView = (GridView) findViewById(R.id.space_list_gridview);
        progressLayout = findViewById(R.id.fragment_progress);
        errorLayout = findViewById(R.id.error_layout);
        errorText = (TextView) findViewById(R.id.error_tv);
        bottomLayout = (MyLinearLayout) findViewById(R.id.activity_linear_bottom_layout);

        findViewById(R.id.space_list_back_btn).setOnClickListener(new SpaceBackClickListener(this));
        findViewById(R.id.space_list_finish_btn).setOnClickListener(new SpaceFinishClickListener(this));
        findViewById(R.id.space_list_refresh_btn).setOnClickListener(new SpaceRefreshClickListener(this));
        findViewById(R.id.search_btn).setOnClickListener(new SpaceSearchClickListener(this));
        findViewById(R.id.select_all_btn).setOnClickListener(new SpaceConfirmClickListener(this));
        findViewById(R.id.cancel_Btn).setOnClickListener(new SpaceOperateClickListener(this));
        pathView.setOnPathClickListener(new SpaceItemListener(this));
    }

    private void initData() {
        String dir = ROOT;
        boolean isFormType = false;
        Bundle args = getIntent().getExtras();
        if (args != null) {
            dir = args.getString("dir");
            isFormType = args.getBoolean("isFormType");
        }
        controller = new FileListController(this);
        // Both adapters get every listing, so the select buttons can read listAdapter in either mode.
        listAdapter = new ListFileAdapter(this, controller);
        gridAdapter = new GridFileAdapter(this, controller);
        listView.setAdapter(listAdapter);
        gridView.setAdapter(gridAdapter);
        boolean grid = SpUtils.getFileListMode().equals(SpUtils.FILE_MODE_GRID);
        gridView.setVisibility(grid ? View.VISIBLE : View.GONE);
        listView.setVisibility(grid ? View.GONE : View.VISIBLE);
        selectTitleLayout.setVisibility(View.GONE);

        if (isFormType) {
            finishOnBack = true;
            typeName = dir;
            pathView.setVisibility(View.GONE);
            titleText.setText(SpaceFileUtils.getTitle(this, typeName));
            loadType();
        } else {
            titleText.setText(getResources().getString(R.string.root_drect));
            pathView.addPath(ROOT, getResources().getString(R.string.root_drect));
            loadDirectory(dir);
            showPasteMenu();
        }
    }

    /**
     * The files of the type come from a fresh walk of the disk; the controller shows them when the
     * walk is done.
     */
    private void loadType() {
        AppContext.getInstance().notifyDirectoryChanged(ROOT);
        showLoading();
        controller.getFilesByType(typeName);
    }

    /**
     * A copy or cut chosen on the file page waits in the selection; its paste bar (paste, cancel)
     * shows here too, so it can go into the folder shown.
     */
    private void showPasteMenu() {
        FileFilter filter = controller.getFilter();
        if (!(FileFilter.COPY.equals(filter) || FileFilter.MOVE.equals(filter)) || controller.getSelectedItems().isEmpty()) {
            return;
        }
        List<MoreMenuItem> items = new ArrayList<MoreMenuItem>();
        items.add(new BottomMenuItem(controller, this, getResources().getString(R.string.bottom_past), null));
        items.add(new BottomMenuItem(controller, this, getResources().getString(R.string.bottom_cancle), null));
        BottomMenuAdapter adapter = new BottomMenuAdapter(this);
        adapter.setMenuItems(items);
        bottomLayout.setMenuAdapter(adapter);
        bottomLayout.setVisibility(View.VISIBLE);
    }

    final void loadDirectory(String path) {
        pathView.showPath(path);
        showLoading();
        controller.navigateTo(path);
    }

    final void refresh() {
        if (typeName != null) {
            loadType();
        } else {
            loadDirectory(controller.getCurrentPath());
        }
    }

    /**
     * Shows "selected/all" and redraws the checks.
     */
    final void updateSelectionViews() {
        selectNumText.setText(controller.getSelectedItems().size() + "/" + listAdapter.getCount());
        listAdapter.notifyDataSetChanged();
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * Parent folder of path for SpaceBackClickListener: "/webdav/a/b/" gives "/webdav/a/". The disk
     * root has none, so it gives null.
     */
    static String access$3400(SpaceListActivity activity, String path) {
        if (path == null || !path.startsWith(ROOT) || path.equals(ROOT)) {
            return null;
        }
        String trimmed = path.substring(0, path.length() - 1);
        return trimmed.substring(0, trimmed.lastIndexOf('/') + 1);
    }

    private void showLoading() {
        progressLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }

    private void showError(int messageId) {
        progressLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        errorText.setText(getResources().getString(messageId));
    }

    @Override
    public void showFiles(ArrayList<FileInfo> files) {
        if (files == null || files.size() == 0) {
            showError(R.string.error_no_data);
        } else {
            progressLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
        }
        listAdapter.setFiles(files);
        gridAdapter.setFiles(files);
    }

    @Override
    public void handleEvent(int what) {
        if (what == 41 || what == 42) {
            showError(R.string.sapce_error_1);
        } else if (what == 65) {
            refresh();
        } else if (what == 66) {
            showProgressDialog(getResources().getString(R.string.operate_opening_prompt));
        } else if (what == 62) {
            dismissProgressDialog();
        } else if (what == 71) {
            selectTitleLayout.setVisibility(View.VISIBLE);
            updateSelectionViews();
        } else if (what == 72) {
            selectTitleLayout.setVisibility(View.GONE);
            updateSelectionViews();
        } else if (what == 681) {
            // pasting; 68 or 69 ends it
            bottomLayout.setVisibility(View.GONE);
            showProgressDialog(getResources().getString(R.string.operate_pasting_prompt));
        } else if (what == 68 || what == 69) {
            dismissProgressDialog();
            controller.clearSelection();
        } else if (what == 621) {
            bottomLayout.setVisibility(View.GONE);
        } else if (what == 73) {
            updateSelectionViews();
        }
    }

    /**
     * A folder tapped in the list opens here, one level down.
     */
    @Override
    public void openDirectory(String path) {
        loadDirectory(path);
    }

    @Override
    public void onIdle() {
    }

    /**
     * There is no desktop list on this screen.
     */
    @Override
    public void switchDesktop(int desktopIndex) {
    }

    @Override
    public Handler getHandler() {
        return controller;
    }

    @Override
    public void onSortChanged(int sort) {
        refresh();
    }

    /**
     * Back first leaves select mode, dropping the selection.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && controller.isSelectMode()) {
            controller.clearSelection();
            controller.exitSelectMode();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
