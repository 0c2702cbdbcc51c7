/*
 * Runnable that probes one ip:port by opening a plain TCP socket and reports the outcome to
 * IraiService's handler. A successful connect stops the service's other probes through shutdownNow
 * and posts message 1 with this ip. An I/O failure posts message 2 unless a probe has already
 * succeeded.
 */
package com.talletia.mspice.ui;

import android.os.Message;

import com.talletia.mspice.util.Logcat;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

class SocketConnectTask implements Runnable {

    final IraiService service;
    final String ip;
    final String port;

    SocketConnectTask(IraiService service, String ip, String port) {
        this.service = service;
        this.ip = ip;
        this.port = port;
    }

    @Override
    public void run() {
        try {
            Logcat.d(IraiService.TAG, "test ipStr = " + ip);
            // The Socket constructor blocks until it connects or throws, so reaching the next line
            // means the connect succeeded.
            Socket socket = new Socket(ip, Integer.valueOf(port));
            if (socket.isConnected()) {
                Logcat.d(IraiService.TAG, "socket isconnected " + socket.isConnected());
                service.executor.shutdownNow();
                Message msg = new Message();
                msg.what = 1;
                msg.obj = ip;
                service.handler.sendMessage(msg);
            }
            socket.close();
        } catch (UnknownHostException e) {
            Logcat.e(IraiService.TAG, "socket UnknownHostException:" + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            Logcat.e(IraiService.TAG, "socket IOException:" + e.getMessage());
            if (!service.multiIpMode) {
                Message msg = new Message();
                msg.what = 2;
                service.handler.sendMessage(msg);
            }
            e.printStackTrace();
        }
    }
}
