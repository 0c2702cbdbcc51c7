/*
 * Calls getCsTokenfor4A off the UI thread. On a result of 4100001 the result's message becomes the
 * token, which is encoded into the request bean before the countdown starts. A null result or any
 * other result sends message 6 with the failure text to the activity's uiHandler.
 */
package com.talletia.mspice.uipad;

import android.os.Message;

import com.talletia.mobile.R;
import com.talletia.mspice.entity.ResultBean;
import com.talletia.mspice.util.ZxinosEncryptAction;

class VerificationTokenThread extends Thread {
	final VerificationRetrieveClickListener owner;

	VerificationTokenThread(VerificationRetrieveClickListener paramAboutUsFragment) {
	   this.owner= paramAboutUsFragment;
	}
    @Override
    public void run() {
        ResultBean localObject = owner.activity.getCsTokenfor4A();
        if ((localObject != null) && (localObject.getResult() == 4100001)) {
            localObject.set4aToken(localObject.getMesg());
            owner.activity.requestBean.setszjyd4atoken(ZxinosEncryptAction.encoder(localObject.get4aToken()));
            owner.activity.countDownTimer.start();
           
        } else {
            String failMsg = owner.activity.getResources().getString(R.string.getcodeFailed);
            Message msg = new Message();
            msg.obj = failMsg;
            msg.what = 6;
            owner.activity.uiHandler.sendMessage(msg);
        }
    }
}
