/*
 * Refreshes the CAG list file in the background and then rebuilds the shared address state held in
 * AddressIpStore. It first asks HttpTaskAction to fetch the server copy into fileDir/vpn_CAG.xml,
 * and when that call returns false, the file is replaced with the bundled asset copy. Afterwards
 * it reparses the app config into AddressIpStore.addressIps, merges the CAG sessions from CagUtil,
 * and then loads the additional config file, in that order.
 */
package com.talletia.mspice.ui;

import com.talletia.mspice.AppEnv;
import com.talletia.mspice.cag.CagUtil;
import com.talletia.mspice.util.HttpTaskAction;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.SingletonContext;
import com.talletia.mspice.util.xmlparser.AddressIPsXMLPareser;

import java.io.File;
import java.util.List;

/**
 * 异步下载CAG配置文件的线程任务
 */
final class CagConfigUpdater implements Runnable {
    final String serverIdentity;
    final String serverAddress;

    /**
     * Arguments arrive as (address, identity), the reverse of the field order.
     */
    CagConfigUpdater(String address, String identity) {
        this.serverIdentity = identity;
        this.serverAddress = address;
    }

    @Override
    public void run() {
        boolean useLocal = HttpTaskAction.serverCopyData(serverAddress,
                AppEnv.getFileDir() + CagConfigHelper.vpnCagFileName, false, serverIdentity);
        try {
            // 下载服务器上cag配置失败，拷贝本地配置文件
            if (!useLocal) {
                // A missing or zero-length file is overwritten from assets directly. An existing
                // one is deleted and recreated first, and if either of those steps fails, the
                // asset copy is skipped.
                File convertFile = new File(AppEnv.getFileDir() + CagConfigHelper.vpnCagFileName);
                if (!convertFile.exists() || convertFile.length() == 0) {
                    HttpTaskAction.copyData(SingletonContext.getInstance().getAssets()
                            .open("ipconfig/" + CagConfigHelper.vpnCagFileName),
                            AppEnv.getFileDir() + CagConfigHelper.vpnCagFileName, false);
                } else {
                    // 删除原始文件
                    if (convertFile.delete()) {
                        if (convertFile.createNewFile()) {
                            HttpTaskAction.copyData(SingletonContext.getInstance().getAssets().open("ipconfig/" + CagConfigHelper.vpnCagFileName),
                                    AppEnv.getFileDir() + CagConfigHelper.vpnCagFileName, false);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logcat.e(AddressIpStore.logTag,  "endtime====" + System.currentTimeMillis() + Logcat.getStackTraceString(e));
        }
        // Runs whether or not the copy above succeeded; exceptions from here on are not caught and
        // end the thread.
        List addressIps = (List) new AddressIPsXMLPareser(
                SingletonContext.getInstance().getApplicationContext(), AppEnv.getFileDir()
                + AddressIpStore.appConfigFileName).parser();
        AddressIpStore.addressIps = addressIps;
        AddressIpStore.mergeCagSessions(CagUtil.getCagList(SingletonContext.getInstance()
                .getApplicationContext()));

        AddressIpStore.loadAddressIpsFromXml(SingletonContext.getInstance()
                .getApplicationContext(), AppEnv.getFileDir() + AddressIpStore.addAppConfigFileName);
    }
}
