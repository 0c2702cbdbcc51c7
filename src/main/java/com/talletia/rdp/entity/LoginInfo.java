/*
 * Process-wide holder for login and connection settings, created lazily on the first call to
 * getLoginInfo and reused after that. Every field starts as an empty string, so getters return ""
 * rather than null until a setter runs. Setters store whatever they are given, null included.
 */
package com.talletia.rdp.entity;

public class LoginInfo
{
    private String userName = "";
    
    private String userPassword = "";
    
    private String ip = "";
    
    private String port = "";
    
    private String requestType = "";
    
    private String resolution = "";
    
    /**
     * Public, so it can be read or replaced directly; if read before the first getLoginInfo call,
     * it is null.
     */
    public static LoginInfo loginInfo = null;
    
    /**
     * Private, so getLoginInfo is the only way to create an instance.
     */
    private LoginInfo()
    {
    }
    
    public static LoginInfo getLoginInfo()
    {
        if (null == loginInfo)
        {
            loginInfo = new LoginInfo();
        }
        return loginInfo;
    }
    
    public String getIp()
    {
        return ip;
    }
    
    public String getPort()
    {
        return port;
    }
    
    public String getRequestType()
    {
        return requestType;
    }
    
    public String getResolution()
    {
        return resolution;
    }
    
    public String getUserName()
    {
        return userName;
    }
    
    public String getUserPassword()
    {
        return userPassword;
    }
    
    public void setIp(String ip)
    {
        this.ip = ip;
    }
    
    public void setPort(String port)
    {
        this.port = port;
    }
    
    public void setRequestType(String requestType)
    {
        this.requestType = requestType;
    }
    
    public void setResolution(String resolution)
    {
        this.resolution = resolution;
    }
    
    public void setUserName(String userName)
    {
        this.userName = userName;
    }
    
    public void setUserPassword(String userPassword)
    {
        this.userPassword = userPassword;
    }
    
}
