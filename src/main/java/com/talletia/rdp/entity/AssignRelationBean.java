/*
 * Plain data holder for one assignment record: every getter returns its field as last set and
 * every setter stores its argument with no check or conversion. Nothing is computed or shared
 * between members, so fields can be set in any order. Most fields are Strings that stay null until
 * set, while idtype and restartflag are ints that read 0 until set.
 */
package com.talletia.rdp.entity;

/**
 * Declared final, so it cannot be subclassed to add behaviour to the accessors.
 */
public final class AssignRelationBean
{
    private String adname;
    
    private String assignId;
    
    private String assignSeqNo;
    
    private String domain;
    
    private String groupdsp;
    
    private String groupid;
    
    /**
     * An int here, while VdmcBean keeps its field of the same name as a String, so moving a value
     * between the two needs a parse or a format.
     */
    private int idtype;
    
    /**
     * The field name starts with capitals, and the accessors keep that form as getOSinfo and
     * setOSinfo.
     */
    private String OSinfo;
    
    /**
     * Held as the plain String passed in and returned unchanged by getPassword.
     */
    private String password;
    
    private String pooldsp;
    
    private String poolid;
    
    private String poolstate;
    
    private String pooltype;
    
    /**
     * Also an int, unlike the String of the same name in VdmcBean, and 0 cannot be told apart from
     * never set.
     */
    private int restartflag;
    
    /**
     * The same field name appears in GetAllAppBean, which likewise keeps it as a String.
     */
    private String softpath;
    
    private String userid;
    
    private String username;
    
    private String vdid;
    
    private String vdname;
    
    private String vdtype;
    
    private String vmcid;
    
    private String vmid;

    public String getAdname()
    {
        return adname;
    }

    public String getAssignId()
    {
        return assignId;
    }

    public String getAssignSeqNo()
    {
        return assignSeqNo;
    }

    public String getDomain()
    {
        return domain;
    }

    public String getGroupdsp()
    {
        return groupdsp;
    }

    public String getGroupid()
    {
        return groupid;
    }

    public int getIdtype()
    {
        return idtype;
    }

    public String getOSinfo()
    {
        return OSinfo;
    }

    public String getPassword()
    {
        return password;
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

    public int getRestartflag()
    {
        return restartflag;
    }

    public String getSoftpath()
    {
        return softpath;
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

    public String getVdtype()
    {
        return vdtype;
    }

    public String getVmcid()
    {
        return vmcid;
    }

    public String getVmid()
    {
        return vmid;
    }

    public void setAdname(String adname)
    {
        this.adname = adname;
    }

    public void setAssignId(String assignId)
    {
        this.assignId = assignId;
    }

    public void setAssignSeqNo(String assignSeqNo)
    {
        this.assignSeqNo = assignSeqNo;
    }

    public void setDomain(String domain)
    {
        this.domain = domain;
    }

    public void setGroupdsp(String groupdsp)
    {
        this.groupdsp = groupdsp;
    }

    public void setGroupid(String groupid)
    {
        this.groupid = groupid;
    }

    public void setIdtype(int idtype)
    {
        this.idtype = idtype;
    }

    /**
     * The parameter differs from the field only in case, so the field is assigned without this.
     */
    public void setOSinfo(String oSinfo)
    {
        OSinfo = oSinfo;
    }

    public void setPassword(String password)
    {
        this.password = password;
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

    public void setRestartflag(int restartflag)
    {
        this.restartflag = restartflag;
    }

    public void setSoftpath(String softpath)
    {
        this.softpath = softpath;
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

    public void setVdtype(String vdtype)
    {
        this.vdtype = vdtype;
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
