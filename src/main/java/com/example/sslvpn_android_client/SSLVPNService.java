/*
 * Android VPN service that logs in to an SSL VPN gateway, builds a TUN interface from what the
 * gateway returns, and relays IP packets through an IPsec-encoded UDP channel. An intent of type
 * 2101 stores the server and credentials in static fields and starts a worker thread. The worker
 * resolves the host, authenticates by password form or by client certificate, and fetches the
 * tunnel address and the resource lists. It then sets up routes, DNS and the interface, and runs
 * the UDP relay loop, reconnecting on errors. Progress and failure codes pass through a Handler to
 * handleMessage, which forwards most of them to VPNServiceManager. Once both readiness signals
 * arrive, a timer posts periodic keepalives with traffic counters.
 */
package com.example.sslvpn_android_client;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.VpnService;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.util.Base64;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONObject;

/**
 * 用于建立SSL_VPN连接的服务类
 *
 */
public class SSLVPNService extends VpnService implements Handler.Callback, Runnable {

    /** 当前类的tag */
    private static final String TAG = "SSLVPNService";

    /** flagKick为true强制踢出 */
    private static boolean flagKick = false;

    /**
     * Session id: the 32 characters that follow the session cookie name in the login response;
     * sent as a cookie on every later HTTP request and appended to the UDP handshake packet.
     */
    private static String session = null;

    /**
     * SSLVPNService连接标识
     */
    private static int type = 0;

    /**
     * SSLVPNService服务名
     */
    public static final String VPNSERVICE_NAME = "com.example.sslvpn_android_client.SSLVPNService";

    /**
     * Holds the response stream of the version request made during password login; getUserInfo
     * parses user info as JSON when this is non-null and as XML otherwise.
     */
    public static InputStream is;

    private static final int CONN_TIMEOUT_COUNT = 30000;

    /**
     * Starts as the host text from the intent; run replaces it with the resolved numeric address,
     * which IP2Intl later needs in dotted IPv4 form.
     */
    private static String IP = null;

    /**
     * Keepalive URL, built lazily by sendKeepalive and switched to a second path after three
     * consecutive I/O failures; disconnect resets it to null so the next session starts from the
     * first path.
     */
    private static URL url = null;

    private static int port = 443;

    /**
     * UDP port used by startTun from the fourth handshake attempt onward.
     */
    private static final int PORT_442 = 442;

    private static final int PORT_1701 = 1701;

    private static String host = null;

    private static String username = null;

    private static String password = null;

    /**
     * 证书路径
     */
    private static String certificatePath = null;

    /**
     * 用户证书密码
     */
    private static String certificatePassword = null;

    /**
     * 证书登录主机路径
     */
    private static String certificateHost = null;

    /**
     * Cookie string captured at login; while it is null, sendKeepalive and the access-log threads
     * return without sending anything.
     */
    private static String cookies = null;

    /**
     * TUN descriptor returned by establish; startTun opens its read and write streams on this
     * descriptor.
     */
    private static ParcelFileDescriptor mInterface = null;

    private static FileInputStream in = null;

    private static FileOutputStream out = null;

    /**
     * UDP channel to the gateway; startTun closes it and opens a new one on each reconnection
     * pass.
     */
    private static DatagramChannel tunnel = null;

    /**
     * Shared by the worker thread, the keepalive timer and the connectivity receiver to post
     * status codes; created once, on the thread that first runs onStartCommand.
     */
    public static Handler mHandler = null;

    private static Thread mThread = null;

    private DeviceStateReceiver mDeviceStateReceiver = null;

    /**
     * Cumulative decoded bytes received from the tunnel, reported in each keepalive.
     */
    private static long Recv_Bytes = 0;

    /**
     * Cumulative encoded bytes written to the tunnel, reported in each keepalive.
     */
    private static long Send_Bytes = 0;

    private static Timer timerAlive = null;

    private static TimerTask taskAlive = null;

    /**
     * Delay before the first keepalive; read only when the task is scheduled.
     */
    private static int TIMER_DELAY = 30000;

    /**
     * Keepalive period: set to 5000 after an I/O failure and back to 30000 at the third failure.
     * It is read only when a task is scheduled, so a change applies to the next scheduled task and
     * not to the one already running.
     */
    private static int TIMER_PERIOD = 30000;

    /**
     * Time of the last packet seen in either direction; keepalives report the seconds since this
     * moment.
     */
    private static long tapTime;

    /**
     * Count of consecutive keepalive I/O failures: the third switches the URL, and a count above 4
     * ends the connection.
     */
    private static int flagAlive = 0;

    /**
     * Rendezvous state for messages 20011 and 20012: the first one to arrive stores its code here,
     * and the second one calls connectSuccess.
     */
    private static int flagSuccess = 0;

    /**
     * One Builder per service instance, which collects the MTU, address, DNS and routes until
     * getInterface calls establish.
     */
    private Builder builder = new Builder();

    /**
     * IPsec codec: initialized from the SA text, used for packet encode and decode, and cleaned up
     * after every relay pass.
     */
    private MyIPSec myIPSec = new MyIPSec();

    private static CookieSyncManager cookieSyncManager = null;

    /**
     * Destinations already reported to the access log; it is emptied on each 2101 start, so each
     * destination is reported once per connection.
     */
    private static Set<String> ipSet = null;

VPNServiceManager vpnServiceManager = null;
    /**
     * 保活请求返回的状态信息
     */
    private String sendKeepalive_statusMsg;

