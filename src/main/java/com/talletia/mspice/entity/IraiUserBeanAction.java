/*
 * Translates between IraiUserInfoBean, which holds a plain user name, password, gesture password,
 * address and id, and the stored RemoteEvent records handled by ConnectionBeanAction. On the way
 * to storage the three credentials pass through ZxinosEncryptAction.encoder and the nickname is
 * built from address and name; createUserInfo decodes them on the way back. queryConnBean picks a
 * query from whichever fields are filled, and getConnBean, save and delete use it to find the
 * existing record.
 */
package com.talletia.mspice.entity;

import com.drasano.bVNC.RemoteEvent;
import com.talletia.mspice.util.ConnectionBeanAction;
import com.talletia.mspice.util.StringAction;
import com.talletia.mspice.util.ZxinosEncryptAction;

import java.util.ArrayList;
import java.util.List;

public class IraiUserBeanAction {
    public static final String TAG = IraiUserBeanAction.class.getSimpleName();
    private ConnectionBeanAction connectionBeanAction = new ConnectionBeanAction();

    /**
     * Created on the first getInstance call and reused after that, with no synchronization around
     * the creation.
     */
    private static IraiUserBeanAction iraiUserBeanAction;

    private IraiUserBeanAction() {
    };

    public static IraiUserBeanAction getInstance() {
        if (iraiUserBeanAction == null) {
            iraiUserBeanAction = new IraiUserBeanAction();
        }
        return iraiUserBeanAction;
    }

    /**
     * Credentials are decoded, while address and id are copied as stored.
     */
    public IraiUserInfoBean createUserInfo(RemoteEvent connBean) {
        if (connBean == null) {
            return null;
        }
        IraiUserInfoBean userBean = new IraiUserInfoBean();
        userBean.setUserName(ZxinosEncryptAction.decoder(connBean.getUserName()));
        userBean.setPassword(ZxinosEncryptAction.decoder(connBean.getPassword()));
        userBean.setGeturePassword(ZxinosEncryptAction.decoder(connBean.getGesturePassword()));
        userBean.setIraiAddr(connBean.getAddress());
        userBean.setIraiId(connBean.getIraiId());
        return userBean;
    }

    /**
     * Returns null, not an empty list, for a null or empty result, so the queryUserInfo methods
     * give null when nothing matches.
     */
    private List<IraiUserInfoBean> beanToEntity(List<RemoteEvent> connlist) {
        if (connlist == null || connlist.size() == 0) {
            return null;
        }

        List<IraiUserInfoBean> userlist = new ArrayList<IraiUserInfoBean>();
        for (RemoteEvent connBean : connlist) {
            userlist.add(createUserInfo(connBean));
        }
        return userlist;
    }

    /**
     * Both arguments must be non-null. The trimmed values are joined with a plus sign, so " host"
     * and "user " become host+user, the exact text queryByNickname searches for.
     */
    private String createNickName(String userName, String iraiAddr) {
        return iraiAddr.trim() + "+" + userName.trim();
    }

    /**
     * Deletes only the first record queryConnBean finds, and returns false when it finds none.
     */
    public boolean deleteIraiUserInfo(IraiUserInfoBean entity) {
        RemoteEvent connBean = queryConnBean(entity);
        if (connBean == null) {
            return false;
        }
        connectionBeanAction.deleteBean(connBean);
        return true;
    }

    /**
     * Reuses the first matching record or starts a new one, then overwrites nickname, address and
     * id. Credentials are encoded and set only when available, so blank fields keep what an
     * existing record held. Nothing is saved here.
     */
    public RemoteEvent getConnBean(IraiUserInfoBean user) {
        if (user == null) {
            return null;
        }
        RemoteEvent remoteConnBean = queryConnBean(user);
        if (remoteConnBean == null) {
            remoteConnBean = connectionBeanAction.createNewBean();
        }
        remoteConnBean.setNickname(createNickName(user.getUserName(), user.getIraiAddr()));
        remoteConnBean.setAddress(user.getIraiAddr());
        remoteConnBean.setIraiId(user.getIraiId());
        if (StringAction.isAvailable(user.getUserName())) {
            remoteConnBean.setUserName(ZxinosEncryptAction.encoder(user.getUserName()));
        }
        if (StringAction.isAvailable(user.getPassword())) {
            remoteConnBean.setPassword(ZxinosEncryptAction.encoder(user.getPassword()));
        }
        if (StringAction.isAvailable(user.getGeturePassword())) {
            remoteConnBean.setGesturePassword(ZxinosEncryptAction.encoder(user.getGeturePassword()));
        }
        return remoteConnBean;
    }

