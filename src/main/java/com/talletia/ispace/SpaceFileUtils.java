package com.talletia.ispace;

import android.content.Context;

import com.talletia.ispace.sort.pinyin.FileTypeUtils;
import com.talletia.mobile.R;

/**
 * The file types of the type page, with their titles and icons.
 */
public class SpaceFileUtils {

    public static final String VIDEO = "video";
    public static final String PHOTO = "photo";
    public static final String TXT = "txt";
    public static final String MUSIC = "music";
    public static final String APP = "app";
    public static final String OTHER = "other";

    /**
     * Icon of a file, chosen by the type of its extension.
     */
    public static int getImageId(String fileName) {
        return getTypeIcon(FileTypeUtils.getFileType(fileName));
    }

    /**
     * Icon of a type; an unknown type gets the OTHER icon.
     */
    public static int getBackGroud(Context context, String type) {
        return getTypeIcon(type);
    }

    private static int getTypeIcon(String type) {
        if (VIDEO.equals(type)) {
            return R.drawable.type_video;
        } else if (PHOTO.equals(type)) {
            return R.drawable.type_photo;
        } else if (TXT.equals(type)) {
            return R.drawable.type_txt;
        } else if (MUSIC.equals(type)) {
            return R.drawable.type_music;
        } else if (APP.equals(type)) {
            return R.drawable.type_app;
        }
        return R.drawable.type_other;
    }

    /**
     * Display name of a type, e.g. "Videos"; an unknown type gets the OTHER name.
     */
    public static String getTitle(Context context, String type) {
        int id;
        if (VIDEO.equals(type)) {
            id = R.string.type_video;
        } else if (PHOTO.equals(type)) {
            id = R.string.type_photo;
        } else if (TXT.equals(type)) {
            id = R.string.type_txt;
        } else if (MUSIC.equals(type)) {
            id = R.string.type_music;
        } else if (APP.equals(type)) {
            id = R.string.type_app;
        } else {
            id = R.string.type_other;
        }
        return context.getResources().getString(id);
    }
}
