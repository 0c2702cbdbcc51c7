/*
 * Update-check states held in AppUpdateManager.state; only cancelUpdate sets isCancel.
 */
package com.talletia.mspice;

public enum UpdateState {

    idle, isStart, isFinish, isCancel
}
