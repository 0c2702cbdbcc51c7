/*
 * Plain data holder for one desktop entry, and the element type of LoginResponseBean's
 * desktopList. Every getter returns its field as last set and every setter stores its argument
 * with no check, conversion or link to other fields, so fields can be filled in any order. All
 * fields are Strings that stay null until set, even ones that AssignRelationBean keeps as ints, so
 * callers parse numbers and flags themselves.
 */
package com.talletia.rdp.entity;

/**
 * Not final, unlike AssignRelationBean and GetAllAppBean, so it can be subclassed.
 */
public class VdmcBean
{
    /**
     * Its getter is getIsVdDistributed, which keeps the is in the property name rather than acting
     * as a boolean getter.
     */
    private String isVdDistributed;
    
    private String usbstr;
    
    private String piflag;
    
    private String siflag;
    
    private String assignId;
    
    private String assignSeqNo;
    
    private String desktopid;
    
    private String domain;
    
    private String folderedirect;
    
    private String groupdsp;
    
    private String groupid;
    
    /**
     * A String here but an int in AssignRelationBean. Copying between them needs Integer.parseInt
     * or String.valueOf, and parseInt throws NumberFormatException on null, empty or non-numeric
     * text.
     */
    private String idtype;
    
    private String imageId;
    
    /**
     * Named with capitals; the setter takes a parameter of the same name, so it assigns through
     * this.
     */
    private String OSinfo;
    
    /**
     * Held as the plain String passed in and returned unchanged by getPassword.
     */
    private String password;
    
    private String pooldsp;
    
    /**
     * Like the other ids here, kept as a String, although StartVDParas keeps its pool id as a
     * long.
     */
    private String poolid;
    
    private String poolstate;
    
    private String pooltype;
    
    /**
     * A String here but an int in AssignRelationBean, so the same conversion rules as for idtype
     * apply.
     */
    private String restartflag;
    
    /**
     * Kept as text, so any timeout value must be parsed before use, and a null or unparsable value
     * needs handling at that point.
     */
    private String spicetimeout;
    
    private String timezoneredirect;
    
    /**
     * Also text, so a numeric limit has to be parsed by whoever reads it.
     */
    private String usbvolumelimit;
    
    private String userid;
    
    private String username;
    
    private String vdid;
    
    private String vdname;
    
    private String vmcid;
    
    private String vmid;
    
    /**
     * The accessor names keep this exact spelling: getStartButtenId and setStartButtenId.
     */
    private String startButtenId;
    
    private String autoupdate;
    
    private String showtoolbar;

    /**
     * The getters below are ordered alphabetically, not in the order the fields are declared.
     */
    public String getAssignId()
    {
        return assignId;
    }

    public String getAssignSeqNo()
    {
        return assignSeqNo;
    }

    public String getAutoupdate()
    {
        return autoupdate;
    }

    public String getDesktopid()
    {
        return desktopid;
    }

    public String getDomain()
    {
        return domain;
    }

    public String getFolderedirect()
    {
        return folderedirect;
    }

    public String getGroupdsp()
    {
        return groupdsp;
    }

    public String getGroupid()
    {
        return groupid;
    }

    public String getIdtype()
    {
        return idtype;
    }

    public String getImageId()
    {
        return imageId;
    }

    public String getIsVdDistributed()
    {
        return isVdDistributed;
    }

    public String getOSinfo()
    {
        return OSinfo;
    }

    public String getPassword()
    {
        return password;
    }

    public String getPiflag()
    {
        return piflag;
    }

    public String getPooldsp()
    {
        return pooldsp;
    }

    public String getPoolid()
    {
        return poolid;
    }

    public String getPoolstate()
    {
        return poolstate;
    }

    public String getPooltype()
    {
        return pooltype;
    }

    public String getRestartflag()
    {
        return restartflag;
    }

    public String getShowtoolbar()
    {
        return showtoolbar;
    }

    public String getSiflag()
    {
        return siflag;
    }

    public String getSpicetimeout()
    {
        return spicetimeout;
    }

    public String getStartButtenId()
    {
        return startButtenId;
    }

    public String getTimezoneredirect()
    {
        return timezoneredirect;
    }

    public String getUsbstr()
    {
        return usbstr;
    }

    public String getUsbvolumelimit()
    {
        return usbvolumelimit;
    }

    public String getUserid()
    {
        return userid;
    }

    public String getUsername()
    {
        return username;
    }

    public String getVdid()
    {
        return vdid;
    }

    public String getVdname()
    {
        return vdname;
    }

    public String getVmcid()
    {
        return vmcid;
    }

    public String getVmid()
    {
        return vmid;
    }

    /**
     * The setters follow the same alphabetical order, and none returns a value or validates its
     * argument.
     */
    public void setAssignId(String assignId)
    {
        this.assignId = assignId;
    }

    public void setAssignSeqNo(String assignSeqNo)
    {
        this.assignSeqNo = assignSeqNo;
    }

    public void setAutoupdate(String autoupdate)
    {
        this.autoupdate = autoupdate;
    }

    public void setDesktopid(String desktopid)
    {
        this.desktopid = desktopid;
    }

    public void setDomain(String domain)
    {
        this.domain = domain;
    }

    public void setFolderedirect(String folderedirect)
    {
        this.folderedirect = folderedirect;
    }

    public void setGroupdsp(String groupdsp)
    {
        this.groupdsp = groupdsp;
    }

    public void setGroupid(String groupid)
    {
        this.groupid = groupid;
    }

    public void setIdtype(String idtype)
    {
        this.idtype = idtype;
    }

    public void setImageId(String imageId)
    {
        this.imageId = imageId;
    }

    public void setIsVdDistributed(String isVdDistributed)
    {
        this.isVdDistributed = isVdDistributed;
    }

    public void setOSinfo(String OSinfo)
    {
        this.OSinfo = OSinfo;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public void setPiflag(String piflag)
    {
        this.piflag = piflag;
    }

    public void setPooldsp(String pooldsp)
    {
        this.pooldsp = pooldsp;
    }

    public void setPoolid(String poolid)
    {
        this.poolid = poolid;
    }

    public void setPoolstate(String poolstate)
    {
        this.poolstate = poolstate;
    }

    public void setPooltype(String pooltype)
    {
        this.pooltype = pooltype;
    }

    public void setRestartflag(String restartflag)
    {
        this.restartflag = restartflag;
    }

    public void setShowtoolbar(String showtoolbar)
    {
        this.showtoolbar = showtoolbar;
    }

    public void setSiflag(String siflag)
    {
        this.siflag = siflag;
    }

    public void setSpicetimeout(String spicetimeout)
    {
        this.spicetimeout = spicetimeout;
    }

    public void setStartButtenId(String startButtenId)
    {
        this.startButtenId = startButtenId;
    }

    public void setTimezoneredirect(String timezoneredirect)
    {
        this.timezoneredirect = timezoneredirect;
    }

    public void setUsbstr(String usbstr)
    {
        this.usbstr = usbstr;
    }

    public void setUsbvolumelimit(String usbvolumelimit)
    {
        this.usbvolumelimit = usbvolumelimit;
    }

    public void setUserid(String userid)
    {
        this.userid = userid;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public void setVdid(String vdid)
    {
        this.vdid = vdid;
    }

    public void setVdname(String vdname)
    {
        this.vdname = vdname;
    }

    public void setVmcid(String vmcid)
    {
        this.vmcid = vmcid;
    }

    public void setVmid(String vmid)
    {
        this.vmid = vmid;
    }
    
}
