package de.ralrenor.sardine.impl;

import de.ralrenor.sardine.DavResource;
import de.ralrenor.sardine.Sardine;
import de.ralrenor.sardine.impl.handler.XmlParase;
import de.ralrenor.sardine.impl.io.ConsumingInputStream;
import de.ralrenor.sardine.model.Multistatus;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Sardine over OkHttp, without credentials. OkHttp is used because HttpURLConnection refuses
 * methods such as PROPFIND, MKCOL, MOVE and COPY.
 */
public class SardineImpl implements Sardine {

    private static final MediaType XML = MediaType.parse("text/xml; charset=utf-8");
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");
    private static final String ALLPROP = "<?xml version=\"1.0\" encoding=\"utf-8\" ?>"
            + "<D:propfind xmlns:D=\"DAV:\"><D:allprop/></D:propfind>";

    private final OkHttpClient client = new OkHttpClient();

    /**
     * Runs the request and returns the reply when it is 2xx. Any other reply is closed and thrown.
     */
    private Response execute(Request request) throws IOException {
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException(request.method() + " " + request.url() + " failed: " + response.code() + " "
                    + response.message());
        }
        return response;
    }

    private Request propfind(String url, String depth) {
        return new Request.Builder().url(url).header("Depth", depth)
                .method("PROPFIND", RequestBody.create(XML, ALLPROP)).build();
    }

    @Override
    public List<DavResource> getResources(String url) throws IOException {
        Response response = execute(propfind(url, "1"));
        try {
            Multistatus multistatus = XmlParase.readXML(response.body().byteStream());
            if (multistatus == null || multistatus.getResponse() == null) {
                throw new IOException("PROPFIND " + url + ": no multistatus in the reply");
            }
            List<DavResource> resources = new ArrayList<DavResource>();
            for (de.ralrenor.sardine.model.Response item : multistatus.getResponse()) {
                resources.add(new DavResource(item));
            }
            return resources;
        } catch (URISyntaxException e) {
            throw new IOException("PROPFIND " + url + ": bad href " + e.getInput(), e);
        } finally {
            response.close();
        }
    }

    @Override
    public ConsumingInputStream get(String url) throws IOException {
        return new ConsumingInputStream(execute(new Request.Builder().url(url).get().build()));
    }

    @Override
    public void put(String url, final InputStream dataStream) throws IOException {
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return OCTET_STREAM;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                sink.writeAll(Okio.source(dataStream));
            }
        };
        execute(new Request.Builder().url(url).put(body).build()).close();
    }

    @Override
    public void createDirectory(String url) throws IOException {
        execute(new Request.Builder().url(url).method("MKCOL", null).build()).close();
    }

    @Override
    public void delete(String url) throws IOException {
        execute(new Request.Builder().url(url).delete().build()).close();
    }

    @Override
    public void move(String sourceUrl, String destinationUrl) throws IOException {
        execute(new Request.Builder().url(sourceUrl).method("MOVE", null).header("Destination", destinationUrl)
                .header("Overwrite", "T").build()).close();
    }

    @Override
    public void copy(String sourceUrl, String destinationUrl) throws IOException {
        execute(new Request.Builder().url(sourceUrl).method("COPY", null).header("Destination", destinationUrl)
                .header("Overwrite", "T").build()).close();
    }

    /**
     * Asks with PROPFIND Depth 0 rather than HEAD, since some servers answer HEAD on a collection
     * with 405.
     */
    @Override
    public boolean exists(String url) throws IOException {
        Response response = client.newCall(propfind(url, "0")).execute();
        try {
            if (response.isSuccessful()) {
                return true;
            }
            if (response.code() == 404) {
                return false;
            }
            throw new IOException("PROPFIND " + url + " failed: " + response.code() + " " + response.message());
        } finally {
            response.close();
        }
    }
}