    /**
     * Only TYPE 2101 starts a connection; a null intent or any other type only refreshes the
     * manager, the cookie sync and the handler.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogTool.Log(Log.INFO, TAG, "onStartCommand() intent-->" + intent);

        vpnServiceManager = VPNServiceManager.getVpnServiceManager();
        cookieSyncManager = CookieSyncManager.createInstance(this);
        cookieSyncManager.startSync();
        // Cleared so that a readiness code left over from an earlier connection cannot complete
        // the rendezvous of the new one.
        flagSuccess = 0;

        // Created once and bound to the thread that first calls onStartCommand, so handleMessage
        // runs on that thread even when codes are posted from worker or timer threads.
        if (mHandler == null) {
            mHandler = new Handler(this);
        }

        final String prefix = "com.example.sslvpn_android_client.SSLVPNService";

        if (intent != null) {
            type = intent.getIntExtra(prefix + ".TYPE", 0);
            LogTool.Log(Log.INFO, TAG, "type-->" + type);
            switch (type) {
                case 2101:
                    // 判断当前线程是否为空，存在则终止线程
                    if (mThread != null) {
                        // The new worker started below calls the synchronized run, so it waits
                        // until the interrupted worker has released the service monitor.
                        mThread.interrupt();
                        mThread = null;
                    }
                    if (ipSet != null) {
                        ipSet.clear();
                    } else {
                        ipSet = new TreeSet<String>();
                    }

                    // May be a hostname; run resolves it and rebuilds host and certificateHost
                    // with the numeric address.
                    IP = intent.getStringExtra(prefix + ".IP");
                    port = intent.getIntExtra(prefix + ".PORT", 443);
                    username = intent.getStringExtra(prefix + ".USERNAME");
                    password = intent.getStringExtra(prefix + ".PASSWORD");
                    certificatePath = intent.getStringExtra(prefix + ".CERTIFICATEPATH");
                    certificatePassword = intent.getStringExtra(prefix + ".CERTIFICATEPASSWORD");
                    flagKick = intent.getBooleanExtra(prefix + ".FLAGKICK", false);
                    //给链接加前缀
                    host = "https://" + IP + ":" + port;
                    certificateHost = "https://" + IP + ":" + port + "/certLogin";
                    // 判断是否存在设备变化广播，存在则反注册广播
                    if (mDeviceStateReceiver != null) {
                        // A receiver from a previous start is removed before a new one is
                        // registered, so only one receiver listens at a time.
                        unregisterDeviceStateReceiver();
                    }
                    registerDeviceStateReceiver(mHandler);

                    // The worker executes run below; onStartCommand returns at once.
                    mThread = new Thread(this, "SSLVPNThread");
                    mThread.start();
                    break;
                default:
                    break;
            }
        }

        // 被系统杀掉后不自动重启
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        LogTool.Log(Log.INFO, TAG, "onDestroy()");
        // Resets the keepalive failure count before the worker and the receiver are torn down.
        flagAlive = 0;
        super.onDestroy();

        stopThread();
        unregisterDeviceStateReceiver();
    }

    /**
     * 线程终止
     */
    private void stopThread() {
        // Interrupts the worker and drops its reference; the relay loop then ends only through the
        // exceptions it catches or the exit flags.
        if (mThread != null) {
            mThread.interrupt();
            mThread = null;
        }
    }

    /**
     * 建立VPN连接
     */
    private void connectSuccess() {
        // Starts the keepalive timer, tells the manager the connection is up with 2001, and clears
        // the rendezvous state so the next connection starts fresh.
        keepaliveTask();
        vpnServiceManager.sendMessage(this, 2001);
        flagSuccess = 0;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Maps status codes to actions: most are forwarded to VPNServiceManager, keepalive
        // failures (0, 18, 19) also stop the worker, and 20011/20012 form a readiness rendezvous.
        // Always returns true so the message counts as handled.
        LogTool.Log(Log.INFO, TAG, "handleMessage() " + message.what);

        if (message != null) {
            switch (message.what) {
                case 2003:
                    vpnServiceManager.sendMessage(this, message.what);
                    break;
                // Stops the worker without notifying the manager.
                case 2002:
                    stopThread();
                    break;
                // Codes posted by the keepalive task when a keepalive fails; the manager is told
                // and the worker is stopped.
                case 0:
                case 18:
                case 19:
                    vpnServiceManager.sendMessage(this, message.what);
                    stopThread();
                    break;
                case 2004:
                    vpnServiceManager.sendMessage(this, message.what);
                    break;
                case 2012:
                    // Tap下发信息失败
                    vpnServiceManager.sendMessage(this, message.what);
                    break;
                case 2013:
                    vpnServiceManager.sendMessage(this, message.what);
                    break;
                case 2014:
                    vpnServiceManager.sendMessage(this, message.what);
                    break;
                // 20011 is posted by startTun once the tunnel is ready. On a reconnection (manager
                // status 2005), or when 20012 has already arrived, the connection is completed at
                // once.
                case 20011:
                    if (vpnServiceManager.getStatus() == 2005) {
                        connectSuccess();
                    } else if (flagSuccess == 20012) {
                        connectSuccess();
                    }else {

                        // 判断当前是否存在VPN连接
                        ConnectivityManager mCmManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        // A null VPN network info means no VPN network is visible to the system,
                        // so a thread waits 50 ms per resource, capped at 5000 ms, before
                        // completing. Example: 30 IP plus 20 shortcut resources wait 2500 ms,
                        // while 150 resources would wait 7500 ms and are capped to 5000.
                        NetworkInfo VPNnetworkInfo = mCmManager.getNetworkInfo(ConnectivityManager.TYPE_VPN);

                        if (VPNnetworkInfo == null) {

                            LogTool.Log(Log.INFO, TAG, "No VPN Broadcast");
                            new Thread(new Runnable() {

                                @Override
                                public void run() {

                                    try {

                                        int num = vpnServiceManager.getRes_IPs().size() +
                                            vpnServiceManager.getRes_ShortCuts().size();
                                        int sleep_time = 5000;

                                        if (num * 50 <= sleep_time) {
                                            sleep_time = num * 50;
                                        }
                                        Thread.sleep(sleep_time);

                                        connectSuccess();
                                    } catch (InterruptedException e) {
                                        LogTool.printStackTrace(e);
                                    }
                                }
                            }).start();
                        } else {
                            // A VPN network is already visible, so the code waits for 20012 to
                            // complete the pair.
                            flagSuccess = 20011;
                        }
                    }
                    break;
                case 20012:
                    // Completes the rendezvous if 20011 came first; otherwise stores 20012 so that
                    // a later 20011 completes it.
                    if (flagSuccess == 20011) {
                        connectSuccess();
                    } else {
                        flagSuccess = 20012;
                    }
                    break;
                case 20041:
                    vpnServiceManager.sendMessage(this, message.what);
                    break;
               default:
                    vpnServiceManager.sendMessage(this, message.what);
                    break;
            }
        }

        // Returning true marks every message as consumed.
        return true;
    }

    @Override
    public synchronized void run() {
        LogTool.Log(Log.INFO, TAG, "run() Starting");
        try {
            try {
                // Prefixing a scheme lets URL extract the host part, which is then resolved to a
                // numeric address. Later URLs, the interface session name and the route arithmetic
                // all use this address.
                IP = InetAddress.getByName((new URL("https://" + IP)).getHost()).getHostAddress();
                host = "https://" + IP + ":" + port;
                certificateHost = "https://" + IP + ":" + port + "/certLogin";
                LogTool.Log(Log.DEBUG, TAG, "IP " + IP);
            } catch (Exception e) {
                e.printStackTrace();
                // A resolution failure reports 2004; the return still passes through the finally
                // below, so disconnect runs and 2003 is posted.
                mHandler.sendEmptyMessage(2004);

                return;
            }

            // Short-circuit order: certificate login is tried only when password login returns
            // false, and the interface is built only after one of them succeeds. authUser returns
            // false at once when no username is given, which sends certificate-only logins
            // straight to authCertificate.
            if (!((authUser() || authCertificate()) && initTap())) {
                return;
            }

            // Blocks for the whole life of the tunnel; it returns only when its reconnection loop
            // breaks.
            startTun();
        } catch (Exception e) {
            LogTool.printStackTrace(e);
        } finally {
            // Runs on every exit path, including the early returns above, so each worker ends by
            // tearing down state and posting 2003.
            disconnect();
            mHandler.sendEmptyMessage(2003);
            LogTool.Log(Log.INFO, TAG, "run() Exiting");
        }
    }

