package de.ralrenor.sardine.impl.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Body of a GET reply. Closing it closes the body, which hands the connection back.
 */
public class ConsumingInputStream extends FilterInputStream {

    public ConsumingInputStream(HttpURLConnection connection) throws IOException {
        super(connection.getInputStream());
    }
}
