/*
 * Each WebDAV call opens its own HttpURLConnection through open, which sets the timeouts, turns
 * off caching and sets the verb, falling back to reflection for verbs the platform refuses.
 * Request bodies go out either at a fixed length (the allprop query, through send) or chunked
 * (PUT). check then turns any status outside 2xx into an IOException. Calls that ignore the reply
 * body end in finish, getResources parses the multistatus into DavResource objects, and get hands
 * the open body to the caller. The class keeps no per-call state, and on each connection the
 * headers and the body must be set before the status is read.
 */
package de.ralrenor.sardine.impl;

import de.ralrenor.sardine.DavResource;
import de.ralrenor.sardine.Sardine;
import de.ralrenor.sardine.impl.handler.XmlParase;
import de.ralrenor.sardine.impl.io.ConsumingInputStream;
import de.ralrenor.sardine.model.Multistatus;
import de.ralrenor.sardine.model.Response;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Sardine over HttpURLConnection, without credentials.
 */
public class SardineImpl implements Sardine {

    /**
     * Asks for all properties rather than naming the ones Prop holds, so one body serves both the
     * Depth 1 listing and the Depth 0 existence check.
     */
    private static final String ALLPROP = "<?xml version=\"1.0\" encoding=\"utf-8\" ?>"
            + "<D:propfind xmlns:D=\"DAV:\"><D:allprop/></D:propfind>";

    /**
     * Milliseconds, used for both the connect and each read, so a silent server ends in an
     * exception after 15 s instead of blocking the caller.
     */
    private static final int TIMEOUT = 15000;

    private HttpURLConnection open(String url, String method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        connection.setUseCaches(false);
        // The verb is set before any header or body, because HttpURLConnection refuses a method
        // change once it is connected.
        setMethod(connection, method);
        return connection;
    }

    /**
     * HttpURLConnection.setRequestMethod refuses the WebDAV methods (PROPFIND, MKCOL, MOVE,
     * COPY), so those are written into its method field, which the connection sends as it is.
     * An https connection sends through an inner http connection (its "delegate"), whose own
     * method field is written as well.
     */
    private static void setMethod(HttpURLConnection connection, String method) throws IOException {
        try {
            // GET, PUT and DELETE are accepted here, so the catch is reached only for verbs
            // outside the standard HTTP set.
            connection.setRequestMethod(method);
        } catch (ProtocolException refused) {
            try {
                // The field is declared on HttpURLConnection itself, so it is looked up there and
                // not on the runtime class.
                Field field = HttpURLConnection.class.getDeclaredField("method");
                field.setAccessible(true);
                field.set(connection, method);
                // Walks from the runtime class up to, but not including, HttpURLConnection, so a
                // delegate field declared on any subclass in between is found.
                for (Class<?> type = connection.getClass(); type != HttpURLConnection.class; type = type.getSuperclass()) {
                    for (Field inner : type.getDeclaredFields()) {
                        if (inner.getName().equals("delegate") && HttpURLConnection.class.isAssignableFrom(inner.getType())) {
                            inner.setAccessible(true);
                            // If the delegate field holds null, this set throws, and the whole
                            // call ends in the IOException below.
                            field.set(inner.get(connection), method);
                        }
                    }
                }
            } catch (Exception e) {
                // Any reflection failure, such as a runtime that forbids access to the field,
                // reaches the caller as an IOException that names the verb, the same type as a
                // network error.
                throw new IOException("method " + method + " can't be set", e);
            }
        }
    }

    /**
     * Reads the status, and throws it when it is not 2xx (after draining the error body).
     */
    private static void check(HttpURLConnection connection, String method, String url) throws IOException {
        // Sends the request if it has not gone out yet, and blocks until the status line arrives.
        int code = connection.getResponseCode();
        // 207 Multi-Status counts as success. A 404 on DELETE, for example, throws with "DELETE
        // <url> failed: 404" at the start of the message.
        if (code < 200 || code >= 300) {
            InputStream error = connection.getErrorStream();
            if (error != null) {
                error.close();
            }
            connection.disconnect();
            throw new IOException(method + " " + url + " failed: " + code + " " + connection.getResponseMessage());
        }
    }

