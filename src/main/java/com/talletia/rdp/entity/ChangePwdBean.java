/*
 * Carries two Strings, mesg and result, each readable and writable without checks; both are null
 * until set.
 */
package com.talletia.rdp.entity;

public class ChangePwdBean
{
    private String mesg;
    
    private String result;

    public String getMesg()
    {
        return mesg;
    }

    public String getResult()
    {
        return result;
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
