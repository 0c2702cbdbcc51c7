/*
 * Holds a login reply: message and result strings, password-age figures, a modify flag and the
 * list of VdmcBean desktops. It extends BaseResult but overrides getResult and setResult onto its
 * own result field. The numeric fields read 0 and canModifyPassword reads false until set, while
 * desktopList stays null until set.
 */
package com.talletia.rdp.entity;

import com.talletia.framework.data.model.BaseResult;

import java.util.List;

public class LoginResponseBean extends BaseResult
{
    private String mesg;
    
    private String result;
    
    private int passwordLeftValidDays;
    
    private int passwordValidDays;
    
    private int strongPassword;
    
    private boolean canModifyPassword;
    
    /**
     * The setter stores the given list reference and the getter returns that same reference, so
     * changes to the list are seen through both.
     */
    private List<VdmcBean> desktopList;

    public List<VdmcBean> getDesktopList()
    {
        return desktopList;
    }

    public String getMesg()
    {
        return mesg;
    }

    public int getPasswordLeftValidDays()
    {
        return passwordLeftValidDays;
    }

    public int getPasswordValidDays()
    {
        return passwordValidDays;
    }

    @Override
    public String getResult()
    {
        return result;
    }

    public int getStrongPassword()
    {
        return strongPassword;
    }

    /**
     * The boolean getter uses the is prefix, giving isCanModifyPassword.
     */
    public boolean isCanModifyPassword()
    {
        return canModifyPassword;
    }

    public void setCanModifyPassword(boolean canModifyPassword)
    {
        this.canModifyPassword = canModifyPassword;
    }

    public void setDesktopList(List<VdmcBean> desktopList)
    {
        this.desktopList = desktopList;
    }

    public void setMesg(String mesg)
    {
        this.mesg = mesg;
    }

    public void setPasswordLeftValidDays(int passwordLeftValidDays)
    {
        this.passwordLeftValidDays = passwordLeftValidDays;
    }

    public void setPasswordValidDays(int passwordValidDays)
    {
        this.passwordValidDays = passwordValidDays;
    }

    @Override
    public void setResult(String result)
    {
        this.result = result;
    }

    public void setStrongPassword(int strongPassword)
    {
        this.strongPassword = strongPassword;
    }

}
