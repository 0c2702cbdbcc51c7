package com.talletia.ispace.ui.popup;

import android.view.View;

import com.talletia.ispace.media.cmd.TakePictureCmd;

/**
 * Closes the popup and starts the camera; the picture comes back to the popup's activity under
 * request code 34.
 */
class CameraClickListener implements View.OnClickListener {

    final UploadPopup popup;

    CameraClickListener(UploadPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        new TakePictureCmd(popup.getActivity(), null).run();
    }
}
