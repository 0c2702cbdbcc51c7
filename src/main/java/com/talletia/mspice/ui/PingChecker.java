/*
 * Singleton that measures UDP round-trip delay and packet loss to one destination and reports the
 * figures to registered callbacks. startCheckTask stores the target and, unless a check is already
 * running, starts a PingStarter thread; that thread opens the socket and schedules a PingTask on
 * the shared timer every six seconds. Each PingTask round sends ten probes, each carrying a
 * sequence number and an 8-byte send time, and matches replies by the echoed time. The probes go
 * either behind a 12-byte header built from the client address or on their own. The counters,
 * buffers and socket here are read and written directly by those two classes.
 */
package com.talletia.mspice.ui;

import com.talletia.mspice.h.a.login.PingResult;
import com.talletia.mspice.ui.callback.INetPingCallBack;
import com.talletia.mspice.util.Logcat;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * udp ping
 */
public class PingChecker {
    public static final String TAG = PingChecker.class.getSimpleName(); // 日志TAG
    /**
     * Used as the repeat period by PingStarter; the first run is delayed 5000 ms instead.
     */
    public static final long CHECK_PERIOD_MS = 6000L; // 检测频率，6s
    private static final String MAGIC = "ZTEC"; // 探测包头
    private static final String TIME_PATTERN = "HHmmssSSS"; // 时间
    /**
     * 伪装udp包头长度 12
     */
    private static final int PROXY_HEADER_LENGTH = 12;
    private static final byte[] MAGIC_BYTES = PingChecker.MAGIC.getBytes(); // 伪装udp包头数组
    /**
     * 包头长度 2
     */
    private static final int HEADER_PART_LENGTH = 2;
    /**
     * 时间占用长度 8
     */
    private static final int TIME_LENGTH = 8;
    /**
     * 伪装的包头数组
     */
    private static final byte[] HEADER_BYTES = new byte[] { 6, 0 };
    private static PingChecker instance = null; // 单例
    /**
     * Static map keyed by caller token, created by the constructor. Adding an existing token
     * replaces its earlier callback.
     */
    private static ConcurrentHashMap<String, INetPingCallBack> callbacks = null; // 检测结果回调接口
    DatagramSocket socket; // 发包的通道
    /**
     * Layout: 0-3 magic bytes, 4-5 HEADER_BYTES, 6-9 client IPv4 address in reverse byte order,
     * 10-11 client port, 12-13 sequence number, 14-21 send time.
     */
    byte[] sendBuffer = new byte[22]; // 发包buffer：22
    /**
     * Layout: 0-1 sequence number, 2-9 send time.
     */
    byte[] plainBuffer = new byte[10]; // 不使用伪装udp头部，直接发送探测包头
    DatagramPacket sendPacket = new DatagramPacket(sendBuffer, sendBuffer.length);
    /**
     * 10 bytes, the same size as plainBuffer; PingTask reads the echoed send time from offset 2.
     */
    byte[] recvBuffer = new byte[TIME_LENGTH + HEADER_PART_LENGTH];
    DatagramPacket recvPacket = new DatagramPacket(recvBuffer, recvBuffer.length);
    private SimpleDateFormat timeFormat = new SimpleDateFormat(TIME_PATTERN);
    /**
     * nextSeq increments before returning, so the first probe carries 2.
     */
    short seq = 1;

    /**
     * Created when the object is built; PingStarter only makes a new timer if this is null.
     */
    Timer timer = new Timer("UDPClietTimer"); // 定时任务
    TimerTask pingTask = null; // ping task

    /**
     * Set by PingStarter once the task is scheduled and cleared by stopCheckTask; startCheckTask
     * launches a new starter only while it is false.
     */
    boolean pinging; // 是否正在ping的标志
    private PingResult result = new PingResult(); // 用于回调通知
    private String destAddress; // 目标ip
    private int destPort; // 目标端口
    private String cltIp; // 本地ip
    private int cltPort; // 本地端口
    private boolean proxyUdpHeader;
    private InetAddress remoteAddress; // 目标地址

