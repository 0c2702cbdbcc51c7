/*
 * Hosts the cloud-space screen: a two-page pager with a file-category grid and a file list, a
 * title bar with desktop chooser, search and more-actions menu, and overlays for loading, error
 * and empty states. onCreateView looks up views first and then builds the controller, child
 * fragments, popups and progress dialog, because those later steps use the views. The controller
 * reports back through handleEvent with numeric codes and through showFiles, openDirectory,
 * switchDesktop and onSortChanged, which toggle the overlays and tell the list fragment to redraw.
 * setDesktopList binds the title-bar clicks and asks the host activity to fetch the saved desktop.
 * The hasData flag decides which error view a failure shows.
 */
package com.talletia.ispace.ui.spacefile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.feng.skin.manager.base.BaseFragment;

import com.talletia.ispace.FileFilter;
import com.talletia.ispace.FileListCallback;
import com.talletia.ispace.file.FileInfo;
import com.talletia.ispace.ui.SpaceListActivity;
import com.talletia.ispace.ui.UploadPopWindowActivity;
import com.talletia.ispace.ui.adapter.DesktopListAdapter;
import com.talletia.ispace.ui.adapter.MoreMenuAdapter;
import com.talletia.ispace.ui.adapter.menu.MoreMenuItem;
import com.talletia.ispace.ui.adapter.menu.MoreMenuTextItem;
import com.talletia.ispace.ui.filelist.FileListController;
import com.talletia.ispace.ui.popup.OrderPopup;
import com.talletia.mobile.R;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.ZteSpAction;
import com.talletia.mspice.adapter.FragmentListPagerAdapter2;
import com.talletia.mspice.entity.json.CsGetDesktopListBean;
import com.talletia.mspice.ui.MainActivity;
import com.talletia.mspice.util.AnimatorUtils;
import com.talletia.mspice.view.selectorview.MyIndexLinearlayout;
import com.talletia.mspice.view.selectorview.OnItemSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面，包括文件列表，文件分类。
 */
public class SpaceFileFragment extends BaseFragment implements FileListCallback {
    /**
     * Package-visible so the click listeners in this package can reach the selection manager and
     * current files; created in initData, so it is null until onCreateView runs.
     */
    FileListController controller;

    /**
     * Preferences wrapper; getSavedTabIndex reads the user name and saved desktop index through
     * it.
     */
    private ZteSpAction spAction;
    /**
     * 是否已经成功显示过文件列表
     */
    private boolean hasData = false;
    private RelativeLayout titleLayout;
    private TextView titleText;
    private ImageView moreButton;
    private RelativeLayout ipLayout;
    private ImageButton menuButton;
    private ImageButton searchButton;
    private EditText searchInput;
    private MyIndexLinearlayout indexLayout;
    private OnItemSelectListener tabSelectListener;
    private RelativeLayout progressLayout;
    private ProgressDialog progressDialog;
    private List<CsGetDesktopListBean.Desktop> desktopList;
    private DesktopListAdapter desktopAdapter;
    private PopupWindow desktopPopup;
    private PopupWindow menuPopup;
    private OrderPopup operationHelper;
    private MoreMenuAdapter moreMenuAdapter;

    private SpaceListFragment spaceListFragment;
    private FileTypeFragment fileTypeFragment;

    private TextView selectNumText;
    private ImageView cancelButton;
    private ImageView selectAllButton;
    private RelativeLayout selectTitleLayout;
    private RelativeLayout searchShowLayout;
    private RelativeLayout rootLayout;
    private RelativeLayout errorLayout;
    private ImageView errorIcon;
    private TextView errorText;
    /**
     * Package-visible so TabSelectListener can move it to the tapped tab.
     */
    ViewPager viewPager;
    private FragmentListPagerAdapter2 pagerAdapter;


