package de.ralrenor.sardine.impl.io;

import java.io.FilterInputStream;
import java.io.IOException;

import okhttp3.Response;

/**
 * Body of a GET reply. Closing it closes the reply, which hands the connection back.
 */
public class ConsumingInputStream extends FilterInputStream {

    private final Response response;

    public ConsumingInputStream(Response response) {
        super(response.body().byteStream());
        this.response = response;
    }

    @Override
    public void close() throws IOException {
        try {
            super.close();
        } finally {
            response.close();
        }
    }
}
