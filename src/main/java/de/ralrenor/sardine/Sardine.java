package de.ralrenor.sardine;

import de.ralrenor.sardine.impl.io.ConsumingInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * WebDAV client. Every url is a full, already encoded URL. A reply outside 2xx is thrown as an
 * IOException.
 */
public interface Sardine {

    /**
     * PROPFIND with Depth 1: the resource itself and its direct children.
     */
    List<DavResource> getResources(String url) throws IOException;

    /**
     * GET. The caller must close the stream, which also releases the connection.
     */
    ConsumingInputStream get(String url) throws IOException;

    /**
     * PUT of the whole stream, sent chunked because its length is not known.
     */
    void put(String url, InputStream dataStream) throws IOException;

    /**
     * MKCOL.
     */
    void createDirectory(String url) throws IOException;

    void delete(String url) throws IOException;

    /**
     * MOVE to destinationUrl, overwriting what is there.
     */
    void move(String sourceUrl, String destinationUrl) throws IOException;

    /**
     * COPY to destinationUrl, overwriting what is there.
     */
    void copy(String sourceUrl, String destinationUrl) throws IOException;

    /**
     * True when the resource exists, false when the server answers 404.
     */
    boolean exists(String url) throws IOException;
}
