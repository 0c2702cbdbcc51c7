/*
 * Lists the output formats for a recording, each with its file extension including the leading
 * dot.
 */
package com.talletia.mspice.audio;

public enum  AudioFormat {

    MP3(".mp3"),
    WAV(".wav"),
    PCM(".pcm");

    private String extension;

    AudioFormat(String ext) {
        this.extension = ext;
    }

    public String getExtension() {
        return extension;
    }
}
