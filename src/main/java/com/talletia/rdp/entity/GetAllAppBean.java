/*
 * Plain data holder for one application entry: every getter returns its field as last set and
 * every setter stores its argument unchanged. There are no checks or links between fields. All
 * fields are Strings that stay null until set, including the six session_ fields and softidx, so
 * any flag or index value there must be parsed by the caller.
 */
package com.talletia.rdp.entity;

/**
 * Final, so the accessors cannot be overridden.
 */
public final class GetAllAppBean
{
    private String assignId;
    
    private String assignSeqNo;
    
    private String assigntype;
    
    private String groupdsp;
    
    private String groupid;
    
    private String icopath;
    
    private String imageId;
    
    /**
     * The session_ fields keep the underscore in their accessor names too, as in
     * getSession_clipboard and setSession_clipboard.
     */
    private String session_clipboard;
    
    private String session_disk2vm;
    
    private String session_disk2vmwrite;
    
    private String session_rdpcompress;
    
    private String session_u2vm;
    
    private String session_usemediadevice;
    
    /**
     * A String, not a number, so comparing two values compares text; for example "10" sorts before
     * "9".
     */
    private String softidx;
    
    private String softname;
    
    /**
     * Also present in AssignRelationBean, where it is likewise a String.
     */
    private String softpath;
    
    /**
     * A String here, while StartVDParas keeps its user id as a long.
     */
    private String userid;

    public String getAssignId()
    {
        return assignId;
    }

    public String getAssignSeqNo()
    {
        return assignSeqNo;
    }

    public String getAssigntype()
    {
        return assigntype;
    }

    public String getGroupdsp()
    {
        return groupdsp;
    }

    public String getGroupid()
    {
        return groupid;
    }

    public String getIcopath()
    {
        return icopath;
    }

    public String getImageId()
    {
        return imageId;
    }

    public String getSession_clipboard()
    {
        return session_clipboard;
    }

    public String getSession_disk2vm()
    {
        return session_disk2vm;
    }

    public String getSession_disk2vmwrite()
    {
        return session_disk2vmwrite;
    }

    public String getSession_rdpcompress()
    {
        return session_rdpcompress;
    }

    public String getSession_u2vm()
    {
        return session_u2vm;
    }

    public String getSession_usemediadevice()
    {
        return session_usemediadevice;
    }

    public String getSoftidx()
    {
        return softidx;
    }

    public String getSoftname()
    {
        return softname;
    }

    public String getSoftpath()
    {
        return softpath;
    }

    public String getUserid()
    {
        return userid;
    }

    public void setAssignId(String assignId)
    {
        this.assignId = assignId;
    }

    public void setAssignSeqNo(String assignSeqNo)
    {
        this.assignSeqNo = assignSeqNo;
    }

    public void setAssigntype(String assigntype)
    {
        this.assigntype = assigntype;
    }

    public void setGroupdsp(String groupdsp)
    {
        this.groupdsp = groupdsp;
    }

    public void setGroupid(String groupid)
    {
        this.groupid = groupid;
    }

    public void setIcopath(String icopath)
    {
        this.icopath = icopath;
    }

    public void setImageId(String imageId)
    {
        this.imageId = imageId;
    }

    /**
     * Parameter names are camel-cased while the field keeps its underscore, so each session_
     * setter assigns the field without this.
     */
    public void setSession_clipboard(String sessionClipboard)
    {
        session_clipboard = sessionClipboard;
    }

    public void setSession_disk2vm(String sessionDisk2vm)
    {
        session_disk2vm = sessionDisk2vm;
    }

    public void setSession_disk2vmwrite(String sessionDisk2vmwrite)
    {
        session_disk2vmwrite = sessionDisk2vmwrite;
    }

    public void setSession_rdpcompress(String sessionRdpcompress)
    {
        session_rdpcompress = sessionRdpcompress;
    }

    public void setSession_u2vm(String sessionU2vm)
    {
        session_u2vm = sessionU2vm;
    }

    public void setSession_usemediadevice(String sessionUsemediadevice)
    {
        session_usemediadevice = sessionUsemediadevice;
    }

    public void setSoftidx(String softidx)
    {
        this.softidx = softidx;
    }

    public void setSoftname(String softname)
    {
        this.softname = softname;
    }

    public void setSoftpath(String softpath)
    {
        this.softpath = softpath;
    }

    public void setUserid(String userid)
    {
        this.userid = userid;
    }
}
