package com.talletia.ispace.ui.adapter.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talletia.ispace.ui.CreatDirectoryActivity;
import com.talletia.ispace.ui.filelist.FileListController;
import com.talletia.mobile.R;

/**
 * Entry of the file list's "more" menu. The title says which one it is: upload (76), new folder,
 * list view (74), grid view (75), sort (77) or refresh (65). The menu is closed (9) after each.
 */
public class MoreMenuTextItem extends MoreMenuItem {

    private final Activity activity;
    private final FileListController controller;

    public MoreMenuTextItem(Activity activity, FileListController controller, String title) {
        super(title);
        this.activity = activity;
        this.controller = controller;
    }

    private boolean is(int stringId) {
        return getTitle().equals(activity.getResources().getString(stringId));
    }

    @Override
    public void performAction() {
        if (is(R.string.more_upload)) {
            controller.sendEmptyMessage(76); // the fragment opens the upload sources
        } else if (is(R.string.new_director)) {
            // MainActivity opens the new folder when the result (1, dir) comes back.
            Intent intent = new Intent(activity, CreatDirectoryActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("dir", controller.getCurrentPath());
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 1);
        } else if (is(R.string.more_show_list)) {
            controller.sendEmptyMessage(74);
        } else if (is(R.string.more_show_grid)) {
            controller.sendEmptyMessage(75);
        } else if (is(R.string.more_show_order_by)) {
            controller.sendEmptyMessage(77); // the fragment shows the sort popup
        } else if (is(R.string.more_refush)) {
            controller.sendEmptyMessage(65); // reloads the current folder
        }
        controller.sendEmptyMessage(9); // closes the menu popup
    }
}
