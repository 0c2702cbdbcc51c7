/*
 * Builds the start request for one desktop, together with a connection action that has long
 * timeouts. As in the restart command, a desktop with a CAG address has its CAG address, port, VPN
 * type, UAC token and server port copied into the caller's RequestBean. The transport is then
 * chosen from the bean. It is a POST aimed at the bean's address and port when a CAG address is
 * set, and otherwise GET or POST per IraiHttpCsAction.httpType. build() targets the CAG host when
 * present and marks that with netType=1. It also adds desktop IDs, local IP and MAC, device serial
 * number and equipment name.
 */
package com.talletia.mspice.http.cmd;

import com.talletia.mspice.IraiHttpCsAction;
import com.talletia.mspice.command.CommandReceiver;
import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.entity.json.CsGetDesktopListBean.Desktop;
import com.talletia.mspice.http.AHttpCommand;
import com.talletia.mspice.http.AHttpUrlConnAction;
import com.talletia.mspice.http.HttpGetUrlConnAction;
import com.talletia.mspice.http.HttpPostUrlConnAction;
import com.talletia.mspice.util.ClientUtil;
import com.talletia.mspice.util.NetworkUtil;
import com.talletia.mspice.util.StringAction;
import com.talletia.mspice.util.VersionAction;

public class CsStartDesktopCmd extends AHttpCommand
{
    private RequestBean connectionbean;
    
    private Desktop deskTopBean;
    
    /**
     * 60 * 100 * 60 = 360000 milliseconds, six minutes, used for both connect and read on every
     * transport branch.
     */
    private static int START_DESKTOP_TIMEOUT = 60 * 100 *60;
    
    public static final String TAG = CsStartDesktopCmd.class.getSimpleName();
    
    public CsStartDesktopCmd(RequestBean contentBean, Desktop deskTopBean, CommandReceiver commandReceiver)
    {
        super(commandReceiver);
        // Copying needs both objects non-null and a non-empty desktop CAG address; otherwise the
        // bean keeps whatever CAG fields it already had.
        if (contentBean != null && deskTopBean != null&&!StringAction.isEmpty(deskTopBean.getCagAddress()))
        {
            contentBean.setCagAddress(deskTopBean.getCagAddress());
            contentBean.setCagPort(deskTopBean.getCagPort());
            contentBean.setVpnType(deskTopBean.getVpnType());
            contentBean.setUacToken(deskTopBean.getUacToken());
            contentBean.setPort(deskTopBean.getIraiServerPort());
        }
        this.connectionbean = contentBean;
        this.deskTopBean = deskTopBean;

        // This check runs after the copy, so a CAG address from either the desktop or the bean
        // selects the POST-to-host branch.
        if(connectionbean != null&&!StringAction.isEmpty(connectionbean.getCagAddress()))
        {
            HttpPostUrlConnAction httpPostUrlConnAction = new HttpPostUrlConnAction();
            httpPostUrlConnAction.setApHost(connectionbean.getAddress()+":"+connectionbean.getPort());
            httpPostUrlConnAction.setReadTimeOut(START_DESKTOP_TIMEOUT);
            httpPostUrlConnAction.setConnTimeOut(START_DESKTOP_TIMEOUT);
            httpAction = httpPostUrlConnAction;
        }
        else
        {
            // Both concrete actions share the AHttpUrlConnAction type, so the timeouts are set
            // once on it after the choice.
            AHttpUrlConnAction aHttpUrlConnAction = null;
            if(IraiHttpCsAction.httpType.equals("GET"))
            {
                aHttpUrlConnAction = new HttpGetUrlConnAction();
            }
            else
            {
                aHttpUrlConnAction = new HttpPostUrlConnAction();
            }

            aHttpUrlConnAction.setReadTimeOut(START_DESKTOP_TIMEOUT);
            aHttpUrlConnAction.setConnTimeOut(START_DESKTOP_TIMEOUT);

            httpAction =aHttpUrlConnAction;
        }
    }
    
    @Override
    public String build()
    {
        
        // 获取本地ip&mac
        String localIP = NetworkUtil.getLocalIP();
        // Null or blank lookups are replaced by fixed placeholder IP and MAC values in the URL.
        String localMacIp = NetworkUtil.getLocalMacAddressFromIp();
        
        String language = "en";

        if (ClientUtil.getLocale().equals("zh"))
        {
            language = "zh";
        }
        
        String ip = connectionbean.getAddress();
        int port =connectionbean.getPort();
        // netType is 0 for a direct request and becomes 1 when the request goes to the CAG host.
        int netType = 0;
        if (!StringAction.isEmpty(connectionbean.getCagAddress()))
        {
            ip = connectionbean.getCagAddress();
            // The CAG port string is parsed here; a non-numeric value makes build() throw
            // NumberFormatException.
            port =Integer.parseInt(connectionbean.getCagPort());
            netType = 1;
        }

        StringBuilder sb = new StringBuilder();
        
        // Here uuid comes from the desktop rather than the bean; a null serial number or equipment
        // name is sent as an empty value rather than the text "null"; the remaining flags such as
        // raptype=2 and encryption=1 are fixed.
        String surl = sb.append("http://").append(ip).append(":").append(port).append("/cs/").append(getCmdKey())
                .append("?accessToken=").append(connectionbean.accessToken).append("&type=1")
                .append("&assignRelationtoString=").append(deskTopBean.getUserId()).append(",")
                .append(deskTopBean.getGroupId()).append(",").append(deskTopBean.getPoolId())
                .append("&localipandmac=")
                .append((localIP != null && localIP.trim().length() != 0) ? localIP : "192.168.0.1").append(",")
                .append((localMacIp != null && localMacIp.trim().length() != 0) ? localMacIp : "FF:FF:FF:FF:FF:FF")
                .append("&language=").append(language).append("&uuid=").append(deskTopBean.getUuid())
                .append("&version=")
                .append(VersionAction.getVerName()).append("&vmid=").append(deskTopBean.getVmId())
                .append("&requestFrom=8&newcharsetparse=1&raptype=2&newpara=1&encryption=1&netType=").append(netType)
                .append("&deviceSerialNumber=")
                .append(connectionbean.getDeviceSerialNumber() == null ? "" : connectionbean.getDeviceSerialNumber())
                .append("&equipmentName=")
                .append(connectionbean.getEquipmentName() == null ? "" : connectionbean.getEquipmentName()).toString();
        
        return surl;
    }
    
    @Override
    public String getCmdKey()
    {
        return "cs_startDesktop.action";
    }
}
