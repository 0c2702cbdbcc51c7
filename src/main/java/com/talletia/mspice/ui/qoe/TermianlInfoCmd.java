/*
 * Collects device facts for a terminal report and returns them as numbers or short strings: CPU
 * load from two /proc/stat samples, RAM and storage sizes, IP and MAC addresses, screen
 * resolution, and zip archives of a folder. Some methods run a command with Runtime.exec and scan
 * its output lines; others read /proc files or ask ActivityManager, StatFs, NetworkInterface and
 * Environment. Byte counts go through FormetFileSize to become KB, MB or GB values. The storage
 * report chains getStorageUsage, getToalStorageSize, getTotalInternalStorageSize,
 * getDataStorageSize, getSystemStorageSize and getTargetStorage. The only mutable shared state is
 * the pair of version fields, which stay null until callSoftAndImageVersion has run and found a
 * match.
 */
package com.talletia.mspice.ui.qoe;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;

import com.talletia.mspice.util.Logcat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Enumeration;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 获取终端信息，调用Cmd实现
 *
 */

public class TermianlInfoCmd {
    private static final String TAG = TermianlInfoCmd.class.getSimpleName();
    private static final String TERMINAL_TYPE_PROP = "ro.hardware";

    //定义单位类型的常量
    public static final int SIZETYPE_B = 1;//获取文件大小单位为B的double值
    /**
     * Together with SIZETYPE_B these codes pick the divisor in FormetFileSize: KB divides by
     * SIZE_1024, MB by SIZE_1048576 and GB by SIZE_1073741824. Any other code leaves the result at
     * 0.
     */
    public static final int SIZETYPE_KB = 2;//获取文件大小单位为KB的double值
    public static final int SIZETYPE_MB = 3;//获取文件大小单位为MB的double值
    public static final int SIZETYPE_GB = 4;//获取文件大小单位为GB的double值

    /**
     * Binary unit sizes: 2^10 bytes per KB here, 2^20 per MB and 2^30 per GB below. All three fit
     * in an int.
     */
    public static final int SIZE_1024 = 1024;

    public static final int SIZE_1048576 = 1048576;

    public static final int SIZE_1073741824 = 1073741824;

    /**
     * Holds the last output line that contained softFilter in the most recent
     * callSoftAndImageVersion run. It is never reset, so a run that finds no match keeps the
     * earlier value, or null if there never was one.
     */
    private static String softVersionResult = null;
    private static String imageVersionResult = null;

    /**
     * getSystemStorageSize passes these mount points to getTargetStorage and adds up their sizes.
     * A path that StatFs cannot read adds 0.
     */
    private static final String MNT_DIR = "/mnt";

    private static final String VENDOR_DIR = "/vendor";

    private static final String DEV_DIR = "/dev";

    private static final String CACHE_DIR = "/cache";

    private static final String PARAM_DIR = "/mnt/vendor/param";

    private static final String TEE_DIR = "/mnt/vendor/tee";

    private static final String ROOT_DIR = "/";

    private static final String PRODUCT_DIR = "/product";

    private static final String ODM_DIR = "/odm";

