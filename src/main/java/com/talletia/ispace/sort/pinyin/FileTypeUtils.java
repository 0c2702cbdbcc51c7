/*
 * Sorts a file name into one of the SpaceFileUtils type strings by its extension. The lowercased
 * extension is looked up in five fixed lists in turn: video, photo, text, music, then app. A name
 * whose extension is in none of them gets OTHER.
 */
package com.talletia.ispace.sort.pinyin;

import com.talletia.ispace.SpaceFileUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Sorts a file into one of the SpaceFileUtils types by its extension.
 */
public class FileTypeUtils {

    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "avi", "mkv", "mov", "wmv", "flv", "rm",
            "rmvb", "mpg", "mpeg", "m4v", "webm", "ts");
    private static final List<String> PHOTO = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "tif", "tiff",
            "ico", "wbmp");
    private static final List<String> TXT = Arrays.asList("txt", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf",
            "rtf", "csv", "wps", "xml", "htm", "html", "log", "md");
    private static final List<String> MUSIC = Arrays.asList("mp3", "wav", "wma", "aac", "ogg", "flac", "m4a", "amr",
            "mid", "midi", "ape");
    private static final List<String> APP = Arrays.asList("apk", "exe", "msi");

    /**
     * "a.MP4" gives SpaceFileUtils.VIDEO; a name without a known extension gives OTHER.
     */
    public static String getFileType(String fileName) {
        // Stays empty for a null name or one without a dot, and no list holds an empty string, so
        // such names give OTHER; "a." gives an empty extension too.
        String extension = "";
        if (fileName != null && fileName.lastIndexOf('.') >= 0) {
            // Only the text after the last dot counts: "b.tar.gz" gives "gz", and so OTHER.
            // Locale.US keeps "PNG" matching "png" whatever the device locale.
            extension = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        }
        if (VIDEO.contains(extension)) {
            return SpaceFileUtils.VIDEO;
        } else if (PHOTO.contains(extension)) {
            return SpaceFileUtils.PHOTO;
        } else if (TXT.contains(extension)) {
            return SpaceFileUtils.TXT;
        } else if (MUSIC.contains(extension)) {
            return SpaceFileUtils.MUSIC;
        } else if (APP.contains(extension)) {
            return SpaceFileUtils.APP;
        }
        return SpaceFileUtils.OTHER;
    }
}
