/*
 * Collects a phone number and feedback text and sends them as one combined string through
 * HttpUrlSuggest. onCreate sets the layout, stores this activity in self, then finds the views and
 * wires the close and submit listeners. Because self is passed to the request, it has to be set
 * before any submit can happen. isVpnUp is a separate static check of the device's network
 * interfaces.
 */
package com.talletia.mspice.ui;

import android.content.ComponentName;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.mobile.R;
import com.talletia.mspice.ZteSpAction;
import com.talletia.mspice.http.HttpUrlSuggest;
import com.talletia.mspice.util.AppVersionAction;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;

public class SuggestActivity extends ABinderActivity {
    private TextView titleText;
    private ImageButton leftButton;
    private EditText phoneEdit;
    private EditText suggestEdit;
    private Button submitButton;
    /**
     * Set in onCreate before initViews and handed to HttpUrlSuggest as the activity reference.
     */
    private SuggestActivity self;
    RelativeLayout suggestLayout;


    /**
     * Returns true as soon as an interface named tun0 or ppp0 is up and has at least one address;
     * it returns false when no interfaces exist, none match, or any Throwable occurs during the
     * scan.
     */
    public static boolean isVpnUp()   {
        try {
            final Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            if (en != null) {
                for (NetworkInterface networkInterface : Collections.list(en))
                    if (networkInterface.isUp() && networkInterface.getInterfaceAddresses().size() != 0
                            && ("tun0".equals(networkInterface.getName()) || "ppp0".equals(networkInterface.getName())))
                        return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }


    private void initViews() {
        titleText = (TextView) findViewById(R.id.title_tv);
        titleText.setText(getResources().getString(R.string.feedback_setting));
        leftButton = (ImageButton) findViewById(R.id.title_left_btn);
        phoneEdit = (EditText) findViewById(R.id.etphone1);
        suggestEdit = (EditText) findViewById(R.id.etSuggest);
        submitButton = (Button) findViewById(R.id.btnsubmit);
        suggestLayout = (RelativeLayout)findViewById(R.id.suggest_layout);
        leftButton.setOnClickListener(new SuggestCloseClickListener(this));
        submitButton.setOnClickListener(new SuggestSubmitClickListener(this));

    }

    public void submitSuggestion() {
        String phone = phoneEdit.getText().toString();
        String suggest = suggestEdit.getText().toString();
        // The two fields are joined with no separator, so "138" and "slow" become "138slow";
        // nothing is sent only when both fields are empty.
        String content = phone + suggest;
        AppVersionAction vAction = new AppVersionAction();
        if (!TextUtils.isEmpty(content)) {
            // Version string is the name, an underscore, then the code: for example, 2.1 and 21
            // give "2.1_21".
            String appVersion = vAction.getLocalVersionName() + "_" + vAction.getLocalVersionCode();
            ZteSpAction spAction = new ZteSpAction();
            spAction.initSp(spAction.getDefaultAppSimpleName());
            // Value stored under "irai_name", or an empty string when it is absent.
            String mIraiName = spAction.getSpAction().getStringValue("irai_name", "");
            // start() launches the request object built from the name, version and content.
            new HttpUrlSuggest(mIraiName, appVersion, content, self, false).start();
        }
    }

    public void closeActivity() {
        selfFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_suggest);
        self = this;
        initViews();

    }


    @Override
    public void onServiceBinderConnected(ComponentName name) {

    }

    @Override
    public void onServiceBinderDisconnected(ComponentName name) {

    }

}
