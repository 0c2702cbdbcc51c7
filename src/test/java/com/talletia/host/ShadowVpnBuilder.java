package com.talletia.host;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The OS side of VpnService.Builder: it keeps the interface's addresses, routes and DNS servers
 * (the platform parses them with Android-only calls), and establish() hands the app a file in place
 * of a TUN device, into which it writes the packets that come out of the tunnel.
 */
@Implements(VpnService.Builder.class)
public class ShadowVpnBuilder {

    /** The file of the last established interface. */
    public static volatile File tun;
    /** "address/prefix" of the interface, the routes and the DNS servers, as the app set them. */
    public static final List<String> addresses = new CopyOnWriteArrayList<>();
    public static final List<String> routes = new CopyOnWriteArrayList<>();
    public static final List<String> dnsServers = new CopyOnWriteArrayList<>();

    @RealObject
    private VpnService.Builder builder;

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        addresses.add(address + "/" + prefixLength);
        return builder;
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) {
        routes.add(address + "/" + prefixLength);
        return builder;
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
        dnsServers.add(address);
        return builder;
    }

    @Implementation
    protected VpnService.Builder addSearchDomain(String domain) {
        return builder;
    }

    @Implementation
    protected ParcelFileDescriptor establish() {
        try {
            File file = File.createTempFile("tun", ".dev");
            file.deleteOnExit();
            ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE);
            tun = file;
            return fd;
        } catch (IOException e) {
            return null;
        }
    }
}