    /**
     * VPN连接断开
     */
    private void disconnect() {
        // Releases everything the session built: the manager's resource lists, the receiver, the
        // keepalive task, the interface, the channel and the streams. The Timer itself is kept for
        // reuse.
        LogTool.Log(Log.INFO, TAG, "disconnect()");
        try {
            vpnServiceManager.setRes_IPs(null);
            vpnServiceManager.setRes_ShortCuts(null);
            vpnServiceManager.setRes_Webs(null);
            unregisterDeviceStateReceiver();

            if (taskAlive != null) {
                taskAlive.cancel();
                taskAlive = null;
            }

            if (mInterface != null) {
                mInterface.close();
                mInterface = null;
            }

            if (tunnel != null) {
                tunnel.close();
                tunnel = null;
            }

            if (in != null) {
                in.close();
                in = null;
            }

            if (out != null) {
                out.close();
                out = null;
            }

            // Invokes the VpnService revoke callback directly after the interface has been closed.
            onRevoke();

            // Clearing cookies makes any keepalive or access-log thread still in flight return
            // early; a null url makes the next session rebuild the first keepalive path.
            cookies = null;
            session = null;
            url = null;
            if (cookieSyncManager != null) {
                cookieSyncManager.stopSync();
            }
        } catch (IOException e) {
            LogTool.printStackTrace(e);
        }
    }

    /**
     * 建立socket连接发送UDP数据
     *
     * @param tunnel
     * @return
     * @throws InterruptedException
     */
    private boolean handshake(DatagramChannel tunnel) throws InterruptedException {
        // Sends a four-byte prefix followed by the session id and checks for a "RECV" reply. It
        // tries for up to ten rounds of 500 ms, resending each round, so one call lasts about five
        // seconds. An I/O error or a missing reply returns false.
        boolean connected = false;
        LogTool.Log(Log.INFO, TAG, "handshake()");
        ByteBuffer packet = ByteBuffer.allocate(1024);
        ByteBuffer received = ByteBuffer.allocate(1024);

        try {
            /* packetId不知何意 */
            String packetId = "\0\0\0\0";

            /* 拷贝数组数组packet 起始位置position-0 长度limit-length */
            packet.put(packetId.getBytes()).put(session.getBytes()).flip();

            // get moves the buffer position to its limit, so the position is reset before the
            // write; without the reset the write would send no bytes.
            byte[] buff = new byte [packet.limit()];
            packet.get(buff);
            packet.position(0);

            tunnel.write(packet);

            for (int i = 0; i < 10; ++i) {
                Thread.sleep(500);
                // The channel is non-blocking in startTun, so read returns 0 when no datagram has
                // arrived yet.
                int length = tunnel.read(received);
                if (length > 0) {
                    if (new String(received.array(), 0, length).trim().equals("RECV")) {
                        connected = true;
                        break;
                    }
                }

                // Clearing the buffer lets the next read start again at index 0.
                received.clear();

                // Send again every half second.
                packet.position(0);
                tunnel.write(packet);
            }
        } catch (IOException e) {
            // ignore
        }

        return connected;
    }

