/*
 * Value object that PingResultParser fills in. It holds the average round-trip delay, the
 * packet-loss percentage, and a flag telling whether the output had an rtt line at all. toString
 * prints all three for logging.
 */
package com.talletia.mspice.h.a.login;

public class PingResult{
    public static final String TAG = PingResult.class.getSimpleName();
    //ping rtt截取到的平均延迟
    private double delayTime;
    /**
     * Percentage lost, for example 0 for "0% packet loss".
     */
    private int lossPacket;
    /**
     * When this is false, delayTime stays at 0.0 because no rtt line was found, not because the
     * delay was measured as zero.
     */
    private boolean containDelayTime;

    public double getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(double delayTime) {
        this.delayTime = delayTime;
    }

    public void setLossPacket(int lossPacket) {
        this.lossPacket = lossPacket;
    }

    public void setContainDelayTime(boolean containDelayTime) {
        this.containDelayTime = containDelayTime;
    }

    public int getLossPacket() {
        return lossPacket;
    }

    public boolean isContainDelayTime() {
        return this.containDelayTime;
    }

    @Override
    public String toString() {
        return TAG +"{" +
                "containDelayTime = "+containDelayTime+
                ",delayTime = "+delayTime+
                ",lossPacket = "+lossPacket+
                "}";
    }
}
