/*
 * Base for verification code screens. It fetches tokens either directly through the IraiCsService
 * singleton or through the bound service proxy. A subclass must call initServiceCallBack before
 * the service connects, because onServiceBinderConnected registers whatever callback the field
 * holds at that moment.
 */
package com.talletia.mspice.ui;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.Handler;

import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.entity.ResultBean;
import com.talletia.mspice.ui.callback.IIraiLoginCallBack;
import com.talletia.mspice.ui.http.IraiCsService;
import com.talletia.mspice.util.Logcat;

/*
 * 手机验证码基类
 */
public abstract class BaseVerificationCodeView extends ABinderActivity {
    static final String TAG = BaseVerificationCodeView.class.getSimpleName();

    public Handler uiHandler;
    private IIraiLoginCallBack mIIraiLoginCallBack;

    /**
     * Requests a token with the singleton's current request bean, passing true, and returns the
     * result to the caller.
     */
    public ResultBean getCsTokenfor4A() {
        IraiCsService service = IraiCsService.getInstance();
        RequestBean bean = IraiCsService.getInstance().getRequestBean();
        ResultBean resultBean = service.requestToken(bean, true);
        return resultBean;
    }

    public abstract void findView();
    public abstract void initView();

    public void getToken_zj4a(RequestBean bean) {
        iraiServiceBinderProxy.requestToken(bean);
    }

    public void initServiceCallBack() {
        // The callback wraps this activity so that service results can reach the screen.
        mIIraiLoginCallBack = new VerificationCallBackImpl(BaseVerificationCodeView.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        Logcat.d(TAG, "onResume");
    }

    /**
     * The callback is registered under this base class as key. It is null here if
     * initServiceCallBack has not run yet.
     */
    @Override
    public void onServiceBinderConnected(ComponentName name) {
        // 注册登录回调
        iraiServiceBinderProxy.addLoginCallBack(BaseVerificationCodeView.class, mIIraiLoginCallBack);
    }

    @Override
    public void onServiceBinderDisconnected(ComponentName name) {

    }
}
