/*
 * Runs a shell command and joins its standard output into one string, then parses ping summary
 * output into a PingResult. getResponse starts the command through sh -c and closes the stream and
 * the process in any case. parseResponse joins all lines without separators. parserPingResult
 * looks for the ping statistics block and extracts the loss percentage and the average round-trip
 * time.
 */
package com.talletia.mspice.ui;

import com.talletia.mspice.h.a.login.PingResult;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CmdUtil {
    /**
     * 通过sh执行命令并返回输出
     *
     * @param cmd 要执行的命令
     * @return 命令的输出
     */
    public static String getResponse(String cmd) {
        // Stays null when exec or reading throws, so callers must handle null. Only stdout is
        // read; stderr is ignored.
        String response = null;
        InputStream inputStream = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"sh", "-c", cmd});
            inputStream = process.getInputStream();
            response = parseResponse(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (null != process) {
                try {
                    process.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return response;
    }

    /**
     * 解析数据流
     *
     * @param inStream 命令的返回流
     * @return 拼接后的全部输出行
     */
    public static String parseResponse(InputStream inStream) {
        BufferedReader reader = null;
        // Line breaks are dropped, so "a\nb" becomes "ab". If reading fails partway, the lines
        // read so far are returned.
        String response = "";
        try {
            reader = new BufferedReader(new InputStreamReader(inStream));
            String inputLine = "";
            while (reader != null && (inputLine = reader.readLine()) != null) {
                response += inputLine;
            }
        } catch (Exception e) {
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

        return response;
    }

    /**
     * 根据ping命令返回的结果，序列化ping的响应返回到实体类。
     *
     * @param result ping命令执行的返回结果
     * @return ping的解析结果
     */
    public static PingResult parserPingResult(String result) {
        // Returns null for blank input or when "ping statistics" is absent. That check ignores
        // case, but the splits below match exact text. If parsing throws, the partly filled
        // PingResult is still returned.
        PingResult pingBean = null;
        if (null != result && result.trim().length() != 0) {
            String lowerCaseResult = result.toLowerCase();
            if (lowerCaseResult.contains("ping statistics")) {
                pingBean = new PingResult();
                // The delay stays 0.0 when the output has no rtt line, and containDelayTime is
                // then false.
                double delayTime = 0.0;
                try {
                    int loss = Integer.parseInt(toSplitLossPacket(result));
                    if (result.contains("min/avg/max/mdev")) {
                        pingBean.setContainDelayTime(true);
                        String avg = toSplitDelayTime(result);
                        delayTime = Double.parseDouble(avg);
                    } else {
                        pingBean.setContainDelayTime(false);
                    }
                    pingBean.setLossPacket(loss);
                    pingBean.setDelayTime(delayTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return pingBean;
    }

    /**
     * 拆分ping命令中丢包占比的字符串
     *
     * @param result 返回的结果
     * @return 拆分结果
     */
    public static String toSplitLossPacket(String result) {
        // Example: "4 packets transmitted, 3 received, +1 errors, 25% packet loss" → "+1 errors,
        // 25% packet loss" → "+1 errors, 25" → the text after the last comma gives "25". Output
        // without "received, " throws ArrayIndexOutOfBoundsException.
        String[] packetArray = result.split("received, ");
        String afterSplit = packetArray[1];
        String beforeLoss = afterSplit.split("% packet loss")[0];
        String loss = beforeLoss.substring(beforeLoss.lastIndexOf(',') + 1).trim();
        return loss;
    }

    /**
     * 拆分ping命令中的延迟时间
     *
     * @param result 返回的结果
     * @return 拆分的延迟时间
     */
    public static String toSplitDelayTime(String result) {
        // Example: "min/avg/max/mdev = 1.2/3.4/5.6/0.7 ms" → " 1.2/3.4/5.6/0.7 " → the second
        // value, "3.4", which is the average.
        String[] secondArray = result.split("min/avg/max/mdev =");
        String avg = secondArray[1].split("ms")[0].split("/")[1].trim();
        return avg;
    }
}
