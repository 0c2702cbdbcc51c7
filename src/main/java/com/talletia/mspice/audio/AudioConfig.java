/*
 * Holds mutable recording settings, with defaults of PCM output, 16 kHz, mono and 16-bit; setters
 * return this so calls can be chained. The two encoding getters force 16-bit PCM whenever the
 * output format is MP3, whatever audioFormat holds. Bit width and channel count are derived by
 * mapping only the 8- and 16-bit PCM encodings and the mono and stereo input masks.
 */
package com.talletia.mspice.audio;

import java.io.Serializable;
import java.util.Locale;

public class AudioConfig implements Serializable {
    private AudioFormat format = AudioFormat.PCM;    // 录制格式
    private int channelConfig = android.media.AudioFormat.CHANNEL_IN_MONO; // 声道数
    private int audioFormat = android.media.AudioFormat.ENCODING_PCM_16BIT; // 位宽
    private int sampleRate = 16000;  // 采样率

    public AudioConfig() {
    }

    public AudioConfig(AudioFormat format) {
        this.format = format;
    }

    public AudioConfig(AudioFormat format, int channelConfig, int audioFormat, int sampleRate) {
        this.format = format;
        this.channelConfig = channelConfig;
        this.audioFormat = audioFormat;
        this.sampleRate = sampleRate;
    }

    public int getAudioFormat() {
        // Identical to getEncoding. With MP3 selected, capture always uses 16-bit PCM, so an MP3
        // config set to 8-bit still returns 16-bit.
        return format == AudioFormat.MP3 ? android.media.AudioFormat.ENCODING_PCM_16BIT : audioFormat;
    }

    public AudioConfig setChannelConfig(int channelConfig) {
        this.channelConfig = channelConfig;
        return this;
    }

    public AudioConfig setFormat(AudioFormat format) {
        this.format = format;
        return this;
    }

    /**
     * Reads the stored audioFormat without the MP3 override. Any encoding other than 8- or 16-bit
     * PCM, such as float, yields 0.
     */
    public int getBitWidth() {
        int bit = 0;
        if (audioFormat == android.media.AudioFormat.ENCODING_PCM_8BIT) {
            bit = 8;
        } else if (audioFormat == android.media.AudioFormat.ENCODING_PCM_16BIT) {
            bit = 16;
        }
        return bit;
    }

    public AudioConfig setAudioFormat(int audioFormat) {
        this.audioFormat = audioFormat;
        return this;
    }

    /**
     * Any channel mask other than mono or stereo input yields 0, for example a front-back mask.
     */
    public int getChannelCount() {
        int num = 0;
        if (channelConfig == android.media.AudioFormat.CHANNEL_IN_MONO) {
            num = 1;
        } else if (channelConfig == android.media.AudioFormat.CHANNEL_IN_STEREO) {
            num = 2;
        }
        return num;
    }

    public AudioConfig setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public AudioFormat getFormat() {
        return format;
    }

    public int getChannelConfig() {
        return channelConfig;
    }

    public int getEncoding() {
        return format == AudioFormat.MP3 ? android.media.AudioFormat.ENCODING_PCM_16BIT : audioFormat;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    @Override
    public String toString() {
        // Uses the default locale. The defaults print as PCM, 16000Hz, 16 bit and 1 channel.
        return String.format(Locale.getDefault(), "录制格式： %s,采样率：%sHz,位宽：%s bit,声道数：%s", format, sampleRate, getBitWidth(), getChannelCount());
    }
}
