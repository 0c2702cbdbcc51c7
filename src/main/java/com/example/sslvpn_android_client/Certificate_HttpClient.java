/*
 * Builds an Apache HttpClient that presents the user's certificate from a PKCS12 file during the
 * TLS handshake. getNewHttpClient loads the store, turns it into key managers and pairs them with
 * FakeX509TrustManager in one SSLContext. ClientCertSocketFactory then opens each https connection
 * with that context and checks the host name. Any failure while building is logged and gives null
 * instead of a client.
 */
package com.example.sslvpn_android_client;

import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.conn.ssl.DefaultHostnameVerifier;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;

/**
 * 证书认证用的HttpClient: 用户的PKCS12证书作为客户端证书(双向认证),
 * 服务器证书交给FakeX509TrustManager检查。重定向不跟随, 登录结果从3xx的Location里读取。
 */
public class Certificate_HttpClient {

    /** 当前类的tag */
    private static final String TAG = "Certificate_HttpClient";

    /**
     * 用证书文件和密码创建HttpClient
     *
     * @param certificatePath PKCS12证书路径
     * @param certificatePassword 证书密码
     * @return 创建失败(证书读不出、密码错误等)返回null
     */
    public HttpClient getNewHttpClient(String certificatePath, String certificatePassword) {
        // Declared outside try so that finally can close the file however the build ends.
        InputStream in = null;
        try {
            // The same password unlocks the store here and the private key at kmf.init, so both
            // must share it. A null password or path throws and ends in the null return.
            char[] pwd = certificatePassword.toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            in = new FileInputStream(certificatePath);
            keyStore.load(in, pwd);

            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, pwd);

            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(kmf.getKeyManagers(), new TrustManager[] { new FakeX509TrustManager() },
                    new SecureRandom());

            // Only "https" is registered, so a request with an http URL finds no socket factory
            // and fails.
            Registry<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory>create()
                    .register("https", new ClientCertSocketFactory(sslContext.getSocketFactory()))
                    .build();

            // BasicHttpClientConnectionManager keeps a single connection, so this client serves
            // one request at a time.
            return HttpClients.custom()
                    .setConnectionManager(new BasicHttpClientConnectionManager(registry))
                    .disableRedirectHandling()
                    .build();
        } catch (Exception e) {
            LogTool.Log(Log.ERROR, TAG, "getNewHttpClient " + e.toString());
            LogTool.printStackTrace(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LogTool.printStackTrace(e);
                }
            }
        }
        return null;
    }

    /**
     * https连接: 先建普通socket连接, 再在上面做TLS握手(带客户端证书)并校验主机名。
     * (不用httpclient自带的SSLConnectionSocketFactory: Android框架里的同名旧类会和它冲突。)
     */
    private static class ClientCertSocketFactory implements LayeredConnectionSocketFactory {

        private final SSLSocketFactory factory;

        /**
         * After the handshake, checks the target name against the server certificate.
         */
        private final HostnameVerifier hostnameVerifier = new DefaultHostnameVerifier();

        ClientCertSocketFactory(SSLSocketFactory factory) {
            this.factory = factory;
        }

        @Override
        public Socket createSocket(HttpContext context) throws IOException {
            return SocketFactory.getDefault().createSocket();
        }

        @Override
        public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host,
                InetSocketAddress remoteAddress, InetSocketAddress localAddress, HttpContext context)
                throws IOException {
            // Reuses the socket handed in, or creates an unconnected plain one.
            Socket sock = socket != null ? socket : createSocket(context);
            if (localAddress != null) {
                sock.bind(localAddress);
            }
            try {
                // A timeout of 0 waits without limit. On failure the socket is closed before the
                // exception is rethrown, so it does not leak.
                sock.connect(remoteAddress, connectTimeout);
            } catch (IOException e) {
                sock.close();
                throw e;
            }
            // The host name, not the resolved address, goes to the TLS layer, so that name is the
            // one checked against the certificate.
            return createLayeredSocket(sock, host.getHostName(), remoteAddress.getPort(), context);
        }

        @Override
        public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context)
                throws IOException {
            // autoClose is true, so closing the SSL socket also closes the plain socket under it.
            SSLSocket sslSocket = (SSLSocket) factory.createSocket(socket, target, port, true);
            try {
                // The handshake is forced here so that the session and its peer certificate exist
                // before the host name check.
                sslSocket.startHandshake();
                if (!hostnameVerifier.verify(target, sslSocket.getSession())) {
                    throw new SSLPeerUnverifiedException("Certificate does not match host " + target);
                }
            } catch (IOException e) {
                // Closes the socket on handshake or name failure, so a rejected connection is
                // never returned.
                sslSocket.close();
                throw e;
            }
            return sslSocket;
        }
    }
}
