/*
 * Timer task that, on the timer's thread, sends message 1 to the service's uiHandler to bring up
 * the countdown exit dialog, skipped while the static dialogShowing flag is set.
 */
package com.talletia.mspice.service;

import android.os.Message;

import java.util.TimerTask;

class PollTask extends TimerTask
{
    final SecurityDaemonService service;

    PollTask(SecurityDaemonService securitydaemonservice)
    {
        service = securitydaemonservice;
    }

    @Override
    public void run()
    {
        if (!SecurityDaemonService.dialogShowing)
        {
            Message message = new Message();
            message.what = 1;
            service.uiHandler.sendMessage(message);
        }
    }
}
