/*
 * Collects client quality data in a background Android service and hands it to the QoeInterface
 * singleton: log entries, zipped log bundles, periodic network reports and a terminal environment
 * record. Callers drive it through four permission-guarded broadcasts that onCreate registers and
 * onDestroy removes. The write-config broadcast fills the oasip and oasport fields; log upload and
 * the network timer both refuse to start until it has arrived. Work runs on short-lived threads or
 * a Timer thread, while mHandler broadcasts upload results and reads the uuid file. Ping results
 * arrive through a PingChecker callback and are cached in delay and lossPacket for the next timer
 * run.
 */
package com.talletia.mspice.ui.qoe;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.drasano.bVNC.SpiceCommunicator;
import com.talletia.mspice.AppEnv;
import com.talletia.mspice.h.a.login.PingResult;
import com.talletia.mspice.starter.QoeInterface;
import com.talletia.mspice.starter.MessageListener;
import com.talletia.mspice.ui.PingChecker;
import com.talletia.mspice.ui.callback.INetPingCallBack;
import com.talletia.mspice.ui.util.DeviceInfo;
import com.talletia.mspice.util.Logcat;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class QoeService extends Service {
    public static final String TAG = QoeService.class.getSimpleName();
    /** Held by this app alone (signature level), so other apps cannot drive the receivers below. */
    private static final String QOE_PERMISSION = "com.talletia.mobile.permission.QOE";

    /**
     * Kept in fields so onDestroy can unregister each one; a null field means that receiver was
     * never registered.
     */
    BroadcastReceiver receiverWriteConfig, receiverReportLog, receiverUploadLog;
    BroadcastReceiver receiverReportNet;

    /**
     * Filled only by the write-config receiver; until it fires oasip is null, so uploadLog reports
     * failure at once and startReportNetworkTask returns without scheduling.
     */
    String oasip, cagip, userno; // 服务器发送的配置信息
    int oasport, cagport;
    /**
     * Assigned on the start-up thread in onCreate, so it can still be null when the first
     * broadcasts arrive; the receiving paths check for null before using it.
     */
    QoeInterface instance;

    /**
     * One Intent is reused for every upload result; the handler overwrites its uploadLogResult
     * extra before each send.
     */
    Intent intent = new Intent(QoeServiceUtil.BROADCAST_QOE_UPLOADLOG_RESULT);
    /**
     * 上次提交网络质量时，ip地址.
     **/
    private String ipLastReported = "";
    /**
     * 上次提交网络质量时，oas的IP.
     **/
    private String oasipLastReported = "";

    /***
     * 网络延时、丢包率.
     */
    int delay, lossPacket;
    /**
     * Separator placed between the fields of the network report string built by the timer task.
     */
    public static final String SPLIT = "|";
    /*** 5分钟 ***/
    public static final long NET_CHECK_PERIOD = 300000L;
    /**
     * Cancelled and set to null in onDestroy; startReportNetworkTask creates a fresh Timer when it
     * finds null here.
     */
    private Timer netReportTimer = new Timer("QoeTimer");
    /**
     * Non-null means a network report is scheduled; start checks this to avoid scheduling twice,
     * and stop cancels it and resets it to null.
     */
    private TimerTask netReportTimerTask = null;

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logcat.i(TAG,"--------onCreate()");
        // Set before the collection thread below checks it; onDestroy clears it, so a timer run
        // that is already going skips the environment report.
        QoeLog.setIsQoeServiceRuning(true);
        // The listener is set before Init so a message raised during or after Init reaches the
        // upload callback. Any exception, including an interrupted sleep, is only logged, which
        // can leave instance set but never initialised.
        new Thread() {
            public void run() {
                try {
                    instance = QoeInterface.getInstance();
                    instance.setListener(callback);
                    Thread.sleep(500);
                    String appDir = AppEnv.getMoblieDir();
                    Logcat.i(TAG,
                            "QoeService Init getAppDirName=:"+appDir + ",getPackageName="+getPackageName());
                    instance.Init(dealEmptyString(appDir), dealEmptyString(getPackageName()));
                } catch (Exception e) {
                    Logcat.e(TAG, "QoeService Thread InterruptedException"+ e.getMessage());
                }
            };
        }.start();
        // Receivers are registered at once, while instance may still be null on the start-up
        // thread.
        initReceiverWriteConfig();
        initReceiverReportLog();
        initReceiverUploadLog();
        initReceiverReportNet();
        // Message 2 makes the handler call setUuid two seconds after start, loading the terminal
        // id from uuid.ini.
        mHandler.sendEmptyMessageDelayed(2, 2000);
        if(QoeLog.isQoeServiceRuning()){
            // 存储空间,cpu 数据采集
            new Thread() {
                public void run() {
                    saveStorageUsage2Sysprop();
                    saveCpuInfo2Sysprop();
                    saveResolutionInfo2Sysprop();
                    saveMemUsage2Sysprop();
                };
            }.start();
        }else{
            Logcat.e(TAG, "onCreate--QoeLog.isQoeServiceRuning()="
                    + QoeLog.isQoeServiceRuning());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i(TAG,"--------onDestroy()");
        QoeLog.setIsQoeServiceRuning(false);
        // Stopping first cancels the pending task and removes the ping callback before the Timer
        // itself is cancelled.
        stopReportNetworkTask();
        if (netReportTimer != null) {
            netReportTimer.cancel();
            netReportTimer = null;
        }
        if (instance != null) {
            Logcat.i(TAG,"----QoeInterface.Stop(0)");
            // Called only after the timer is cancelled, so the task does not start a new report
            // once Stop has run.
            instance.Stop(0);
        }
        if (receiverWriteConfig != null)
            unregisterReceiver(receiverWriteConfig);
        if (receiverReportLog != null)
            unregisterReceiver(receiverReportLog);
        if (receiverUploadLog != null)
            unregisterReceiver(receiverUploadLog);
        if (receiverReportNet != null)
            unregisterReceiver(receiverReportNet);
    }

    private void initReceiverWriteConfig() {
        receiverWriteConfig = new BroadcastReceiver() {
            // 接收服务器的配置信息
            @Override
            public void onReceive(Context context, Intent intent) {
                // Missing string extras come back as null and missing ports as 0; these values are
                // kept for later uploads and network reports.
                oasip = intent.getStringExtra("oasip");
                oasport = intent.getIntExtra("oasport", 0);
                cagip = intent.getStringExtra("cagip");
                cagport = intent.getIntExtra("cagport", 0);
                userno = intent.getStringExtra("userno");

                if (instance != null) {
                    Logcat.i(TAG,"WriteConfig oasip:" + oasip + ",oasport:" + oasport + ",cagip:" + cagip + ",cagport:" + cagport + ",userno:" + userno);
                    // Besides the server settings, the local address chosen by getLocalIpAddress
                    // is passed along.
                    instance.WriteConfig(dealEmptyString(oasip), oasport, dealEmptyString(userno), dealEmptyString(cagip), cagport,dealEmptyString(getLocalIpAddress()));
                }
            }

        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.talletia.usmartview.qoe.writeconfig");
        // Registering with the permission string means only senders holding it reach this
        // receiver.
        registerReceiver(receiverWriteConfig, filter, QOE_PERMISSION, null);
    }

    private void initReceiverReportLog() {
        receiverReportLog = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String content = intent.getStringExtra("content");
                int logType = intent.getIntExtra("logtype", 0);
                int module = intent.getIntExtra("module", 0);
                int service = intent.getIntExtra("service", 0);
                int subservice = intent.getIntExtra("subservice", 0);
                String oasipPara = intent.getStringExtra("oasip");
                // 8900 is used when the broadcast carries no port.
                int oasportPara = intent.getIntExtra("oasport", 8900);
                // 广播未携带oasip时，使用已配置的oasip和端口
                if ((oasipPara == null || oasipPara.trim().length() == 0)
                        && oasip != null && oasip.trim().length() != 0) {
                    oasipPara = oasip;
                    oasportPara = oasport;
                }
                // Null or blank becomes an empty string, so reportLog never gets a null address.
                oasipPara = (oasipPara != null && oasipPara.trim().length() != 0) ? oasipPara
                        : "";
                reportLog(oasipPara, oasportPara, logType, module, service,
                        subservice, content);
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.talletia.usmartview.qoe.ReportLog");
        registerReceiver(receiverReportLog, filter, QOE_PERMISSION, null);
    }

    private void initReceiverUploadLog() {
        receiverUploadLog = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Logcat.i(TAG,"hj====receiverUploadLog");
                // Type 3 is the default, the same value the upload callback always uses.
                int uploadLogType = intent.getIntExtra("type", 3);
                Logcat.i(TAG,"====receiverUploadLog  uploadLogType="+ uploadLogType);
                uploadLog(uploadLogType);
            }

        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.talletia.usmartview.qoe.UploadLog");
        registerReceiver(receiverUploadLog, filter, QOE_PERMISSION, null);

    }

    private void initReceiverReportNet() {
        receiverReportNet = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Logcat.e(TAG,"====receiverReportNet");
                int iOpType = intent.getIntExtra("optype", 0);
                // Only optype 1 starts reporting; any other value, including a missing extra read
                // as 0, stops it.
                if (iOpType == 1) {
                    startReportNetworkTask();
                } else {
                    stopReportNetworkTask();
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.talletia.usmartview.qoe.ReportNet");
        registerReceiver(receiverReportNet, filter, QOE_PERMISSION, null);
    }

    /**
     * Returns at once; the report is sent on a new thread, and nothing is sent when instance or
     * content is null. The log line shows the configured oasip field, not the addr actually used.
     */
    public void reportLog(final String addr, final int port,
                          final int logType, final int module, final int service,
                          final int subservice, final String content) {
        Logcat.i(TAG,"tzlQoeInterface reportLog oasip=" + oasip
                + ",oasport=" + oasport + ",logtype=" + logType
                + ",module=" + module + ",service=" + service
                + ",subservice=" + subservice + ",getUser="
                + ",getTerminal=" + QoeServiceUtil.getTerminal() + ",getVmid="
                + QoeServiceUtil.getVmid() + ",content=" + content);
        if (instance != null && content != null) {
            new Thread() {
                public void run() {
                    Logcat.d(TAG,"tzl QoeInterface reportLog oasip="
                            + oasip + ",oasport=" + oasport + ",logtype="
                            + logType + ",module=" + module + ",service="
                            + service + ",subservice=" + subservice
                            + ",getUser="
                            + ",getTerminal=" + QoeServiceUtil.getTerminal()
                            + ",getVmid=" + QoeServiceUtil.getVmid()
                            + ",content=" + content);
                    try {
                        // Content longer than 512 UTF-16 chars is cut to its first 512, so a
                        // 600-char message sends chars 0 to 511.
                        if(content.length()>512){
                            // User, terminal and vmid are read at send time, so a terminal set by
                            // setUuid after start is picked up.
                            instance.ReportLog(dealEmptyString(addr),port, logType, module, service, subservice,  dealEmptyString(QoeServiceUtil.getUser()),
                                    dealEmptyString(QoeServiceUtil.getTerminal()),
                                    dealEmptyString(QoeServiceUtil.getVmid()), dealEmptyString(content.substring(0,512)));
                        }else{
                            //无论是否成功均不提示
                            instance.ReportLog(dealEmptyString(addr), port, logType, module, service, subservice,  dealEmptyString(QoeServiceUtil.getUser()),
                                    dealEmptyString(QoeServiceUtil.getTerminal()),
                                    dealEmptyString(QoeServiceUtil.getVmid()), dealEmptyString(content));
                        }
                    } catch (Exception e) {
                        // Failures are only logged; no result is broadcast for log reports.
                        Logcat.e(TAG, "qoe ReportLog failed"+ e.getMessage());
                    }
                };
            }.start();
        }
    }

    /**
     * Builds {uuid, time, createtime, environment{...}} and sends it to the address from
     * LoginParameterInfoGatherer rather than the oasip field. It runs on the Timer thread from the
     * network task, which is scheduled only while instance is non-null.
     */
    final void reportEnvTerminal() {
        String addr = LoginParameterInfoGatherer.getInstance().getOasIp();
        JSONObject jsonTerminal = new JSONObject();
        // {"uuid":"xxx","time":"xxx","createtime":"xxx","environment":{,,,}
        String uuid = QoeServiceUtil.getUuidFormIni();
        String currentTime = QoeServiceUtil.getCurrentDateMsStr();
        // Read by a second call, so createtime can differ from time by a few milliseconds.
        String createtime = QoeServiceUtil.getCurrentDateMsStr();
        JSONObject jsonTerminal2 = new JSONObject();
        String product = DeviceInfo.getBrand();
        String model = DeviceInfo.getModel();
        String version = QoeServiceUtil.getAppVersionName(this);
        // These fields are fixed placeholders; no value is gathered for them.
        String targetversion = "unknown";
        String terminaltype = QoeServiceUtil.getTerminalType() + "";

        String computerName = "unknown";
        String mac = TermianlInfoCmd.getLocalMacAddressFromIp(this);
        String netip = TermianlInfoCmd.getLocalIpAddress();// 获取本机内网IP
        String os = "Android";
        String cpu = TermianlInfoCmd.getCPUSerial();
        String ga = TermianlInfoCmd.getResolution(this);
        String mem = TermianlInfoCmd.getTotalMem(this);
        String diskCapacity = "unknown";
        String diskusage = "unknown";

        Logcat.d(TAG, "reportEnvTerminal() --addr=" + addr + ";product=" + product + ";model="
                + model + ";computerName=" + computerName + ";mac=" + mac
                + ";ip=" + netip + ";os=" + os + ";cpu=" + cpu + ";ga=" + ga
                + ";mem=" + mem + ";disk=" + diskCapacity + ";diskused="
                + diskusage);
        try {
            jsonTerminal2.put("product", dealEmptyString(product));
            jsonTerminal2.put("model", dealEmptyString(model));
            jsonTerminal2.put("version",  dealEmptyString(version));
            jsonTerminal2.put("targetversion",  dealEmptyString(targetversion));
            jsonTerminal2.put("terminaltype",  dealEmptyString(terminaltype));
            jsonTerminal2.put("computerName",  dealEmptyString(computerName));
            jsonTerminal2.put("mac",  dealEmptyString(mac));
            jsonTerminal2.put("ip",  dealEmptyString(netip));
            jsonTerminal2.put("os",  dealEmptyString(os));
            jsonTerminal2.put("cpu",  dealEmptyString(cpu));
            jsonTerminal2.put("ga",  dealEmptyString(ga));
            jsonTerminal2.put("mem",  dealEmptyString(mem));
            jsonTerminal2.put("disk", dealEmptyString( diskCapacity));
            jsonTerminal2.put("diskused",  dealEmptyString(diskusage));

            jsonTerminal.put("uuid",  dealEmptyString(uuid));
            jsonTerminal.put("time",  dealEmptyString(currentTime));
            jsonTerminal.put("createtime",  dealEmptyString(createtime));
            jsonTerminal.put("environment", jsonTerminal2);
        } catch (JSONException e) {
            Logcat.e(TAG, "reportEnvTerminal() error--addr=" + addr + ";product="
                    + product + ";model=" + model + ";computerName="
                    + computerName + ";mac=" + mac + ";ip=" + netip + ";os="
                    + os + ";cpu=" + cpu + ";ga=" + ga + ";mem=" + mem
                    + ";disk=" + diskCapacity + ";diskused=" + diskusage);
            e.printStackTrace();
        }
        instance.ReportEnv(addr, jsonTerminal.toString());
    }

    /**
     * Needs a configured oasip and an instance; the worker thread zips the logs and uploads them,
     * and mHandler turns the result into message 1 for success or 0 for failure, which becomes the
     * result broadcast.
     */
    public void uploadLog(int uploadLogType) {
        if (!(QoeServiceUtil.isEmpty(oasip)) && instance != null) {
            new Thread() {
                public void run() {
                    Logcat.i(TAG,"tzl QoeInterface uploadLog oasip=" + oasip + ",oasport=" + oasport);
                    // 获取文件目录
                    Logcat.i(TAG,"tzl QoeInterface uploadLog getAppDirName="
                            + AppEnv.getBaseDir());
                    String logPath = "";
                    try {
                        logPath = compressLogFileInZip();
                        // A null or empty path from zipping becomes an empty string.
                        logPath = TextUtils.isEmpty(logPath) ? "" : logPath;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        // A failed zip is signalled here; the path stays empty, so no upload
                        // follows.
                        mHandler.sendEmptyMessage(0);
                    }
                    if (logPath != "") {
                        boolean r;
                        try {
                            // The boolean from UploadLog chooses the handler message.
                            r = instance.UploadLog(logPath, uploadLogType);
                            if (r) {
                                mHandler.sendEmptyMessage(1);
                            } else {
                                mHandler.sendEmptyMessage(0);
                            }
                            Logcat.i(TAG,"tzl QoeInterface uploadLog r=" + r);
                        } catch (Exception e) {
                            mHandler.sendEmptyMessage(0);
                            Logcat.e(TAG, "qoe uploadLog failed"+ e.getMessage());
                        }

                    }else{
                        Logcat.e(TAG, "qoe uploadLog failed, logPath is null");
                    }

                };
            }.start();
        } else {
            Logcat.i(TAG,"oasip=" + oasip + ",instance=" + instance);
            // Without config or instance the failure result is broadcast right away.
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Copies the logs into a temp folder under the data dir, zips that folder into the base dir
     * and returns the zip path. Two calls in the same second produce the same file name.
     */
    public String compressLogFileInZip() throws IOException {
        // 获取文件目录
        Logcat.i(TAG,"compressLogFileInZip() --getExternalDir="
                + AppEnv.getBaseDir());
        long nowTime11 = System.currentTimeMillis();
        String nowString = new SimpleDateFormat("MMddHHmmss")
                .format(nowTime11);

        // Copying has to finish before zipping, or the bundle would miss files.
        copylogfiles();
        /**
         * 打包日志文件为zip，文件名为Client_log_MMddHHmmss.zip
         * */
        String zipLogFileName = AppEnv.getBaseDir() + File.separator
                + "Client_log_" + nowString + ".zip";
        TermianlInfoCmd.zipFolder(AppEnv.getDataDir() + File.separator  + "temp", zipLogFileName);
        // Removing the staging folder after zipping keeps older copies out of the next bundle; if
        // zipFolder throws, this line is not reached.
        deleteDir(AppEnv.getDataDir() + File.separator  + "temp" );
        Logcat.i(TAG,"compressLogFileInZip() --nowTime=" + nowString
                + ";zipLogFileName=" + zipLogFileName);
        return zipLogFileName;
    }
    // 拷贝最近3天的xlog日志及日志目录到临时目录
    public void copylogfiles() {

        // Staging folder, created if absent, that compressLogFileInZip zips and deletes
        // afterwards.
        String loginDir = AppEnv.getDataDir() + File.separator + "temp";
        File loginFolder = new File(loginDir);
        if (!loginFolder.exists()) {
            loginFolder.mkdirs();

        }
        // i runs 0, 1, 2: today and the two days before; a day with no xlog file is skipped.
        for (int i = 0; i < 3; i++) {
            // 获取今天日期
            Calendar calendar = Calendar.getInstance();
            // 向前倒i天
            calendar.add(Calendar.DATE, -i);
            String usmartLogDir = "";
            int Year = calendar.get(calendar.YEAR);
            // Calendar months are zero-based, hence the +1.
            int Month = calendar.get(calendar.MONTH) + 1;
            String nMonth = Integer.toString(Month);
            int Day = calendar.get(calendar.DAY_OF_MONTH);
            String nDay = Integer.toString(Day);
            // Zero padding gives a fixed eight-digit date in the name; month 3 and day 7 become 03
            // and 07.
            if (Month < 10) {
                nMonth = "0" + nMonth;
            }
            if (Day < 10) {
                nDay = "0" + nDay;
            }
            // xlog日志文件
            usmartLogDir += "usmart_" + Integer.toString(Year) + nMonth + nDay + ".xlog";
            File sourceFile = new File(AppEnv.getDataDir() + "/" + usmartLogDir);
            File targetFile = new File(loginDir + "/" + usmartLogDir);
            if (sourceFile.exists()) {
                copyFile(sourceFile, targetFile);
            }
        }
        // The log directory's contents, not the directory itself, land in the staging folder; a
        // file with the same name as a copied xlog overwrites it.
        copyDir(AppEnv.getLogDir(), loginDir);
    }

    /**
     * Copies recursively: files via copyFile, subdirectories by recursion. A missing or
     * non-directory source is only logged, and the target directory is created when absent.
     */
    public static void copyDir(File srcDir,File targetDir){
        Logcat.i(TAG, "copyDir srcDir=" + srcDir + ";targetDir=" + targetDir);
        if(!srcDir.exists()){
            Logcat.e(TAG, "copyDir Error(srcDir not exists):srcDir=" + srcDir);
        }
        else if(!srcDir.isDirectory()){
            Logcat.e(TAG, "copyDir Error(srcDir isn't Directory):srcDir=" + srcDir);
        }else{
            if(!targetDir.exists()){
                targetDir.mkdirs();
            }
            File[] files = srcDir.listFiles();
            if (files != null) {
                for(File f:files)
                {
                    // Paths are rebuilt from each entry's name, so the target tree mirrors the
                    // source layout.
                    File sourceFile=new File(srcDir+File.separator+f.getName());
                    File targetFile=new File(targetDir+File.separator+f.getName());
                    if(f.isFile()){
                        copyFile(sourceFile, targetFile);
                    }else{
                        copyDir(sourceFile, targetFile);
                    }
                }
                Logcat.i(TAG,"copyDir success.");
            }else{
                Logcat.e(TAG, "copyDir error -files array is null;files="+Arrays.toString(files));
            }
        }
    }

    public static void copyDir(String srcDir, String targetDir) {
        copyDir(new File(srcDir), new File(targetDir));
    }

    /**
     * 复制文件 srcFile:源文件; destFile: 复制后的文件
     * */
    public static void copyFile(File srcFile, File destFile) {
        // Declared outside the try so the finally block can close whatever was opened.
        BufferedInputStream inBuff = null;
        BufferedOutputStream outBuff = null;
        try {
            // 新建文件输入流并对它进行缓冲
            inBuff = new BufferedInputStream(new FileInputStream(srcFile));
            // 新建文件输出流并对它进行缓冲
            outBuff = new BufferedOutputStream(new FileOutputStream(destFile));
            // 缓冲数组
            byte[] b = new byte[1024];
            int len;
            // read returns -1 at end of file; writing only len bytes matters because the last read
            // can fill part of the buffer. On an error a partly written target may remain.
            while ((len = inBuff.read(b)) != -1) {
                outBuff.write(b, 0, len);
            }
        } catch (FileNotFoundException e) {
            Logcat.e(TAG, "copyFile FileNotFoundException srcFile="+ srcFile);
            e.printStackTrace();
        } catch (IOException e) {
            Logcat.e(TAG, "copyFile IOException srcFile="+ srcFile);
            e.printStackTrace();
        } finally {
            // 关闭流
            if (outBuff != null)
                try {
                    // Closing the buffered output flushes its last bytes to disk.
                    outBuff.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            if (inBuff != null)
                try {
                    inBuff.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * 从uuid.ini读取uuid，并设置为终端标识
     */
    public void setUuid() {
        // Any line containing both "uuid" and "=" is split on "=" and its second part, trimmed,
        // becomes the terminal id; "uuid = abc" gives "abc", a later matching line overwrites an
        // earlier one, and "a=b=c" keeps only "b". A missing file is an IOException and leaves the
        // terminal unchanged.
        Logcat.i(TAG," QoeInterface setUuid");
        String configfile = AppEnv.getConfigDir() + "uuid.ini";
        FileReader fr = null;
        BufferedReader br = null;
        try {

            String line = "";
            fr = new FileReader(configfile);
            br = new BufferedReader(fr);

            while ((line = br.readLine()) != null) {
                if (line.contains("uuid") && line.contains("=")) {
                    String[] sArr = line.split("=");
                    if (sArr != null && sArr.length > 1) {
                        QoeServiceUtil.setTerminal(sArr[1].trim());
                    }
                }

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
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 启动一个timer来每隔5分钟上报一次网络质量.
     */
    public void startReportNetworkTask() {
        Logcat.i(TAG,"startReportNetworkTask start");
        try {
            // Without config or instance nothing is scheduled and no ping callback is added.
            if (QoeServiceUtil.isEmpty(oasip) || instance == null) {
                Logcat.w(TAG,"startReportNetworkTask failed return --oasip=" + oasip
                        + ";instance=" + instance + ";Vmid="
                        + QoeServiceUtil.getVmid());
                return;
            }

            // Registered under TAG, the same key stopReportNetworkTask uses to remove it.
            PingChecker.getInstance().addCallback(TAG, new INetPingCallBack(){
                @Override
                public void onPing(PingResult pingLost) {
                    // A null ping result counts as the worst case: 100 lost and a delay of 10000.
                    lossPacket = pingLost == null ? 100 : pingLost.getLossPacket();
                    delay = pingLost == null ? 10000 : (int) pingLost.getDelayTime();
                }
            });

            // Recreates the Timer after onDestroy cancelled and cleared it.
            if (netReportTimer == null) {
                netReportTimer = new Timer();
            }

            // A second start while a task exists schedules nothing more.
            if (netReportTimerTask == null) {
                initNetReportTimerTask();
                // Delay 0 sends the first report at once, then every NET_CHECK_PERIOD, i.e. 300000
                // ms or 5 minutes.
                netReportTimer.schedule(netReportTimerTask, 0,NET_CHECK_PERIOD);
            }
        } catch (Exception e) {
            Logcat.e(TAG, "startReportNetworkTask failed"+ e.getMessage());
        }
    }

    /**
     * The Timer itself is kept, so a later start schedules a new task on it.
     */
    public void stopReportNetworkTask() {
        Logcat.i(TAG,"stopReportNetworkTask start");
        try {
            if (netReportTimerTask != null) {
                netReportTimerTask.cancel();
                netReportTimerTask = null;
            }

            PingChecker.getInstance().removeCallback(TAG);

        } catch (Exception e) {
            Logcat.e(TAG, "stopReportNetworkTask failed"+ e.getMessage());
        }
    }



    private void initNetReportTimerTask() {
        Logcat.d(TAG, "initNetReportTimerTask");
        // Runs on the Timer thread and sends one report per run.
        netReportTimerTask = new TimerTask() {
            @Override
            public void run() {
                Logcat.d(TAG, "netReportTimerTask start");
                //报告网络
                int disconnectNum = (SpiceCommunicator.getSpiceInstance() != null && SpiceCommunicator.getSpiceInstance().getNetType() == 0) ? 0 : 1;
                //是否双显多显
                int minitonNum = (SpiceCommunicator.getSpiceInstance() == null) ? 0 : SpiceCommunicator.getSpiceInstance().getMonitorNum();
                // 1 when more than one monitor is reported, else 0.
                int isMultiTon = (minitonNum > 1) ? 1 : 0;
                // CPU and memory usage are always sent as 0.
                int cpuOccupy = 0;
                int memOccupy = 0;

                // Field order: vmid|delay|loss|nettype|cpu|mem|disconnect|multi|usergroupid, with
                // no separator after the last; vmid "vm1", delay 30, loss 0, nettype 1, one
                // monitor and connected give "vm1|30|0|1|0|0|0|0|" plus the group id.
                StringBuffer param = new StringBuffer(QoeServiceUtil.getVmid()).append(SPLIT);
                // Both hold the last ping callback values, and are 0 before the first ping.
                param.append(delay).append(SPLIT);
                param.append(lossPacket).append(SPLIT);

                param.append(QoeServiceUtil.getNetType()).append(SPLIT);
                param.append(cpuOccupy).append(SPLIT);
                param.append(memOccupy).append(SPLIT);
                param.append(disconnectNum).append(SPLIT);
                param.append(isMultiTon).append(SPLIT);

                param.append(QoeServiceUtil.getUsergroupid());
                Logcat.i(TAG,"ReportNetworkTask oasip="+oasip+",oasport="+oasport+",content="+param);
                 instance.Network(dealEmptyString(oasip),oasport,dealEmptyString(param.toString()));
                // Environment report and snapshots run on each tick only while the service flag is
                // set.
                if(QoeLog.isQoeServiceRuning()){
                    //上报环境信息
                    reportEnvTerminal();
                    saveStorageUsage2Sysprop();
                    saveResolutionInfo2Sysprop();
                    saveMemUsage2Sysprop();

                }else{
                    Logcat.e(TAG, "netReportTimerTask--QoeLog.isQoeServiceRuning()="
                            + QoeLog.isQoeServiceRuning());
                }
            }

        };
    }

    /**
     * Returns its argument unchanged, so a null value is still passed on as null.
     */
    static String dealEmptyString(String val) {
        return val;
    }

    // 收到消息时上传日志
    MessageListener callback = new MessageListener() {
        // The passed type is only logged; the upload always uses type 3.
        public void onSendMessage(int uploadLogType) {
            Logcat.i(TAG,"uploadLog=======" + uploadLogType);
            uploadLog(3);
        };
    };

    /**
     * Created during service construction, so messages are handled on the main thread: 0
     * broadcasts failure, 1 success, 2 loads the uuid.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    intent.putExtra("uploadLogResult", 0);
                    // Sent through the application context with the BROADCAST_QOE_UPLOADLOG_RESULT
                    // action.
                    getApplicationContext().sendBroadcast(intent);
                    break;
                case 1:
                    intent.putExtra("uploadLogResult", 1);
                    getApplicationContext().sendBroadcast(intent);
                    break;
                case 2:
                    setUuid();
                    break;

            }

        }

        ;
    };


    /**
     * Reads the memory usage and only logs it.
     */
    public void saveMemUsage2Sysprop() {
        String memUsage = TermianlInfoCmd.getMemUsage(this);
        Logcat.i(TAG, "saveMemUsage2Sysprop  memUsage=[" + memUsage + "]");
    }

    public void saveResolutionInfo2Sysprop() {
        // This value is kept only when getResolution throws.
        String resolution = "1920*1080";
        try {
            resolution = TermianlInfoCmd.getResolution(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logcat.i(TAG, "saveResolutionInfo2Sysprop  resolution=[" + resolution + "]");
    }


    public void saveStorageUsage2Sysprop() {
        String storageUsage = TermianlInfoCmd.getStorageUsage();
        Logcat.i(TAG, "saveStorageUsage2Sysprop  storageUsage=[" + storageUsage + "]");
    }


    public void savegAllCpuRate2Sysprop() {
        String cpuUsage = "0";
        try {
            cpuUsage = TermianlInfoCmd.getAllCpuRate();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logcat.i(TAG, "savegAllCpuRate2Sysprop  cpuUsage=[" + cpuUsage + "]");
    }

    public void saveCpuInfo2Sysprop() {
        // Kept only when getCPUSerial throws.
        String cpuInfo = "ARMv7 Processor rev 4 (v7l)";
        try {
            cpuInfo = TermianlInfoCmd.getCPUSerial();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logcat.i(TAG, "saveCpuInfo2Sysprop  cpuInfo=[" + cpuInfo + "]");
    }

    /**
     * Scans all interfaces: the first IPv4, non-loopback address on a name containing "eth" is
     * returned at once; on "wlan" names the last match is kept and scanning goes on, so a later
     * eth address still wins. With no match the result is 127.0.0.1.
     */
    public String getLocalIpAddress() {
        String wlanip = "127.0.0.1";
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en != null && en.hasMoreElements();) {
                NetworkInterface networkInterface = en.nextElement();
                if (networkInterface.getName().toLowerCase().contains("eth")) {// 获取以太网IP
                    for (Enumeration<InetAddress> enIp = networkInterface
                            .getInetAddresses(); enIp.hasMoreElements();) {
                        InetAddress inetAddress = enIp.nextElement();
                        // The Inet4Address and ':' checks keep IPv6 addresses out.
                        if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress() && !inetAddress.getHostAddress().contains(":")) {
                            wlanip = inetAddress.getHostAddress();
                            return wlanip;
                        }
                    }
                } else if (networkInterface.getName().toLowerCase().contains("wlan")) {// Wifi
                    for (Enumeration<InetAddress> enIp = networkInterface.getInetAddresses(); enIp.hasMoreElements();) {
                        InetAddress inetAddress = enIp.nextElement();
                        if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress() && !inetAddress.getHostAddress().contains(":")) {
                            wlanip = inetAddress.getHostAddress();
                        }
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Logcat.i(TAG, "tzl QoeInterface WriteConfig wlanip=" + wlanip);
        return wlanip;
    }

    /**
     * 递归删除目录下的所有文件及子目录下所有文件
     *
     * @param filePath 将要删除的文件目录
     */
    public static void deleteDir(String filePath) {
        // Works on plain files too: isDirectory is false and the file is deleted. Children are
        // removed first because a non-empty directory cannot be deleted; delete results are not
        // checked, so failures pass silently.
        File dir = new File(filePath);
        dir.setWritable(true);
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            // 递归删除目录中的子目录下
            for (File child : children) {
                deleteDir(child.getPath());
            }
        }
        // 目录此时为空，可以删除
        dir.delete();

    }

}
