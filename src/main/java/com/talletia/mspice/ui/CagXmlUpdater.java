/*
 * Downloads a newer cag-config.xml for each desktop on a background thread and reloads the CAG
 * list after every successful download. Each desktop's picture entry of type "200" supplies a URL
 * and an md5. The md5 names a version folder under the key directory, so an existing file means
 * that version is already present and nothing is fetched. A desktop without its own request
 * borrows the shared requestBean, which is changed in place and restored in finally, so other code
 * reading that bean while the task runs can see the borrowed values.
 */
package com.talletia.mspice.ui;

import com.talletia.mspice.AppEnv;
import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.entity.json.CsGetDesktopListBean;
import com.talletia.mspice.entity.json.CsGetUserInfoBean;
import com.talletia.mspice.entity.json.PictureEntityBean;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.StringAction;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 异步更新 CAG XML 配置文件的线程任务
 */
final class CagXmlUpdater implements Runnable {
    /**
     * Raw list: run() casts each element to Desktop, and an exception while handling a desktop
     * skips only that desktop.
     */
    final List csDesktop;
    final RequestBean requestBean;

    CagXmlUpdater(List list, RequestBean bean) {
        this.csDesktop = list;
        this.requestBean = bean;
    }

    @Override
    public void run() {
        try {
            // An exception raised outside the per-desktop try, such as a failed element cast
            // during iteration, ends the whole loop through the outer catch.
            for (CsGetDesktopListBean.Desktop desktop : (List<CsGetDesktopListBean.Desktop>) csDesktop) {
                boolean borrowed = false;
                String savedAddress = null;
                boolean savedZte = false;
                int savedAccessMode = 0;
                // A continue inside this try still runs the finally block, so a borrowed bean is
                // restored on every exit path.
                try {
                Logcat.i(CagConfigHelper.TAG, "updateCagXml start......");
                RequestBean request = desktop.getRequestBean();
                if (request == null) {
                    if(requestBean == null){
                        continue;
                    }
                    // The shared fallback bean is changed in place for a desktop without its own
                    // request and restored once that desktop is done.
                    request = requestBean;
                    borrowed = true;
                    savedAddress = request.getAddress();
                    savedZte = request.isZte();
                    savedAccessMode = request.getAccessMode();
                    request.setAddress(desktop.getIraiServerIPAddress());
                    // Setting Zte makes resolveCagKey return the fixed host key for every borrowed
                    // request.
                    request.setZte(true);
                }

                String key = CagConfigHelper.resolveCagKey(request);
                CsGetUserInfoBean userInfoBean = desktop.getCsGetUserInfoBean();
                if(userInfoBean == null){
                    continue;
                }

                PictureEntityBean entityBean = userInfoBean
                        .getPictureEntityBeanByType("200");
                if (entityBean == null || entityBean.getUrl() == null || entityBean.getMd5() == null) {
                    continue;
                }

                String value = entityBean.getMd5();
                // Example: key K and md5 M give fileDir+K/M/cag-config.xml, the same path
                // getCagFile later finds.
                File desFile = new File(AppEnv.getFileDir()
                        + key + File.separator + value
                        + File.separator + CagConfigHelper.cagConfigFileName);
                // Canonical-path checks reject a key or md5 whose segments lead outside the file
                // directory; the key directory is checked separately because it is the one deleted
                // below.
                if (!isInsideFileDir(desFile)
                        || (!key.isEmpty() && !isInsideFileDir(new File(AppEnv.getFileDir() + File.separator + key)))) {
                    Logcat.i(CagConfigHelper.TAG, "updateCagXml invalid path: " + desFile);
                    continue;
                }
                if (!desFile.exists()) {
                    // Removing the whole key directory drops older version folders, leaving the
                    // single subfolder getCagFile picks. An empty key is skipped so that the file
                    // directory itself is never deleted.
                    if (!key.isEmpty())
                        CagConfigHelper.deleteDirectory(AppEnv.getFileDir() + File.separator + key);
                    new File(AppEnv.getFileDir()
                            + File.separator + key
                            + File.separator + value).mkdirs();

                    String url = "";
                    String ip = request.getInnerIp();
                    int port = request.getInnerPort();
                    Logcat.i(CagConfigHelper.TAG, "updateCagXml desFile===========" + desFile);

                    // For the fixed host key, a one-shot ping decides the route. A parsed address
                    // starting with "10." uses the server directly, while anything else, including
                    // a failed ping, goes through the desktop's CAG address and port.
                    if (key.equals("cloud.vendor.example")) {
                        String result = CmdUtil.getResponse("ping -c 1 -W 2 sslvpn.vendor.example");
                        String selfIspAddress = PingUtil.getInstance().parseAddress(result);
                        // 内网: 直接访问服务器地址
                        if (selfIspAddress != null && selfIspAddress.trim().length() != 0 && selfIspAddress.startsWith("10.")) {
                            url = "https://"
                                    + request.getAddress() + ":"
                                    + request.getHttpsport() + "/cs/"
                                    + entityBean.getUrl();
                        }
                        // 外网: 通过CAG通道访问
                        else {
                            url = "https://" + desktop.getCagAddress() + ":" + desktop.getCagPort() + "/cs/" + entityBean.getUrl();
                            if (request.getHttpType() == 1) {
                                port = request.getHttpsport();
                            } else {
                                port = request.getPort();
                            }
                            ip = request.getAddress();
                            // Access mode 1 is written to the request here; on a borrowed bean it
                            // is restored afterwards, but on a desktop's own bean it stays.
                            request.setAccessMode(1);
                        }
                    } else {
                        // When available, the Uas ip and port replace the inner ip and port passed
                        // to the sender. An httpType of 1 selects https with the https port, and
                        // any other value selects plain http with the normal port.
                        if (StringAction.isAvailable(request.getUasIp())) {
                            ip = request.getUasIp();
                            port = request.getUasPort();
                        }
                        if (request.getHttpType() == 1) {
                            url = "https://" + request.getAddress() + ":" + request.getHttpsport() + "/cs/" + entityBean.getUrl();
                        } else {
                            url = "http://" + request.getAddress() + ":" + request.getPort() + "/cs/" + entityBean.getUrl();
                        }
                    }

                    // Only a returned "1" counts as success, after which the CAG list is reloaded
                    // from the new file under this key.
                    boolean flag = "1".equals(HttpSender.sendHttpRequest(url, 10000, 5000, ip, port, "GET", "", request.getAccessMode(), desFile));

                    if (flag) {
                        CagConfigHelper.resetCagList(request.isZte(), key);
                    }
                }
                } catch (Exception e) {
                    Logcat.i(CagConfigHelper.TAG, "updateCagXml failed" + e.getMessage());
                } finally {
                    if (borrowed) {
                        requestBean.setAddress(savedAddress);
                        requestBean.setZte(savedZte);
                        requestBean.setAccessMode(savedAccessMode);
                    }
                }
            }
        } catch (Exception e) {
            Logcat.i(CagConfigHelper.TAG, "updateCagXml failed" + e.getMessage());
        }
    }

    /**
     * Appending the separator stops a sibling such as fileDir2 from passing a prefix check against
     * fileDir, and it means the file directory itself fails the check. Canonical paths resolve
     * ".." segments before the comparison.
     */
    private static boolean isInsideFileDir(File file) throws IOException {
        String base = new File(AppEnv.getFileDir()).getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }
}
