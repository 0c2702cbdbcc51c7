/*
 * Data holder for one downloadable file of a config item, filled by Gson from the server list. The
 * controller reads only type and fileName: types 1 and 2 go into the zipped config, type 3 into
 * update info and upgrade downloads, and fileName names the saved file.
 */
package com.talletia.mspice.ui.w100Config;

public class ConfigFile {

    private int type;

    private String url;

    private String size;

    private String md5;

    private String fileName;

    public String getFileName() {
        return fileName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getType() {
        return type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setMd5(final String md5) {
        this.md5 = md5;
    }

    public String getMd5() {
        return md5;
    }

    public void setSize(final String size) {
        this.size = size;
    }

    public String getSize() {
        return size;
    }
}
