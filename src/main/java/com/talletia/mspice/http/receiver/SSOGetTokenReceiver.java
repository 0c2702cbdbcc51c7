/*
 * Turns a server reply string into a CsGetTokenBean by reading the result code, message, access
 * token and valid time from its JSON. parser fills the bean field that getResult returns, so
 * parser must run before getResult gives anything but null.
 */
package com.talletia.mspice.http.receiver;

import com.talletia.mspice.entity.json.CsGetTokenBean;
import com.talletia.mspice.http.AHttpCmdReceiver2;
import com.talletia.mspice.util.StringAction;

import org.json.JSONObject;

/**
 * Parses the token information returned by the server
 */
public class SSOGetTokenReceiver extends AHttpCmdReceiver2 {

    public static final String TAG = SSOGetTokenReceiver.class.getSimpleName();
    /**
     * Cleared at the start of each parser call. It stays null when the reply is unavailable or
     * empty, and it holds a bean with default values if JSON parsing throws after the bean was
     * created.
     */
    protected CsGetTokenBean jsonBean;

    /**
     * Returns null for an empty string and a fresh, unfilled bean otherwise. A null argument would
     * throw, which parser avoids by checking availability first.
     */
    public CsGetTokenBean checkValid(String strJson) {
        if (strJson.isEmpty()) {
            return null;
        }
        return new CsGetTokenBean();
    }

    @Override
    public CsGetTokenBean getResult() {
        return jsonBean;
    }

    @Override
    public void parser(Object result) {
        try {
            jsonBean = null;
            if (StringAction.isAvailable((String) result)) {
                jsonBean = checkValid((String) result);
                if (jsonBean != null) {
                    JSONObject object = new JSONObject((String) result);
                    // optInt and optString give 0 and an empty string for missing keys, so absent
                    // fields never throw.
                    jsonBean.setResult(object.optInt("result"));
                    jsonBean.setMesg(object.optString("mesg"));
                    jsonBean.setAccessToken(object.optString("accessToken"));
                    jsonBean.setValidTime(object.optString("validTime"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
