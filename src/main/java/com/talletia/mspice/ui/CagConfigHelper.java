/*
 * Locates, parses and refreshes the CAG device lists kept as XML under the app's file directory. A
 * downloaded config lives at fileDir + key + one subfolder + cag-config.xml: getCagFile resolves
 * that path, and parseCagList turns a stream of section/item elements into beans. When the
 * download is absent or yields nothing, the loaders fall back to a bundled asset or raw resource.
 * Results are either returned to the caller or pushed into the CagUtil singleton by resetCagList,
 * which the background CagXmlUpdater calls after a successful download. The delete helpers clear
 * an old key directory before a new version is fetched.
 */
package com.talletia.mspice.ui;

import android.content.Context;
import android.util.Xml;

import com.talletia.mobile.R;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.AppEnv;
import com.talletia.mspice.cag.CagUtil;
import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.entity.json.CsGetDesktopListBean;
import com.talletia.mspice.entity.json.VpnCAgAddresBean;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.SingletonContext;
import com.talletia.mspice.util.StringAction;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * CAG 配置文件相关工具类
 *
 * 此类封装了 cag-config.xml 的定位、读取、解析和异步下载更新逻辑。
 */
public class CagConfigHelper {
    /**
     * Leaf name of a downloaded config inside each version subfolder; CagXmlUpdater also uses it
     * to build its download target.
     */
    public final static String cagConfigFileName = "cag-config.xml";
    /**
     * Name of the CAG list file, both in the assets ipconfig folder and as the copy
     * CagConfigUpdater writes into the file directory.
     */
    public final static String vpnCagFileName = "vpn_CAG.xml";

    // CAG XML 解析关键字
    private static final String KEY_PORT = "Port";
    private static final String KEY_ADDRESS = "Address";
    private static final String KEY_NAME = "Name";
    private static final String KEY_NAME_ENG = "NameEng";
    private static final String KEY_TYPE = "Type";
    private static final String KEY_INNER_IP = "InnerIp";
    private static final String KEY_PROTOCOL_PORT = "protocolPort";

    /**
     * Package-visible so that CagXmlUpdater logs under the same tag.
     */
    static final String TAG = CagConfigHelper.class.getSimpleName();

    /**
     * 解析 XML 中的单个 item
     */
    private static VpnCAgAddresBean parseItem(XmlPullParser parser, VpnCAgAddresBean vpnAddr) throws IOException, XmlPullParserException {
        // The bean is filled in place and the same reference is returned, so the caller keeps
        // building one section across many items.
        VpnCAgAddresBean vpnAddresBean = vpnAddr;
        // Attributes belong to the START_TAG, so the name must be read before nextText advances
        // the parser past it.
        String name = parser.getAttributeValue(null, "name");
        // nextText leaves the parser on the item's END_TAG, so the caller's next() continues with
        // the following element.
        String value = parser.nextText();

        if (value != null) {
            // Items that arrive before any section (bean still null) are read and dropped, and
            // unknown names are ignored. A Port that is not a number throws NumberFormatException,
            // which parseCagList does not catch, so it reaches the caller after the stream is
            // closed.
            if (name.equals(KEY_PORT)) {
                if (vpnAddresBean != null) {
                    vpnAddresBean.setPort(Integer.parseInt(value));
                }
            } else if (name.equals(KEY_ADDRESS)) {
                if (vpnAddresBean != null) {
                    vpnAddresBean.setAddress(value);
                }
            } else if (name.equals(KEY_NAME)) {
                if (vpnAddresBean != null) {
                    vpnAddresBean.setName(value);
                }
            } else if (name.equals(KEY_NAME_ENG)) {
                if (vpnAddresBean != null) {
                    vpnAddresBean.setNameEng(value);
                }
            } else if (name.equals(KEY_TYPE)) {
                if (vpnAddresBean != null) {
                    vpnAddresBean.setType(value);
                }
            } else if (name.equals(KEY_INNER_IP)) {
                if (vpnAddresBean != null) {
                    vpnAddresBean.setInnerIp(value);
                }
            } else if (name.equals(KEY_PROTOCOL_PORT)) {
                if (vpnAddresBean != null) {
                    vpnAddresBean.setProtocolPort(value);
                }
            }
        }
        return vpnAddresBean;
    }

