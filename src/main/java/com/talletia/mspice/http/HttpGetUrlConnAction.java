/*
 * Base for GET requests: it reads the response from the connection's input stream, returns no
 * output stream so no request body is written, and turns the stream into the result through
 * parseHttpResponse, which subclasses override.
 */
package com.talletia.mspice.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class HttpGetUrlConnAction extends AHttpUrlConnAction {
    private static final String TAG = HttpGetUrlConnAction.class.getSimpleName();

    @Override
    protected InputStream getInStream(HttpURLConnection urlConnection) throws IOException {
        return urlConnection.getInputStream();
    }

    @Override
    protected OutputStream getOutStream(HttpURLConnection urlConnection) {
        return null;
    }

    @Override
    protected Object getResult(InputStream istrem, OutputStream outputStream) {
        return parseHttpResponse(istrem);
    }
}
