// Stand-in for the W100 USB dock, a device that can't be had here: it sits on the far end of the
// USB accessory link (one datagram per USB transfer, so a frame keeps its bounds) and speaks the
// "w100" frames: "w100", msgType, index and dataSize as little-endian ints, then the payload. It
// answers the mode, EDID, LED and upgrade-info requests from its own monitor, keyboard and
// version data, takes config and upgrade files chunk by chunk and answers when a file is whole,
// and sends its keyboard and mouse input. JDK only.
package com.talletia.stub.w100;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.DatagramChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class W100DockStandIn {

    public static final int MSG_LOGO = 5;
    public static final int MSG_EDID = 2;
    public static final int MSG_UPGRADE_INFO = 3;
    public static final int MSG_INPUT = 8;
    public static final int MSG_LEDS = 11;
    public static final int MSG_HEARTBEAT = 16;
    public static final int MSG_INI = 22;
    public static final int MSG_FIRMWARE = 23;
    public static final int MSG_CONFIG = 24;
    public static final int MSG_RESULT = 26;
    public static final int MSG_MODE = 28;
    public static final int MSG_STATUS = 29;

    /** The modes of the EDID table, in the order the dock reports them. */
    public static final int[][] MODES = {{2560, 1600}, {2560, 1440}, {1920, 1080}, {1680, 1050},
            {1600, 900}, {1440, 900}, {1360, 768}, {1280, 1024}, {1280, 800}, {1280, 720},
            {1024, 768}, {800, 600}, {1366, 768}};

    private static final int HEADER = 16;
    private static final int NAME_AREA = 256;

    private final DatagramChannel link;
    private final List<int[]> frames = new ArrayList<>();
    private final Map<String, ByteArrayOutputStream> partial = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Properties settings = new Properties();
    private Thread reader;

    /** The monitor on the dock's video output: the modes it takes, as {width, height}. */
    private int[][] monitor = {{1920, 1080}, {1280, 720}};
    private int leds = 0x02;
    private String appVersion = "1.0.0";
    private String osVersion = "2.0.0";
    /** The picture the dock shows while no desktop is on screen. */
    private byte[] logo = "W100 standby logo".getBytes(StandardCharsets.US_ASCII);
    private boolean hung;

    /** The frame being put together from several transfers: type, index, size, then its bytes. */
    private int[] pendingHeader;
    private ByteArrayOutputStream pendingBody;

    public W100DockStandIn(DatagramChannel link) {
        this.link = link;
    }

    public synchronized void start() {
        reader = new Thread(this::readLoop, "w100-dock");
        reader.setDaemon(true);
        reader.start();
    }

    /** The frames whole from the phone so far, as {msgType, index, dataSize}. */
    public synchronized List<int[]> frames() {
        return new ArrayList<>(frames);
    }

    /** How many whole frames of this type came from the phone. */
    public synchronized int count(int msgType) {
        int n = 0;
        for (int[] f : frames) {
            if (f[0] == msgType) {
                n++;
            }
        }
        return n;
    }

    /** The files the phone sent that came whole, by name. */
    public synchronized Map<String, byte[]> files() {
        return new LinkedHashMap<>(files);
    }

    /** The settings taken from the last config package. */
    public synchronized Properties settings() {
        return (Properties) settings.clone();
    }

    public synchronized String version() {
        return appVersion + "&" + osVersion;
    }

    /** Another monitor is plugged into the dock: the dock reports its EDID modes at once. */
    public void plugMonitor(int[]... modes) throws IOException {
        synchronized (this) {
            monitor = modes;
        }
        send(MSG_EDID, 0, edid());
    }

    /** The dock is switched to another mode (0 desktop, others its own screens) and says so. */
    public void switchMode(int mode) throws IOException {
        send(MSG_MODE, 0, new byte[] {(byte) mode});
    }

    /** A transfer too short to hold a frame, as a dock sends while its USB link resets. */
    public void sendRunt(int length) throws IOException {
        synchronized (link) {
            link.write(ByteBuffer.wrap(new byte[length]));
        }
    }

    /** The dock hangs: it still takes what the phone sends but answers nothing. */
    public synchronized void hang() {
        hung = true;
    }

    /** A key is pressed and let go on the dock's keyboard: two input records. */
    public void typeKey(int keyCode) throws IOException {
        ByteBuffer b = le(24);
        b.putInt(0x09).putInt(1).putInt(keyCode);
        b.putInt(0x09).putInt(0).putInt(keyCode);
        send(MSG_INPUT, 0, b.array());
    }

    /** The dock's mouse moves to x, y with the given event (one input record). */
    public void moveMouse(int x, int y, int event) throws IOException {
        ByteBuffer b = le(12);
        b.putInt(0x0a).putShort((short) x).putShort((short) y).putInt(event);
        send(MSG_INPUT, 0, b.array());
    }

    private void readLoop() {
        ByteBuffer in = ByteBuffer.allocate(65536);
        try {
            while (true) {
                in.clear();
                if (link.read(in) < 0) {
                    return;
                }
                in.flip();
                byte[] data = new byte[in.remaining()];
                in.get(data);
                take(data);
            }
        } catch (IOException e) {
            // the cable was pulled
        }
    }

    /** One transfer from the phone: a new frame, or the next part of the one being put together. */
    private void take(byte[] data) throws IOException {
        byte[] done = null;
        int[] header = null;
        synchronized (this) {
            if (pendingHeader == null) {
                if (data.length < HEADER || !"w100".equals(new String(data, 0, 4, StandardCharsets.US_ASCII))) {
                    return;
                }
                ByteBuffer b = ByteBuffer.wrap(data, 4, 12).order(ByteOrder.LITTLE_ENDIAN);
                pendingHeader = new int[] {b.getInt(), b.getInt(), b.getInt()};
                pendingBody = new ByteArrayOutputStream();
                pendingBody.write(data, HEADER, data.length - HEADER);
            } else {
                pendingBody.write(data, 0, data.length);
            }
            if (pendingBody.size() >= pendingHeader[2]) {
                header = pendingHeader;
                done = pendingBody.toByteArray();
                pendingHeader = null;
                pendingBody = null;
                frames.add(header);
            }
        }
        if (header != null) {
            handle(header[0], header[1], done);
        }
    }

    private void handle(int type, int index, byte[] payload) throws IOException {
        switch (type) {
            case MSG_MODE:
                // low digit 0: the dock is in desktop mode and ready
                send(MSG_MODE, index, new byte[] {0x00});
                break;
            case MSG_EDID:
                send(MSG_EDID, index, edid());
                break;
            case MSG_LEDS:
                send(MSG_LEDS, index, le(4).putInt(leds).array());
                break;
            case MSG_UPGRADE_INFO:
                // "Dock<app>&<os>,<MD5 of the logo>"
                send(MSG_UPGRADE_INFO, index, ("Dock" + version() + "," + logoMd5()).getBytes(StandardCharsets.US_ASCII));
                break;
            case MSG_STATUS:
                // "prepare for an upgrade": nothing to answer
                break;
            case MSG_INI:
            case MSG_FIRMWARE:
            case MSG_CONFIG:
            case MSG_LOGO:
                chunk(type, payload);
                break;
            default:
                break;
        }
    }

    /** One chunk of a file: offset, update type, total size, name, length, bytes. */
    private void chunk(int type, byte[] payload) throws IOException {
        if (payload.length < 16 + NAME_AREA) {
            return;
        }
        ByteBuffer b = ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN);
        int offset = b.getInt();
        b.getInt();
        int total = b.getInt();
        int nameEnd = 12;
        while (nameEnd < 12 + NAME_AREA && payload[nameEnd] != 0) {
            nameEnd++;
        }
        String name = new String(payload, 12, nameEnd - 12, StandardCharsets.UTF_8);
        b.position(12 + NAME_AREA);
        int n = Math.min(b.getInt(), payload.length - 16 - NAME_AREA);
        byte[] whole = null;
        synchronized (this) {
            ByteArrayOutputStream file = partial.get(name);
            if (offset == 0 || file == null) {
                file = new ByteArrayOutputStream();
                partial.put(name, file);
            }
            if (file.size() != offset) {
                // a chunk went missing: the file is dropped
                partial.remove(name);
                return;
            }
            file.write(payload, 16 + NAME_AREA, n);
            if (file.size() >= total) {
                whole = file.toByteArray();
                partial.remove(name);
                files.put(name, whole);
            }
        }
        if (whole != null) {
            fileDone(type, whole);
        }
    }

    private void fileDone(int type, byte[] file) throws IOException {
        switch (type) {
            case MSG_CONFIG: {
                // 1 when the package held settings the dock took, else 0
                Properties taken = readConfigZip(file);
                if (taken != null) {
                    synchronized (this) {
                        settings.putAll(taken);
                    }
                }
                send(MSG_RESULT, 0, new byte[] {(byte) (taken != null ? 1 : 0)});
                break;
            }
            case MSG_INI: {
                // the upgrade description: 1 when it offers another version than the dock has,
                // 3 when the dock has it already, 6 when it can't be read
                Properties ini = new Properties();
                ini.load(new ByteArrayInputStream(file));
                String offered = ini.getProperty("version");
                int code = offered == null ? 6 : offered.equals(version()) ? 3 : 1;
                send(MSG_INI, 0, new byte[] {(byte) code});
                break;
            }
            case MSG_FIRMWARE: {
                // 5 when the firmware package installs (a zip with a version entry), else 6
                String installed = readFirmwareVersion(file);
                boolean ok;
                synchronized (this) {
                    ok = installed != null && installed.contains("&");
                    if (ok) {
                        String[] parts = installed.split("&", 2);
                        appVersion = parts[0];
                        osVersion = parts[1];
                    }
                }
                send(MSG_RESULT, 0, new byte[] {(byte) (ok ? 5 : 6)});
                break;
            }
            case MSG_LOGO:
                synchronized (this) {
                    logo = file;
                }
                break;
            default:
                break;
        }
    }

    private synchronized String logoMd5() {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(logo)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Properties readConfigZip(byte[] zip) {
        Properties taken = new Properties();
        int entries = 0;
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            ZipEntry e;
            while ((e = in.getNextEntry()) != null) {
                if (!e.isDirectory()) {
                    entries++;
                    String name = e.getName().substring(e.getName().lastIndexOf('/') + 1);
                    taken.put(name, new String(readAll(in), StandardCharsets.UTF_8).trim());
                }
            }
        } catch (IOException e) {
            return null;
        }
        return entries > 0 ? taken : null;
    }

    private static String readFirmwareVersion(byte[] zip) {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            ZipEntry e;
            while ((e = in.getNextEntry()) != null) {
                if (e.getName().endsWith("version")) {
                    return new String(readAll(in), StandardCharsets.US_ASCII).trim();
                }
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** One int per mode of the table: the refresh rate where the monitor takes it, else 0. */
    private synchronized byte[] edid() {
        ByteBuffer b = le(4 * MODES.length);
        for (int[] mode : MODES) {
            int rate = 0;
            for (int[] m : monitor) {
                if (m[0] == mode[0] && m[1] == mode[1]) {
                    rate = 60;
                }
            }
            b.putInt(rate);
        }
        return b.array();
    }

    private static ByteBuffer le(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** One frame in one transfer. */
    private void send(int type, int index, byte[] payload) throws IOException {
        synchronized (this) {
            if (hung) {
                return;
            }
        }
        ByteBuffer b = le(HEADER + payload.length);
        b.put("w100".getBytes(StandardCharsets.US_ASCII)).putInt(type).putInt(index).putInt(payload.length).put(payload);
        b.flip();
        synchronized (link) {
            link.write(b);
        }
    }
}
