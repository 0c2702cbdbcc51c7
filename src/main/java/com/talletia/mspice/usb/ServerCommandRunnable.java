/*
 * Runnable that, when run, passes its stored command string to the owner's writeW100File on
 * whichever thread runs it.
 */
package com.talletia.mspice.usb;

class ServerCommandRunnable implements Runnable {
    final UsbTransactionManager owner;
    private String command;

    private int retries = 0;

    public ServerCommandRunnable(UsbTransactionManager owner, String command) {
        this.owner = owner;
        this.command = command;
    }

    @Override
    public void run() {
        owner.writeW100File(command);
    }
}