    /**
     * Keys and values are both send times in ms, so the map works as a set that replies are
     * matched against. Two probes sent in the same millisecond share one entry.
     */
    Map<Long, Long> sentTimes = new HashMap<Long, Long>(); // keep sent time of a group packets
    int receivedCount = 0;
    int sentCount = 0;
    long sendElapsed = 0;
    long totalDelay = 0;
    long sendEndTime = 0;

    /**
     * 私有构造函数
     */
    private PingChecker() {
        callbacks = new ConcurrentHashMap<String, INetPingCallBack>();
        // 封装：把伪装的包头装入探测包
        System.arraycopy(MAGIC_BYTES, 0, sendBuffer, 0, 4);
        // Bytes 0-5 of sendBuffer are written only here. openSocket fills bytes 6-11 and
        // fillPacketHeader fills bytes 12-21.
        System.arraycopy(HEADER_BYTES, 0, sendBuffer, 4, HEADER_PART_LENGTH);
    }

    /**
     * 将byte[2]转为int，只有截取前两个byte
     */
    public static int bytesToShort(byte[] b) {
        // Little-endian: b[0] is the low byte and b[1] the high byte, so {0x34, 0x12} gives 0x1234
        // = 4660. The result lies in 0..65535.
        return (((b[0] & 255) | ((b[1] << 8) & 65280)));
    }

    /**
     * 创建唯一PingChecker对象
     */
    public static PingChecker getInstance() {
        // The cheap null check runs without locking; initInstance checks again under synchronized
        // so only one instance is built.
        if (PingChecker.instance == null) {
            PingChecker.initInstance();
        }
        return PingChecker.instance;
    }

    /**
     * long转8位byte数组
     */
    public static byte[] longToBytes(long x) {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        // ByteBuffer defaults to big-endian, so the most significant byte comes first; the receive
        // path decodes with the same order.
        return buffer.putLong(x).array();
    }

    /**
     * byte数组转int
     */
    public static int bytesToInt(byte[] b) {
        int result = 0;
        for (int i = 0; i < 4; i++) {
            // Big-endian over the first 4 bytes only: {0, 0, 1, 2} gives 258.
            result = (result << 8) ^ (b[i] & 255);
        }
        return result;
    }

    /**
     * int转byte数组
     */
    public static byte[] intToBytes(int value) {
        int i = 3;
        byte[] result = new byte[4];
        // Fills bytes 3 down to 1 and then byte 0, so 258 becomes {0, 0, 1, 2}. The unsigned shift
        // gives negatives their two's-complement bytes.
        while (i > 0) {
            result[i] = (byte) value;
            value >>>= 8;
            i--;
        }
        result[0] = (byte) value;
        return result;
    }

    /**
     * 自定义long的byte转long
     */
    public static long bytesToLong(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        // More than 8 input bytes overflow the buffer. After flip the limit equals the bytes
        // written, so fewer than 8 make getLong throw.
        buffer.put(bytes, 0, bytes.length);
        ((Buffer) buffer).flip(); // need flip
        return buffer.getLong();
    }

    /**
     * 初始化PingChecker
     */
    private static synchronized void initInstance() {
        if (instance == null) {
            instance = new PingChecker();
        }
    }

    /**
     * 打开udp通道
     */
    final void openSocket() {
        try {
            // 客户端地址装入伪装包头
            byte[] addr = InetAddress.getByName(this.cltIp).getAddress();
            // 客户端端口
            byte[] bport = this.shortToBytes(this.cltPort);
            // Address bytes a.b.c.d are stored as d, c, b, a at offsets 6-9. The port follows
            // little-endian at 10-11 via shortToBytes.
            this.sendBuffer[6] = addr[3];
            this.sendBuffer[7] = addr[2];
            this.sendBuffer[8] = addr[1];
            this.sendBuffer[9] = addr[0];
            System.arraycopy(bport, 0, this.sendBuffer, 10, HEADER_PART_LENGTH);
            Thread.sleep(1000);
            // 本地udp通道
            this.socket = new DatagramSocket();
            // Caps each receive in PingTask at 5 s, which bounds how long a round waits for
            // replies.
            this.socket.setSoTimeout(5000); // 设置超时
            this.remoteAddress = InetAddress.getByName(this.destAddress);
            this.sendPacket.setAddress(this.remoteAddress); // remoteAddress
            this.sendPacket.setPort(destPort);
        } catch (Exception e) {
            // Failures are only logged, so socket can stay null. PingTask's send then throws and
            // is handled there.
            Logcat.e(TAG, "new DatagramSocket failed" + e.getMessage());
        }
    }

