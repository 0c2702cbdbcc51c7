/*
 * Runs the SpUtils LAN probe and then checkType on this worker thread, in that order.
 */
package com.talletia.mspice;

class LanCheckTask implements Runnable {
    LanCheckTask(IraiEnvChecker envChecker) {
        this.envChecker = envChecker;
    }

    final IraiEnvChecker envChecker;

    @Override
    public void run() {
        SpUtils.checkZTEisInLan();
        envChecker.checkType();
    }
}
