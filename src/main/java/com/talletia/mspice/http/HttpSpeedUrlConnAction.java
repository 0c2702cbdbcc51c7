/*
 * Counts response bytes or fetches system config, depending on stored addresses. With the fixed
 * cloud inner host, or with neither inner nor VPN IP available, it runs the normal GET, and the
 * result is the body's byte count as a string. Otherwise it ignores the URL, requests system
 * config through IraiCsService, saves switches to preferences and returns "success", or null when
 * that request fails. Bodies are counted, not kept, and no-cache headers are added.
 */
package com.talletia.mspice.http;

import com.talletia.mspice.SpUtils;
import com.talletia.mspice.cag.CagUtil;
import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.entity.ResultBean;
import com.talletia.mspice.entity.json.CsSysConfigBean;
import com.talletia.mspice.ui.http.IraiCsService;
import com.talletia.mspice.ui.http.IraiRequestParamsUtil;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.SingletonContext;
import com.talletia.mspice.util.StringAction;

import java.io.InputStream;
import java.net.HttpURLConnection;

public class HttpSpeedUrlConnAction extends HttpGetUrlConnAction {
    private static final String TAG = HttpSpeedUrlConnAction.class.getSimpleName();

    @Override
    protected Object getResponse(String urlAddress) {
        String innerIp = SpUtils.getLastIRAIIp();
        String lastVPNIp = SpUtils.getLastVPNIp();
        Logcat.i(TAG, "NET_Quality "+"NetType="+ SpUtils.getLastNettype()+",innerIp:"+innerIp
                +",lastVPNIp:"+lastVPNIp +",IraiIsOn:"+ SpUtils.getLastIraiIsOn());
        Object result =null;
        if("cloud.vendor.example".equals(innerIp) || (!StringAction.isAvailable(innerIp)&&!StringAction.isAvailable(lastVPNIp))){
            result =  super.getResponse(urlAddress);
        }else {
            CagUtil.getInstance(SingletonContext.getInstance().getApplicationContext()).createRandomCagRequestBean();
            RequestBean requestBean = IraiRequestParamsUtil.createDefaultRequestBean();
            Logcat.i(TAG, "NET_Quality " + "NetType=" + requestBean.getNetType() + ",AccessMode:" + requestBean.getAccessMode()
                    + ",Address:" + requestBean.getAddress() + ",Httpsport:" + requestBean.getHttpsport() + ",Port:" + requestBean.getPort()
                    + ",InnerIp:" + requestBean.getInnerIp() + ",InnerPort:" + requestBean.getInnerPort() +",IraiIsOn:"+ SpUtils.getLastIraiIsOn());
            // 未登录IRAI时，innerIp置空
            if (!SpUtils.getLastIraiIsOn()) {
                requestBean.setInnerIp("");
            }
            ResultBean resultBean = IraiCsService.getInstance().requestSysConfigQuick(requestBean);
            // Only result code 0 counts; the bean is then cast to CsSysConfigBean.
            if (resultBean != null && resultBean.getResult() == 0) {
                String customConfig =((CsSysConfigBean) resultBean).getCustomCfg();
                String doubleFactorSwitch = ((CsSysConfigBean) resultBean).getDoubleFactorSwitch();
                int cagLoginPolling = ((CsSysConfigBean) resultBean).getCagLoginPolling();
                SpUtils.setcmccSmsAuth(((CsSysConfigBean) resultBean).getcmccSmsAuth());
                Logcat.i(TAG, "NET_Quality "+"customconfig========="+customConfig+",doubleFactorSwitch:"+doubleFactorSwitch
                        +",cagLoginPolling="+cagLoginPolling);
                // Password mode is written on every success: true only for "taibao" with switch
                // "1", and false for any other pair, including nulls, since equals is called on
                // the literals.
                if ("taibao".equals(customConfig) && "1".equals(doubleFactorSwitch)) {
                    SpUtils.saveOpenTimePasswordMode(true);
                } else {
                    SpUtils.saveOpenTimePasswordMode(false);
                }
                String uasType = ((CsSysConfigBean) resultBean).getUasType();
                // This flag and the polling flag below are only ever set to true here; other
                // values leave any earlier stored value unchanged.
                if (uasType != null && "0".equals(uasType)) {
                    SpUtils.setKeyByBoolean("appIsUasLogin", true);
                }
                if(cagLoginPolling ==1){
                    SpUtils.setKeyByBoolean("appIsCagLoginPolling",true);
                }
                result = "success";
            }
        }
        // Null when the config request fails or its result is non-zero; the GET branch returns
        // whatever the base action yields.
        return result;
    }


    @Override
    protected String parseHttpResponse(InputStream inputStream) {
        String result = "";
        int size = 0 ;
        int n;
        try {
            byte[] buffer = new byte[512];
            while (true) {
                // read returns -1 at end of stream, and each chunk is added to the count. For
                // example, 1300 bytes read as 512, 512 and 276 give 1300.
                n = inputStream.read(buffer);
                if (n < 0)
                    break;
                size += n;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // An empty body, or an error before any byte is read, gives ""; an error midway returns
        // the partial count.
        if (size > 0) {
            result = Integer.toString(size);
        }
        return result;
    }

    @Override
    protected void settingURLConnection(HttpURLConnection urlConnection) throws Exception {
        // Base settings are applied first, then no-cache headers so any intermediate cache is
        // asked for a fresh body.
        super.settingURLConnection(urlConnection);
        urlConnection.setRequestProperty("Pragma", "no-cache");
        urlConnection.setRequestProperty("Cache-Control", "no-cache");
        urlConnection.setUseCaches(false);
    }
}