    private static void send(HttpURLConnection connection, String contentType, byte[] body) throws IOException {
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType);
        // Content-Length is sent up front. The number of bytes written must equal body.length, and
        // this must be set before getOutputStream.
        connection.setFixedLengthStreamingMode(body.length);
        OutputStream out = connection.getOutputStream();
        try {
            out.write(body);
        } finally {
            out.close();
        }
    }

    private HttpURLConnection propfind(String url, String depth) throws IOException {
        HttpURLConnection connection = open(url, "PROPFIND");
        // "1" lists the resource and its direct children; exists passes "0" for the resource
        // alone.
        connection.setRequestProperty("Depth", depth);
        send(connection, "text/xml; charset=utf-8", ALLPROP.getBytes(StandardCharsets.UTF_8));
        return connection;
    }

    @Override
    public List<DavResource> getResources(String url) throws IOException {
        HttpURLConnection connection = propfind(url, "1");
        // The status is checked before getInputStream, so a failure is reported with the method
        // and url in the message.
        check(connection, "PROPFIND", url);
        InputStream in = connection.getInputStream();
        try {
            Multistatus multistatus = XmlParase.readXML(in);
            // An empty or unparseable reply gives no response list and is reported as an error,
            // not as an empty listing.
            if (multistatus == null || multistatus.getResponse() == null) {
                throw new IOException("PROPFIND " + url + ": no multistatus in the reply");
            }
            List<DavResource> resources = new ArrayList<DavResource>();
            for (Response item : multistatus.getResponse()) {
                resources.add(new DavResource(item));
            }
            return resources;
        } catch (URISyntaxException e) {
            // A bad href from DavResource is wrapped so that the interface only throws
            // IOException; getInput carries the href that failed.
            throw new IOException("PROPFIND " + url + ": bad href " + e.getInput(), e);
        } finally {
            // Runs on success and on every failure after the body was opened, so the body is
            // always closed.
            in.close();
        }
    }

    @Override
    public ConsumingInputStream get(String url) throws IOException {
        HttpURLConnection connection = open(url, "GET");
        check(connection, "GET", url);
        // From here the returned stream owns the connection; nothing in this method closes it.
        return new ConsumingInputStream(connection);
    }

    @Override
    public void put(String url, InputStream dataStream) throws IOException {
        HttpURLConnection connection = open(url, "PUT");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/octet-stream");
        // A chunk length of 0 lets the connection choose its default chunk size, because the
        // length of dataStream is not known.
        connection.setChunkedStreamingMode(0);
        OutputStream out = connection.getOutputStream();
        try {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB pieces until read returns -1. dataStream itself is not closed here;
            // it stays with the caller.
            while ((n = dataStream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            // Closing the output ends the chunked body, and that has to happen before finish reads
            // the status.
            out.close();
        }
        finish(connection, "PUT", url);
    }

    /**
     * Checks the status of a call whose reply body is not read, and releases the connection.
     */
    private static void finish(HttpURLConnection connection, String method, String url) throws IOException {
        check(connection, method, url);
        // The unread body is opened and closed so that the connection is released.
        InputStream in = connection.getInputStream();
        if (in != null) {
            in.close();
        }
    }

    @Override
    public void createDirectory(String url) throws IOException {
        // WebDAV answers a MKCOL on an existing path with 405, which check turns into an
        // IOException.
        finish(open(url, "MKCOL"), "MKCOL", url);
    }

    @Override
    public void delete(String url) throws IOException {
        finish(open(url, "DELETE"), "DELETE", url);
    }

    @Override
    public void move(String sourceUrl, String destinationUrl) throws IOException {
        HttpURLConnection connection = open(sourceUrl, "MOVE");
        connection.setRequestProperty("Destination", destinationUrl);
        // With "T", a resource already at the destination is replaced instead of the server
        // refusing the call with 412.
        connection.setRequestProperty("Overwrite", "T");
        finish(connection, "MOVE", sourceUrl);
    }

    @Override
    public void copy(String sourceUrl, String destinationUrl) throws IOException {
        HttpURLConnection connection = open(sourceUrl, "COPY");
        connection.setRequestProperty("Destination", destinationUrl);
        connection.setRequestProperty("Overwrite", "T");
        finish(connection, "COPY", sourceUrl);
    }

    /**
     * Asks with PROPFIND Depth 0 rather than HEAD, since some servers answer HEAD on a collection
     * with 405.
     */
    @Override
    public boolean exists(String url) throws IOException {
        HttpURLConnection connection = propfind(url, "0");
        // 404 is caught before finish, because check would throw on it. Any other failure, such as
        // 401 or 403, still throws, so false means only 404.
        if (connection.getResponseCode() == 404) {
            connection.disconnect();
            return false;
        }
        finish(connection, "PROPFIND", url);
        return true;
    }
}
