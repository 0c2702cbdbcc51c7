/*
 * Screen for choosing which extra keys to show. It builds the full key list from ExtraKeyAction,
 * marks the saved selections, and shows them in a grid. The save, close and item-click listeners
 * receive this activity and work on the shared keyEntities, selectedCount and keyAdapter fields.
 * Back simply finishes the screen.
 */
package com.talletia.mspice.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

import com.talletia.mobile.R;
import com.talletia.mspice.adapter.ExtraKeySettingAdapter;
import com.talletia.mspice.entity.ExtraKeyAction;
import com.talletia.mspice.util.ToastAction;

import java.util.List;

public class ExtraKeySettingActivity extends ABinderActivity {
    public static final String TAG = ExtraKeySettingActivity.class.getSimpleName();
    private ImageView closeButton;
    private ImageView okButton;
    private GridView keyGrid;
    ToastAction toastAction;
    ExtraKeyAction keyAction;
    List<ExtraKeyAction.ExtraKeyEntity> keyEntities;
    int selectedCount;
    ExtraKeySettingAdapter keyAdapter;

    /**
     * Marks every entity whose index is in the saved selection. The return value is the length of
     * the saved array, so entries that match no entity, or duplicate indexes, still count.
     */
    private int markSelectedKeys(){
        int[] selectedKeys = keyAction.getSelectedExtraKeyArray();
        for (ExtraKeyAction.ExtraKeyEntity entity: keyEntities){
            for (int i=0; i<selectedKeys.length; i++){
                if (selectedKeys[i] == entity.index){
                    entity.ifClick =true;
                }
            }
        }
       return selectedKeys.length;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // requestWindowFeature must come before setContentView, or Android throws when the title
        // feature is changed.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_extra_key_setting);
        okButton = (ImageView) findViewById(R.id.function_setting_ok_bt);
        closeButton = (ImageView) findViewById(R.id.function_setting_close_bt);
        keyGrid = (GridView) findViewById(R.id.function_key_show);
        toastAction = new ToastAction();
        keyAction = new ExtraKeyAction();
        keyEntities = keyAction.getExtraKeyList(keyAction.getAllExtraKeyArray());
        // The count is taken before the adapter is built, so the listeners start from the saved
        // number of selections.
        selectedCount = markSelectedKeys();
        keyAdapter = new ExtraKeySettingAdapter(keyEntities);
        okButton.setOnClickListener(new ExtraKeySaveListener(this));
        closeButton.setOnClickListener(new ExtraKeyCancelListener(this));
        keyGrid.setAdapter(keyAdapter);
        keyGrid.setOnItemClickListener(new ExtraKeyItemClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        switch (keyCode) {
            // Back closes the screen without saving the changed selection.
            case KeyEvent.KEYCODE_BACK:
                finish();
                ret = true;
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }
}
