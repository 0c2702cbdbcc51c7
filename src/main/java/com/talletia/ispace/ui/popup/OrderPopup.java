/*
 * Shows a full-screen popup with six sort choices (name, time and size, each ascending or
 * descending) and highlights the current one. A tap saves the choice through SpUtils, starts the
 * matching SortDispatcher sort on the controller's current files, and closes the popup. Every tap
 * first queues MSG_MENU_CLOSED on the controller. The icons are rebuilt from the saved mode each
 * time, so the highlight follows what SpUtils holds.
 */
package com.talletia.ispace.ui.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.talletia.ispace.sort.SortDispatcher;
import com.talletia.ispace.ui.filelist.FileListController;
import com.talletia.mobile.R;
import com.talletia.mspice.SpUtils;

public class OrderPopup implements View.OnClickListener {

    /**
     * Mirrors the mode saved through SpUtils, and is reread from it at construction and after
     * every click.
     */
    private String orderMode;

    private Activity activity;

    private ImageView nameAscIv, nameDescIv, timeAscIv, timeDescIv, sizeAscIv, sizeDescIv;

    private LinearLayout contentLayout;

    private PopupWindow popupWindow;

    private FileListController controller;

    public OrderPopup(Activity activity, FileListController controller) {
        this.activity = activity;
        this.controller = controller;
        initView();
    }

    /**
     * The popup fills the screen, and contentLayout, the backdrop behind the icons, is also a
     * click target, so a tap away from the icons reaches onClick and closes the popup. The saved
     * mode is read and the icons set before the PopupWindow exists, so the first show is already
     * highlighted.
     */
    private void initView() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popwindow_order, null);

        nameAscIv = (ImageView) contentView.findViewById(R.id.name_ase_iv);
        nameDescIv = (ImageView) contentView.findViewById(R.id.name_des_iv);
        timeAscIv = (ImageView) contentView.findViewById(R.id.time_ase_iv);
        timeDescIv = (ImageView) contentView.findViewById(R.id.time_des_iv);
        sizeAscIv = (ImageView) contentView.findViewById(R.id.size_ase_iv);
        sizeDescIv = (ImageView) contentView.findViewById(R.id.size_des_iv);
        contentLayout = (LinearLayout) contentView.findViewById(R.id.order_content_layout);

        nameAscIv.setOnClickListener(this);
        nameDescIv.setOnClickListener(this);
        timeAscIv.setOnClickListener(this);
        timeDescIv.setOnClickListener(this);
        sizeAscIv.setOnClickListener(this);
        sizeDescIv.setOnClickListener(this);
        contentLayout.setOnClickListener(this);

        orderMode = SpUtils.getFileOrderMode();
        updateIcons();
        highlightCurrent();

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Resets all six icons to their plain drawables. Call it before highlightCurrent, because
     * running it afterwards would wipe the highlight.
     */
    private void updateIcons() {
        nameAscIv.setBackground(activity.getResources().getDrawable(R.drawable.order_name01));
        nameDescIv.setBackground(activity.getResources().getDrawable(R.drawable.order_name02));
        timeAscIv.setBackground(activity.getResources().getDrawable(R.drawable.order_default01));
        timeDescIv.setBackground(activity.getResources().getDrawable(R.drawable.order_default02));
        sizeAscIv.setBackground(activity.getResources().getDrawable(R.drawable.order_size01));
        sizeDescIv.setBackground(activity.getResources().getDrawable(R.drawable.order_size02));
    }

    /**
     * Swaps in the _at drawable for the single icon whose mode equals orderMode. A mode that
     * matches none leaves every icon plain, and a null orderMode throws NullPointerException.
     */
    private void highlightCurrent() {
        if (orderMode.equals(SpUtils.FILE_MODE_NAEM_ASE)) {
            nameAscIv.setBackground(activity.getResources().getDrawable(R.drawable.order_name01_at));
        } else if (orderMode.equals(SpUtils.FILE_MODE_NAEM_DES)) {
            nameDescIv.setBackground(activity.getResources().getDrawable(R.drawable.order_name02_at));

        } else if (orderMode.equals(SpUtils.FILE_MODE_TIME_ASE)) {
            timeAscIv.setBackground(activity.getResources().getDrawable(R.drawable.order_default01_at));

        } else if (orderMode.equals(SpUtils.FILE_MODE_TIME_DES)) {
            timeDescIv.setBackground(activity.getResources().getDrawable(R.drawable.order_default02_at));
        } else if (orderMode.equals(SpUtils.FILE_MODE_SIZE_ASE)) {
            sizeAscIv.setBackground(activity.getResources().getDrawable(R.drawable.order_size01_at));

        } else if (orderMode.equals(SpUtils.FILE_MODE_SIZE_DES)) {
            sizeDescIv.setBackground(activity.getResources().getDrawable(R.drawable.order_size02_at));
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void show(View anchor) {
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * MSG_MENU_CLOSED is queued before any sort starts, for every tap including the backdrop. Each
     * sort branch saves the mode and then sorts controller.getCurrentFiles() with the controller
     * as target, using whatever list it holds at that moment, which may be null or empty.
     */
    @Override
    public void onClick(View v) {
        controller.sendEmptyMessage(FileListController.MSG_MENU_CLOSED);
        switch (v.getId()) {
            case R.id.name_ase_iv:
                SpUtils.saveFileOrderMode(SpUtils.FILE_MODE_NAEM_ASE);
                orderMode = SpUtils.FILE_MODE_NAEM_ASE;
                SortDispatcher.startNameAscSort(controller.getCurrentFiles(), controller);
                break;

            case R.id.size_ase_iv:
                SpUtils.saveFileOrderMode(SpUtils.FILE_MODE_SIZE_ASE);
                orderMode = SpUtils.FILE_MODE_SIZE_ASE;
                SortDispatcher.startSizeAscSort(controller.getCurrentFiles(), controller);
                break;

            case R.id.time_ase_iv:
                SpUtils.saveFileOrderMode(SpUtils.FILE_MODE_TIME_ASE);
                orderMode = SpUtils.FILE_MODE_TIME_ASE;
                SortDispatcher.startTimeAscSort(controller.getCurrentFiles(), controller);
                break;

            case R.id.name_des_iv:
                SpUtils.saveFileOrderMode(SpUtils.FILE_MODE_NAEM_DES);
                orderMode = SpUtils.FILE_MODE_NAEM_DES;
                SortDispatcher.startNameDescSort(controller.getCurrentFiles(), controller);
                break;

            case R.id.size_des_iv:
                SpUtils.saveFileOrderMode(SpUtils.FILE_MODE_SIZE_DES);
                orderMode = SpUtils.FILE_MODE_SIZE_DES;
                SortDispatcher.startSizeDescSort(controller.getCurrentFiles(), controller);
                break;

            case R.id.time_des_iv:
                SpUtils.saveFileOrderMode(SpUtils.FILE_MODE_TIME_DES);
                orderMode = SpUtils.FILE_MODE_TIME_DES;
                SortDispatcher.startTimeDescSort(controller.getCurrentFiles(), controller);
                break;

            // A backdrop tap only closes the popup and leaves the saved mode as it was.
            case R.id.order_content_layout:
                dismiss();
                break;

        }
        // The mode is reread from SpUtils instead of taken from the field, and the icons are
        // refreshed before closing, so the next show already highlights the new choice.
        orderMode = SpUtils.getFileOrderMode();
        updateIcons();
        highlightCurrent();
        dismiss();
    }
}
