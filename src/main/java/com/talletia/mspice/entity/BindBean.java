/*
 * Holds one binding record as a plain mutable bean: a bind id, a disk number, an integer status, a
 * terminal name, and a flag recording whether a request has been sent.
 */
package com.talletia.mspice.entity;

public class BindBean {

    public static final String TAG = "BindBean";

    /**
     * The text of each key constant is identical to the name of the field it stands for, so
     * callers can refer to these fields by string.
     */
    public static final String BIND_ID = "bindId";
    public static final String TERMINAL_NAME = "terminalName";
    public static final String DISK_NO = "diskNo";
    public static final String STATUS = "status";


    private String bindId;
    private String diskNo;
    private int status;
    private String terminalName;
    /**
     * Starts false, and only setSendRequest changes it.
     */
    private boolean isSendRequest = false;

    public String getBindId() {
        return bindId;
    }

    public String getDiskNo() {
        return diskNo;
    }

    public int getStatus() {
        return status;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public boolean isSendRequest() {
        return isSendRequest;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public void setDiskNo(String diskNo) {
        this.diskNo = diskNo;
    }

    public void setSendRequest(boolean isSendRequest) {
        this.isSendRequest = isSendRequest;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }
}
