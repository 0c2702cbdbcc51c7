package com.talletia.mspice.usb;

/**
 * Runs after the W100 state was handed to the SPICE session: asks the dock for its keyboard LED
 * state, whose answer (type 11) sets the session's lock modifiers.
 */
class StateChangeTask implements Runnable
{
    final UsbTransactionManager owner;
    
    StateChangeTask(UsbTransactionManager owner)
    {
        this.owner = owner;
    }
    
    public void run()
    {
        owner.requestLedState();
    }
}
