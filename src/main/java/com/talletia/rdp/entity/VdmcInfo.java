/*
 * Holds two Strings, strConnPara and style, stored and returned exactly as given. Both are null
 * until set, and no member checks or combines them.
 */
package com.talletia.rdp.entity;

public final class VdmcInfo
{
    private String strConnPara;
    
    private String style;

    public String getStrConnPara()
    {
        return strConnPara;
    }

    public String getStyle()
    {
        return style;
    }

    public void setStrConnPara(String strConnPara)
    {
        this.strConnPara = strConnPara;
    }

    public void setStyle(String style)
    {
        this.style = style;
    }
    
}
