/*
 * Runnable started on its own thread by PingChecker.startCheckTask. It reopens the owner's socket,
 * creates a PingTask when none exists and schedules it on the owner's timer.
 */
package com.talletia.mspice.ui;

import java.util.Timer;

/**
 * 开始ping线程
 */
class PingStarter implements Runnable {
    /**
     * 所属ping对象
     */
    final PingChecker owner;
    /**
     * Copied from startCheckTask; PingTask uses it to choose between sendBuffer and plainBuffer.
     */
    final boolean proxyHeader;

    /**
     * 构造函数
     */
    PingStarter(PingChecker owner, boolean isProxyUdpHeader) {
        this.owner = owner;
        proxyHeader = isProxyUdpHeader;
    }

    /**
     * 启动ping任务
     */
    @Override
    public void run() {
        // 定时创建
        if (owner.timer == null) {
            owner.timer = new Timer();
        }
        // 开始ping，定时创建
        if (owner.pingTask == null) {
            // 重新ping前，先 关闭udp通道
            owner.closeSocket();
            // 打开udp通道，开始ping
            owner.openSocket();
            // 创建ping定时任务
            owner.pingTask = new PingTask(this);
        }
        // 如果定时ping开启成功，正式设置定时计划
        if (owner.pingTask != null) {
            // ping开始标识
            owner.pinging = true;
            // 启动定时任务，第1次5s后执行，之后每6s执行一次
            owner.timer.schedule(this.owner.pingTask, 5000L, PingChecker.CHECK_PERIOD_MS);
        }
    }
}
