/*
 * Reads and updates stored user records for a remote host through the IraiUserBeanAction
 * singleton; each record is addressed by an id and an ip. resolveIdAddress takes the id from
 * preferences or, when none is saved, from the local address XML. The setters change a record only
 * when findUserInfo returns one, and the getters return an empty string when it does not.
 */
package com.talletia.mspice;

import android.content.Context;
import android.text.TextUtils;

import com.drasano.bVNC.RemoteEvent;
import com.talletia.mspice.entity.IraiUserBeanAction;
import com.talletia.mspice.entity.IraiUserInfoBean;
import com.talletia.mspice.entity.json.AddressIpBean;
import com.talletia.mspice.util.xmlparser.AddressIPLocalXMLPareser;

import java.util.ArrayList;
import java.util.List;

public class IraiUserHelper {

    /**
     * Appends each user name not yet present, keeping first-seen order; a null or empty users list
     * leaves names unchanged. Returns the same list it was given.
     */
    private List<String> addUserNames(List<IraiUserInfoBean> users, List<String> names) {
        if (users != null && users.size() > 0) {
            for (IraiUserInfoBean userinfo : users) {
                if (!names.contains(userinfo.getUserName())) {
                    names.add(userinfo.getUserName());
                }
            }
        }
        return names;
    }

    /**
     * 获取设备id
     */

    public String resolveIdAddress(Context context) {
        String ida = SpUtils.getLastIdAddress();
        String iraiIp = SpUtils.getLastIRAIIp();

        // A stored id is returned as it is. Only when it is empty are the XML entries scanned for
        // the one whose IRAI ip equals the last saved ip; that entry's id is saved so later calls
        // skip the parse. With no match, the empty value is returned.
        if (TextUtils.isEmpty(ida)) {
            List<AddressIpBean> list = AddressIPLocalXMLPareser
                    .LocalCodeParser(context);
            for (AddressIpBean ip : list) {
                if (ip.getIraiIp().equals(iraiIp)) {
                    ida = ip.getId();
                    SpUtils.saveIdAddress(ida);
                    break;
                }
            }
        }
        return ida;
    }

    /**
     * IRAI用户名
     */
    public List<String> getUserNames(String id, String ip) {
        // Merges names found by id with names found by address and drops duplicates: id results
        // [a, b] and address results [b, c] give [a, b, c].
        List<String> userNames = new ArrayList<String>();
        IraiUserBeanAction action = IraiUserBeanAction.getInstance();
        List<IraiUserInfoBean> userinfos = action.queryUserInfoByIraiId(id);
        userNames = addUserNames(userinfos, userNames);
        List<IraiUserInfoBean> userinfo1s = action.queryUserInfoByIraiAddr(ip);
        userNames = addUserNames(userinfo1s, userNames);
        return userNames;
    }

    public void handleRemote(RemoteEvent event) {
    }

    public void setGesturePassword(String id, String ip, String pwd) {
        IraiUserInfoBean userinfo = findUserInfo(id, ip);
        if (userinfo != null) {
            userinfo.setGeturePassword(pwd);
            IraiUserBeanAction.getInstance().saveIraiUserInfo(userinfo);
        }

    }

    public String getPassword(String id, String ip) {
        IraiUserInfoBean userinfo = findUserInfo(id, ip);
        return userinfo != null ? userinfo.getPassword() : "";
    }

    public void setPassword(String id, String ip, String pwd) {
        IraiUserInfoBean userinfo = findUserInfo(id, ip);
        if (userinfo != null) {
            userinfo.setPassword(pwd);
            IraiUserBeanAction.getInstance().saveIraiUserInfo(userinfo);
        }

    }

    public String getGesturePassword(String id, String ip) {
        IraiUserInfoBean userinfo = findUserInfo(id, ip);
        return userinfo != null ? userinfo.getGeturePassword() : "";
    }

    public IraiUserInfoBean findUserInfo(String id, String ip) {
        // The query uses both id and ip; the first match is returned, and null means no record
        // exists.
        List<IraiUserInfoBean> list = IraiUserBeanAction.getInstance().queryUserInfoByIraiId(id, ip);
        if (list != null && list.size() > 0)
            return list.get(0);

        return null;
    }

    public void deleteUserInfo(String id, String ip) {
        IraiUserBeanAction action = IraiUserBeanAction.getInstance();
        IraiUserInfoBean userinfo = findUserInfo(id, ip);
        if (userinfo != null) {
            action.deleteIraiUserInfo(userinfo);
        }
    }
}
