/*
 * Holds current and required version strings for two platforms plus a message and a result, all
 * plain Strings with no checks. It extends BaseResult but overrides getResult and setResult.
 * Because of those overrides, even calls made through a BaseResult reference read and write the
 * result field declared here.
 */
package com.talletia.rdp.entity;

import com.talletia.framework.data.model.BaseResult;

public class CheckUpdateBean extends BaseResult
{
    private String androidCurrentVersion;
    
    private String androidRequiredVersion;
    
    private String iosCurrentVersion;
    
    private String iosRequiredVersion;
    
    private String mesg;
    
    /**
     * Reached only through the overrides below, not through any state in BaseResult.
     */
    private String result;

    public String getAndroidCurrentVersion()
    {
        return androidCurrentVersion;
    }

    public String getAndroidRequiredVersion()
    {
        return androidRequiredVersion;
    }

    public String getIosCurrentVersion()
    {
        return iosCurrentVersion;
    }

    public String getIosRequiredVersion()
    {
        return iosRequiredVersion;
    }

    public String getMesg()
    {
        return mesg;
    }

    /**
     * Returns this class's own field, which is null until setResult has run.
     */
    @Override
    public String getResult()
    {
        return result;
    }

    public void setAndroidCurrentVersion(String androidCurrentVersion)
    {
        this.androidCurrentVersion = androidCurrentVersion;
    }

    public void setAndroidRequiredVersion(String androidRequiredVersion)
    {
        this.androidRequiredVersion = androidRequiredVersion;
    }

    public void setIosCurrentVersion(String iosCurrentVersion)
    {
        this.iosCurrentVersion = iosCurrentVersion;
    }

    public void setIosRequiredVersion(String iosRequiredVersion)
    {
        this.iosRequiredVersion = iosRequiredVersion;
    }

    public void setMesg(String mesg)
    {
        this.mesg = mesg;
    }

    @Override
    public void setResult(String result)
    {
        this.result = result;
    }

}
