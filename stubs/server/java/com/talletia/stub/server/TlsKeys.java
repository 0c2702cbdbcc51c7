// Stand-in for the desktop-management server ("CS"/"IRAI"): the optional TLS side of its port.
// The app sends some calls over https only, and trusts only certificates its platform trust
// store accepts, for the host it dialled. This makes a self-signed key for 127.0.0.1 with the
// JDK's keytool, and a trust store holding its certificate that a test can name in
// javax.net.ssl.trustStore. Made once per JVM, in a temporary folder.
package com.talletia.stub.server;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

final class TlsKeys {

    static final String PASSWORD = "changeit";

    private static TlsKeys instance;

    final Path keyStore;
    final Path trustStore;
    final SSLContext context;

    private TlsKeys(Path dir) throws IOException, GeneralSecurityException {
        keyStore = dir.resolve("cs-standin-key.p12");
        trustStore = dir.resolve("cs-standin-trust.p12");
        Path cert = dir.resolve("cs-standin.cer");
        keytool("-genkeypair", "-alias", "cs-standin", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1,dns:localhost",
                "-storetype", "PKCS12", "-keystore", keyStore.toString(),
                "-storepass", PASSWORD, "-keypass", PASSWORD);
        keytool("-exportcert", "-alias", "cs-standin", "-keystore", keyStore.toString(),
                "-storepass", PASSWORD, "-file", cert.toString());
        keytool("-importcert", "-noprompt", "-alias", "cs-standin", "-file", cert.toString(),
                "-storetype", "PKCS12", "-keystore", trustStore.toString(), "-storepass", PASSWORD);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStore)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
    }

    static synchronized TlsKeys get() throws IOException, GeneralSecurityException {
        if (instance == null) {
            instance = new TlsKeys(Files.createTempDirectory("cs-standin-tls"));
        }
        return instance;
    }

    private static void keytool(String... args) throws IOException {
        Path tool = Paths.get(System.getProperty("java.home"), "bin", "keytool");
        List<String> cmd = new ArrayList<>();
        cmd.add(Files.isExecutable(tool) ? tool.toString() : "keytool");
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String output = new String(p.getInputStream().readAllBytes());
        try {
            if (p.waitFor() != 0) {
                throw new IOException("keytool " + args[0] + " failed: " + output.trim());
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("interrupted while running keytool", e);
        }
    }
}
