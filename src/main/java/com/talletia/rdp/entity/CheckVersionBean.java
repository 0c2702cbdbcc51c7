/*
 * Carries a client version, a message and a result, all Strings stored and returned as given.
 * Unlike CheckUpdateBean it extends no base class, so it has no inherited result accessors.
 */
package com.talletia.rdp.entity;

public class CheckVersionBean
{
    private String clientVersion;
    
    private String mesg;
    
    private String result;

    public String getClientVersion()
    {
        return clientVersion;
    }

    public String getMesg()
    {
        return mesg;
    }

    public String getResult()
    {
        return result;
    }

    public void setClientVersion(String clientVersion)
    {
        this.clientVersion = clientVersion;
    }

    public void setMesg(String mesg)
    {
        this.mesg = mesg;
    }

    public void setResult(String result)
    {
        this.result = result;
    }
    
}
