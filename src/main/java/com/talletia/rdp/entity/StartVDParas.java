/*
 * Holds a user id and a pool id as longs, which read 0 until set, and the VDip String, which reads
 * null until set. The accessors store and return values as given.
 */
package com.talletia.rdp.entity;

public final class StartVDParas
{
    private long userId;
    
    private String VDip;
    
    private long VDPoolId;

    public long getUserId()
    {
        return userId;
    }

    public long getVDPoolId()
    {
        return VDPoolId;
    }

    public String getVDip()
    {
        return VDip;
    }

    public void setUserId(long userId)
    {
        this.userId = userId;
    }

    public void setVDPoolId(long vDPoolId)
    {
        VDPoolId = vDPoolId;
    }

    public void setVDip(String vDip)
    {
        VDip = vDip;
    }
    
}
