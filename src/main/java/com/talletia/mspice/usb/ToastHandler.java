package com.talletia.mspice.usb;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talletia.mspice.MyApplication;

/**
 * Handler that, for message code 2, shows the owner's logBuffer text as a short toast with the
 * application context; other codes are ignored.
 */
class ToastHandler extends Handler
{
    final UsbTransactionManager transaction;
    
    ToastHandler(UsbTransactionManager transaction)
    {
        super();
        this.transaction = transaction;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 2:
            Toast.makeText(MyApplication.getInstance(), 
                    transaction.logBuffer.toString(), 
                    Toast.LENGTH_SHORT).show();
            break;
        }
    }
}
