/*
 * Shows a full-screen popup with camera, picture and file upload choices, each wired to its own
 * listener object that receives this popup. Listeners reach the host Activity and the target
 * folder through the package-private getActivity and getCurrentDir.
 */
package com.talletia.ispace.ui.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.talletia.ispace.ui.filelist.FileListController;
import com.talletia.mobile.R;

public class UploadPopup {


    private Activity activity;

    private View contentView;

    private PopupWindow popupWindow;

    private ImageView cameraIv, picIv, fileIv;

    private FileListController controller;

    public UploadPopup(Activity activity, FileListController controller) {
        this.activity = activity;
        this.controller = controller;
        initView();
    }

    private void initView() {

        contentView = LayoutInflater.from(activity).inflate(R.layout.popwindow_upload, null);

        cameraIv = (ImageView) contentView.findViewById(R.id.upload_camera_iv);
        picIv = (ImageView) contentView.findViewById(R.id.upload_pic_iv);
        fileIv = (ImageView) contentView.findViewById(R.id.upload_file_iv);

        // Each listener gets the popup rather than the activity, so it can use both accessors
        // below.
        cameraIv.setOnClickListener(new CameraClickListener(UploadPopup.this));
        picIv.setOnClickListener(new PicClickListener(UploadPopup.this));
        fileIv.setOnClickListener(new FileClickListener(UploadPopup.this));

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    Activity getActivity() {
        return activity;
    }

    /**
     * The folder shown, which uploads go to.
     */
    String getCurrentDir() {
        // Read from the controller at call time, so it reflects the last navigateTo even if that
        // listing failed, and it is null before any navigation.
        return controller.getCurrentPath();
    }

    public void show(View anchor) {
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
    }


}
