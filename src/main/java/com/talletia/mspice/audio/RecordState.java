package com.talletia.mspice.audio;

/**
 * STOP means a stop was requested; the recording thread turns it into IDLE when it exits.
 */
public enum RecordState {
    /**
     * 空闲状态
     */
    IDLE,
    /**
     * 录音中
     */
    RECORDING,
    /**
     * 暂停中
     */
    PAUSE,
    /**
     * 正在停止
     */
    STOP,
    /**
     * 录音结束
     */
    FINISH
}
