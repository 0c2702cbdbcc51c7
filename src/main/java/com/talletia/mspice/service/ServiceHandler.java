/*
 * Handles the service's UI messages on the handler's thread: message 1 shows the exit dialog with
 * the full countdown, and message 2 updates the displayed seconds left.
 */
package com.talletia.mspice.service;

import android.os.Handler;
import android.os.Message;

class ServiceHandler extends Handler
{
    final SecurityDaemonService service;

    ServiceHandler(SecurityDaemonService securitydaemonservice)
    {
        service = securitydaemonservice;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch (message.what)
        {
        default:
            return;

        case 1:
            service.showCountdown(service.countdownSeconds);
            service.showExitDialog();
            return;

        case 2:
            int i = message.arg1;
            service.showCountdown(i);
            // Only the final tick (arg1 of 0) removes the overlay dialog and exits the app; any
            // other value just refreshes the display.
            if (i == 0)
            {
                service.windowManager.removeView(service.dialogView);
                service.exitApp();
                return;
            }
            break;
        }
    }
}
