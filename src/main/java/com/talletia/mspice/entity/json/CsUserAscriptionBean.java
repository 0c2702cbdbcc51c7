/*
 * Holds a status result and a list of CsServerListBean entries. parseDataJson(JSONArray) clears
 * the list and passes each element to parseDataJson(JSONObject), which appends one entry. ifSucc
 * treats a result of 0 as success, and setresult writes that inherited result directly.
 */
package com.talletia.mspice.entity.json;

import com.talletia.mspice.entity.ResultBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CsUserAscriptionBean extends ResultBean {
 
    
    /**
     * Never replaced, only cleared and refilled; getServerList hands out this same list.
     */
    private List<CsServerListBean> serverList = new ArrayList<CsServerListBean>();
 
    public static final String KEY_RESULT = "result";

    public static final String KEY_MESG = "mesg";

    public static final int VALUE_RESULT_SUCC = 0;
 
    public static final String KEY_SERVERLIST = "list";
    
    public static final String TAG = CsUserAscriptionBean.class.getSimpleName();

    public CsUserAscriptionBean() {
        setType(TAG);
    }

    /**
     * Missing cityName, innerIp or ip become "" and a missing id becomes 0, so absent keys do not
     * throw.
     */
    public void parseDataJson(JSONObject json) {
        CsServerListBean csServerListBean = new CsServerListBean();
        csServerListBean.setCityName(json.optString("cityName"));
        csServerListBean.setId(json.optInt("id"));
        csServerListBean.setInnerIp(json
                .optString("innerIp"));
        csServerListBean.setIp(json.optString("ip"));
        serverList.add(csServerListBean);
        
    }

    /**
     * A non-object element throws JSONException after the earlier entries have already been added.
     */
    public void parseDataJson(JSONArray jsonArray) throws JSONException {
        serverList.clear();
            
            for (int i = 0; i < jsonArray.length(); i++) {
                parseDataJson(jsonArray.getJSONObject(i));
            }
            
      
    }

    public void addServerListInfo(CsServerListBean info){
        serverList.add(info);
    }
    
    public CsServerListBean getServerListInfo(int index){
        return serverList.get(index);
    }
    
    public List<CsServerListBean> getServerList() {
        return serverList;
    }

    public void setresult(int result){
        this.result = result;
    }
    
    
    @Override
    public boolean ifSucc() {
        return result == VALUE_RESULT_SUCC;
    }
}
