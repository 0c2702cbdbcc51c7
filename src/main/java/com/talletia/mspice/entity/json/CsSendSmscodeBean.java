/*
 * Marks the SMS-code response with its class name and treats an inherited result code of 0 as
 * success; both parseDataJson overloads accept JSON but leave the bean unchanged.
 */
package com.talletia.mspice.entity.json;

import com.talletia.mspice.entity.ResultBean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发送短信验证码响应
 */

public class CsSendSmscodeBean extends ResultBean {

    public static final String TAG = CsSendSmscodeBean.class.getSimpleName();



    public static final String KEY_RESULT = "result";
    public static final String KEY_MESG = "mesg";

    public static final int VALUE_RESULT_SUCC = 0;


    public CsSendSmscodeBean() {
        setType(TAG);
    }


    @Override
    public boolean ifSucc() {
        return result == VALUE_RESULT_SUCC;
    }

    public void parseDataJson(JSONArray data) {
    }

    public void parseDataJson(JSONObject data) {
    }
}