    /**
     * 初始化 View
     *
     * @param fragmentView
     */
    private void initViews(View fragmentView) {
        titleLayout = (RelativeLayout) fragmentView.findViewById(R.id.fragment_file_title_layout);
        titleText = (TextView) titleLayout.findViewById(R.id.space_ip_tv);
        moreButton = (ImageView) titleLayout.findViewById(R.id.space_more);
        ipLayout = (RelativeLayout) titleLayout.findViewById(R.id.space_ip_layout);
        menuButton = (ImageButton) titleLayout.findViewById(R.id.search_menu_layout);
        searchButton = (ImageButton) titleLayout.findViewById(R.id.search_btn);
        searchInput = (EditText) titleLayout.findViewById(R.id.search_input);
        indexLayout = (MyIndexLinearlayout) fragmentView.findViewById(R.id.fragment_file_index_layout);
        viewPager = (ViewPager) fragmentView.findViewById(R.id.content_view_page);
        progressLayout = (RelativeLayout) fragmentView.findViewById(R.id.fragment_progress);
        // The spinner overlay starts visible and stays until a file list, an error or a
        // desktop-list result hides it.
        progressLayout.setVisibility(View.VISIBLE);

        selectTitleLayout = (RelativeLayout) fragmentView.findViewById(R.id.activity_space_list_select_title_layout);
        searchShowLayout = (RelativeLayout) fragmentView.findViewById(R.id.search_show_layout);
        selectNumText = (TextView) fragmentView.findViewById(R.id.select_num_tx);
        selectAllButton = (ImageView) fragmentView.findViewById(R.id.select_all_btn);
        cancelButton = (ImageView) fragmentView.findViewById(R.id.cancel_Btn);
        selectTitleLayout.setVisibility(View.GONE);
        rootLayout = (RelativeLayout) fragmentView.findViewById(R.id.fragment_root_layout);
        errorLayout = (RelativeLayout) fragmentView.findViewById(R.id.error_layout);
        errorIcon = (ImageView) fragmentView.findViewById(R.id.error_iv);
        errorText = (TextView) fragmentView.findViewById(R.id.error_tv);
        errorLayout.setVisibility(View.GONE);
        // Search and menu stay disabled until showContent or showEmpty enables them, so neither
        // responds before a listing arrives.
        searchButton.setEnabled(false);
        menuButton.setEnabled(false);
    }
    
