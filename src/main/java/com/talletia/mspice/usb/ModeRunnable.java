/*
 * Runs for the owner: when upgradeRestart is set it checks for a W100 file upgrade, otherwise it
 * shows the upgrade dialog.
 */
package com.talletia.mspice.usb;

class ModeRunnable implements Runnable
{
    final UsbTransactionManager owner;
    
    ModeRunnable(UsbTransactionManager owner)
    {
        this.owner = owner;
    }
    
    public void run()
    {
        if (owner.upgradeRestart)
        {
            owner.checkW100FileUpgrade();
        }
        else
        {
            owner.showUpgradeDialog();
        }
    }
}