    /**
     * Priority is name with address and id (queryByIrai), then name with address (nickname), then
     * name with id (queryByIraiId). The name is encoded for the first and last queries. Without a
     * name no query runs; the result is otherwise the first match or null.
     */
    public RemoteEvent queryConnBean(IraiUserInfoBean user) {
        if (user == null) {
            return null;
        }
        List<RemoteEvent> connlist = null;

        if (StringAction.isAvailable(user.getUserName()) && StringAction.isAvailable(user.getIraiAddr())
                && StringAction.isAvailable(user.getIraiId())) {
            connlist = connectionBeanAction.queryByIrai(ZxinosEncryptAction.encoder(user.getUserName()),
                    user.getIraiAddr(), user.getIraiId());
        } else if (StringAction.isAvailable(user.getUserName()) && StringAction.isAvailable(user.getIraiAddr())) {
            connlist = connectionBeanAction.queryByNickname(createNickName(user.getUserName(), user.getIraiAddr()));
        } else if (StringAction.isAvailable(user.getUserName()) && StringAction.isAvailable(user.getIraiId())) {
            connlist = connectionBeanAction.queryByIraiId(ZxinosEncryptAction.encoder(user.getUserName()),
                    user.getIraiId());
        }
        if (connlist != null && connlist.size() > 0) {
            return connlist.get(0);
        } else {
            return null;
        }
    }

    /**
     * Returns null only when both values are unavailable; a single blank value is still passed to
     * the query.
     */
    public List<IraiUserInfoBean> queryUserInfoByIrai(String iraiAddr, String iraiId) {
        if (!StringAction.isAvailable(iraiAddr) && !StringAction.isAvailable(iraiId)) {
            return null;
        }
        return beanToEntity(connectionBeanAction.queryByIrai(iraiAddr, iraiId));
    }

    /**
     * Returns null only when all three values are unavailable, and encodes the name before
     * querying.
     */
    public List<IraiUserInfoBean> queryUserInfoByIrai(String userNameStr, String iraiAddr, String iraiId) {
        if (!StringAction.isAvailable(userNameStr) && !StringAction.isAvailable(iraiAddr)
                && !StringAction.isAvailable(iraiId)) {
            return null;
        }
        return beanToEntity(connectionBeanAction.queryByIrai(ZxinosEncryptAction.encoder(userNameStr), iraiAddr, iraiId));
    }

    public List<IraiUserInfoBean> queryUserInfoByIraiAddr(String iraiAddr) {
        if (!StringAction.isAvailable(iraiAddr)) {
            return null;
        }
        return beanToEntity(connectionBeanAction.queryByIraiAddr(iraiAddr));
    }

    /**
     * Both values are required, because the search uses the nickname built from them.
     */
    public List<IraiUserInfoBean> queryUserInfoByIraiAddr(String userNameStr, String iraiAddr) {
        if (!StringAction.isAvailable(userNameStr) || !StringAction.isAvailable(iraiAddr)) {
            return null;
        }
        return beanToEntity(connectionBeanAction.queryByNickname(createNickName(userNameStr, iraiAddr)));
    }

    public List<IraiUserInfoBean> queryUserInfoByIraiId(String iraiId) {
        if (!StringAction.isAvailable(iraiId)) {
            return null;
        }
        return beanToEntity(connectionBeanAction.queryByIraiId(iraiId));
    }

    /**
     * Returns null only when both values are unavailable, and encodes the name before querying.
     */
    public List<IraiUserInfoBean> queryUserInfoByIraiId(String userNameStr, String iraiId) {
        if (!StringAction.isAvailable(userNameStr) && !StringAction.isAvailable(iraiId)) {
            return null;
        }
        return beanToEntity(connectionBeanAction.queryByIraiId(ZxinosEncryptAction.encoder(userNameStr), iraiId));
    }

    public void saveConnBean(RemoteEvent connBean) {
        connectionBeanAction.saveBean(connBean);
    }

    /**
     * Unlike getConnBean, this writes the three credentials unconditionally, so blank entity
     * values replace stored ones. Returns false when getConnBean gives null, as it does for a null
     * entity.
     */
    public boolean saveIraiUserInfo(IraiUserInfoBean entity) {
        RemoteEvent remoteConnBean = getConnBean(entity);
        if (remoteConnBean == null) {
            return false;
        }
        remoteConnBean.setNickname(createNickName(entity.getUserName(), entity.getIraiAddr()));
        remoteConnBean.setAddress(entity.getIraiAddr());
        remoteConnBean.setIraiId(entity.getIraiId());

        remoteConnBean.setUserName(ZxinosEncryptAction.encoder(entity.getUserName()));
        remoteConnBean.setPassword(ZxinosEncryptAction.encoder(entity.getPassword()));
        remoteConnBean.setGesturePassword(ZxinosEncryptAction.encoder(entity.getGeturePassword()));
        saveConnBean(remoteConnBean);
        return true;
    }
}