    /**
     * Rounds to a whole number with the default HALF_EVEN mode, so 1.5 becomes "2" and 2.5 becomes
     * "2". The US symbols keep '.' as the decimal separator, so Double.valueOf can parse the text
     * back whatever the device locale is.
     */
    private static DecimalFormat fileIntegerFormat=new DecimalFormat("#0", DecimalFormatSymbols.getInstance(Locale.US));
    //格式化小数，取2位小数
    private static DecimalFormat fileDecimalFormat=new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));

    /**
     * Rounds to two decimals by formatting the value and parsing the text back. For example,
     * 74.993896 becomes 74.99. getStorageUsage uses it for the percentage.
     */
    public static double FormetFileSize(double fileS) {//格式化小数
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.valueOf(df.format(fileS));
    }

    /**
     * Divides the byte count by the unit that sizeType selects, then rounds: to a whole number
     * when isInteger is true, else to two decimals. For example, 1572864 bytes in SIZETYPE_MB is
     * 1.5, which gives 2.0 as an integer and 1.5 with decimals.
     */
    public static double FormetFileSize(long fileS,int sizeType,boolean isInteger) {//格式化小数
        DecimalFormat df;
        if(isInteger){
             df=fileIntegerFormat;
        }else {
             df=fileDecimalFormat;
        }
        // Stays 0 when sizeType matches none of the four codes.
        double fileSizeLong = 0;
        switch (sizeType) {
            case SIZETYPE_B:
                fileSizeLong = Double.valueOf(df.format((double) fileS));
                break;
            case SIZETYPE_KB:
                fileSizeLong = Double.valueOf(df.format((double) fileS / SIZE_1024));
                break;
            case SIZETYPE_MB:
                fileSizeLong = Double.valueOf(df.format((double) fileS / SIZE_1048576));
                break;
            case SIZETYPE_GB:
                fileSizeLong = Double.valueOf(df.format((double) fileS / SIZE_1073741824));
                break;
        }
        return fileSizeLong;
    }


    /**
     * Encodes each byte as two lowercase hex digits with no separator. For example, {0x0A, (byte)
     * 0xFF} gives "0aff", and an empty array gives "". A null array throws, which
     * getLocalMacAddressFromIp catches.
     */
    public static String byte2hex(byte[] buffer) {
        StringBuffer sb = new StringBuffer(buffer.length);
        String temp;
        for (byte aBuffer : buffer) {
            // The 0xFF mask stops a negative byte from sign-extending. Without it, (byte) 0xFF
            // would print as "ffffffff".
            temp = Integer.toHexString(0xFF & aBuffer);
            // Pads values below 0x10 so every byte takes exactly two characters.
            if (temp.length() == 1) {
                sb.append("0").append(temp);
            } else {
                sb.append(temp);
            }
        }
        return String.valueOf(sb);
    }

    /**
     * Runs cmd and returns the first stdout line that contains filter. It returns "" when no line
     * matches or when starting or reading the process throws, because exceptions are only printed.
     * It never returns null, and an empty filter matches the first line.
     */
    public static String callCmd(String cmd, String filter)

    {
        String result = "";
        String line = "";
        InputStreamReader isr = null;
        BufferedReader br = null;
        Process proc = null;
        try {
            // exec(String) splits the command on whitespace and does not run a shell, so pipes and
            // redirections in cmd are not interpreted.
            proc = Runtime.getRuntime().exec(cmd);
            isr = new InputStreamReader(proc.getInputStream());
            br = new BufferedReader(isr);

            // 取第一个包含过滤字符串的行
            while ((line = br.readLine()) != null) {
                if (line.contains(filter)) {
                    result = line;
                    // Reading stops at the first match. The rest of the output is dropped when the
                    // process is destroyed.
                    break;
                }
            }
            Logcat.i(TAG, "result: " + result);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (isr != null) {
                    isr.close();
                }
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Destroying the process in finally ends the child even when reading throws part way.
            if (proc != null) {
                proc.destroy();
            }
        }
        return result;
    }

    /**
     * Reads every output line of cmd and writes the results into the two static fields instead of
     * returning them. A line containing softFilter overwrites softVersionResult and one containing
     * imageFilter overwrites imageVersionResult, so the last matching line wins, unlike callCmd.
     * One line can set both fields.
     */
    public static void callSoftAndImageVersion(String cmd, String softFilter, String imageFilter)

    {
        String line = "";
        InputStreamReader isr = null;
        BufferedReader br = null;
        Process proc = null;
        try {
            proc = Runtime.getRuntime().exec(cmd);
            isr = new InputStreamReader(proc.getInputStream());
            br = new BufferedReader(isr);
            while ((line = br.readLine()) != null) {
                if (line.contains(softFilter)) {
                    softVersionResult = line;
                }
                if (line.contains(imageFilter)) {
                    imageVersionResult = line;
                }
            }
            Logcat.i("test", "softVersionResult: " + softVersionResult + "imageVersionResult:" + imageVersionResult);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (isr != null) {
                    isr.close();
                }
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (proc != null) {
                proc.destroy();
            }
        }

    }

    /**
     * Returns true only when the whole string is ASCII letters, digits and hyphens. For example,
     * "00-1A-2b" passes and "00:1A" fails. The '*' quantifier lets "" pass, and a null argument
     * throws from matcher.
     */
    public static boolean checkStyle(String strMac) {
        String re = "[a-zA-Z0-9\\-]*";
        Pattern p = Pattern.compile(re);
        Matcher m = p.matcher(strMac);
        return m.matches();
    }

    /**
     * Returns the CPU busy percentage between two readings of /proc/stat as a "%.2f" string in the
     * default locale. It returns "0" if an unexpected exception escapes, and "-100.00" when the
     * totals cannot be compared.
     */
    public static String getAllCPURate() {
        String cpuRate = "0";
        try {
            long[] totalCPUTimes = new long[2];
            long[] idleCPUTimes = new long[2];
            BufferedReader readerStream = null;
            int coreCount = 0;
            int i = 0;
            int numberCores = 0;
            // The leading space in the pattern means digits glued to a name, such as the 0 in
            // "cpu0", are not counted. Only the space-separated counters are summed.
            Pattern numberPattern = Pattern.compile(" [0-9]+");
            while (i < 2) {
                long idleCPUTime = 0;
                long totalCPUTime = 0;
                try {
                    // Each pass opens the file again because its contents reflect the counters at
                    // the time it is read.
                    readerStream = new BufferedReader(new FileReader("/proc/stat"), 8192);
                    coreCount = 0;
                    String readerLine;
                    while ((readerLine = readerStream.readLine()) != null) {
                        // The first pass reads every line. The second pass stops at the first line
                        // read after it has summed as many cpu lines as the first pass found, so
                        // both samples cover the same set of lines.
                        if (i == 0 || coreCount < numberCores) {
                            // Both the aggregate "cpu" line and each per-core line are added in,
                            // in both passes alike.
                            if (readerLine.toLowerCase().startsWith("cpu")) {
                                coreCount++;
                                Matcher matcher = numberPattern.matcher(readerLine);
                                int columnIndex = 0;
                                while (matcher.find()) {
                                    try {
                                        String value = matcher.group(0).trim();
                                        long ncTime = Long.parseLong(value);
                                        totalCPUTime += ncTime;
                                        // The fourth number on a cpu line is the idle time in the
                                        // Linux /proc/stat layout.
                                        if (columnIndex == 3) {
                                            idleCPUTime += ncTime;
                                        }
                                        columnIndex++;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // These sleeps after every line of the first pass delay the second
                            // sample by about 50 ms per line read, which sets the measuring
                            // interval.
                            if (i == 0) {
                                try {
                                    Thread.sleep(50);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            continue;
                        } else {
                            break;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (readerStream != null) {
                        try {
                            readerStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                totalCPUTimes[i] = totalCPUTime;
                idleCPUTimes[i] = idleCPUTime;
                if (i == 0) {
                    // The second pass uses this count as its limit.
                    numberCores = coreCount;
                }
                i++;
            }
            double averageCPUTime = -1;
            // Both totals must be positive and different, or averageCPUTime stays -1. This also
            // avoids dividing by zero.
            if ((totalCPUTimes[0] > 0 && totalCPUTimes[1] > 0) && (totalCPUTimes[0] != totalCPUTimes[1])) {
                // Busy time is total minus idle. For example, total 1000 with idle 800, then total
                // 1200 with idle 950, gives ((1200−950)−(1000−800))/(1200−1000) = 50/200 = 0.25,
                // which is formatted as "25.00".
                averageCPUTime = 1.0 * (totalCPUTimes[1] - idleCPUTimes[1] - (totalCPUTimes[0] - idleCPUTimes[0])) / (totalCPUTimes[1] - totalCPUTimes[0]);
            }
            Logcat.d(TAG, "android9 getAllCPURate---- cpu_rate:" + averageCPUTime);
            cpuRate = String.format("%.2f", averageCPUTime * 100);
        } catch (Exception e) {
            Logcat.e(TAG, "android9 getAllCPURate---- error:" + e.getMessage());
        }
        return cpuRate;
    }

    /**
     * Uses the same two-sample calculation as getAllCPURate. It also logs each caught exception
     * with a numbered tag, and its log line omits the "android9" prefix.
     */
    @SuppressLint("DefaultLocale")
    public static String getAllCpuRate() {
        String cpuRate = "0";
        try {
            long[] totalCPUTimes = new long[2];
            long[] idleCPUTimes = new long[2];
            BufferedReader readerStream = null;
            int coreCount = 0;
            int i = 0;
            int numberCores = 0;
            Pattern numberPattern = Pattern.compile(" [0-9]+");
            while (i < 2) {
                long idleCPUTime = 0;
                long totalCPUTime = 0;
                try {
                    readerStream = new BufferedReader(new FileReader("/proc/stat"), 8192);
                    coreCount = 0;
                    String readerLine;
                    while ((readerLine = readerStream.readLine()) != null) {
                        if (i == 0 || coreCount < numberCores) {
                            if (readerLine.toLowerCase().startsWith("cpu")) {
                                coreCount++;
                                Matcher matcher = numberPattern.matcher(readerLine);
                                int columnIndex = 0;
                                while (matcher.find()) {
                                    try {
                                        String value = matcher.group(0).trim();
                                        long ncTime = Long.parseLong(value);
                                        totalCPUTime += ncTime;
                                        if (columnIndex == 3) {
                                            idleCPUTime += ncTime;
                                        }
                                        columnIndex++;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                        Logcat.e(TAG, "getAllCPURate---- error1:" + e.getMessage());
                                    }
                                }
                            }
                            if (i == 0) {
                                try {
                                    Thread.sleep(50);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    Logcat.e(TAG, "getAllCPURate---- error2:" + e.getMessage());
                                }
                            }
                            continue;
                        } else {
                            break;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Logcat.e(TAG, "getAllCPURate---- error3:" + e.getMessage());
                } finally {
                    if (readerStream != null) {
                        try {
                            readerStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Logcat.e(TAG, "getAllCPURate---- error4:" + e.getMessage());
                        }
                    }
                }
                totalCPUTimes[i] = totalCPUTime;
                idleCPUTimes[i] = idleCPUTime;
                if (i == 0) {
                    numberCores = coreCount;
                }
                i++;
            }
            double averageCPUTime = -1;
            if ((totalCPUTimes[0] > 0 && totalCPUTimes[1] > 0) && (totalCPUTimes[0] != totalCPUTimes[1])) {
                averageCPUTime = 1.0 * (totalCPUTimes[1] - idleCPUTimes[1] - (totalCPUTimes[0] - idleCPUTimes[0])) / (totalCPUTimes[1] - totalCPUTimes[0]);
            }
            Logcat.d(TAG, "getAllCPURate---- cpu_rate:" + averageCPUTime);
            cpuRate = String.format("%.2f", averageCPUTime * 100);
        } catch (Exception e) {
            Logcat.e(TAG, "getAllCPURate---- error5:" + e.getMessage());
        }
        return cpuRate;
    }

    /**
     * Runs "cat /proc/cpuinfo" and returns the trimmed text after the first ':' of the first
     * output line. If that text is "0", it uses the second line instead. For example, "processor :
     * 0" leads to reading line two. It returns "unknown" when there is no output, and the whole
     * line when it has no ':'.
     */
    public static String getCPUSerial() {
        String serial = "unknown";
        InputStream inputStream = null;
        Process proc = null;
        try {
            proc = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            inputStream = proc.getInputStream();
            InputStreamReader ir = new InputStreamReader(inputStream);
            LineNumberReader input = new LineNumberReader(ir);
            String serial1 = input.readLine();
            Logcat.i(TAG, "str1 =  " + serial1);
            if (serial1 != null) {
                serial = serial1.substring(serial1.indexOf(":") + 1);
            }
            Logcat.i(TAG, "MstrCPU =  " + serial);
            if ("0".equals(serial.trim())) {
                // setLineNumber only changes the reader's counter and does not move it, so the
                // readLine that follows returns the second output line.
                input.setLineNumber(2);
                String serial2 = input.readLine();
                Logcat.i(TAG, "str2 =  " + serial2);
                if (serial2 != null) {
                    serial = serial2.substring(serial2.indexOf(":") + 1);
                }
            }
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (proc != null) {
            proc.destroy();
        }
        return serial.trim();
    }

    /**
     * Returns the bytes that ActivityManager reports as available, or 0 when context is null.
     */
    public static long getAvailableMemory(Context context) {
        long availableMemory = 0;
        if (context != null) {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(info);
            availableMemory = info.availMem;
        }
        return availableMemory;
    }

    /**
     * Runs "free -m" and returns "used,free" in MB, taken from the third output line when that
     * line contains "buffers/cache". For example, "-/+ buffers/cache:   300   700" gives
     * "300,700". In all other cases, including any exception, it returns "-1,-1".
     */
    public static String getMemInfo() {
        String meminfo = "-1,-1";
        String free = "";
        InputStream inputStream = null;
        Process proc = null;
        try {
            proc = Runtime.getRuntime().exec("free -m");
            inputStream = proc.getInputStream();
            InputStreamReader is = new InputStreamReader(inputStream);
            LineNumberReader input = new LineNumberReader(is);
            String str;
            // This only relabels the line counter; the next readLine returns the first output
            // line.
            input.setLineNumber(2);
            str = input.readLine();
            int index = 0;
            while (str != null) {
                index++;
                str = input.readLine();
                // index reaches 2 only once, when str holds the third line. If that line lacks
                // "buffers/cache", the loop reads to the end without matching.
                if (index == 2) {
                    Logcat.i(TAG, "str1 =  " + str);
                    if ((str != null) && str.length() != 0) {
                        if (str.contains("buffers/cache")) {
                            String buffer = "-1";
                            // "buffers/cache" is 13 characters long, so adding 14 also skips the
                            // character after it, such as the colon. The used value lies between
                            // there and the last space.
                            if ((str.indexOf("buffers/cache") + 14) <= (str.lastIndexOf(" "))) {
                                buffer = str.substring(str.indexOf("buffers/cache") + 14, str.lastIndexOf(" ")).trim();
                            }
                            Logcat.e(TAG, "getFreeMem userd=" + buffer);
                            free = str.substring(str.lastIndexOf(" ") + 1);//获取最后一个空格后的字符串
                            Logcat.i(TAG, "str1 free mem=" + free);
                            meminfo = "-1,-1";
                            try {
                                Logcat.e(TAG, "getFreeMem free=" + free);
                                meminfo = buffer + "," + free;
                            } catch (Exception e) {
                                break;
                            }
                            break;
                        }
                    }
                }
            }
            input.close();
            return meminfo;
        } catch (Exception e2) {
            Logcat.e(TAG, "getFreeMem error=" + e2.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logcat.e(TAG, "getFreeMem io error=" + e.getMessage());
                }
            }
            if (proc != null) {
                proc.destroy();
            }
        }
        return "-1,-1";
    }

    /**
     * 获取剩余存储，单位为B，Long
     */
    public static long getfreeStroage() {
        // Free bytes on the primary external storage, or 0 when it is not mounted.
        return getAvailableExternalMemorySize_new();
    }
    /**
     * Returns total RAM in GB with two decimals. For example, 2147483648 bytes gives "2.00GB". Any
     * exception, such as a null context, gives "-MB". The formatting uses the default locale.
     */
    public static  String getTotalMem(Context context) {
        String result = "";
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo( info );
            double cpuRate = (info.totalMem - info.availMem)/(double) info.totalMem;
            String rateDo = String.format( "%.2f",
                    FormetFileSize(info.totalMem, TermianlInfoCmd.SIZETYPE_GB,false ));
            Logcat.i( TAG, "getTotalMem totalMem = " +  info.totalMem);
            result = rateDo + "GB";
        }catch (Exception e) {
            Logcat.e( TAG, "getTotalMem---- error:" + e.getMessage() );
            result = "-MB";
        }
        return result;
    }

    @RequiresApi (api =Build.VERSION_CODES.JELLY_BEAN)
    public static  String getMemUsage(Context context) {
        String result = "";
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo( info );
            double cpuRate = (info.totalMem - info.availMem) / (double) info.totalMem;
            String rateDo = String.format( "%.2f", 100 * cpuRate );
            String totalMemoryStr = String.format( "%.0f",
                    FormetFileSize( info.totalMem, TermianlInfoCmd.SIZETYPE_MB, false ) );
            Logcat.i( TAG, "getMemUsage total = " + info.totalMem + ", available = " + info.availMem + ", rate = " + cpuRate );
            result = totalMemoryStr + "MB/" + rateDo;
        } catch (Exception e) {
            Logcat.e( TAG, "getMemUsage---- error:" + e.getMessage() );
            result = "0MB/0";
        }
        return result;
    }

    /**
     * Returns the pixel size from the context's display metrics as "width*height", for example
     * "1920*1080".
     */
    public static String getResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    /**
     * Looks up the interface that owns the address from getLocalIpAddress and hex-encodes its
     * hardware address with byte2hex, without separators. Any failure along the way, such as no
     * matching interface or no hardware address, returns "".
     */
    public static String getLocalMacAddressFromIp(Context context) {
        String mac_s = "";
        try {
            byte[] mac;
            InetAddress byAddress = InetAddress.getByName(getLocalIpAddress());
            NetworkInterface network = NetworkInterface.getByInetAddress(byAddress);
            mac = network.getHardwareAddress();
            mac_s = byte2hex(mac);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mac_s;
    }

    /**
     * Returns the first address, in interface enumeration order, that is neither loopback nor
     * link-local. There is no IPv4 filter, so an IPv6 address can be returned. It returns "" when
     * nothing qualifies or enumeration fails.
     */
    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            if (en == null) {
                Logcat.w(TAG, "getLocalIpAddress ---en=null");
                return "";
            }
            for (; en.hasMoreElements(); ) {
                NetworkInterface Intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = Intf.getInetAddresses();
                     enumIpAddr.hasMoreElements(); ) {
                    InetAddress mInetAddress = enumIpAddr.nextElement();
                    if (!mInetAddress.isLoopbackAddress() && !mInetAddress.isLinkLocalAddress()) {
                        return mInetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            Logcat.e(TAG, "getLocalIpAddress --WifiPreferenceIpAddress-ex=" + ex.toString());
        }
        return "";
    }

    /**
     * Takes the first "busybox ifconfig" line mentioning "wlan0" and returns everything after
     * "HWaddr" except the line's last character. The result is not trimmed, so the space after
     * "HWaddr" stays at the front. A line without "HWaddr", including "", is returned unchanged.
     */
    public static String getWirelessMacAddress() {
        String filter = "wlan0";
        String result_s = callCmd("busybox ifconfig", filter);
        Logcat.i(TAG, "result:" + result_s);
        String result = result_s;
        if (result_s == null) {
            return "网络出错，请检查网络";
        } else if (result_s.length() > 0 && result_s.contains("HWaddr")) {
            result = result_s.substring(result_s.indexOf("HWaddr") + 6, result_s.length() - 1);
            Logcat.i(TAG, "Mac:" + result + " Mac.length: " + result.length());
            Logcat.i(TAG, result + " result.length: " + result.length());

        }
        return result;

    }

    /**
     * Works the same way as getWirelessMacAddress but matches the first line containing "eth0".
     */
    public static String getEthMacAddress() {
        String filter = "eth0";
        String result_s = callCmd("busybox ifconfig", filter);
        Logcat.i(TAG, "result:" + result_s);
        String result = result_s;
        if (result_s == null) {
            return "网络出错，请检查网络";
        } else if (result_s.length() > 0 && result_s.contains("HWaddr")) {
            result = result_s.substring(result_s.indexOf("HWaddr") + 6, result_s.length() - 1);
            Logcat.i(TAG, "Mac:" + result + " Mac.length: " + result.length());
            Logcat.i(TAG, result + " result.length: " + result.length());

        }
        return result;
    }

    public static String getLocalIpAddress2() {
        String localIp = "";
        Enumeration<NetworkInterface> enumeration;
        try {
            enumeration = NetworkInterface.getNetworkInterfaces();// 获取本机所有的网络接口
        } catch (SocketException e) {
            e.printStackTrace();
            enumeration = null;
        }
        if (enumeration != null) {
            while (enumeration.hasMoreElements()) {// 判断 Enumeration 对象中是否还有数据
                NetworkInterface ni = enumeration.nextElement();// 获取 Enumeration
                // 对象中的下一个数据
                if (ni.getName().toLowerCase().contains("eth")) {
                    if (!getHostIp(ni).isEmpty()) {
                        return getHostIp(ni);
                    }
                }
                if (ni.getName().toLowerCase().contains("wlan")) {
                    localIp = getHostIp(ni);
                }
            }
        }
        if (localIp.isEmpty()) {
            localIp = "127.0.0.1";
        }
        return localIp;
    }

    /**
     * Returns the first non-loopback IPv4 address of the interface as text, or "" if it has none.
     */
    private static String getHostIp(NetworkInterface ni) {
        String hostaddr = "";
        Enumeration<InetAddress> nilist = ni.getInetAddresses();
        for (; nilist.hasMoreElements(); ) {
            InetAddress ip2 = nilist.nextElement();
            if (ip2 instanceof Inet4Address &&
                    !ip2.isLoopbackAddress() && !ip2.getHostAddress().contains(":")) {
                hostaddr = ip2.getHostAddress();
                break;
            }
        }
        return hostaddr;
    }

    /**
     * Parses a decimal integer through BigInteger and keeps only the low 32 bits. For example,
     * "4294967297" gives 1. null, "" and text that does not parse all give 0.
     */
    public static int getIntegerValue(String value) {
        int result = 0;
        if (value != null) {
            try {
                if (!value.isEmpty()) {
                    result = new BigInteger(value).intValue();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns the text after the first occurrence of filter and one separator character. For
     * example, "ro.hardware=abc" with filter "ro.hardware" starts at 0+11+1=12 and gives "abc".
     * When filter ends the string, or is absent, the result is "". A null filter throws.
     */
    public static String getValueByFilter(String strInfo, String filter) {
        String result = "";
        if (strInfo != null) {
            if (strInfo.length() > 0 && strInfo.contains(filter)) {
                int start = strInfo.indexOf(filter) + filter.length() + 1;
                if (start <= strInfo.length()) {
                    result = strInfo.substring(start);
                }
                Logcat.i(TAG, "value:" + result + " result.length: " + result.length());
            }
        }
        return result;
    }

    /**
     * Multiplies available blocks by block size. The long variables keep the product from
     * overflowing int. It returns 0 unless external storage is mounted.
     */
    public static long getAvailableExternalMemorySize_new() {
        long availableSpace = 0;
        if (isExternalStorageAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getAbsolutePath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            availableSpace = availableBlocks * blockSize;
        }
        return availableSpace;
    }

    /**
     * Multiplies the block count by the block size to give the total bytes of mounted external
     * storage, or 0.
     */
    public static long getTotalExternalMemorySize_new() {
        long totalSpace = 0;
        if (isExternalStorageAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getAbsolutePath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            totalSpace = totalBlocks * blockSize;

        }
        return totalSpace;
    }

    /**
     * True only for the MEDIA_MOUNTED state. Read-only or removed storage counts as unavailable.
     */
    public static boolean isExternalStorageAvailable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns total bytes of the data partition using the long StatFs getters, which need API 18.
     */
    public static long getDataStorageSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long blockCount = stat.getBlockCountLong();

        Logcat.d("TerminalInfoCmd", path.getPath());
        Logcat.d("TerminalInfoCmd", Environment.getExternalStorageDirectory().getPath());
        return blockSize * blockCount;
    }

    /**
     * 获取data目录空闲空间，单位为B
     */
    public static long getDataFreeStorageSize() {
        // getFreeBlocksLong also counts blocks reserved for root, so this can exceed the space an
        // app may actually use.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long blockAvailable = stat.getFreeBlocksLong();
        return blockSize * blockAvailable;
    }

    /**
     * Sums the total size of the filesystem behind each of five mount points. Each path
     * contributes the whole size of the filesystem that holds it.
     */
    public static long getSystemStorageSize() {
        //root目录
        long totalSystemStorage = 0;
        totalSystemStorage = totalSystemStorage + getTargetStorage(ROOT_DIR);
        //dev目录
        totalSystemStorage = totalSystemStorage + getTargetStorage(DEV_DIR);
        //mnt目录
        totalSystemStorage = totalSystemStorage + getTargetStorage(MNT_DIR);
        //vendor目录
        totalSystemStorage = totalSystemStorage + getTargetStorage(VENDOR_DIR);
        //cache目录
        totalSystemStorage = totalSystemStorage + getTargetStorage(CACHE_DIR);


        Logcat.d("TerminalInfoCmd", "totalSystemStorage = " + FormetFileSize(totalSystemStorage, SIZETYPE_MB,true));
        return totalSystemStorage;

    }

    /**
     * Reads the first /proc/meminfo line, removes its non-digits and treats the number as kB, then
     * returns a RAM tier in MB: above 2048 gives 3072, above 1024 gives 2048, otherwise 1024. For
     * example, 1882112 kB is 1838 MB, so the result is 2048. A read failure returns 0.
     */
    public static long getTotalMemorySize(Context context) {
        String memTotal = null;
        FileReader fr = null;
        BufferedReader reader = null;
        try {
            fr = new FileReader("/proc/meminfo");

            reader = new BufferedReader(fr, 2048);
            String str = reader.readLine();
            if (str != null) {
                memTotal = str.substring(str.indexOf("MemTotal:"));
            }
            reader.close();
            long totalSize = 0;
            if (memTotal != null) {
                try {
                    // For example, "MemTotal:  1882112 kB" becomes "1882112".
                    memTotal = memTotal.replaceAll("\\D+", "");//将多个非数字字符去掉，只保留数字
                    long m_iTotal1 = new BigInteger(memTotal).longValue();
                    long m_iTotal = 1024 * m_iTotal1;//bytes
                    totalSize = m_iTotal;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (FormetFileSize(totalSize, SIZETYPE_MB,true) > 2048) {
                return 3072;
            } else if (FormetFileSize(totalSize, SIZETYPE_MB,true) > 1024) {
                return 2048;
            } else {
                return 1024;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return 0;
    }

    /**
     * Maps the measured internal size in MB to the next power-of-two tier, from 4096 up to 524288.
     * For example, 6000 MB gives 8192. A size outside every range, or exactly on a bound such as
     * 4096, falls to the else branch and returns 2048.
     */
    public static long getToalStorageSize() {
        double totalInternalStorageSize = FormetFileSize(getTotalInternalStorageSize(), SIZETYPE_MB,true);
        if ((totalInternalStorageSize > 2048) && (totalInternalStorageSize < 4096)) {
            return 4096;
        } else if ((totalInternalStorageSize > 4096) && (totalInternalStorageSize < 8192)) {
            return 8192;
        } else if ((totalInternalStorageSize > 8192) && (totalInternalStorageSize < 16384)) {
            return 16384;
        } else if ((totalInternalStorageSize > 16384) && (totalInternalStorageSize < 32768)) {
            return 32768;
        } else if ((totalInternalStorageSize > 32768) && (totalInternalStorageSize < 65536)) {
            return 65536;
        } else if ((totalInternalStorageSize > 65536) && (totalInternalStorageSize < 65536 * 2)) {
            return 65536 * 2;
        } else if ((totalInternalStorageSize > 65536 * 2) && (totalInternalStorageSize < 65536 * 4)) {
            return 65536 * 4;
        } else if ((totalInternalStorageSize > 65536 * 4) && (totalInternalStorageSize < 65536 * 8)) {
            return 65536 * 8;
        } else {
            return 2048;
        }

    }

    /**
     * Returns "percent/usedMB/totalMB". The total is the tier from getToalStorageSize and the free
     * figure is getfreeStroage in MB. For example, tier 8192 with 2048.5 free gives 6143.5 used
     * and "74.99/6143MB/8192MB". It gives "0/0/0" when free is not below the total.
     */
    public static String getStorageUsage() {
        long totalStorage = getToalStorageSize();
        //MB
        double fileSizeLong = FormetFileSize(getfreeStroage(), SIZETYPE_MB,false);
        String finalString = "0/0/0";
        if ((totalStorage > 0) && (totalStorage > fileSizeLong)) {
            double storage = totalStorage - fileSizeLong;
            double percentage = (storage * 100) / totalStorage;
            finalString = FormetFileSize(percentage) + "/"
                    + (long) storage + "MB/"
                    + totalStorage + "MB";
        }
        return finalString;
    }

    /**
     * Adds the data partition to the summed mount points. The result is in bytes.
     */
    public static long getTotalInternalStorageSize() {
        return getDataStorageSize() + getSystemStorageSize();
    }

    /**
     * Returns total bytes of the data partition, like getDataStorageSize, but reads the block size
     * with the int getter and writes no log.
     */
    public static long getTotalInternalMemorySize_new() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

    /**
     * Returns the total bytes of the filesystem that holds the path. StatFs throws
     * IllegalArgumentException for a path it cannot stat; that case is logged and gives 0, as does
     * any other exception.
     */
    public static long getTargetStorage(String blockName) {
        long sizeBlock = 0;
        try {
            StatFs tempStatFs = new StatFs(blockName);
            long blockSize = tempStatFs.getBlockSizeLong();
            long blockCount = tempStatFs.getBlockCountLong();
            Logcat.d("TerminalInfoCmd", blockName + "size = " + FormetFileSize(blockSize * blockCount, SIZETYPE_MB, true));
            sizeBlock = blockSize * blockCount;
        } catch (IllegalArgumentException e) {
            Logcat.e("TerminalInfoCmd", "getTargetStorage() --ERROR Exception= " + e.toString() + ";blockName=" + blockName);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return sizeBlock;
    }


    /**
     * Adds fileString, found under folderString, to the archive. folderString must end with a
     * separator. A file becomes one entry named fileString and is copied in 4096-byte chunks; a
     * directory recurses into each child. Nested entries are named by the child's bare name
     * without its folder prefix, so two files with the same name in different subfolders make
     * putNextEntry throw a duplicate-entry ZipException.
     */
    private static void zipFiles(String folderString, String fileString, ZipOutputStream zipOutputSteam) throws IOException {
        Logcat.i(TAG, "ZipFiles() --folderString:" + folderString + "\nfileString:" + fileString + "\n==========================");

        if (zipOutputSteam == null)
            return;
        File file = new File(folderString + fileString);
        if (file.isFile()) {
            ZipEntry zipEntry = new ZipEntry(fileString);

            try {
                try (FileInputStream inputStream = new FileInputStream(file)) {
                    zipOutputSteam.putNextEntry(zipEntry);
                    int len;
                    byte[] buffer = new byte[4096];
                    while ((len = inputStream.read(buffer)) != -1) {
                        zipOutputSteam.write(buffer, 0, len);
                    }
                }
            } finally {
                // Closes the entry even when reading the source file fails, before the exception
                // propagates.
                zipOutputSteam.closeEntry();
            }
        } else {
            // list() returns null for a path that is neither a readable directory nor a file, so
            // such a path adds nothing.
            String fileList[] = file.list();
            //若为空文件夹则创建一个 entry 并关闭
            if (fileList == null) {
                Logcat.i(TAG, "ZipFiles() --error:fileList==null");
            } else {
                if (fileList.length <= 0) {
                    // The trailing separator marks a directory entry, so an empty folder still
                    // appears in the archive.
                    ZipEntry zipEntry = new ZipEntry(fileString + File.separator);
                    try {
                        zipOutputSteam.putNextEntry(zipEntry);
                    } finally {
                        zipOutputSteam.closeEntry();
                    }
                }

                for (String aFileList : fileList) {
                    zipFiles(folderString + fileString + "/", aFileList, zipOutputSteam);
                }
            }
        }
    }

    /**
     * Creates or overwrites outZipPath with the contents of srcFoldePath. The root entry is the
     * folder's own name: "/sdcard/logs" is split into parent "/sdcard/" and name "logs".
     * IOExceptions reach the caller after both streams are closed.
     */
    public static void zipFolder(String srcFoldePath, String outZipPath) throws IOException {
        ZipOutputStream zipOutputSteam = null;
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(outZipPath);
            zipOutputSteam = new ZipOutputStream(outputStream);
            File file = new File(srcFoldePath);
            Logcat.i(TAG, "ZipFolder()  ---- " + file.getParent() + "===" + file.getAbsolutePath());
            zipFiles(file.getParent() + File.separator, file.getName(), zipOutputSteam);
        } finally {
            if (zipOutputSteam != null) {
                // Closing the zip stream first writes its central directory into the file; only
                // then is the file stream closed.
                zipOutputSteam.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        }


    }

}
