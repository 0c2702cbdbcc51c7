/*
 * An Android activity that picks an account and starts a connector once the service binder
 * connects. It registers a login callback, looks up stored users for a fixed address and the
 * configured server, and takes the first match or builds a fallback account. The connector must be
 * created in onCreate before the binder connects. A result for request code 0 then either logs in
 * through the activity or logs out.
 */
package com.talletia.mspice.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.talletia.mobile.R;
import com.talletia.mspice.Connector;
import com.talletia.mspice.LocalConfig;
import com.talletia.mspice.entity.IraiUserInfoBean;
import com.talletia.mspice.util.CommonHelper;
import com.talletia.mspice.util.LogUtil;

import java.util.Iterator;
import java.util.List;

public class DemoActivity extends ABinderActivity
{

    public static final String TAG = DemoActivity.class.getSimpleName();
    /**
     * Null until onServiceBinderConnected runs; the login helpers pass it on unchecked.
     */
    private IraiUserInfoBean account;
    private ServiceCallback binderCallback;
    com.talletia.mspice.util.CommonHelper helper;
    private com.talletia.mspice.Connector connector;
    private String iraiAddr;
    private String savedPassword;
    private String savedUser;
    private String serverAddr;

    /**
     * Like the other two helpers, this does nothing when no binder proxy is set.
     */
    private void loginByVpn() {
        if (iraiServiceBinderProxy != null) {
            LogUtil.debug(TAG, "toLoginByVpn");
            this.iraiServiceBinderProxy.loginFromActivity(this, this.account);
        }
    }

    private void loginIrai() {
        if (iraiServiceBinderProxy != null) {
            LogUtil.debug(TAG, "toLoginIrai");
            this.iraiServiceBinderProxy.login(this.account);
        }
    }

    private void logOut() {
        if (iraiServiceBinderProxy != null) {
            LogUtil.debug(TAG, "toLogOut");
            this.iraiServiceBinderProxy.logout();
        }
    }

    @Override
    public void onServiceBinderDisconnected(ComponentName name)
    {
    }

    @Override
    public void onServiceBinderConnected(ComponentName name)
    {
        this.binderCallback = new ServiceCallback(this);
        // The callback is keyed by this class, and the same instance is later handed to the
        // connector.
        iraiServiceBinderProxy.addLoginCallBack(DemoActivity.class, this.binderCallback);
        this.iraiAddr = "demo_user";
        this.serverAddr = new LocalConfig().getServerAddr();
        LogUtil.debug(TAG, "queryUserInfoByIraiAddr , " + this.iraiAddr + ":" + this.serverAddr);

        List<IraiUserInfoBean> ldata = this.iraiServiceBinderProxy.findUsersByAddrRange(this.iraiAddr, this.serverAddr);

        if ((ldata != null) && (ldata.size() > 0))
        {
            // The first match wins; the other entries are only logged, and its client id is
            // overwritten from local config.
            this.account = ldata.get(0);
            this.account.setClientId(new LocalConfig().getClientId());
            Iterator<IraiUserInfoBean> localIterator = ldata.iterator();

            while (localIterator.hasNext())
            {
                IraiUserInfoBean item = localIterator.next();
                LogUtil.debug(TAG, "onServiceBinderConnected : " + item.toString());
            }

        } else
        {
            // No stored account: fall back to a demo account
            this.account = new IraiUserInfoBean();
            this.account.setUserName("demo_user");
            this.account.setPassword("YOUR_PASSWORD");
            this.account.setClientId(new LocalConfig().getClientId());
            this.account.setIraiAddr(new LocalConfig().getServerAddr());
        }

        // This relies on onCreate having set the connector, or it throws a NullPointerException.
        this.connector.setCallback(this.binderCallback);
        this.connector.start(this.account.getIraiAddr());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == 0) {
            // -1 is Activity.RESULT_OK; any other result, cancel included, logs out.
            if (resultCode == -1)
                loginByVpn();
            else
                logOut();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView.
        requestWindowFeature(1);
        setContentView(R.layout.main);
        this.helper = new CommonHelper();
        this.connector = new Connector();
    }
}
