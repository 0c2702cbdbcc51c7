/*
 * Wraps an InetAddressAction as a command whose target is the string handed to setParams.
 */
package com.talletia.mspice.http.cmd;

import com.talletia.mspice.command.CommandReceiver;
import com.talletia.mspice.http.AHttpCommand;
import com.talletia.mspice.http.InetAddressAction;

public class InetAddressCmd extends AHttpCommand {

    public static final String TAG = InetAddressCmd.class.getSimpleName();

    public InetAddressCmd(CommandReceiver commandReceiver)
    {
        super(commandReceiver);
        httpAction = new InetAddressAction();
    }

    @Override
    public String getCmdKey()
    {

        return null;
    }

    @Override
    public String build()
    {

        // httpParams must be a String or null; any other type makes this cast throw
        // ClassCastException.
        return (String)httpParams;
    }

    @Override
    public void setParams(Object httpParams)
    {
        super.setParams(httpParams);
    }
}
