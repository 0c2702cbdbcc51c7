// Stand-in for the Windows desktops the rdp front end connects to (RDP port 3389): it speaks no RDP.
// It accepts connections, reads the text lines the engine stand-in (com.freerdp.freerdpcore.services.
// LibFreeRDP) sends ("SESSION <user> <domain>", then "KEYS <keys>") and keeps each session's record;
// a link lasts until the client closes it or the server stops.
package com.talletia.stub.rdp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Accepts connections on a daemon thread and reads each link on a daemon thread of its own,
 * storing SESSION user and domain and appending KEYS lines to that link's record. Unlike a real
 * RDP host, it never writes a byte back, so a client waiting for an RDP handshake reply gets none.
 */
final class RdpDesktopListener {

    /** One connection to the desktop. */
    static final class Link {
        volatile String user = "";
        volatile String domain = "";
        final List<String> keys = Collections.synchronizedList(new ArrayList<>());
        final Socket socket;

        Link(Socket socket) {
            this.socket = socket;
        }
    }

    private ServerSocket serverSocket;
    private volatile boolean running;
    private final List<Link> links = Collections.synchronizedList(new ArrayList<>());

    int start(String host, int port) throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(InetAddress.getByName(host), port));
        running = true;
        Thread t = new Thread(this::acceptLoop, "rdp-standin-accept");
        t.setDaemon(true);
        t.start();
        return serverSocket.getLocalPort();
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket s = serverSocket.accept();
                Link link = new Link(s);
                links.add(link);
                System.out.println("[rdp-standin] RDP connection from " + s.getRemoteSocketAddress());
                Thread reader = new Thread(() -> read(link), "rdp-standin-link");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                if (running) {
                    System.out.println("[rdp-standin] RDP accept failed: " + e.getMessage());
                }
            }
        }
    }

    private void read(Link link) {
        try (BufferedReader in = new BufferedReader(
                new InputStreamReader(link.socket.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                String[] parts = line.trim().split(" ");
                if (parts[0].equals("SESSION") && parts.length >= 3) {
                    link.user = parts[1];
                    link.domain = parts[2].equals("-") ? "" : parts[2];
                    System.out.println("[rdp-standin] session of " + link.user);
                } else if (parts[0].equals("KEYS") && parts.length >= 2) {
                    link.keys.add(parts[1]);
                    System.out.println("[rdp-standin] keys " + parts[1] + " from " + link.user);
                }
            }
        } catch (IOException ignored) {
            // the link was closed
        }
        try {
            link.socket.close();
        } catch (IOException ignored) {
        }
    }

    List<Link> links() {
        synchronized (links) {
            return new ArrayList<>(links);
        }
    }

    void closeAll() {
        for (Link link : links()) {
            try {
                link.socket.close();
            } catch (IOException ignored) {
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
        }
        closeAll();
    }
}
