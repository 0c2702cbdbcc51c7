/*
 * Closes the overlay dialog without quitting: setting exiting stops any running countdown, and the
 * service's idle timer is cancelled and then started again from zero.
 */
package com.talletia.mspice.service;

import android.view.View;

class ExitClickListener
    implements android.view.View.OnClickListener
{
    final SecurityDaemonService service;

    ExitClickListener(SecurityDaemonService securitydaemonservice)
    {
        service = securitydaemonservice;
    }

    @Override
    public void onClick(View view)
    {
        service.exiting = true;
        service.windowManager.removeView(service.dialogView);
        service.cancelIdleTimer();
        service.startIdleTimer();
    }
}
