/*
 * Main-thread runnable that reports the checker's type, read when it runs rather than when it was
 * posted.
 */
package com.talletia.mspice;

class IraiTypeNotifyTask implements Runnable {
    final IraiTypeCheckTask task;

    IraiTypeNotifyTask(IraiTypeCheckTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.envChecker.callBack.onIraiType(task.envChecker.type);
    }
}