    /**
     * 关闭udp通道
     */
    final void closeSocket() {
        try {
            if (this.socket != null) {
                this.socket.close();
                this.socket = null;
            }
        } catch (Exception e) {
            Logcat.e(TAG, "closeudpSocket failed:" + e.getMessage());
        }
    }

    /**
     * 统计ping结果，触发回调
     */
    final void notifyCallbacks() {
        // 每组10个包，每丢1个计10%
        int loss = this.sentCount - this.receivedCount;
        // Assumes rounds of 10 probes, each missing reply adding 10 percent: 10 sent and 7
        // received gives 30.
        int lossRate = loss * 10;
        // Integer division happens before widening, so totalDelay 95 over 2 replies gives 47.0.
        // With no replies the delay is reported as 1.
        double avgDelay = this.receivedCount == 0 ? 1 : this.totalDelay / this.receivedCount;
        if (this.result == null) {
            this.result = new PingResult();
        }
        this.result.setLossPacket(lossRate);
        this.result.setDelayTime(avgDelay);
        this.result.setContainDelayTime(true);
        // 通知所有回调
        if ((callbacks != null) && (callbacks.size() > 0)) {
            // Runs on the calling thread, which is the timer thread when PingTask calls it.
            for (INetPingCallBack it : callbacks.values()) {
                it.onPing(this.result);
            }
        }
    }

    /**
     * 获取下一次ping序列号，范围：1~254
     */
    final short nextSeq() {
        // 每次自增1
        this.seq += 1;
        // 254 wraps to 1, so sequence numbers cycle 2..254, 1, 2 and fit in one byte.
        if (this.seq > 254) {
            this.seq = 1; // 1~254循环
        }
        return this.seq;
    }

    /**
     * 两个时间（HHmmssSSS）的毫秒差
     */
    public long timeDiff(int start, int end) {
        // Both values are parsed as HHmmssSSS times of the same day, so 101500250 to 101501000
        // gives 750. On a parse failure the plain integer difference is returned instead.
        try {
            Date startTime = timeFormat.parse("" + start);
            Date endTime = timeFormat.parse("" + end);
            return endTime.getTime() - startTime.getTime();
        } catch (Exception e) {
            return end - start;
        }
    }

    /**
     * 将packet各部分（序列号，时间等）装入buffer中
     * 
     * @param when
     *            时间
     * @param s
     *            序列号
     */
    public void fillPacketHeader(long when, short s) {
        // short转byte数组
        byte[] shortB = this.shortToBytes(s);
        // long转byte数组
        byte[] longB = PingChecker.longToBytes(when);
        // Proxy mode writes at offsets 12 and 14 of sendBuffer, otherwise at 0 and 2 of
        // plainBuffer. PingTask picks the buffer to send from its own copy of this flag, so the
        // two must agree.
        if (proxyUdpHeader) { // 使用伪装udp头部，探测包头放在伪装udp包头后面
            // 短整型byte数组装入buffer
            System.arraycopy(shortB, 0, this.sendBuffer, PROXY_HEADER_LENGTH, HEADER_PART_LENGTH);
            // 长整型byte数组装入buffer
            System.arraycopy(longB, 0, this.sendBuffer, PROXY_HEADER_LENGTH + 2, TIME_LENGTH);
        } else { // 不使用伪装udp头部，探测包头放在最前面
            System.arraycopy(shortB, 0, this.plainBuffer, 0, HEADER_PART_LENGTH);
            // 长整型byte数组装入buffer
            System.arraycopy(longB, 0, this.plainBuffer, 2, TIME_LENGTH);
        }
    }

