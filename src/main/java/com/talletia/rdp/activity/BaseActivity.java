/*
 * Base activity that offers two confirmation dialogs built with CustomDialogBuilder, opened from
 * options-menu items through the legacy showDialog and onCreateDialog calls. Menu item 1 opens
 * dialog id 1, built with buildAlternate. Menu item 2 opens dialog id 0, built with build. Each
 * dialog has a cancel button that only dismisses, and a confirm button that first calls a method
 * on its builder and then dismisses.
 */
package com.talletia.rdp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.talletia.mobile.R;
import com.talletia.rdp.util.CustomDialog;
import com.talletia.rdp.util.CustomDialogBuilder;

public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Android calls this once per id on the first showDialog and caches the result, so later
     * showDialog calls with the same id reuse that dialog rather than building a new one. Any id
     * other than 0 or 1 returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        CustomDialog dialog = null;
        switch (id) {
        case 0:
            // Declared final so the confirm listener can still reach the builder after build() has
            // produced the dialog.
            final CustomDialogBuilder builder = new CustomDialogBuilder(this);
            builder.setTitle(" 示例云桌面").setNegativeButton("取消", new OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    arg0.dismiss();
                }
            }).setPositiveButton("确定", new OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    builder.dismissDialog();
                    arg0.dismiss();
                }
            });
            dialog = builder.build();
            break;
        case 1:
            final CustomDialogBuilder builderAlt = new CustomDialogBuilder(this);
            builderAlt.setTitle("远程桌面").setNegativeButton("取消", new OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    arg0.dismiss();
                }
            }).setPositiveButton("确定", new OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    // Unlike case 0, confirm here goes through cancelDialog rather than
                    // dismissDialog before the interface is dismissed.
                    builderAlt.cancelDialog();
                    arg0.dismiss();
                }
            });
            dialog = builderAlt.buildAlternate();
            break;
        }
        return dialog;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the menu be shown; nothing is inflated in this method.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        SharedPreferences rdpPrefs = BaseActivity.this.getSharedPreferences("zte_remote", MODE_WORLD_READABLE);
        Editor editor = rdpPrefs.edit();
        switch (item.getItemId()) {
        case R.id.baseactivity_menu1:
            // 远程桌面
            showDialog(1);
            break;
        case R.id.baseactivity_menu2:
            showDialog(0);
            break;
        }
        // Every item falls through to the superclass, whether handled or not, so the return value
        // is whatever Activity reports.
        return super.onOptionsItemSelected(item);
    }
}
