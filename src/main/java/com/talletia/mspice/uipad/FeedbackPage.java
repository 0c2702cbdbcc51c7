/*
 * Builds the feedback form. createView inflates the layout, keeps the context as an Activity and
 * wires the phone and suggestion fields and the submit button; the button's listener later reads
 * those fields and that activity.
 */
package com.talletia.mspice.uipad;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talletia.mobile.R;

public class FeedbackPage extends BaseView {

    EditText phoneInput;
    EditText suggestInput;

    private TextView titleView;
    private View rootView;
    private Button submitButton;
    Activity activity;

    public FeedbackPage(Context paramContext) {
        super(paramContext);

    }

    /**
     * Needs rootView already inflated, so it runs only from createView, after the inflate.
     */
    private void bindViews() {
        titleView = (TextView) rootView.findViewById(R.id.title_tv);
        titleView.setText(getContext().getResources().getString(R.string.feedback_setting));
        phoneInput = (EditText) rootView.findViewById(R.id.etphone1);
        suggestInput = (EditText) rootView.findViewById(R.id.etSuggest);
        submitButton = (Button) rootView.findViewById(R.id.btnsubmit);
        submitButton.setOnClickListener(new FeedbackSubmitClickListener(this));
    }


    @Override
    public View createView() {
        rootView = getInflater().inflate(R.layout.fragment_suggest,
        null);
        // The context must be an Activity, or this cast throws; the submit listener later hands
        // this activity to the request.
        activity = (Activity) getContext();
        bindViews();
        return rootView;
    }
}