    /**
     * 删除ping回调
     */
    public void removeCallback(String token) {
        if (token != null) {
            PingChecker.callbacks.remove(token);
        }
    }

    /**
     * 增加ping回调
     */
    public void addCallback(String token, INetPingCallBack callback) {
        if ((token != null) && (callback != null)) {
            PingChecker.callbacks.put(token, callback);
        }
    }

    /**
     * 执行ping
     */
    public void startCheckTask(String destAddress, String destPort, String clt_ip, String clt_port,
            boolean isProxyUdpHeader) {
        Logcat.i(
                PingChecker.TAG,
                "startCheckTask destAddress:" + destAddress + ",destPort=" + destPort
                        + ",clt_ip:" + clt_ip + ",clt_port=" + clt_port
                        + ",isProxyUdpHeader:" + isProxyUdpHeader + ",ifPinging:" + this.pinging);
        // 校验参数合法性
        if ((destAddress == null) || (destAddress.trim().length() == 0) || (destPort == null)
                || (destPort.trim().length() == 0) || (clt_ip == null)
                || (clt_ip.trim().length() == 0) || (clt_port == null)
                || (clt_port.trim().length() == 0)) {
            // Any missing or blank argument makes the call a silent no-op.
            return;
        }
        // 参数配置
        this.destAddress = destAddress;
        // A non-numeric port throws NumberFormatException to the caller, after destAddress has
        // already been stored.
        this.destPort = Integer.parseInt(destPort);
        this.cltIp = clt_ip;
        this.cltPort = Integer.parseInt(clt_port);
        // Values are stored even while a check is running; the packet target and client header
        // only pick them up when openSocket runs again.
        this.proxyUdpHeader = isProxyUdpHeader;
        // 启动线程：未ping
        if (!this.pinging) {
            // 初始化各种计数
            this.receivedCount = 0;
            this.sentCount = 0;
            // Reset only when starting fresh; PingTask also clears the counters at the start of
            // every round.
            this.totalDelay = 0;
            // 创建新线程，启动ping
            Thread pingakThread = new Thread(new PingStarter(this, isProxyUdpHeader));
            pingakThread.start();
        }
    }

    /**
     * short转byte数组：高位在1，低位在0
     */
    public byte[] shortToBytes(int n) {
        // byte[0]:低8位；byte[1]:高8位
        byte high = (byte) ((n >> 8) & 255);
        // Low byte first: 8080 = 0x1F90 becomes {0x90, 0x1F}.
        byte low = (byte) (n & 255);
        byte[] result = new byte[2];
        result[0] = low;
        result[1] = high;
        return result;
    }

    /**
     * 获取ping结果
     */
    public PingResult getResult() {
        return this.result;
    }

    /**
     * 终止ping
     */
    public void stopCheckTask() {
        try {
            Logcat.e(TAG, "stopCheckTask ......");
            // Clearing pinging lets the next startCheckTask launch a new starter.
            this.pinging = false;
            if (this.pingTask != null) {
                this.pingTask.cancel(); // 终止ping task
                // A cancelled TimerTask cannot be scheduled again, so it is dropped and
                // PingStarter builds a fresh one. The timer itself stays usable.
                this.pingTask = null;
            }
            this.closeSocket(); // 关闭udp通道
        } catch (Exception e) {
            Logcat.e(TAG, "stopCheckTask failed" + e.getMessage());
        }
    }

    /**
     * 获取时分秒毫秒，天不管
     */
    public int currentTimeStamp() {
        // Time of day as an HHmmssSSS integer, so 10:15:00.250 gives 101500250. The largest value,
        // 235959999, fits in an int.
        return Integer.parseInt(this.timeFormat.format(new Date()));
    }
}