    /**
     * 返回特定的cag文件
     */
    public static File getCagFile(String cagAddress) {
        // The key is appended to getFileDir() with no separator added here. Example: for key K,
        // the directory fileDir+K is listed and its first entry, say an md5 folder M, gives
        // fileDir+K/M/cag-config.xml. The result is null when the key directory is missing or
        // empty, and it may name a file that does not exist, so callers check exists().
        File mFile = null;

        File file = new File(AppEnv.getFileDir() + cagAddress);
        Logcat.e(TAG,  "getCagFile=============" + file);
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                // listFiles order is unspecified; picking the first entry relies on the updater
                // keeping a single version folder per key, which it does by deleting the key
                // directory before each download.
                File subFile = files[0];
                mFile = new File(subFile, cagConfigFileName);
            }
        }

        return mFile;
    }

    /**
     * 获取默认的CAG配置文件输入流，仅特定包名内置了默认配置
     */
    public static InputStream getDefaultCagStream() {
        // Returns null for every other package name, so callers must handle a missing default; the
        // caller owns the stream and must close it, which parseCagList does.
        InputStream inputstream = null;
        if ("com.taibao.mobile".equals(AppEnv.getPackageName2())) {
            Logcat.i("[CagUtil]", "getDefaultCagFileInputstream：begin get default cag file.");
            inputstream = SingletonContext.getInstance().getResources()
                    .openRawResource(R.raw.cag_config_default);
        }
        return inputstream;
    }

    /**
     * Resolve the CAG cache key from a request bean.
     */
    public static String resolveCagKey(RequestBean requestBean) {
        // Order matters: the Zte flag overrides any file key with the fixed host key, and only
        // after that does a null or blank key fall back to the server address. Example: a non-Zte
        // bean with file key "  " and address A resolves to A.
        String key = requestBean.getCagFileKey();
        if (requestBean.isZte()) {
            key = "cloud.vendor.example";
        }
        if (key == null || key.trim().length() == 0) {
            key = requestBean.getAddress();
        }
        return key;
    }

    /**
     * 获取CAG设备列表
     */
    public static List<VpnCAgAddresBean> loadCagList(Context context) {
        // Only the fixed host key's downloaded config is tried. If it is missing or yields no
        // sections, the bundled asset is parsed instead. Any exception, including one from opening
        // the asset, yields an empty list, so the result is never null.
        List<VpnCAgAddresBean> cagList = null;
        try {
            File f = getCagFile("cloud.vendor.example");
            Logcat.e(TAG, "cagfile=============" + f);
            //读取用户信息接口返回的CAG设备信息
            if (f != null && f.exists()) {
                // parseCagList closes this FileInputStream itself.
                cagList = parseCagList(new FileInputStream(f));
                //解析的CAG设备信息不为空
                if (cagList != null && cagList.size() > 0) {
                    Logcat.i(TAG, "getCagList " + cagList.size());
                    return cagList;
                }
            }
            //读取默认的CAG设备信息
            cagList = parseCagList(context.getAssets().open("ipconfig/vpn_CAG.xml"));
        } catch (Exception e) {
            e.printStackTrace();
            cagList = new ArrayList<VpnCAgAddresBean>();
        }
        return cagList;
    }

    public static List<VpnCAgAddresBean> parseCagList(InputStream inputStream) {
        // Returns the sections completed before any XML or I/O error and closes the given stream
        // in finally; a returned list is never null.
        List<VpnCAgAddresBean> cagList = new ArrayList<VpnCAgAddresBean>();
        try {
            XmlPullParser xmlPullParser = Xml.newPullParser();
            //设置解析的数据源,以及设置字符编码的方式
            xmlPullParser.setInput(inputStream, "UTF-8");

            int eventType = xmlPullParser.getEventType();
            // Holds the section being built; each section START_TAG replaces it, so items attach
            // to the most recently opened section.
            VpnCAgAddresBean vpnAddr = null;
            //查找document结束的地方
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    //解析到document的开头
                    case XmlPullParser.START_DOCUMENT:
                        Logcat.i("[CagUtil]", "Start Parse");
                        break;
                    //解析到一个节点的开头
                    case XmlPullParser.START_TAG:
                        //检查节点名
                        if (xmlPullParser.getName() != null) {
                            if (xmlPullParser.getName().equals("section")) {
                                vpnAddr = new VpnCAgAddresBean();
                            }
                            if (xmlPullParser.getName().equals("item")) {
                                vpnAddr = parseItem(xmlPullParser, vpnAddr);
                            }
                        }
                        break;
                    //到达了一个节点的结尾
                    case XmlPullParser.END_TAG:
                        if (xmlPullParser.getName() != null) {
                            if (xmlPullParser.getName().equals("section")) {
                                // A section is added only on its END_TAG, so a document cut off
                                // mid-section loses that last section.
                                cagList.add(vpnAddr);
                                vpnAddr = null;
                            }
                        }
                        break;
                    default:
                        break;
                }
                eventType = xmlPullParser.next();
            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return cagList;
    }

    /**
     * 从 CsGetDesktopListBean.Desktop 列表中异步更新 CAG 配置文件
     */
    public static void updateCagXmlAsync(final List<CsGetDesktopListBean.Desktop> csDesktop, final RequestBean callbackBean) {
        // Starts a fresh thread on every call and returns no handle or result; completion shows
        // only through resetCagList updating CagUtil.
        new Thread(new CagXmlUpdater(csDesktop, callbackBean)).start();
    }

    public static void resetCagList(boolean isZte, String cagAddress) {
        // Leaves CagUtil untouched when the file is missing, empty or yields no sections. A Zte
        // result replaces the whole address list, while other results are stored under the given
        // key. Exceptions are only logged.
        try {
            File file = getCagFile(cagAddress);
            List<VpnCAgAddresBean> vpnCagList = null;
            // 读取已下载的CAG配置文件，解析成功则更新CAG地址列表
            if (file != null && file.exists()) {
                vpnCagList = parseCagList(new FileInputStream(file));
                if (vpnCagList != null && vpnCagList.size() > 0) {
                    Logcat.i(TAG, "resetCagList isZte=" + isZte);
                    if (isZte) {
                        CagUtil.getInstance(null).setAllAddresList(vpnCagList);
                    } else {
                        CagUtil.getInstance(null).setCagAddresList(cagAddress, vpnCagList);
                    }
                }
            }
        } catch (Exception e) {
            Logcat.i(TAG, "resetCagList failed" + e.getMessage());
        }
    }

    /**
     * 返回map对象：将所有类型为CAG的设备取出，放入map
     */
    public static Map<String, List<VpnCAgAddresBean>> getCagListMap() {
        // The map has at most one entry, keyed by the current host, and holds only beans whose
        // Type is exactly "CAG". It is empty when nothing qualifies or when an error occurs.
        Map<String, List<VpnCAgAddresBean>> cagMap = new HashMap<String, List<VpnCAgAddresBean>>();
        File file = null;
        try {
            String cagAddress = getCurrentCagHost();
            file = getCagFile(cagAddress);
            InputStream inputStream = null;
            boolean isUseDefaultCag = true;
            // 1、先读取已下载的CAG配置文件，不存在则读取默认配置
            if (file != null && file.exists()) {
                Logcat.i("[CagUtil]", "getCagList using downloaded cag config");
                inputStream = new FileInputStream(file);
                isUseDefaultCag = false;
            } else {
                Logcat.i("[CagUtil]", "getCagList using default cag config");
                inputStream = getDefaultCagStream();
                isUseDefaultCag = true;
            }
            if (inputStream != null) {
               List<VpnCAgAddresBean> cagList = parseCagList(inputStream);
                // 2、双保险处理：下载的配置文件解析失败，加载apk中带的cag配置文件
                if ((cagList == null || cagList.size() <= 0) && (!isUseDefaultCag)) {
                    Logcat.i("[CagUtil]", "getCagList：change to using default cag config");
                    InputStream stream = getDefaultCagStream();
                    cagList = parseCagList(stream);
                }
                // 3、返回解析的CAG设备信息
                if (cagList != null && cagList.size() > 0) {
                    Logcat.i("[CagUtil]", "getCagList " + cagList.size());
                    List<VpnCAgAddresBean> vpnCagList = new ArrayList<VpnCAgAddresBean>();
                    for (VpnCAgAddresBean vpncag : cagList) {
                        if("CAG".equals(vpncag.getType())){
                            vpnCagList.add(vpncag);
                        }
                    }
                    if(vpnCagList.size() > 0) {
                        cagMap.put(cagAddress, vpnCagList);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cagMap;
    }

    /**
     * 根据路径删除指定的目录
     *
     * @param pSDCardPath 要删除的目录路径名
     * @return 删除成功返回true，否则返回false。
     */
    public static boolean deleteDirectory(String pSDCardPath) {
        boolean flag = false;

        // 如果sPath不以文件分隔符结尾，自动添加文件分隔符
        if (!pSDCardPath.endsWith(File.separator)) {
            // Example: "/a/b" becomes "/a/b/" before the checks below.
            pSDCardPath = pSDCardPath + File.separator;
        }
        File dirFile = new File(pSDCardPath);

        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            Logcat.i(TAG, "删除目录失败：" + pSDCardPath + "不存在！");
            return false;
        }

        flag = true;
        File[] files = dirFile.listFiles();
        if (files != null) {
            // 删除子文件和子文件夹
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    flag = deleteFile(files[i].getAbsolutePath());
                    if (!flag)
                        break;
                } else if (files[i].isDirectory()) {
                    flag = deleteDirectory(files[i].getAbsolutePath());
                    if (!flag)
                        break;
                }
            }
        }
        if (!flag) {
            Logcat.i(TAG, "删除目录失败！");
            return false;
        }
        // 删除当前目录
        if (dirFile.delete()) {
            Logcat.i(TAG, "删除目录" + pSDCardPath + "成功！");
            return true;
        } else {
            return false;
        }
    }

    public static String getCurrentCagHost() {
        // The IRAI address is used only when it equals the fixed host key; otherwise the last VPN
        // address is returned.
        String cagAddress = "";
        String iraiAddress = SpUtils.getLastIRAIIp();
        if (iraiAddress.equals("cloud.vendor.example") && !StringAction.isEmpty(iraiAddress)) {
            cagAddress = iraiAddress;
        } else {
            cagAddress = SpUtils.getLastVPNIp();
        }
        return cagAddress;
    }

    /**
     * 根据路径删除指定的文件
     *
     * @param sPath 要删除的文件路径名
     * @return 删除成功返回true，否则返回false。
     */
    public static boolean deleteFile(String sPath) {
        // Returns false both when the path is missing or is a directory and when delete() fails,
        // so callers cannot tell these cases apart.
        boolean flag = false;
        File file = new File(sPath);
        // 路径为文件且存在则进行删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                Logcat.i(TAG, "删除单个文件" + sPath + "成功！");
                return true;
            } else {
                Logcat.i(TAG, "删除单个文件" + sPath + "失败！");
                return false;
            }
        } else {
            Logcat.i(TAG, "删除单个文件失败：" + sPath + "不存在！");
            return false;
        }
    }

}
