package com.talletia.mspice;

/**
 * 用于处理检测更新的回调，在检测完毕后需要调用listener
 *
 */
public interface UpdateCheckListener {
    // 检测结束时通知调用者调用者对是否有升级信息的检测结果
    // 请根据结果自行处理升级问题
    void onCheckFinished(boolean isNeedUpgrade);
}
