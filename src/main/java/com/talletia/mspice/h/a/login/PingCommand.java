/*
 * Builds a Linux-style ping command line from a PingParams host and count, with a fixed -w value,
 * and passes it to the inherited command machinery together with the given receiver and a
 * RuntimeExecutor.
 */
package com.talletia.mspice.h.a.login;

import com.talletia.mspice.command.CommandReceiver;
import com.talletia.mspice.executor.BaseCommand;
import com.talletia.mspice.executor.RuntimeExecutor;

public class PingCommand extends BaseCommand{
    public static final String TAG4 = PingCommand.class.getSimpleName();

    //-w timeout。以秒为单位指定超时间隔，确切的说是程序在等待（Linux为指定的timeout的秒数，而Windows为指定的timeout的毫秒数）
    private static final int PING_COUNT = 3;
    private PingParams pingParams;


    public PingCommand(PingParams params, CommandReceiver receiver){
        super(receiver);
        this.pingParams = params;
        executor = new RuntimeExecutor();
    }

    @Override
    public String build() {
        return getCmdKey() + pingParams.count + " " + pingParams.host;
    }

    @Override
    public String getCmdKey(){
        return "ping -w " + PING_COUNT + " -c ";
    }
}
