package de.ralrenor.sardine.model;

public class ContentType {
    
    /**
     image/jpg	JPG 图形
     image/jpeg	JPEG 图形
     image/gif	GIF 图形
     image/png	PNG 图形
     image/tiff	Tiff 图形
     image/x-icon	ICO 图形
     image/vnd.wap.wbmp	WBMP 图形
     image/x-jg	art 图形
     image/vnd.microsoft.icon	ico 图形
     application/x-jpg	JPG 图形
     video/mpeg4	MPEG-4 视频
     video/mpeg	MPEG 视频
     video/x-ms-wmv	WMV 视频
     audio/mp3	MP3 音频流
     audio/mp4	MP4 音频流
     audio/ogg	OGG 音频流
     audio/midi	MIDI 音频流
     audio/x-realaudio	RealAudio 音频流
     audio/x-wma	WMA 音频流
     audio/x-ape	APE 音频流
     audio/aac	AAC 音频流
     */
    
    public static final String Video = "video/*";
    
    public static final String Phone = "image/*";
    
}
