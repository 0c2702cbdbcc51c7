// Stand-in for the FreeRDP engine (com.freerdp.freerdpcore, an obfuscated build fed by native code,
// not available): the session link. It speaks no RDP: connect opens a plain TCP connection to the
// desktop (host:port, 3389 for RDP) on a thread of its own, sends one line naming the session, and
// reports connected or failed; key combinations go over the link as text lines; the desktop closing
// the link, or disconnect, reports disconnected. Every report comes on the main thread.
//   client -> desktop:  "SESSION <username> <domain>"  then  "KEYS <keys>" (e.g. "KEYS ctrl+alt+del")
package com.freerdp.freerdpcore.services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LibFreeRDP {

    public interface EventListener {
        void OnConnectionSuccess(long instance);

        void OnConnectionFailure(long instance);

        void OnDisconnected(long instance);
    }

    private static final int CONNECT_TIMEOUT_MS = 10000;

    private static final class Session {
        final long id;
        final ExecutorService link = Executors.newSingleThreadExecutor();
        String host;
        int port;
        String username;
        String domain;
        volatile Socket socket;
        volatile boolean connected;

        Session(long id) {
            this.id = id;
        }
    }

    private static final Map<Long, Session> sessions = new HashMap<Long, Session>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static long nextId = 1;
    private static EventListener listener;

    public static synchronized void setEventListener(EventListener l) {
        listener = l;
    }

    public static synchronized long newInstance(Context context) {
        long id = nextId++;
        sessions.put(id, new Session(id));
        return id;
    }

    private static synchronized Session session(long instance) {
        return sessions.get(instance);
    }

    /** Where connect goes and who logs on (the password is the desktop's business, not sent here). */
    public static boolean setConnectionInfo(long instance, String host, int port, String username, String password,
            String domain) {
        Session s = session(instance);
        if (s == null || host == null || host.length() == 0 || port <= 0 || port > 65535) {
            return false;
        }
        s.host = host;
        s.port = port;
        s.username = username;
        s.domain = domain;
        return true;
    }

    public static boolean connect(final long instance) {
        final Session s = session(instance);
        if (s == null || s.host == null) {
            return false;
        }
        s.link.execute(new Runnable() {
            public void run() {
                Socket socket = new Socket();
                try {
                    socket.connect(new InetSocketAddress(s.host, s.port), CONNECT_TIMEOUT_MS);
                    s.socket = socket;
                    write(socket, "SESSION " + word(s.username) + " " + word(s.domain));
                    s.connected = true;
                } catch (IOException e) {
                    try {
                        socket.close();
                    } catch (IOException ignored) {
                    }
                    report(s, 1);
                    return;
                }
                report(s, 0);
                Thread reader = new Thread(new Runnable() {
                    public void run() {
                        watch(s);
                    }
                }, "freerdp-link-" + instance);
                reader.setDaemon(true);
                reader.start();
            }
        });
        return true;
    }

    /** Presses the "+"-joined keys together, then releases them. */
    public static boolean sendKeys(long instance, final String keys) {
        final Session s = session(instance);
        if (s == null || !s.connected || keys == null || keys.length() == 0) {
            return false;
        }
        s.link.execute(new Runnable() {
            public void run() {
                try {
                    write(s.socket, "KEYS " + keys);
                } catch (IOException e) {
                    close(s);
                }
            }
        });
        return true;
    }

    public static boolean disconnect(long instance) {
        final Session s = session(instance);
        if (s == null) {
            return false;
        }
        s.link.execute(new Runnable() {
            public void run() {
                close(s);
            }
        });
        return true;
    }

    public static void freeInstance(long instance) {
        Session s;
        synchronized (LibFreeRDP.class) {
            s = sessions.remove(instance);
        }
        if (s != null) {
            s.connected = false;
            Socket socket = s.socket;
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
            s.link.shutdown();
        }
    }

    /** Reads until the desktop closes the link (or it is closed here), then reports it. */
    private static void watch(Session s) {
        byte[] buffer = new byte[1024];
        try {
            InputStream in = s.socket.getInputStream();
            while (in.read(buffer) != -1) {
                // the stand-in desktop sends nothing the client needs
            }
        } catch (IOException ignored) {
        }
        close(s);
    }

    private static void close(Session s) {
        boolean was;
        synchronized (s) {
            was = s.connected;
            s.connected = false;
        }
        Socket socket = s.socket;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
        if (was && session(s.id) != null) {
            report(s, 2);
        }
    }

    private static void write(Socket socket, String line) throws IOException {
        OutputStream out = socket.getOutputStream();
        out.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private static String word(String s) {
        return s == null || s.length() == 0 ? "-" : s.replace(' ', '_');
    }

    /** 0 connected, 1 failed, 2 disconnected; on the main thread. */
    private static void report(final Session s, final int what) {
        mainHandler.post(new Runnable() {
            public void run() {
                EventListener l;
                synchronized (LibFreeRDP.class) {
                    l = listener;
                }
                if (l == null || session(s.id) == null) {
                    return;
                }
                if (what == 0) {
                    l.OnConnectionSuccess(s.id);
                } else if (what == 1) {
                    l.OnConnectionFailure(s.id);
                } else {
                    l.OnDisconnected(s.id);
                }
            }
        });
    }
}
