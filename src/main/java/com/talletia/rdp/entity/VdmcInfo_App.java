/*
 * Plain holder for an application launch record: every getter returns its field as last set and
 * every setter stores its argument unchanged. All ten fields are Strings that stay null until set,
 * with no check or relation between them.
 */
package com.talletia.rdp.entity;

public final class VdmcInfo_App
{
    /**
     * The name is kept exactly as spelled, including in getAndrod_startapp and setAndrod_startapp.
     */
    private String androd_startapp;
    
    private String apppath;
    
    private String clientbuild;
    
    private String cmdline;
    
    private String domain;
    
    private String ip;
    
    private String password;
    
    /**
     * A String, as in LoginInfo, so a numeric port must be parsed with Integer.parseInt, which
     * throws on null or non-numeric text.
     */
    private String port;
    
    private String startappresult;
    
    private String username;

    public String getAndrod_startapp()
    {
        return androd_startapp;
    }

    public String getApppath()
    {
        return apppath;
    }

    public String getClientbuild()
    {
        return clientbuild;
    }

    public String getCmdline()
    {
        return cmdline;
    }

    public String getDomain()
    {
        return domain;
    }

    public String getIp()
    {
        return ip;
    }

    public String getPassword()
    {
        return password;
    }

    public String getPort()
    {
        return port;
    }

    public String getStartappresult()
    {
        return startappresult;
    }

    public String getUsername()
    {
        return username;
    }

    /**
     * The parameter is camel-cased while the field keeps its underscore, so the field is assigned
     * without this.
     */
    public void setAndrod_startapp(String androdStartapp)
    {
        androd_startapp = androdStartapp;
    }

    public void setApppath(String apppath)
    {
        this.apppath = apppath;
    }

    public void setClientbuild(String clientbuild)
    {
        this.clientbuild = clientbuild;
    }

    public void setCmdline(String cmdline)
    {
        this.cmdline = cmdline;
    }

    public void setDomain(String domain)
    {
        this.domain = domain;
    }

    public void setIp(String ip)
    {
        this.ip = ip;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public void setPort(String port)
    {
        this.port = port;
    }

    public void setStartappresult(String startappresult)
    {
        this.startappresult = startappresult;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

}
