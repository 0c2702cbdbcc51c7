package de.ralrenor.sardine;

import de.ralrenor.sardine.model.Prop;
import de.ralrenor.sardine.model.Propstat;
import de.ralrenor.sardine.model.Response;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One resource of a PROPFIND reply. Properties the server did not send read as null, or -1 for
 * the content length.
 */
public class DavResource {

    /**
     * creationdate is ISO 8601 ("2024-01-01T10:00:00Z", "...+08:00"); getlastmodified is RFC 1123.
     */
    private static final String[] CREATION_FORMATS = {"yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss"};
    private static final String MODIFIED_FORMAT = "EEE, dd MMM yyyy HH:mm:ss zzz";

    private final URI href;
    private final Date creation;
    private final Date modified;
    private final String contentType;
    private final long contentLength;
    private final boolean collection;

    public DavResource(Response response) throws URISyntaxException {
        href = toUri(response.getHref());
        Propstat propstat = response.getPropstat();
        Prop prop = propstat == null ? null : propstat.getProp();
        if (prop == null) {
            prop = new Prop();
        }
        creation = parseCreation(prop.getCreationdate());
        modified = parseDate(prop.getGetlastmodified(), MODIFIED_FORMAT);
        contentType = prop.getGetcontenttype();
        contentLength = parseLength(prop.getGetcontentlength());
        collection = prop.isCollection();
    }

    /**
     * Hrefs come as paths or absolute URLs, percent-encoded or not (some servers leave spaces as
     * they are). The text is decoded first and the URI built from its parts, so getPath() gives the
     * plain path either way.
     */
    private static URI toUri(String href) throws URISyntaxException {
        String decoded = decode(href == null ? "" : href);
        if (decoded.startsWith("http://") || decoded.startsWith("https://")) {
            try {
                URL url = new URL(decoded);
                return new URI(url.getProtocol(), url.getAuthority(), url.getPath(), null, null);
            } catch (java.net.MalformedURLException e) {
                throw new URISyntaxException(href, e.getMessage());
            }
        }
        return new URI(null, null, decoded, null);
    }

    /**
     * Turns each %XX into its byte and reads the bytes as UTF-8. A '%' without two hex digits is
     * kept as it is.
     */
    private static String decode(String text) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] raw = text.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < raw.length; i++) {
            if (raw[i] == '%' && i + 2 < raw.length
                    && Character.digit(raw[i + 1], 16) >= 0 && Character.digit(raw[i + 2], 16) >= 0) {
                bytes.write(Character.digit(raw[i + 1], 16) * 16 + Character.digit(raw[i + 2], 16));
                i += 2;
            } else {
                bytes.write(raw[i]);
            }
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Date parseCreation(String value) {
        if (value == null) {
            return null;
        }
        // Fractions of a second are dropped: SimpleDateFormat reads "SSS" as a plain number.
        String text = value.replaceFirst("\\.\\d+", "");
        for (String format : CREATION_FORMATS) {
            Date date = parseDate(text, format);
            if (date != null) {
                return date;
            }
        }
        return null;
    }

    private static Date parseDate(String value, String format) {
        if (value == null) {
            return null;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return dateFormat.parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    private static long parseLength(String value) {
        if (value == null) {
            return -1;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public URI getHref() {
        return href;
    }

    public Date getCreation() {
        return creation;
    }

    public Date getModified() {
        return modified;
    }

    public String getContentType() {
        return contentType;
    }

    public long getContentLength() {
        return contentLength;
    }

    /**
     * Last segment of the decoded path, without the trailing "/" of a collection.
     */
    public String getName() {
        String path = href.getPath();
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public boolean isDirectory() {
        return collection;
    }
}
