/*
 * Holds one DAV prop element as the raw text the server sent, filled through its setters and read
 * by DavResource, which parses the dates and the length. Any property the server left out stays
 * null, and collection stays false.
 */
package de.ralrenor.sardine.model;

/**
 * The DAV: properties the client reads, kept as the text the server sent. collection is true when
 * resourcetype holds a collection element.
 */
public class Prop {

    private String creationdate;

    /**
     * Kept as text so that a missing or non-numeric length reaches DavResource, which maps both
     * cases to -1.
     */
    private String getcontentlength;

    private String getlastmodified;

    private String getcontenttype;

    /**
     * Defaults to false, so a resource without a collection resourcetype reads as a plain file.
     */
    private boolean collection;

    public String getCreationdate() {
        return creationdate;
    }

    public void setCreationdate(String creationdate) {
        this.creationdate = creationdate;
    }

    public String getGetcontentlength() {
        return getcontentlength;
    }

    public void setGetcontentlength(String getcontentlength) {
        this.getcontentlength = getcontentlength;
    }

    public String getGetlastmodified() {
        return getlastmodified;
    }

    public void setGetlastmodified(String getlastmodified) {
        this.getlastmodified = getlastmodified;
    }

    public String getGetcontenttype() {
        return getcontenttype;
    }

    public void setGetcontenttype(String getcontenttype) {
        this.getcontenttype = getcontenttype;
    }

    public boolean isCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }
}
