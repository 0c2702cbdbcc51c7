/*
 * Singleton that runs the system ping command through a shell and pulls figures out of its text
 * output. pingCheck takes the resolved address from the output and classifies it as "0" when it
 * starts with "10." and "1" otherwise. Further parsers extract the loss percentage and the average
 * delay from the summary lines.
 */
package com.talletia.mspice.ui;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Timer;

/**
 * ping探测类
 */
public class PingUtil {
    /**
     * 请求超时时长：6s
     */
    public static final long TIMEOUT_MS = 6 * 1000L;
    /**
     * ping次数2次
     */
    public static final int PING_COUNT = 2;
    private static PingUtil instance = null;
    private Timer timer = null; // 计时器
    private String host; // 探测主机地址
    private int status;
    private boolean ready;

    private PingUtil() {
        // Daemon timer, so its thread does not keep the process alive.
        timer = new Timer("PingTimer", true);
    }

    /**
     * 获取唯一ping工具实例
     */
    public static PingUtil getInstance() {
        // The unlocked check is repeated inside the synchronized createInstance, so only one
        // instance is built.
        if (PingUtil.instance == null) {
            PingUtil.createInstance();
        }
        return PingUtil.instance;
    }

    /**
     * 创建ping实例
     */
    private static synchronized void createInstance() {
        if (PingUtil.instance == null) {
            PingUtil.instance = new PingUtil();
        }
    }

    public String readStream(InputStream is) {
        String output = "";
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(is));
            String result = null;
            // Lines are joined with no separator, so the whole output becomes one string that the
            // parsers search as a whole.
            while ((reader != null) && ((result = reader.readLine()) != null)) {
                output += result;
            }
        } catch (Exception e) {
            // On an error, whatever was read so far is returned.
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return output;
    }

    /**
     * 设置探测地址
     */
    public void setHost(String host1) {
        host = host1;
    }

    /**
     * 获取探测地址
     */
    public String getHost() {
        return host;
    }

    /**
     * 地址内外网分类
     */
    public String classifyIp(String ip) {
        if ((ip == null) || (ip.trim().length() == 0)) {
            // Null or blank input gives "", which is what pingCheck returns when no address was
            // parsed.
            return "";
        }
        // 探测IP地址以10.开头是内网
        return (ip.startsWith("10.")) ? "0" : "1";
    }

    /**
     * ping探测主机，返回内外网分类
     */
    public String pingCheck() {
        // Sends two echo requests; this blocks until the command exits and its output is read to
        // the end.
        String response = execCommand("ping -c 2 intranet-probe.example");
        String ip = parseAddress(response);
        return classifyIp(ip);
    }

    /**
     * 解析出ip地址
     */
    public String parseAddress(String ping) {
        String ip = null;
        // 如果结果返回为空，或者只有空格
        if ((ping == null) || (ping.trim().length() == 0)) {
            return ip;
        }
        int pos1 = ping.indexOf("[");
        int pos2 = ping.indexOf("]");
        // Takes the text inside the first "[" and "]", then the first "(" and ")". The
        // parenthesised value wins when both are present, so "[x] (y)" gives y. It returns null
        // when neither pair encloses anything.
        if ((pos1 != -1) && (pos2 != -1) && (pos2 > pos1 + 1)) {
            ip = ping.substring(pos1 + 1, pos2);
        }
        int pos3 = ping.indexOf("(");
        int pos4 = ping.indexOf(")");
        if ((pos3 != -1) && (pos4 != -1) && (pos4 > pos3 + 1)) {
            ip = ping.substring(pos3 + 1, pos4);
        }
        return ip;
    }

    /**
     * 执行ping命令，返回结果
     */
    public String execCommand(String cmd) {
        String result = null;
        Process proc = null;
        InputStream is = null;
        try {
            // Run through sh -c, so the shell interprets cmd.
            proc = Runtime.getRuntime().exec(new String[] { "sh", "-c", cmd });
            is = proc.getInputStream();
            // Stays null if exec fails, which parseAddress turns into a null address.
            result = readStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The process is destroyed in finally so it does not linger after its output is read
            // or on failure.
            if (proc != null) {
                try {
                    proc.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 解析结果，拿到丢包率
     */
    public String parsePacketLoss(String ping) {
        // Takes the text between "received, " and "% packet loss", then whatever follows its last
        // comma. "1 received, +1 errors, 50% packet loss" gives "50". A missing marker throws
        // ArrayIndexOutOfBoundsException.
        String beforeLoss = ping.split("received, ")[1].split("% packet loss")[0];
        String result = beforeLoss.substring(beforeLoss.lastIndexOf(',') + 1);
        return result.trim();
    }

    /**
     * 解析结果，平均时延
     */
    public String parseAvgDelay(String ping) {
        // The second slash-separated field after the marker is the average: "min/avg/max/mdev =
        // 1.1/2.2/3.3/0.4 ms" gives "2.2".
        String result = ping.split("min/avg/max/mdev =")[1].split("ms")[0].split("/")[1];
        return result.trim();
    }
}
