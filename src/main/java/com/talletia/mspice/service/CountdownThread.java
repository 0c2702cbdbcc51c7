/*
 * Counts down from the service's countdownSeconds to zero on its own thread, posting a what-2
 * message with the seconds left to uiHandler about once a second until the service's exiting flag
 * is set.
 */
package com.talletia.mspice.service;

import android.os.Message;

class CountdownThread extends Thread
{
    final SecurityDaemonService service;

    CountdownThread(SecurityDaemonService securitydaemonservice)
    {
        service = securitydaemonservice;
    }

    @Override
    public void run()
    {
        super.run();
        // Sends countdownSeconds + 1 ticks, so 3 gives 3, 2, 1, 0.
        for (int i = service.countdownSeconds; i >= 0; i--)
        {
            if (service.exiting) {
                break;
            }
            try
            {
                Message message = Message.obtain(service.uiHandler, 2);
                message.arg1 = i;
                message.sendToTarget();
                Thread.sleep(1000L);
            }
            catch (InterruptedException interruptedexception)
            {
                interruptedexception.printStackTrace();
            }
        }
    }
}
