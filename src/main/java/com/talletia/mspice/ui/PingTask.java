/*
 * Timer task that runs one measurement round. It first reports the previous round's counters to
 * the callbacks and clears them. It then sends ten probes and reads replies until every sent probe
 * is matched or a receive fails. Each report therefore describes the round sent one period
 * earlier. Replies are matched by the 8-byte send time echoed at offset 2. All counters, buffers
 * and the socket belong to the owning PingChecker.
 */
package com.talletia.mspice.ui;

import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.NetworkUtil;

import java.util.TimerTask;

/**
 * 连续ping 10次任务
 */
class PingTask extends TimerTask {
    final PingStarter starter;

    PingTask(PingStarter starter) {
        super();
        this.starter = starter;
    }

    @Override
    public void run() {
        // 通知回调
        starter.owner.notifyCallbacks();
        // Cleared only after notifyCallbacks so the report still sees the previous round's
        // figures.
        starter.owner.sentTimes.clear();
        starter.owner.receivedCount = 0;
        starter.owner.sentCount = 0;
        starter.owner.totalDelay = 0;

        // 如果没有创建过socket，或者当前socket已经关闭
        if ((starter.owner.socket == null) || (starter.owner.socket.isClosed())) {
            // 关闭旧socket
            starter.owner.closeSocket();
            // 创建新socket
            starter.owner.openSocket();
        }

        // 开始发10个探测包
        starter.owner.sendElapsed = System.currentTimeMillis();
        for (int i = 0; i < 10; i++) {
            try {
                // Advances owner.seq before fillPacketHeader reads it.
                starter.owner.nextSeq();
                long timestamp = System.currentTimeMillis();

                // Recorded before sending so a fast reply can already be matched.
                starter.owner.sentTimes.put(timestamp, timestamp);

                // 将序列号和当前时间装入探测包头
                starter.owner.fillPacketHeader(timestamp, starter.owner.seq);

                // Must agree with the flag fillPacketHeader used, or an unfilled buffer would be
                // sent.
                if (starter.proxyHeader) {
                    // 设置发包内容
                    starter.owner.sendPacket.setData(starter.owner.sendBuffer);
                    // 设置发包内容长度
                    starter.owner.sendPacket.setLength(starter.owner.sendBuffer.length);
                } else {
                    // 设置发包内容
                    starter.owner.sendPacket.setData(starter.owner.plainBuffer);
                    // 设置发包内容长度
                    starter.owner.sendPacket.setLength(starter.owner.plainBuffer.length);
                }
                // 发包
                starter.owner.socket.send(starter.owner.sendPacket);

                // Counted only after a successful send, so a failed send is not counted as loss
                // while the network is up.
                starter.owner.sentCount = starter.owner.sentCount + 1;

            } catch (Exception e) {
                Logcat.e(PingChecker.TAG, "send Error:" + e.getMessage());
                // 网络断开，10次连ping完全丢包
                if (!NetworkUtil.ifNetworkActive()) {
                    // With no active network the round is forced to 10 sent and 0 received, which
                    // is 100 percent loss, and reported at once. The next run reports these
                    // figures again before resetting them.
                    starter.owner.sentCount = 10;
                    starter.owner.receivedCount = 0;
                    // 通知回调
                    starter.owner.notifyCallbacks();
                    return;
                }
            }
        }
        // 10次ping包发送时间
        starter.owner.sendEndTime = System.currentTimeMillis();
        // Turns the start time into the time spent sending all ten probes, e.g. 12 ms.
        starter.owner.sendElapsed = (starter.owner.sendEndTime - starter.owner.sendElapsed);

        // 未收到ping应答
        while (starter.owner.receivedCount < starter.owner.sentCount) {
            try {
                // Blocks for at most the 5 s socket timeout set in openSocket.
                starter.owner.socket.receive(starter.owner.recvPacket);
                long recvTime = System.currentTimeMillis();

                byte[] longA = new byte[8];
                // Reply bytes 2-9 must hold the send time in the same big-endian form the probe
                // carried.
                System.arraycopy(starter.owner.recvBuffer, 2, longA, 0, 8);
                long timeSent = PingChecker.bytesToLong(longA);
                // 获取探测包的发送标志
                Long sent = starter.owner.sentTimes.get(timeSent);
                // Replies whose time was not sent this round, such as late replies from an earlier
                // round, are ignored but still use up a receive.
                if (sent != null) {
                    // 将时延计入总时延
                    starter.owner.totalDelay += (recvTime - timeSent);
                    starter.owner.receivedCount = starter.owner.receivedCount + 1;
                }

            } catch (Exception e) {
                Logcat.i(PingChecker.TAG, "UDP client receive Timeout: " + e.getMessage());
                if (!NetworkUtil.ifNetworkActive()) {
                    starter.owner.sentCount = 10;
                    starter.owner.receivedCount = 0;
                    starter.owner.notifyCallbacks();
                    return;
                }
                // A timeout with the network up ends the wait, and the unmatched probes count as
                // lost.
                break;
            }
        }
        // 从总时延中减去发包耗时
        starter.owner.totalDelay -= starter.owner.sendElapsed;
    }
}
