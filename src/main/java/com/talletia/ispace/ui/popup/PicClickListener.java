package com.talletia.ispace.ui.popup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talletia.ispace.ui.PicHomePageActivity;
import com.talletia.ispace.ui.RequestCodes;

/**
 * Closes the popup and opens the picture folders, which upload into the folder shown.
 */
class PicClickListener implements View.OnClickListener {

    final UploadPopup popup;

    PicClickListener(UploadPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        Intent intent = new Intent(popup.getActivity(), PicHomePageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("dir", popup.getCurrentDir());
        intent.putExtras(bundle);
        popup.getActivity().startActivityForResult(intent, RequestCodes.ACTIVITY_REQUEST_CODE);
    }
}
