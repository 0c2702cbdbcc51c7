/*
 * Log upload page. Its button sends an upload request broadcast, and a receiver registered on the
 * activity for the QoE upload result passes the outcome to resultHandler, which re-enables the
 * button and toasts success or failure. createView must run first, since it inflates rootView and
 * sets activity, and the listener and handler both read them.
 */
package com.talletia.mspice.uipad;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talletia.mobile.R;
import com.talletia.mspice.ui.qoe.QoeServiceUtil;

public class UploadLogPage extends BaseView {
    View rootView;
    Activity activity;

    private TextView titleView;
    Button uploadButton;

    public UploadLogPage(Context paramContext) {
        super(paramContext);
    }

    private void bindViews() {
        titleView = (TextView) rootView.findViewById(R.id.title_tv);
        titleView.setText(getContext().getResources().getString(R.string.uploadlog_setting));
        uploadButton = (Button) rootView.findViewById(R.id.uploadlogbtn);
    }

    @Override
    public View createView() {
        rootView =  getInflater().inflate(R.layout.fragment_uploadlog,
                null);
        activity = (Activity) getContext();

        bindViews();
        setupListeners();
        // Each createView call registers a new receiver on the activity and overwrites
        // resultReceiver.
        registerResultReceiver(activity);
        return rootView;
    }

    BroadcastReceiver resultReceiver;

    public void registerResultReceiver(Activity activity) {
        resultReceiver = new UploadLogResultReceiver(this);
        IntentFilter uploadLog = new IntentFilter();
        uploadLog.addAction(QoeServiceUtil.BROADCAST_QOE_UPLOADLOG_RESULT);
        activity.registerReceiver(resultReceiver, uploadLog);

    }

    public void setupListeners(){
        uploadButton.setOnClickListener(new UploadLogClickListener(this));
    }

    /**
     * Created when the page is constructed, so its messages run on that thread's Looper.
     */
    Handler resultHandler = new UploadLogResultHandler(this);


}
