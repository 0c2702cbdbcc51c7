/*
 * Holds three Strings, android_flag, appresult and result, each stored and returned as given. The
 * underscore stays in the accessor names getAndroid_flag and setAndroid_flag.
 */
package com.talletia.rdp.entity;

public final class LoginResultInfo
{
    private String android_flag;
    
    private String appresult;
    
    private String result;

    public String getAndroid_flag()
    {
        return android_flag;
    }

    public String getAppresult()
    {
        return appresult;
    }

    public String getResult()
    {
        return result;
    }

    public void setAndroid_flag(String android_flag)
    {
        this.android_flag = android_flag;
    }

    public void setAppresult(String appresult)
    {
        this.appresult = appresult;
    }

    public void setResult(String result)
    {
        this.result = result;
    }
    
}
