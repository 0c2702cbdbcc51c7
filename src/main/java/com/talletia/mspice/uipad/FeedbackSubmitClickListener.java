/*
 * Sends the feedback form's contents when submit is pressed, tagged with the app version and the
 * stored irai_name value.
 */
package com.talletia.mspice.uipad;

import android.text.TextUtils;
import android.view.View;

import com.talletia.mspice.ZteSpAction;
import com.talletia.mspice.http.HttpUrlSuggest;
import com.talletia.mspice.util.AppVersionAction;

class FeedbackSubmitClickListener implements View.OnClickListener {
    final FeedbackPage page;

    FeedbackSubmitClickListener(FeedbackPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View paramView) {
        // Phone and suggestion are joined with no separator, so the request goes out when either
        // one has text; phone "" and suggestion "slow" give "slow".
        String suggest = page.phoneInput.getText().toString()
                + page.suggestInput.getText().toString();
        AppVersionAction appVersionAction = new AppVersionAction();
        if (!TextUtils.isEmpty(suggest)) {
            // Version name and code are joined by an underscore, e.g. name 2.1 and code 21 give
            // "2.1_21".
            String VN = appVersionAction.getLocalVersionName() + "_" + appVersionAction.getLocalVersionCode();
            ZteSpAction spAction = new ZteSpAction();
            spAction.initSp(spAction.getDefaultAppSimpleName());

            String irai_name = spAction.getSpAction().getStringValue("irai_name","");
            new HttpUrlSuggest(irai_name, VN, suggest,
            		page.activity, true).start();
        }
    }
}
