// Stand-in for the desktop-management server ("CS"/"IRAI"): the SPICE endpoint that its
// cs_startDesktop connect string hands out. It speaks no SPICE; it accepts connections on
// 127.0.0.1, reads and counts what the client sends, and holds each link open until the client
// or a test closes it.
package com.talletia.stub.server;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Accepts connections on a daemon thread and gives each link its own daemon reader that only
 * counts bytes and never writes back, whereas a real SPICE server answers the client's link
 * message; the counters and the open-socket list, shared under its lock, are what a test reads,
 * and stop closes the listener before dropping every link.
 */
final class SpiceListener {

    private ServerSocket serverSocket;
    private volatile boolean running;
    private final List<Socket> open = new ArrayList<>();
    private final AtomicInteger accepted = new AtomicInteger();
    private final AtomicLong bytesReceived = new AtomicLong();

    int start(int port) throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(InetAddress.getByName(CsStandInServer.HOST), port));
        running = true;
        Thread t = new Thread(this::acceptLoop, "cs-standin-spice-accept");
        t.setDaemon(true);
        t.start();
        return serverSocket.getLocalPort();
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket s = serverSocket.accept();
                accepted.incrementAndGet();
                synchronized (open) {
                    open.add(s);
                }
                System.out.println("[cs-standin] SPICE connection from " + s.getRemoteSocketAddress());
                Thread reader = new Thread(() -> drain(s), "cs-standin-spice-link");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                if (running) {
                    System.out.println("[cs-standin] SPICE accept failed: " + e.getMessage());
                }
            }
        }
    }

    private void drain(Socket s) {
        byte[] buffer = new byte[4096];
        try (InputStream in = s.getInputStream()) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytesReceived.addAndGet(n);
            }
        } catch (IOException e) {
            // link closed
        } finally {
            synchronized (open) {
                open.remove(s);
            }
            try {
                s.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
    }

    int acceptedCount() {
        return accepted.get();
    }

    int openCount() {
        synchronized (open) {
            return open.size();
        }
    }

    long bytesReceived() {
        return bytesReceived.get();
    }

    /** Closes every open link, as a desktop that goes away would. */
    void closeAll() {
        List<Socket> copy;
        synchronized (open) {
            copy = new ArrayList<>(open);
        }
        for (Socket s : copy) {
            try {
                s.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
    }

    void stop() {
        running = false;
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException ignored) {
            // closing anyway
        }
        closeAll();
    }
}