	private void showProgress(String message) {
        // The dialog is built in initData; before that a call does nothing.
        if (progressDialog != null) {
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }
    
    /**
     * Highlights tab i; called on every page change and once at startup.
     */
    final void selectIndexItem(int i) {
        indexLayout.selectIndex(i);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Preferences are opened here so getSavedTabIndex can read them later in setDesktopList.
        spAction = new ZteSpAction();
        spAction.initSp(spAction.getDefaultAppSimpleName());

        // Built before the child fragments, popups and menu items, which all receive it as an
        // argument.
        controller = new FileListController(this);
        
        spaceListFragment = new SpaceListFragment();
        // Must be set before the list fragment builds its view, since its adapters read the
        // controller's current files then.
        spaceListFragment.setController(controller);
        
        fileTypeFragment = new FileTypeFragment();
        pagerAdapter = new FragmentListPagerAdapter2(getActivity().getSupportFragmentManager());
        // The adding order fixes page indexes: page 0 is the category grid and page 1 the file
        // list, matching the tab indexes used by TabSelectListener.
        pagerAdapter.addFragment(fileTypeFragment);
        pagerAdapter.addFragment(spaceListFragment);

        viewPager.setAdapter(pagerAdapter);
        // With two pages, a limit of 1 keeps both fragments alive while the other one is shown.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Keeps the tab strip in step when the user swipes between pages.
				selectIndexItem(position);
			}
		});
        // Highlighting tab 1 directly as well keeps the tab strip matching the pager even if no
        // page-change callback fires for this first selection.
        viewPager.setCurrentItem(1);// 默认显示文件列表页
        selectIndexItem(1);
        tabSelectListener = new TabSelectListener(this);
        indexLayout.setOnItemSelectListener(tabSelectListener);

        initDesktopPopup();
        initMoreMenu();
        initProgressDialog();
        operationHelper = new OrderPopup(getActivity(), controller);
    }

    /**
     * 给view添加点击事件监听
     */
    private void bindClickListeners() {
    	// Runs from setDesktopList, so the title bar ignores taps until a desktop list arrives;
    	// each call replaces the earlier listeners with new ones.
    	ipLayout.setOnClickListener(new MoreButtonClickListener(this));
    	selectAllButton.setOnClickListener(new SelectAllClickListener(this));
    	cancelButton.setOnClickListener(new CancelClickListener(this));
    	menuButton.setOnClickListener(new MoreMenuClickListener(this));
    	searchButton.setOnClickListener(new SearchClickListener(this));
    }

    /**
     * Only redraws the adapters from the data they already hold and fetches nothing; it is ignored
     * before initData has created the list fragment.
     */
    final void refreshFileList() {
        if (spaceListFragment != null) {
            spaceListFragment.refresh();
        }
    }

    private int getSavedTabIndex() {
        // The index is stored per user under a key built from the user name, for example user name
        // u1 reads key dfchoose_u1; with no stored value it returns 0, the first desktop.
        String userName = spAction.getSpAction().getStringValue("irai_name", "");
        return spAction.getSpAction().getIntValue("dfchoose_" + userName, 0);
    }

    private void initDesktopPopup() {
        View menuView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_more_menu, null);

        ListView listView = (ListView) menuView.findViewById(R.id.list_view);
        desktopAdapter = new DesktopListAdapter(getActivity(), controller);
        listView.setAdapter(desktopAdapter);

        // Width is 180 dp in pixels, for example 360 px at density 2.0. The background drawable is
        // set together with outside-touchable so that a touch outside the popup closes it.
        desktopPopup = new PopupWindow(menuView, (int) (180 * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT);
        desktopPopup.setOutsideTouchable(true);
        desktopPopup.setBackgroundDrawable(new BitmapDrawable());
    }

    final void showDesktopPopup() {
        // Drops below the title text, shifted 20 px right and 20 px down.
        desktopPopup.showAsDropDown(titleText, 20, 20);
    }

    private void showSelectMode() {
        // Slides the search bar down by its own height while the selection bar slides from one
        // height above into place; the counter starts at 0 over the current file count, for
        // example 0/12.
        AnimatorUtils.getTranslationY1(searchShowLayout, 0, searchShowLayout.getHeight()).start();
        AnimatorUtils.getTranslationY1(selectTitleLayout, -searchShowLayout.getHeight(), 0).start();
        selectTitleLayout.setVisibility(View.VISIBLE);
        if (controller.getCurrentFiles() != null) {
            selectNumText.setText("0/" + controller.getCurrentFiles().size());
        }
    }

    private void hideSelectMode() {
        // Reversing newly built animators plays each slide backwards, returning both bars to their
        // start positions; the selection bar's visibility is left as it is.
        AnimatorUtils.getTranslationY1(searchShowLayout, 0, searchShowLayout.getHeight()).reverse();
        AnimatorUtils.getTranslationY1(selectTitleLayout, -searchShowLayout.getHeight(), 0).reverse();
    }

    private void initMoreMenu() {
        View menuView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_more_menu, null);

        ListView listView = (ListView) menuView.findViewById(R.id.list_view);
        moreMenuAdapter = new MoreMenuAdapter(getActivity());
        listView.setAdapter(moreMenuAdapter);
        // The items depend on the current display mode, so events 74 and 75 rebuild them whenever
        // the mode changes.
        moreMenuAdapter.setItems(buildMoreMenuItems());

        menuPopup = new PopupWindow(menuView, (int) (130 * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT);
        menuPopup.setOutsideTouchable(true);
        menuPopup.setBackgroundDrawable(new BitmapDrawable());
    }

    final void showMoreMenu() {
        // X is the screen width minus a 9 dp margin minus the popup width, so the popup's right
        // edge sits near the screen edge. For example, on a 1080 px screen at density 3 this gives
        // 1080 - 27 - 390 = 663. Y is 24 dp below the menu button's bottom edge within its parent.
        int width = (getActivity().getWindowManager().getDefaultDisplay()).getWidth() - (int) (9 * getResources().getDisplayMetrics().density) - menuPopup.getWidth();
        int height = menuButton.getBottom() + (int) (24 * getResources().getDisplayMetrics().density);

        menuPopup.showAtLocation(rootLayout, Gravity.NO_GRAVITY, width, height);
    }

    private ArrayList<MoreMenuItem> buildMoreMenuItems() {
        ArrayList<MoreMenuItem> items = new ArrayList<MoreMenuItem>();

        MoreMenuTextItem uploadItem = new MoreMenuTextItem(getActivity(), controller, getResources().getString(R.string.more_upload));
        MoreMenuTextItem newFolderItem = new MoreMenuTextItem(getActivity(), controller, getResources().getString(R.string.new_director));
        MoreMenuTextItem listItem = new MoreMenuTextItem(getActivity(), controller, getResources().getString(R.string.more_show_list));
        MoreMenuTextItem gridItem = new MoreMenuTextItem(getActivity(), controller, getResources().getString(R.string.more_show_grid));
        MoreMenuTextItem orderItem = new MoreMenuTextItem(getActivity(), controller, getResources().getString(R.string.more_show_order_by));
        MoreMenuTextItem refreshItem = new MoreMenuTextItem(getActivity(), controller, getResources().getString(R.string.more_refush));

        items.add(uploadItem);
        items.add(newFolderItem);

        // Only the option that switches away from the saved mode is offered, grid mode showing the
        // list option and any other mode the grid option, so the menu always holds five items.
        if (SpUtils.getFileListMode().equals(SpUtils.FILE_MODE_GRID)) {
            items.add(listItem);
        } else {
            items.add(gridItem);
        }

        items.add(orderItem);
        items.add(refreshItem);

        return items;
    }

	private void initProgressDialog() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // This message is only a default; showProgress sets its own text before each show.
        progressDialog.setMessage(getResources().getString(R.string.operate_deleting_prompt));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
    }


    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    /**
     * Used for a failure before any list was shown: shows the icon and text, hides the pager and
     * disables search and menu. The icon and text need resources, so they are set only while the
     * fragment is attached.
     */
    private void showLoadError() {
        hasData = false;
        errorLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
        errorIcon.setVisibility(View.VISIBLE);
        if (SpaceFileFragment.this.isAdded()) {
            errorIcon.setBackground(getResources().getDrawable(R.drawable.fileinfo01));
            errorText.setText(getResources().getString(R.string.sapce_error_1));
        }
        searchButton.setEnabled(false);
        menuButton.setEnabled(false);
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * Used for a failure after a list had been shown: text only, with the icon hidden.
     */
    private void showLoadFailed() {
        progressLayout.setVisibility(View.GONE);
        hasData = false;
        errorLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
        errorIcon.setVisibility(View.GONE);
        if (SpaceFileFragment.this.isAdded()) {
            errorText.setText(getResources().getString(R.string.error_3));
        }
        searchButton.setEnabled(false);
        menuButton.setEnabled(false);
    }

    /**
     * Unlike the two error views, this enables search and menu, so upload and new folder stay
     * reachable from an empty folder.
     */
    private void showEmpty() {
        progressLayout.setVisibility(View.GONE);
        hasData = false;
        errorLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
        errorIcon.setVisibility(View.VISIBLE);
        if (SpaceFileFragment.this.isAdded()) {
            errorIcon.setBackground(getResources().getDrawable(R.drawable.fileinfo02));
            errorText.setText(getResources().getString(R.string.error_no_data));
        }

        searchButton.setEnabled(true);
        menuButton.setEnabled(true);
    }

    /**
     * 显示文件列表
     */
    private void showContent() {
        // Sets hasData, which later turns an empty result or code 41 into the text-only failure
        // view.
        progressLayout.setVisibility(View.GONE);
        hasData = true;
        errorLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);

        searchButton.setEnabled(true);
        menuButton.setEnabled(true);

    }

    @Override
    public Handler getHandler() {
        // The controller itself is the Handler, so messages posted through getHandler reach it.
        return controller;
    }

    /**
     * 按事件码处理控制器发来的事件
     */
    @Override
    public void handleEvent(int what) {
        // Each code is checked in turn and an unknown code does nothing. Code 71 enters select
        // mode and hands the controller to the host activity's bottom bar.
        if (what == 71) {
            showSelectMode();
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).handleFileAction(controller);
                ((MainActivity) getActivity()).showBottomBar();
            }
        } else if (what == 65) {
            // Code 65 closes the dialog, clears the selection and lists the current path again
            // behind the spinner.
            dismissProgress();
            controller.clearSelection();
            progressLayout.setVisibility(View.VISIBLE);
            // 刷新
            controller.navigateTo(controller.getCurrentPath());
        } else if (what == 73) {
            // Code 73 updates the counter, for example 3 selected of 12 files shows 3/12; a null
            // selection counts as 0, and with no current files the counter is left unchanged.
            int itemNum = 0;
            if (controller.getSelectedItems() != null) {
                itemNum = controller.getSelectedItems().size();
            }

            if (controller.getCurrentFiles() != null) {
                selectNumText.setText(itemNum + "/" + controller.getCurrentFiles().size());
            }
        } else if (what == 72) {
            hideSelectMode();
        } else if (what == 74) {
            // Codes 74 and 75 switch the list fragment's view mode, then rebuild the menu so it
            // offers the opposite mode.
            if (spaceListFragment != null) {
                spaceListFragment.showListMode();
            }
            moreMenuAdapter.setItems(buildMoreMenuItems());
        } else if (what == 75) {
            if (spaceListFragment != null) {
                spaceListFragment.showGridMode();
            }
            moreMenuAdapter.setItems(buildMoreMenuItems());
        } else if (what == 9) {
            // Code 9 closes the more-actions popup if it is open.
            if (menuPopup != null && menuPopup.isShowing()) {
                menuPopup.dismiss();
            }
        } else if (what == 76) {
            // Code 76 opens the upload screen for the current path, and the result goes to the
            // host activity under request code 2.
            Intent intent2 = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("dir", controller.getCurrentPath());
            intent2.putExtras(bundle);
            intent2.setClass(getActivity(), UploadPopWindowActivity.class);
            getActivity().startActivityForResult(intent2, 2);

        } else if (what == 101) {
            // Code 101 shows only the spinner, code 77 opens the order popup over the root layout,
            // and code 66 shows the opening dialog. Codes 67, 62 and 68 close the dialog, and 62
            // and 68 also clear the selection.
            progressLayout.setVisibility(View.VISIBLE);
        } else if (what == 77) {
            operationHelper.show(rootLayout);
        } else if (what == 67) {
            dismissProgress();
        } else if (what == 66) {
            showProgress(getResources().getString(R.string.operate_opening_prompt));
        } else if (what == 62) {
            dismissProgress();
            controller.clearSelection();
        } else if (what == 68) {
            dismissProgress();
            controller.clearSelection();
        } else if (what == 63 || what == 61) {
            // Codes 63 and 61 show the host's paste menu, redraw and slide the selection bar away.
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).showPasteMenu(controller);
            }
            refreshFileList();
            hideSelectMode();
        } else if (what == 621) {
            // Code 621 redraws, hides the host's bottom bar and leaves the select-mode layout.
            refreshFileList();
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).hideBottomBar();
            }
            hideSelectMode();
        } else if (what == 651) {
            // Code 651 shows the deleting dialog, which stays up until a later code such as 65,
            // 67, 62 or 68 closes it.
            showProgress(getResources().getString(R.string.operate_deleting_prompt));
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).hideBottomBar();
            }
            hideSelectMode();
            refreshFileList();
        } else if (what == 681) {
            // Code 681 shows the pasting dialog and hides the bottom bar; the dialog stays up
            // until a closing code arrives.
            showProgress(getResources().getString(R.string.operate_pasting_prompt));
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).hideBottomBar();
            }
        } else if (what == 69) {
            // Code 69 hides the bottom bar and redraws; code 51 lists the fixed root path through
            // openWebdavRoot.
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).hideBottomBar();
            }
            refreshFileList();
        } else if (what == 51) {
            openWebdavRoot();
        } else if (what == 41) {
            // Code 41 shows the text-only failure view if a list was already shown, and otherwise
            // the full error view with icon; code 42 always shows the failure view.
            if (hasData) {
                showLoadFailed();
            } else {
                showLoadError();
            }
        } else if (what == 42) {
            showLoadFailed();
        }
    }

    @Override
    public void openDirectory(String path) {
        // Subfolders open in a separate list activity instead of inside this pager. The result
        // returns to the host under request code 4, and the bottom bar is hidden.
        Intent intent2 = new Intent();
        Bundle bundle = new Bundle();

        bundle.putString("dir", path);
        bundle.putBoolean("isFormType", false);
        intent2.setClass(getActivity(), SpaceListActivity.class);
        intent2.putExtras(bundle);
        getActivity().startActivityForResult(intent2, 4);

        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).hideBottomBar();
        }
    }

    /**
     * 显示文件列表
     *
     * @param files
     */
    @Override
    public void showFiles(ArrayList<FileInfo> files) {
        // The spinner is hidden in every case. A non-empty list shows content. A null or empty
        // list shows the failure view if a list had been shown before, and the empty view
        // otherwise.
        progressLayout.setVisibility(View.GONE);
        if (files != null && files.size() != 0) {
            showContent();
            if (spaceListFragment != null) {
                spaceListFragment.setFileList(files);
            }
        } else {
            if (hasData) {
                showLoadFailed();
            } else {
                showEmpty();
            }

        }
    }

    /**
     * 设置桌面列表；特定的地址编号下显示错误提示
     *
     * @param list
     */
    public void setDesktopList(List<CsGetDesktopListBean.Desktop> list) {
        // The four fixed ids lead to the error view, and no desktops or click listeners are bound.
        // Any other id stores the list, binds the title bar and fetches a desktop.
        // getLastIdAddress must return non-null, because equals is called on it.
        String lastIdAddress = SpUtils.getLastIdAddress();
        if (!lastIdAddress.equals("60001001") && !lastIdAddress.equals("60001002") && !lastIdAddress.equals("60001003")
                && !lastIdAddress.equals("60001004")) {
            desktopList = list;
            // switchDesktop later indexes desktopList, so any index it receives must fall within
            // this list.
            desktopAdapter.setDesktops((ArrayList) list);
            bindClickListeners();
            if (list != null && list.size() > 0) {
                // Shows the name of, and fetches, the desktop at this user's saved index, or the
                // first desktop when that index is past the end of the list.
                int savedIndex = getSavedTabIndex();
                if (savedIndex >= list.size()) {
                    savedIndex = 0;
                }
                titleText.setText(list.get(savedIndex).getVdName());
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).fetchDesktop(savedIndex, controller);
                }
            }
        } else {
            errorLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            // This error view hides the spinner and pager but leaves the search and menu buttons
            // in whatever enabled state they had.
            errorIcon.setBackground(getResources().getDrawable(R.drawable.fileinfo01));
            errorText.setText(getResources().getString(R.string.error_2));
            progressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onIdle() {

    }

    /**
     * The controller empties its files after a sort change, so the folder is listed again and
     * comes back in the new order.
     */
    @Override
    public void onSortChanged(int sort) {
        // With no current path nothing has been listed yet, so nothing is reloaded.
        if (controller.getCurrentPath() != null) {
            progressLayout.setVisibility(View.VISIBLE);
            controller.navigateTo(controller.getCurrentPath());
        }
    }

    @Override
    public void switchDesktop(int desktopIndex) {
        // The fetch is requested before the screen is reset. hasData is cleared so that the next
        // empty or failed result shows the empty or error view rather than the text-only failure
        // view.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).fetchDesktop(desktopIndex, controller);
        }
        titleText.setText(desktopList.get(desktopIndex).getVdName());
        if (desktopPopup != null) {
            desktopPopup.dismiss();
        }
        progressLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        hasData = false;
    }

    public void openWebdavRoot() {
        if (controller != null) {
            // A null controller means the view was never built, and then the call is ignored;
            // otherwise the fixed path is listed behind the spinner.
            controller.navigateTo("/webdav/");
            progressLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 处理返回键：如有弹出窗口显示，则将其隐藏并返回 false，否则返回 true。
     */
    public boolean handleBackPressed() {
        // Only one popup closes per press, checked in this order: more-actions menu, desktop
        // chooser, then the order popup.
        if (menuPopup != null && menuPopup.isShowing()) {
            menuPopup.dismiss();
        } else if (desktopPopup != null && desktopPopup.isShowing()) {
            desktopPopup.dismiss();
        } else if (operationHelper != null && operationHelper.isShowing()) {
            operationHelper.dismiss();
        } else {
            return true;
        }
        return false;
    }


    public void resetAndReload() {
        // Leaves select mode, drops the selection and clears the filter, then only redraws the
        // adapters; the folder is not listed again.
        controller.exitSelectMode();
        controller.clearSelection();
        // 重置文件筛选器为空
        controller.setFilter((FileFilter) null, (String) null);
        refreshFileList();
    }

    public void refreshSpace() {
        controller.resetState();
    }

    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_space_file, null);
        initViews(fragmentView);

        // Views must be looked up first, because initData uses viewPager, indexLayout, the title
        // views and the menu button.
        initData();
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hands the controller to the host activity on every resume, not only on the first.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).handleFileAction(controller);
        }
    }

}
