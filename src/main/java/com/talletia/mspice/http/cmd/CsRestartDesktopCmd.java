/*
 * Builds the restart request for one desktop and sets up a POST connection with one-minute limits.
 * When the desktop carries a CAG address, the constructor copies the desktop's CAG address, port,
 * VPN type, UAC token and server port into the caller's RequestBean. That changes the bean for
 * anyone else holding it. The constructor then aims the POST action at the bean's address and
 * updated port. build() reads the copied fields, so it addresses the CAG host, and adds desktop
 * identifiers, local IP and MAC, and the locale's language.
 */
package com.talletia.mspice.http.cmd;

import com.talletia.mspice.command.CommandReceiver;
import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.entity.json.CsGetDesktopListBean.Desktop;
import com.talletia.mspice.http.AHttpCommand;
import com.talletia.mspice.http.HttpPostUrlConnAction;
import com.talletia.mspice.util.ClientUtil;
import com.talletia.mspice.util.NetworkUtil;
import com.talletia.mspice.util.StringAction;
import com.talletia.mspice.util.VersionAction;

public class CsRestartDesktopCmd extends AHttpCommand
{
    private RequestBean connectionbean;
    
    private Desktop deskTopBean;
    
    /**
     * 60 * 1000 = 60000 milliseconds; the field is static and not final, so changing it affects
     * every instance built afterwards.
     */
    private static int RESTART_DESKTOP_CONN_TIMEOUT = 60 * 1000;
    
    /**
     * Same one-minute value, applied as the read limit.
     */
    private static int RESTART_DESKTOP_READ_TIMEOUT = 60 * 1000;
    
    public static final String TAG = CsRestartDesktopCmd.class.getSimpleName();
    
    public CsRestartDesktopCmd(RequestBean contentBean, Desktop deskTopBean, CommandReceiver commandReceiver)
    {
        super(commandReceiver);
        httpAction = new HttpPostUrlConnAction();
        // Copying needs both objects non-null and a non-empty desktop CAG address; otherwise the
        // bean keeps its own CAG fields and no host is set on the POST action here.
        if (contentBean != null && deskTopBean != null&&!StringAction.isEmpty(deskTopBean.getCagAddress()))
        {
            contentBean.setCagAddress(deskTopBean.getCagAddress());
            contentBean.setCagPort(deskTopBean.getCagPort());
            contentBean.setVpnType(deskTopBean.getVpnType());
            contentBean.setUacToken(deskTopBean.getUacToken());
            // The port is replaced before the host string is formed on the next line, so setApHost
            // receives the desktop's server port.
            contentBean.setPort(deskTopBean.getIraiServerPort());
            ((HttpPostUrlConnAction) httpAction).setApHost(contentBean.getAddress()+":"+contentBean.getPort());
        }
        // The timeout casts that follow hold on every path because httpAction was assigned a
        // HttpPostUrlConnAction at the top of the constructor.
        this.connectionbean = contentBean;
        this.deskTopBean = deskTopBean;
        
        ((HttpPostUrlConnAction) httpAction).setReadTimeOut(RESTART_DESKTOP_READ_TIMEOUT);
        ((HttpPostUrlConnAction) httpAction).setConnTimeOut(RESTART_DESKTOP_CONN_TIMEOUT);
    }
    
    @Override
    public String build()
    {
        // 获取本地ip&mac
        String localIP = NetworkUtil.getLocalIP();
        // Either lookup may come back null or blank; the URL then carries fixed placeholder IP and
        // MAC values instead of failing.
        String localMacIp = NetworkUtil.getLocalMacAddressFromIp();
        
        String language = "en";

        // Any locale value other than "zh" sends language=en.
        if (ClientUtil.getLocale().equals("zh"))
        {
            language = "zh";
        }
        
        String ip = connectionbean.getAddress();
        int port =connectionbean.getPort();
        if (!StringAction.isEmpty(connectionbean.getCagAddress()))
        {
            ip = connectionbean.getCagAddress();
            // The CAG port is held as a string and parsed here, so a non-numeric value makes
            // build() throw NumberFormatException.
            port =Integer.parseInt(connectionbean.getCagPort());
        }
        StringBuilder sb = new StringBuilder();
        
        // assignRelationtoString joins user, group and pool IDs with commas, so user 5, group 2,
        // pool 9 gives 5,2,9; localipandmac joins IP and MAC the same way, and rebootType=1 and
        // type=1 are fixed.
        String surl = sb.append("http://").append(ip).append(":").append(port).append("/cs/").append(getCmdKey())
                .append("?accessToken=").append(connectionbean.accessToken).append("&assignRelationtoString=")
                .append(deskTopBean.getUserId()).append(",").append(deskTopBean.getGroupId())
                .append(",").append(deskTopBean.getPoolId()).append("&rebootType=1&language=").append(language)
                .append("&uuid=").append(connectionbean.getUuid())
                .append("&vmid=").append(deskTopBean.getVmId()).append("&localipandmac=")
                .append( (localIP!=null&&localIP.trim().length()!=0)?localIP:"192.168.0.1")
                .append(",")
                .append( (localMacIp!=null&&localMacIp.trim().length()!=0)?localMacIp:"FF:FF:FF:FF:FF:FF")
                .append("&type=1").append("&version=")
                .append(VersionAction.getVerName())
                .append("&requestFrom=8").toString();
        
        return surl;
    }
    
    @Override
    public String getCmdKey()
    {
        
        return "cs_restartDesktop.action";
    }
}