    /**
     * 构建并维持VPN连接
     */
    @SuppressWarnings("resource")
    private void startTun() {
        LogTool.Log(Log.INFO, TAG, "startTun()");
        // Create a DatagramChannel as the VPN tunnel and protect its socket
        // so the packets never go into the tunnel again.
        byte[] buff = new byte[65535];
        // Both buffers wrap the same 65535-byte array. Outbound and inbound packets use it one
        // after the other, never at the same time. Outbound plaintext is read in at offset 24 so
        // that the codec has room in front of it.
        ByteBuffer sendPacket = ByteBuffer.wrap(buff);
        ByteBuffer rcvPacket = ByteBuffer.wrap(buff);
        // One-byte datagram sent after 5 s with no traffic in either direction.
        ByteBuffer udpKeepAlivePacket = ByteBuffer.allocate(1);
        int length = 0;
        long timer = 0;
        int fixCount4Listening = 0;
        // Limit on consecutive failed passes before the loop gives up and posts 24.
        int reconn = 20;
        int readLen = 0;
        // Declared outside the loop, so once it switches to 442 every later reconnection pass also
        // keeps 442.
        int udpPort = 1701;

        // Leaves the first 24 bytes of the array free: 65535 - 24 = 65511 bytes can be read from
        // the TUN.
        readLen = sendPacket.capacity() - 24;
        tapTime = System.currentTimeMillis();
        while (true) {
            try {
                // Marks the start of the current idle period for the UDP keepalive.
                timer = System.currentTimeMillis();
                if (tunnel != null) {
                    tunnel.close();
                }
                tunnel = DatagramChannel.open();
                tunnel.configureBlocking(false);
                // Doubles the socket's default send and receive buffer sizes.
                tunnel.socket().setSendBufferSize(tunnel.socket().getSendBufferSize() * 2);
                tunnel.socket().setReceiveBufferSize(tunnel.socket().getReceiveBufferSize() * 2);

                // A protect failure raises IllegalStateException, which is caught separately and
                // ends the loop without a retry.
                if (!protect(tunnel.socket())) {
                    throw new IllegalStateException("Cannot protect the tunnel");
                }

                InetSocketAddress server = new InetSocketAddress((new URL(host)).getHost(), udpPort);
                int i;
                // Attempts 0-2 use port 1701 and attempts 3-19 use 442. Each handshake can take
                // about five seconds, so a pass can spend roughly 100 seconds here before it
                // fails.
                for (i = 0; i < 20; i++) {
                    if (i == 3) {
                        udpPort = PORT_442;
                        server = new InetSocketAddress((new URL(host)).getHost(), udpPort);
                    }
                    tunnel.connect(server);
                    if (!handshake(tunnel)) {
                        tunnel.disconnect();
                    } else if (i < 20) {
                        break;
                    }
                }
                // i reaches 20 only when no attempt broke out of the loop.
                if (i >= 20) {
                    throw new IOException("handShake failed");
                }

                LogTool.Log(Log.INFO, TAG, "UDP_PORT = " + udpPort);
                // The SA response is at most 512 bytes. trim strips the zero padding after a
                // shorter reply, because NUL counts as whitespace for String.trim, and the codec
                // then receives the text with its exact length.
                byte[] dataSA = getSA();
                if (dataSA == null) {
                    throw new IOException("get sa failed");
                }
                String data = new String(dataSA, "utf-8").trim();

                if (myIPSec.ipsecInit(data, data.length()) != 0) {
                    throw new IOException("init ipsec sa failed");
                }

                in = new FileInputStream(mInterface.getFileDescriptor());
                // A new stream pair is opened on the same interface descriptor on every pass.
                out = new FileOutputStream(mInterface.getFileDescriptor());

                // Prepares the single byte 1 and rewinds the buffer so it can be written.
                udpKeepAlivePacket.clear();
                udpKeepAlivePacket.put((byte) 1);
                udpKeepAlivePacket.position(0);
                // Tells the handler that the tunnel is ready; together with 20012 this triggers
                // connectSuccess.
                mHandler.sendEmptyMessage(20011);
                while (true) {
                    boolean idle = true;
                    //读取归属数据
                    length = in.read(buff, 24, readLen);
                    if (length > 0) {
                        // The plaintext IPv4 header starts at array index 24, so its destination
                        // address at header bytes 16-19 sits at 40-43 and its protocol byte 9 at
                        // 33.
                        tapTime = System.currentTimeMillis();

                        String destination = ((buff[40] & 0xFF) + "." + (buff[41] & 0xFF) + "." +
                                (buff[42] & 0xFF) + "." + (buff[43] & 0xFF));
                        int destPort = ((buff[46] & 0xFF) << 8) + (buff[47] & 0xFF);
                        byte protocol = buff[33];
                        //加密数据
                        length = myIPSec.ipsecEncode(buff, buff, 24, length);
                        if (length > 0) {
                            idle = false;
                            Send_Bytes += length;
                            sendPacket.limit(length);
                            //tunnel消息发送出去
                            tunnel.write(sendPacket);
                        }
                        // Resets position and limit so the inbound read below also starts at index
                        // 0.
                        sendPacket.clear();
                        // Only a destination's first appearance in ipSet triggers a log request.
                        recordResAccessLog(destination, protocol, destPort);
                    }

                    // The datagram lands at index 0; the decoder writes the plaintext at offset
                    // 24, and that range is written to the TUN.
                    length = tunnel.read(rcvPacket);
                    if (length > 0) {
                        length = myIPSec.ipsecDecode(buff, 24, buff, length);
                        if (length > 0) {
                            idle = false;
                            Recv_Bytes += length;
                            tapTime = System.currentTimeMillis();

                            out.write(buff, 24, length);
                        }
                        rcvPacket.clear();
                    }

                    // Idle means neither direction moved a packet in this round. The UDP keepalive
                    // goes out after 5 s of silence, and the 1 ms sleep keeps the polling loop
                    // from spinning.
                    if (idle) {
                        long newTimer = System.currentTimeMillis();
                        if (newTimer - timer > 5000) {
                            timer = newTimer;
                            tunnel.write(udpKeepAlivePacket);
                            udpKeepAlivePacket.position(0);
                        }

                        Thread.sleep(1);
                    } else {
                        timer = System.currentTimeMillis();
                    }
                }
            } catch (IllegalStateException e) {
                LogTool.Log(Log.DEBUG, TAG, "startTun IllegalStateException " + e.toString());
                LogTool.printStackTrace(e);
                break;
            } catch (Exception e) {
                // The exit and timeout flags are set outside this method (sendKeepalive sets the
                // timeout flag). They are consumed here so the loop ends instead of reconnecting.
                // Any other failure posts 2005 and starts a new pass, up to 20 times, after which
                // it posts 24.
                if (VPNServiceManager.isExitFlag) {
                    VPNServiceManager.isExitFlag = false;
                    break;
                } else if (VPNServiceManager.isTimeOutFlag) {
                    VPNServiceManager.isTimeOutFlag = false;
                    break;
                } else {
                    if (fixCount4Listening >= reconn) {
                        mHandler.sendEmptyMessage(24);
                        break;
                    } else {
                        fixCount4Listening++;
                        mHandler.sendEmptyMessage(2005);
                    }
                }
            } finally {
                // Runs after every pass: it disconnects the channel, rewinds both buffers and
                // cleans up the IPsec state before the next pass or the final exit.
                try {

                    if (tunnel.isConnected()) {
                        tunnel.disconnect();
                    }
                    sendPacket.clear();
                    sendPacket.position(0);
                    rcvPacket.clear();
                    rcvPacket.position(0);

                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                if (myIPSec != null) {
                    myIPSec.ipsecCleanup();
                }
            }

        } // while
    }

    /**
     * 认证用户
     *
     * @return
     */
    private boolean authUser() {
        // Posts the form with u_name, the Base64 password and language. A 301/302/303 redirect to
        // a resource page or a password-change page counts as a login. Returns true only for a
        // resource page, after capturing the cookies and session and fetching version and user
        // info.
        boolean result = false;
        LogTool.Log(Log.INFO, TAG, "authUser()");
        if (username == null || username.equals("")) {
            return result;
        }
        if (password == null || password.equals("")) {
            return result;
        }
        if (IP == null || IP.equals("")) {
            return result;
        }

        try {
            URL url = null;
            // A kick request goes to the kick path once and clears flagKick, so later logins in
            // this process use the plain host unless a new intent sets the flag again.
            if(flagKick){
                url = new URL(host+"/kick_other_user/");
                flagKick = false;
            }else {
                url = new URL(host);
            }

            String u_name = URLEncoder.encode(username);
            // Replaces the stored password with its Base64 form. Example: "abc" becomes "YWJj"
            // plus the newline that Base64.DEFAULT adds, and URL encoding then gives "YWJj%0A".
            byte[] pwdByteArray = password.getBytes("UTF-8");
            password = new String(Base64.encode(pwdByteArray, 0, pwdByteArray.length, Base64.DEFAULT),
                    "UTF-8");
            String psw = URLEncoder.encode(password);
            byte[] data = ("u_name=" + u_name + "&pawd=" + psw +
                    "&language=1&").getBytes();
            int status = 0;
            String statusMsg = null;

            LogTool.Log(Log.INFO, TAG, url.toString());
            FakeX509TrustManager.allowAllSSL();
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            conn.setConnectTimeout(120000);
            conn.setReadTimeout(120000);
            // Redirects are not followed because the status and Location of the redirect itself
            // decide whether the login succeeded.
            conn.setInstanceFollowRedirects(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty(
                    "Content-Type",
                    "application/x-www-form-urlencoded");
            conn.setRequestProperty("Content-Length", String.valueOf(data.length));
            conn.setDoOutput(true);
            OutputStream outStream = conn.getOutputStream();
            outStream.write(data);

            // A 200 reply means the login was rejected. Its reason phrase is parsed as a number
            // and posted as a status code, and a non-numeric phrase posts 25.
            status = conn.getResponseCode();
            statusMsg = conn.getResponseMessage();
            // Each Set-Cookie value is stored in the WebView cookie store under the key "cookie"
            // and later read back as one combined string.
            List<String> cookies_header = conn.getHeaderFields().get("Set-Cookie");
            CookieManager cookieManager = CookieManager.getInstance();
            if (cookies_header != null) {
                for (String cookie : cookies_header) {
                    cookieManager.setCookie("cookie", cookie);
                }
            }

            String location = conn.getHeaderField("Location");
            conn.disconnect();
            if (200 == status) {
                try {

                    Integer status_code = Integer.valueOf(statusMsg);
                    mHandler.sendEmptyMessage(status_code);

                } catch (NumberFormatException e) {
                    mHandler.sendEmptyMessage(25);
                    LogTool.Log(Log.ERROR, TAG, "status error" + statusMsg);
                }
            }
            else {
                if (location != null && (location.contains("sslvpn_simple_res.xml") || location.contains("sslvpn_simple_res_en.xml")
                        || (location.equals(host + "/sslvpn/html/change_password.htm") || location.equals(host +
                        "/sslvpn/html/change_password_en.htm")) || (location.equals
                        (host + "/sslvpn/html/flogin_chpwd.html") || location.equals(host +
                        "/sslvpn/html/flogin_chpwd_en.html")))) {
                    if (status == 302 || status == 301 || status == 303) {
                        cookies = cookieManager.getCookie("cookie");
                        vpnServiceManager.setCookie(cookies);

                        // The session id is the 32 characters that start right after the cookie
                        // name.
                        int str_start = cookies.indexOf("Dptech_SSLID=") + ("Dptech_SSLID=").length();
                        session = cookies.substring(str_start, str_start + 32);
                        is = getConnInfo("/sslvpn/action/VPNVersion");
                        getUserInfo();
                        LogTool.Log(Log.INFO, TAG, "location = " + location);
                        // Password-change pages post 2016 and return false, and run then falls
                        // through to certificate login.
                        if (location.equals(host + "/sslvpn/html/change_password.htm") ||
                                location.equals(host + "/sslvpn/html/change_password_en.htm") ||
                                location.equals(host + "/sslvpn/html/flogin_chpwd.html") ||
                                location.equals(host + "/sslvpn/html/flogin_chpwd_en.html")) {
                            mHandler.sendEmptyMessage(2016);
                            return result;
                        } else {
                            return true;
                        }
                    }
                }
                // Any other non-200 status or Location posts 2006.
                mHandler.sendEmptyMessage(2006);
            }

        } catch (MalformedURLException e) {
            LogTool.Log(Log.ERROR, TAG, "authUser MalformedURLException " + e.toString());
        } catch (IOException e) {
            // Network failures post 2004 and return false.
            mHandler.sendEmptyMessage(2004);
            LogTool.Log(Log.ERROR, TAG, "authUser IOException " + e.toString());
        }
        return result;
    }

    /**
     * 证书认证
     *
     * @return
     */
    private boolean authCertificate() {
        // Requires a certificate path, a password and an address. It sends a GET with the client
        // certificate and reads an error code from the x-errcode header, with -1 when the header
        // is absent. The code is posted on a 200 reply; a redirect to a resource page or a
        // change-password page captures the cookie and session and returns true.
        boolean result = false;
        LogTool.Log(Log.INFO, TAG, "authCertificate()");
        if (certificatePath == null || certificatePath.equals("")) {
            return result;
        }
        if (certificatePassword == null || certificatePassword.equals("")) {
            return result;
        }
        if (IP == null || IP.equals("")) {
            return result;
        }

        Certificate_HttpClient cHttpClient = new Certificate_HttpClient();
        // A null client, for example when the certificate cannot be loaded, skips the request and
        // returns false.
        HttpClient httpClient = cHttpClient.getNewHttpClient(certificatePath, certificatePassword);

        //双向验证，客户端发送证书
        if (httpClient != null) {
            try {
                HttpGet request = new HttpGet(certificateHost);
                request.setHeader("User-Agent", "Android");

                HttpResponse response = httpClient.execute(request);
                String errCode = "-1";
                Header errCodeH = response.getFirstHeader("x-errcode");
                if (null != errCodeH) {
                    errCode = errCodeH.getValue();
                }

                Header[] headers = response.getAllHeaders();
                for (Header h : headers) {
                    // Writes every response header to standard output.
                    System.out.println(h);
                }
                LogTool.Log(Log.INFO, TAG, "authCertificate()" + response.getStatusLine());

                int statusCode = response.getStatusLine().getStatusCode();
                // An absent Location becomes an empty string so that the contains and equals
                // checks below can run.
                String location = response.containsHeader("Location") ? response.getFirstHeader("Location").getValue() : "";

                // A 200 reply returns false after posting the numeric error code; a non-numeric
                // code is only logged.
                if (200 == statusCode) {
                    try {
                        Integer error_Code = Integer.valueOf(errCode);
                        mHandler.sendEmptyMessage(error_Code);
                    } catch (NumberFormatException e) {
                        LogTool.Log(Log.ERROR, TAG, "status error" + errCode);
                    }
                } else {
                    if (location.contains("sslvpn_simple_res.xml") || location.contains("sslvpn_simple_res_en.xml")
                            || (location.equals(host + "/sslvpn/html/change_password.htm") || location.equals
                            (host + "/sslvpn/html/change_password_en.htm"))) {
                        if (statusCode == 302 || statusCode == 301 || statusCode == 303) {
                            // Takes the first Set-Cookie header only.
                            Header cookies_header = response.getFirstHeader("Set-Cookie");
                            cookies = cookies_header.getValue();
                            vpnServiceManager.setCookie(cookies);

                            int str_start = cookies.indexOf("Dptech_SSLID=") + ("Dptech_SSLID=").length();
                            session = cookies.substring(str_start, str_start + 32);
                            return true;
                        }
                    }

                    // Any other redirect or status posts 2006.
                    mHandler.sendEmptyMessage(2006);
                    return result;
                }

            } catch (ClientProtocolException e) {
                LogTool.printStackTrace(e);
            } catch (IOException e) {
                // Network failures here post 20041, not the 2004 that the password path uses.
                mHandler.sendEmptyMessage(20041);
                LogTool.Log(Log.ERROR, TAG, "authCertificate IOException " + e.toString());
            }
        }
        return result;
    }

    /**
     * 发送GET请求并返回响应数据流
     *
     * @param uri
     * @return
     */
    private InputStream getConnInfo(String uri) {
        // Sends a GET with the session cookie and hands the caller an open buffered response
        // stream. It returns null when the status is not 200 or the reason phrase is
        // "login_again". I/O failures also post 2004.
        try {
            FakeX509TrustManager.allowAllSSL();
            LogTool.Log(Log.INFO, TAG, host + uri);
            HttpURLConnection conn = (HttpURLConnection)new URL(host + uri).openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setRequestProperty("Cookie", "Dptech_SSLID=" + session);

            int status = conn.getResponseCode();
            String statusMsg = conn.getResponseMessage();

            LogTool.Log(Log.INFO, TAG, status + " " + statusMsg);
            if (status != 200 || statusMsg.equals("login_again"))
                return null;

            return new BufferedInputStream(conn.getInputStream());
        } catch (MalformedURLException e) {
            LogTool.Log(Log.ERROR, TAG, "getConnInfo MalformedURLException " + e.toString());
        } catch (IOException e) {
            mHandler.sendEmptyMessage(2004);
            LogTool.Log(Log.ERROR, TAG, "getConnInfo IOException " + e.toString());
        }

        return null;
    }

    /**
     * 获取Tap下发的信息
     *
     * @return
     */
    private TapInfo getTapInfo() {
        TapInfo tapInfo = null;
        PullParseXml pullParser = new PullParseXml();

        //TAP信息交互
        InputStream is = getConnInfo("/sslvpn/SSLVPN_IP_AUTHENTICATE");
        // A missing response posts 2012; initTap posts 2012 again when this returns null.
        if (is == null) {
            mHandler.sendEmptyMessage(2012);
            return null;
        }

        tapInfo = pullParser.parseTapInfo(is);

        return tapInfo;
    }

    /**
     * 获取密钥交换信息
     *
     * @return
     */
    private byte[] getSA() {
        // Reads into a 512-byte array until it is full or the stream ends. Bytes that are not
        // filled stay zero, and startTun later trims them off.
        byte[] dataSA = null;

        try {
            dataSA = new byte[512];
            InputStream is = getConnInfo("/sslvpn/SSLVPN_IP_SA_REQUEST");
            if (is == null) {
                mHandler.sendEmptyMessage(2014);
                return null;
            }

            int off = 0;
            int n;
            while (off < dataSA.length && (n = is.read(dataSA, off, dataSA.length - off)) != -1) {
                off += n;
            }
        } catch (IOException e) {
            mHandler.sendEmptyMessage(2004);
            LogTool.printStackTrace(e);
            dataSA = null;
        }
        return dataSA;
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    private UserInfo getUserInfo() {
        // Fetches user info and parses it as JSON when the static version stream was set during
        // password login, or as XML otherwise. The result is stored on the manager; a failed
        // request posts 2004 and returns null.
        UserInfo userInfo = null;
        InputStream is = getConnInfo("/sslvpn/SSLVPN_USER_INFO");

        if (is == null) {
            mHandler.sendEmptyMessage(2004);
        } else {
            // this.is is the static field set by authUser, not the local stream declared just
            // above.
            if (this.is != null) {
                userInfo = ParseUserInfoByJson(is);
            } else {
                PullParseXml pullparse = new PullParseXml();
                userInfo = pullparse.parseUserInfo(is);
            }
            vpnServiceManager.setUserInfo(userInfo);
        }
        return userInfo;
    }

    /**
     * json解析用户信息
     */
    private UserInfo ParseUserInfoByJson(InputStream inputStream) {
        // Reads the whole stream in 1024-byte chunks and builds a UserInfo from four JSON keys.
        // optString gives "" and optInt gives 0 for a missing key. Any parse or read error returns
        // null, and the stream is closed in every case.
        InputStream is = inputStream;
        byte[] b = new byte[1024];
        int n;
        StringBuffer ret = new StringBuffer();
        try {
            while ((n = is.read(b)) != -1) {
                ret.append(new String(b, 0, n, "UTF-8"));
            }

            //解析json数据
            JSONObject jsonObject = new JSONObject(ret.toString());
            UserInfo userInfo = new UserInfo();
            userInfo.setUsername(jsonObject.optString("username"));
            userInfo.setGroup_name(jsonObject.optString("groupName"));
            userInfo.setEn_chpwd(jsonObject.optInt("enableChangePassword"));
            userInfo.setPassword_level(jsonObject.optInt("passwordLevel"));
            return userInfo;

        } catch (Exception e) {
            LogTool.printStackTrace(e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LogTool.printStackTrace(e);
                }
            }
        }
        return null;
    }

    /**
     * 获取 ip资源清单
     *
     * @return
     */
    private List<Res_IP> getRes_IPs() {
        // Fetches the IP resource list, stores it on the manager and returns it; a failed request
        // posts 2013 and returns null. The two methods below follow the same pattern for shortcut
        // and web resources.
        List<Res_IP> res_IPs = null;
        PullParseXml pullParser = new PullParseXml();

        //Res_IP 信息交互
        InputStream is = getConnInfo("/sslvpn/SSLVPN_IP_RESOURCE_REQUEST");
        if (is == null) {
            mHandler.sendEmptyMessage(2013);
            return null;
        }

        res_IPs = pullParser.parseRes_IP(is);
        vpnServiceManager.setRes_IPs(res_IPs);

        return res_IPs;
    }

    /**
     * 获取 ShortCut资源清单
     *
     * @return
     */
    private List<Res_ShortCut> getRes_ShortCuts() {
        List<Res_ShortCut> res_ShortCuts = null;
        PullParseXml pullParser = new PullParseXml();
        //Res_ShortCut 信息交互
        InputStream is = getConnInfo("/sslvpn/SSLVPN_SHORTCUT_RESOURCE_REQUEST");
        if (is == null) {
            mHandler.sendEmptyMessage(2013);
            return null;
        }

        res_ShortCuts = pullParser.parseRes_ShortCut(is);
        vpnServiceManager.setRes_ShortCuts(res_ShortCuts);

        return res_ShortCuts;
    }

    /**
     * 获取 web资源清单
     *
     * @return
     */
    private List<Res_Web> getRes_Webs() {
        List<Res_Web> res_Webs = null;
        PullParseXml pullParser = new PullParseXml();

        //Res_Web 信息交互
        InputStream is = getConnInfo("/sslvpn/SSLVPN_WEB_RESOURCE_REQUEST");
        if (is == null) {
            mHandler.sendEmptyMessage(2013);
            return null;
        }

        res_Webs = pullParser.parseRes_Web(is);
        vpnServiceManager.setRes_Webs(res_Webs);

        return res_Webs;
    }

    /**
     * TAP信息设置
     *
     * @param tapInfo
     * @return
     */
    private boolean setTapInfo(TapInfo tapInfo) {
        // Fixes the MTU at 1300, adds the assigned address with its prefix length, and adds DNS
        // only when the value is non-zero. The DNS address string is also used as the search
        // domain. It returns true in every case.
        builder.setMtu(1300);

        builder.addAddress(Intl2IP(tapInfo.getNet()),
                getMaskBit(tapInfo.getMask()));
        long dns = tapInfo.getDNS();
        if (0 != dns) {
            builder.addDnsServer(Intl2IP(dns)); // DNS
            builder.addSearchDomain(Intl2IP(dns));
        }
        return true;
    }

    /**
     * 获取Interface
     *
     * @return 获取成功返回true,获取失败返回false
     */
    private boolean getInterface() {
        // Closes any previous interface and establishes a new one named after the host.
        // getFileDescriptor throws when establish returns null, which it does if the VPN has not
        // been prepared, so that case is caught and posts 2017.
        LogTool.Log(Log.INFO, TAG, "Using the previous interface");
        boolean result = false;
        try {
            if (mInterface != null) {
                mInterface.close();
            }
            mInterface = builder.setSession((new URL(host)).getHost().toString()).establish();
            mInterface.getFileDescriptor();
            result = true;
        } catch (Exception e) {
            LogTool.printStackTrace(e);
            mHandler.sendEmptyMessage(2017);
            result = false;
        }
        return result;
    }

    /**
     * 设置VPN路由
     *
     * @param res_IPs
     * @param res_ShortCuts
     * @return 设置成功返回true,失败返回false
     */
    private boolean setTapRoute(List<Res_IP> res_IPs, List<Res_ShortCut> res_ShortCuts) {
        // Each IP resource is routed relative to the gateway's own numeric address so that the
        // gateway is not routed into the tunnel; see addRoute.
        Iterator<Res_IP> itr_IP = res_IPs.iterator();
        Res_IP res_ip;

        while (itr_IP.hasNext()) {
            res_ip = itr_IP.next();

            addRoute(IP2Intl(IP), res_ip);

        }

        Iterator<Res_ShortCut> itr_ShortCut = res_ShortCuts.iterator();
        Res_ShortCut res_ShortCut;

        while (itr_ShortCut.hasNext()) {
            res_ShortCut = itr_ShortCut.next();

            // Shortcuts with net 0 or -1 get no route; a prefix the builder rejects is only
            // logged.
            if (res_ShortCut.getNet() != 0 && res_ShortCut.getNet() != -1) {
                try {
                    builder.addRoute(Intl2IP(res_ShortCut.getNet()),
                            getMaskBit(res_ShortCut.getMask()));
                } catch (IllegalArgumentException e) {
                    LogTool.Log(Log.INFO, TAG, Intl2IP(res_ShortCut.getNet()) +
                            "/" + getMaskBit(res_ShortCut.getMask()) + " add failure!");
                }
            }
        }

        return true;
    }

    /**
     * VPN初始化同时创建一个TUN的虚拟网卡
     *
     * @return 连接成功返回true,连接失败返回false
     */
    private boolean initTap() {
        // Needs the tunnel info and all three resource lists. If any list request failed, the
        // getter has already posted 2013 and this returns false. If all three lists are empty it
        // posts 23 and returns false; otherwise it configures the builder and establishes the
        // interface.
        boolean result = false;
        TapInfo tapInfo = getTapInfo();
        if (tapInfo == null) {
            mHandler.sendEmptyMessage(2012);
        } else {
            List<Res_IP> res_IPs = getRes_IPs();
            List<Res_ShortCut> res_ShortCuts = getRes_ShortCuts();
            List<Res_Web> res_Webs = getRes_Webs();

            if (res_IPs == null || res_ShortCuts == null || res_Webs == null) {
                return result;
            }
            if (res_IPs.isEmpty() && res_ShortCuts.isEmpty() && res_Webs.isEmpty()) {
                mHandler.sendEmptyMessage(23);
            } else {
                setTapInfo(tapInfo);
                setTapRoute(res_IPs, res_ShortCuts);
                result = getInterface();
            }
        }
        return result;
    }

    /**
     * 保持VPN连接
     */
    private void keepaliveTask() {

        // Uses a daemon Timer that is created once and reused across connections. A task is
        // scheduled only when none exists, so repeated connectSuccess calls do not stack
        // keepalives.
        if (timerAlive == null) {
            timerAlive = new Timer(true);
        }

        LogTool.Log(Log.INFO, TAG, "keepaliveTask ");

        if (taskAlive == null) {
            taskAlive = new TimerTask() {

                @Override
                public void run() {
                    LogTool.Log(Log.INFO, TAG, "taskAlive ");
                    // After a failed keepalive the task cancels itself and posts 18 or 19 to match
                    // the server's reply, or 0 otherwise; handleMessage then stops the worker.
                    if (!sendKeepalive()) {
                        if (taskAlive != null) {
                            taskAlive.cancel();
                            taskAlive = null;
                        }

                        if (sendKeepalive_statusMsg != null && sendKeepalive_statusMsg.equals("18")) {
                            mHandler.sendEmptyMessage(18);
                        } else if (sendKeepalive_statusMsg != null && sendKeepalive_statusMsg.equals("19")) {
                            mHandler.sendEmptyMessage(19);
                        } else {
                            mHandler.sendEmptyMessage(0);
                        }
                    }
                }
            };
            timerAlive.schedule(taskAlive, TIMER_DELAY, TIMER_PERIOD);
        }
    }

    /**
     * 发送保持链接命令
     *
     * @return
     */
    private boolean sendKeepalive() {
        // Sends the traffic counters with the session cookie; calling setDoOutput makes
        // HttpURLConnection send a POST. A reply of "0", "18" or "19" sets the timeout flag and
        // returns false, and any other reply counts as alive and resets the failure count.
        boolean result = false;
        try {
            if (cookies == null) {
                return result;
            }
            FakeX509TrustManager.allowAllSSL();
            if (url == null) {
                url = new URL(host + "/virtualRequest/SSLVPN_KEEP_ALIVE");
            }
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();

            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setRequestProperty("Cookie", "Dptech_SSLID=" + session);
            // Example body: 1200 bytes received, 800 sent and the last packet 45 s ago give
            // "Recv_Bytes=1200;Send_Bytes=800;tapTime=45".
            StringBuffer keepAliveBuffer = new StringBuffer();
            keepAliveBuffer.append("Recv_Bytes=" + Recv_Bytes + ";");
            keepAliveBuffer.append("Send_Bytes=" + Send_Bytes + ";");
            keepAliveBuffer.append("tapTime=");
            keepAliveBuffer.append((System.currentTimeMillis() - tapTime) / 1000);
            byte[] data = keepAliveBuffer.toString().getBytes();
            conn.setRequestProperty("Content-Length", String.valueOf(data.length));
            conn.setDoOutput(true);
            OutputStream outStream = conn.getOutputStream();
            outStream.write(data);
            sendKeepalive_statusMsg = conn.getResponseMessage();

            conn.disconnect();

            if (sendKeepalive_statusMsg.equals("0") || sendKeepalive_statusMsg.equals("18") || sendKeepalive_statusMsg
                    .equals("19")) {
                VPNServiceManager.isTimeOutFlag = true;
            } else {
                result = true;
                flagAlive = 0;
            }
        } catch (MalformedURLException e) {
            LogTool.printStackTrace(e);
            result = true;
        } catch (IOException e) {
            // I/O failures return true (keep trying) up to the fourth one. The third also switches
            // to the second keepalive path. The fifth calls vpnReconnectTimeout and returns false.
            LogTool.Log(Log.INFO, TAG, "examplecorp_connect_ioerror " + flagAlive);
            TIMER_PERIOD = 5000;
            flagAlive++;
            if (flagAlive == 3) {

                try {
                    url = new URL(host + "/sslvpn/SSLVPN_IP_KEEP_ALIVE");
                    TIMER_PERIOD = 30000;
                } catch (MalformedURLException e1) {
                    e1.printStackTrace();
                }
            }
            if (flagAlive > 4) {
                vpnServiceManager.vpnReconnectTimeout();
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * 获取Mask位计数
     *
     * @param mask
     * @return
     */
    private int getMaskBit(long mask) {
        // Counts the set bits among the low 32 bits, which equals the prefix length for a
        // contiguous mask. Example: 0xFFFFFF00 gives 24 and 0 gives 0.
        int mask_length = 0;

        for (int i = 0; i < 32; i++) {
            if ((mask & 0x01) == 1) {
                mask_length++;
            }
            mask = mask >> 1;
        }

        return mask_length;
    }

    /**
     * IP转换
     *
     * @param IP
     * @return
     */
    private long IP2Intl(String IP) {
        long[] ip = new long[4];

        int position1 = IP.indexOf("."); /* 从 IP 中找出 "." 第一次出现的位置 */
        int position2 = IP.indexOf(".", position1 + 1);
        int position3 = IP.indexOf(".", position2 + 1);

        ip[0] = Long.parseLong(IP.substring(0, position1));
        ip[1] = Long.parseLong(IP.substring(position1 + 1, position2));
        ip[2] = Long.parseLong(IP.substring(position2 + 1, position3));
        ip[3] = Long.parseLong(IP.substring(position3 + 1));
        return (ip[0] << 24) + (ip[1] << 16) + (ip[2] << 8) + ip[3];
    }

    /**
     * IP转换
     *
     * @param IP
     * @return
     */
    private String Intl2IP(long IP) {
        StringBuffer sb = new StringBuffer("");
        // 直接右移24位
        sb.append(String.valueOf((IP >>> 24) & 0xff));
        sb.append(".");
        // 将高8位置0，然后右移16位
        sb.append(String.valueOf((IP & 0x00ffffff) >>> 16));
        sb.append(".");
        // 将高16位置0，然后右移8位
        sb.append(String.valueOf((IP & 0x0000ffff) >>> 8));
        sb.append(".");
        // 将高24位置0
        sb.append(String.valueOf((IP & 0x000000ff)));
        return sb.toString();
    }

    /**
     * Tap添加路由
     *
     * @param IP
     * @param res
     */
    private void addRoute(long IP, Res_IP res) {
        // L8 is 2^31, the top bit of a 32-bit address.
        long L8 = 1;
        L8 = L8 << 31;

        // When the resource is 0/0, or its subnet contains the gateway, the resource is split so
        // that it covers everything except the gateway address. Otherwise one route for the
        // resource is added.
        if ((res.getNet() == 0 && res.getMask() == 0)
                || (isInRange(IP, res.getNet(), getMaskBit(res.getMask())))) {
            for (int i = 0; i < 32; i++) {
                // ">>>" binds tighter than "^", so this flips bit i counted from the top. The next
                // line keeps the top i+1 bits, giving a /(i+1) prefix of addresses that match the
                // gateway in the first i bits and differ at bit i.
                long y = IP ^ L8 >>> i;
                y = y >>> (31 - i) << (31 - i);

                try {
                    if (res.getNet() == 0 && res.getMask() == 0) {
                        builder.addRoute(Intl2IP(y), i + 1);
                    } else if (isInRange(y, res.getNet(), getMaskBit(res
                            .getMask()))) {

                        builder.addRoute(Intl2IP(y), i + 1);

                    }
                } catch (IllegalArgumentException e) {
                    LogTool.Log(Log.INFO, TAG, Intl2IP(y) + "/" + (i + 1) + " add failure!");
                }
            }
        } else {
            try {
                builder.addRoute(Intl2IP(res.getNet()),
                        getMaskBit(res.getMask()));
            } catch (IllegalArgumentException e) {
                LogTool.Log(Log.INFO, TAG, Intl2IP(res.getNet()) +
                        "/" + getMaskBit(res.getMask()) + " add failure!");
            }
        }
    }

    /**
     * 判断某一IP是否在某一子网内
     *
     * @param ipAddr
     * @param cidrIpAddr
     * @param mask
     * @return
     */
    public static boolean isInRange(long ipAddr, long cidrIpAddr, long mask) {
        int shift = (int)(32 - mask);
        long mask1 = 0xFFFFFFFFL << shift;

        return (ipAddr & mask1) == (cidrIpAddr & mask1);
    }

    /**
     * 注册设备变化广播
     *
     * @param mHandler
     */
    private synchronized void registerDeviceStateReceiver(Handler mHandler) {
        // Listens for connectivity changes and gives the receiver the handler used for status
        // codes.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mDeviceStateReceiver = new DeviceStateReceiver(mHandler);
        registerReceiver(mDeviceStateReceiver, filter);
    }

    /**
     * 反注册设备变化广播
     */
    private synchronized void unregisterDeviceStateReceiver() {
        // A null check makes repeated calls harmless; the field is cleared only when unregistering
        // succeeds.
        if (mDeviceStateReceiver != null) {
            try {
                unregisterReceiver(mDeviceStateReceiver);
                mDeviceStateReceiver = null;
            } catch (IllegalArgumentException e) {
                LogTool.printStackTrace(e);
            }
        }
    }

    /**
     * 记录资源访问日志
     *
     * @param IP
     * @param protocol
     * @param port
     */
    private void recordResAccessLog(final String IP, final byte protocol, final int port) {
        if (ipSet.add(IP)) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        if (cookies == null) {
                            return;
                        }
                        FakeX509TrustManager.allowAllSSL();
                        HttpURLConnection conn = (HttpURLConnection)new URL(host
                                + "/sslvpn/SSLVPN_IP_RES_ACCESS_LOG").openConnection();

                        conn.setConnectTimeout(1000);
                        conn.setReadTimeout(1000);
                        conn.setRequestProperty("Cookie", "Dptech_SSLID=" + session);
                        StringBuffer keepAliveBuffer = new StringBuffer();
                        keepAliveBuffer.append(IP + ":" + port + ":" + protocol);
                        byte[] data = keepAliveBuffer.toString().getBytes();
                        conn.setRequestProperty("Content-Length", String.valueOf(data.length));
                        conn.setDoOutput(true);
                        OutputStream outStream = conn.getOutputStream();
                        outStream.write(data);
                        String sendRes_IPLog = conn.getResponseMessage();

                        if (sendRes_IPLog != null) {
                            LogTool.Log(Log.INFO, TAG, sendRes_IPLog);
                        }

                        conn.disconnect();

                    } catch (MalformedURLException e) {

                    } catch (IOException e) {

                    }
                }
            }).start();
        }
    }
}
