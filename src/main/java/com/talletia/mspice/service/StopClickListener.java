/*
 * Quits at once when clicked: it sets the service's exiting flag so a running countdown stops
 * posting ticks, removes the overlay dialog and calls exitApp.
 */
package com.talletia.mspice.service;

import android.view.View;

class StopClickListener
    implements android.view.View.OnClickListener
{
    final SecurityDaemonService service;

    StopClickListener(SecurityDaemonService securitydaemonservice)
    {
        service = securitydaemonservice;
    }

    @Override
    public void onClick(View view)
    {
        service.exiting = true;
        service.windowManager.removeView(service.dialogView);
        service.exitApp();
    }
}
