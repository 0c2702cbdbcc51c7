/*
 * Builds a per-device identifier for licensing. The eth0 MAC address, the ANDROID_ID setting and
 * the hardware serial are each read on their own, any missing one becomes an empty string, and
 * they are joined in that order. getMD5 then puts the license service string in front and hashes
 * the result through the native AlgorithmJni.md5StrJNI, upper-casing the output. Both public
 * methods return null when the license service string is null or empty.
 */
package com.talletia.modp.license;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.talletia.modp.util.algorithm.AlgorithmJni;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

public class LicenseUtil {

    /**
     * 获取有线mac地址
     *
     * @return
     */
    private static String getEthernetMac() {
        String mac = null;
        File file = new File("/sys/class/net/eth0/address");
        // Returns null when eth0 does not exist; any read or parse failure below is swallowed and
        // also yields null.
        if (file.exists()) {
            // 读取有线网卡mac地址文件
            String macString = null;
            try {
                macString =
                        readFileContent("/sys/class/net/eth0/address").toUpperCase();

                // Keeps the first 17 characters, the length of a colon-separated MAC such as
                // AA:BB:CC:DD:EE:FF, which drops the trailing newline of the sysfs file; shorter
                // content throws and ends in null.
                mac = macString.substring(0, 17);

            } catch (Exception e) {

            }
        }
        return mac;
    }

    /**
     * 读取指定文件的内容
     *
     * @param path
     * @return
     * @throws IOException
     */
    private static String readFileContent(String path) throws IOException {
        // 构建FileReader对象,并打开指定的文件path输入流
        int readLen = 1024;
        StringBuffer sb = new StringBuffer(1000);
        FileReader fread = null;
        BufferedReader s = null;
        try {
            fread = new FileReader(path);
            s = new BufferedReader(fread);
            char[] buffer = new char[readLen];
            while (true) {
                int i = s.read(buffer);
                if (i == -1) {
                    break;
                }
                sb.append(String.valueOf(buffer, 0, i));
            }

        } finally {
            // 关闭输入流、释放资源
            if (s != null) {
                // Close failures are only printed, but an IOException thrown while reading still
                // reaches the caller after both streams are closed.
                try {
                    s.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fread != null) {
                try {
                    fread.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    /**
     * 获取Serial Number
     *
     * @return
     */
    private static String getSerialNumber() {
        String serial = null;
        // Below API 9 the serial comes from the ro.serialno property, read by reflection on the
        // hidden SystemProperties class with unknown as the default; a reflection failure leaves
        // null.
        if (Build.VERSION.SDK_INT < 9) {
            try {

                Class<?> klass = Class.forName("android.os.SystemProperties");
                Method get = klass.getMethod("get", String.class, String.class);
                serial = (String) get.invoke(klass, "ro.serialno", "unknown");
            } catch (Exception e) {

            }
        } else {
            serial = Build.SERIAL;
        }

        return serial;
    }

    public static String getDeviceUUID(String licService, Context ctx) {
        String uuid = null;
        StringBuilder sb = null;

        if ((licService != null) && (!licService.equals(""))) {
            sb = new StringBuilder();
            String androidId = Settings.Secure.getString(ctx.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (androidId == null) {
                androidId = "";
            }

            String ethMac = LicenseUtil.getEthernetMac();
            if (ethMac == null) {
                ethMac = "";
            }

            String serialNumber = getSerialNumber();

            // The unknown default is treated like a missing serial, so it never enters the hash.
            if ((serialNumber == null) || (serialNumber.equals("unknown"))) {
                serialNumber = "";
            }

            // The order MAC, ANDROID_ID, serial is part of the identifier, and reordering changes
            // every device's value. For example, with no eth0 and an unknown serial, the hash
            // input is licService followed by the ANDROID_ID alone.
            sb.append(ethMac);
            sb.append(androidId);
            sb.append(serialNumber);

            String uuidBase = sb.toString();
            String uuidMD5 = getMD5(licService, uuidBase);
            uuid = uuidMD5;
        }

        return uuid;
    }

    public static String getMD5(String licService, String data) {
        String result = null;
        // Empty data is still hashed; only null data or a missing service string gives null.
        if ((licService != null) && (!licService.equals("")) && (data != null)) {
            StringBuilder sb = new StringBuilder();
            sb.append(licService);
            sb.append(data);

            String dataPlusLicService = sb.toString();

            result = AlgorithmJni.md5StrJNI(dataPlusLicService).toUpperCase();
        }

        return result;
    }
}
