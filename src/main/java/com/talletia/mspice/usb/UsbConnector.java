/*
 * Wraps a UsbStateManager built from the context and reports results as integer codes: 0 when the
 * manager is present and -1 when it is not. setEnabled passes a reconnect flag and stop triggers
 * one timer tick, while init, setupLocalSocketClients and getFileDescriptor only do nothing, log
 * or return null.
 */
package com.talletia.mspice.usb;

import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.talletia.mspice.util.Logcat;

public class UsbConnector
{
    private final static String LOG_TAG = "localConnector";
    
    volatile boolean running;
    
    protected UsbStateManager transport;

    UsbConnector(Context context)
    {
        this.transport = new UsbStateManager(context);
    }

    public void init()
    {

    }

    public int setEnabled(int enable) throws RemoteException
    {
    	int code = 0;
    	
    	if (null != transport)
    	{
            // Any nonzero value enables.
            boolean enabled = enable == 0 ? false : true;
            transport.reconnect(enabled);
    	}
    	else
    	{
    		code = -1;
    	}
    	
        return code;
    }

    public int stop(int timeoutMs) throws RemoteException
    {
    	int code = 0;
    	
    	if (null != transport)
    	{
        	// The stop request is handled by a single timer tick of the state manager.
        	transport.onTimerTick();
    	}
    	else
    	{
    		code = -1;
    	}
    	
        return code;
    }

    protected void setupLocalSocketClients() {
        if (UsbFlags.debug)
        {
            Logcat.i(LOG_TAG, "setupLocalSocketClients");
        }
    }
    
    public ParcelFileDescriptor getFileDescriptor(int index)
    {
    	return null;
    }
}
