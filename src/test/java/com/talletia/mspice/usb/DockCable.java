package com.talletia.mspice.usb;

import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.os.ParcelFileDescriptor;

import com.talletia.stub.w100.W100DockStandIn;

import java.io.FileDescriptor;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.StandardSocketOptions;
import java.nio.channels.DatagramChannel;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowParcelFileDescriptor;
import org.robolectric.shadows.ShadowUsbManager;

/**
 * The USB cable between the phone and the W100 dock stand-in, and the system's part: the
 * accessory appears in the USB manager's list, the permission request is answered as a user who
 * allows it, the accessory the app opens is the phone's end of the link, and pulling the cable
 * ends the link and sends the system's detach broadcast. Tests use it with
 * {@code @Config(shadows = {DockCable.Usb.class, DockCable.Fd.class})}.
 */
public final class DockCable {

    static DockCable plugged;

    final UsbAccessory accessory = new UsbAccessory(AccessoryConstants.MANUFACTURER, AccessoryConstants.MODEL,
            AccessoryConstants.DESCRIPTION, AccessoryConstants.VERSION, AccessoryConstants.URL, AccessoryConstants.SERIAL);
    private final DatagramChannel phoneEnd;
    private final FileDescriptor phoneFd;
    public final W100DockStandIn dock;

    private DockCable() throws Exception {
        InetAddress lo = InetAddress.getLoopbackAddress();
        phoneEnd = DatagramChannel.open().bind(new InetSocketAddress(lo, 0));
        DatagramChannel dockEnd = DatagramChannel.open().bind(new InetSocketAddress(lo, 0));
        phoneEnd.setOption(StandardSocketOptions.SO_RCVBUF, 1 << 20);
        dockEnd.setOption(StandardSocketOptions.SO_RCVBUF, 4 << 20);
        phoneEnd.connect(dockEnd.getLocalAddress());
        dockEnd.connect(phoneEnd.getLocalAddress());
        Field fd = phoneEnd.getClass().getDeclaredField("fd");
        fd.setAccessible(true);
        phoneFd = (FileDescriptor) fd.get(phoneEnd);
        dock = new W100DockStandIn(dockEnd);
        dock.start();
    }

    /** Plugs the dock in: it shows in the accessory list the app polls. */
    public static DockCable plugIn() throws Exception {
        plugged = new DockCable();
        shadowOf(usbManager()).setAttachedUsbAccessory(plugged.accessory);
        return plugged;
    }

    /** Pulls the cable: the link ends, the accessory leaves the list, the system broadcasts it. */
    public void pull() throws Exception {
        shadowOf(usbManager()).setAttachedUsbAccessory(null);
        // the phone's read ends as on a pulled device
        java.lang.reflect.Method shutdown = Class.forName("sun.nio.ch.Net").getDeclaredMethod("shutdown", FileDescriptor.class, int.class);
        shutdown.setAccessible(true);
        shutdown.invoke(null, phoneFd, 0);
        Intent detached = new Intent(UsbManager.ACTION_USB_ACCESSORY_DETACHED);
        detached.putExtra(UsbManager.EXTRA_ACCESSORY, accessory);
        RuntimeEnvironment.getApplication().sendBroadcast(detached);
    }

    static UsbManager usbManager() {
        return (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
    }

    /** The USB manager: the permission dialog is answered "allow". */
    @Implements(UsbManager.class)
    public static class Usb extends ShadowUsbManager {
        @Implementation
        protected void requestPermission(UsbAccessory accessory, PendingIntent intent) throws Exception {
            grantPermission(accessory);
            Intent answer = new Intent();
            answer.putExtra(UsbManager.EXTRA_ACCESSORY, accessory);
            answer.putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true);
            intent.send(RuntimeEnvironment.getApplication(), 0, answer);
        }
    }

    /** The opened accessory's descriptor is the phone's end of the cable. */
    @Implements(ParcelFileDescriptor.class)
    public static class Fd extends ShadowParcelFileDescriptor {
        @Override
        @Implementation
        protected FileDescriptor getFileDescriptor() {
            try {
                Field f = ShadowParcelFileDescriptor.class.getDeclaredField("origFile");
                f.setAccessible(true);
                java.io.File file = (java.io.File) f.get(this);
                if (plugged != null && file != null && "usb-accessory-file".equals(file.getName())) {
                    return plugged.phoneFd;
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return super.getFileDescriptor();
        }
    }
}
