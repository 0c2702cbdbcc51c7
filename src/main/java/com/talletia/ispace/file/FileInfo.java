/*
 * Serializable metadata for one remote file or folder. The download code reads href and
 * isDirectory, and the comparators read fileName, pinyin, contentLength and modifyTime. copy
 * relies on Object.clone, so the copy shares its String and URI values, both immutable types.
 */
package com.talletia.ispace.file;

import java.io.Serializable;
import java.net.URI;

public class FileInfo implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * Exposes the serialVersionUID constant, 1.
     */
    public static long getVersionId() {
        return serialVersionUID;
    }

    private String fileName;

    private String contentType;

    /**
     * DownloadManager drops the first eight characters of this URI's path, the length of
     * "/webdav/", to build local paths.
     */
    private URI href;

    private long createTime;

    private long modifyTime;

    private long contentLength;

    /**
     * Decides in processNext whether the item is queued for listing or downloaded.
     */
    private boolean isDirectory;

    /**
     * Sort key read by PinyinNameComparator and PinyinCollator.
     */
    private String pinyin;

    /**
     * Held apart from contentLength; nothing in this class keeps the two in step.
     */
    private String contentLengthStr;

    private String filePath;

    /**
     * One of the SpaceFileUtils types, from the name's extension.
     */
    private String fileType;

    public String getContentLengthStr() {
        return contentLengthStr;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setContentLengthStr(String contentLengthStr) {
        this.contentLengthStr = contentLengthStr;
    }

    public void setHref(URI href) {

        this.href = href;

    }

    public void setDirectory(boolean isDirectory) {
        this.isDirectory = isDirectory;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setModifyTime(long modifyTime) {

        this.modifyTime = modifyTime;

    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setContentLength(long contentLength) {

        this.contentLength = contentLength;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isDirectory() {
        return isDirectory;
    }

    public String getFileName() {
        return fileName;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }

    public URI getHref() {
        return href;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public long getContentLength() {
        return contentLength;
    }

    /**
     * Cloneable is implemented, so super.clone does not throw here; the copy is field-by-field.
     */
    protected FileInfo copy() throws CloneNotSupportedException {
        FileInfo fileInfo = (FileInfo) super.clone();
        return fileInfo;
    }

    @Override
    public String toString() {
        // Includes every field except fileType.
        return "FileInfo [fileName=" + fileName + ", contentType=" + contentType + ", href=" + href + ", createTime=" + createTime
                + ", modifyTime=" + modifyTime + ", contentLength=" + contentLength + ", isDirectory=" + isDirectory + ", pingyin="
                + pinyin + ", contentLengthStr=" + contentLengthStr + ", filePath=" + filePath + "]";
    }
}
