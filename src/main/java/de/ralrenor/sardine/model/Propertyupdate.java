/*
 * Builds the XML body of a WebDAV propertyupdate request that sets one property, getcontenttype,
 * to the string given to the constructor.
 */
package de.ralrenor.sardine.model;

import java.util.ArrayList;
import java.util.List;

public class Propertyupdate {
    protected List<Object> removeOrSet;
    private String value;

    public Propertyupdate(String type) {
        this.value = type;
    }

    public Propertyupdate() {
    }

    /**
     * The value is appended as is, with no escaping, so it must already be valid XML text.
     */
    private String set(String contentType) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<D:set>").append("<D:prop>")
                .append("<D:getcontenttype>").append(contentType)
                .append("</D:getcontenttype>").append("</D:prop>")
                .append("</D:set>");
        return buffer.toString();
    }

    public String getEntityString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>")
                .append("<D:propertyupdate xmlns:D=\"DAV:\">")
                .append(set(value))
                .append("</D:propertyupdate>");
        return buffer.toString();
    }

    /**
     * Created on the first call and kept afterwards; getEntityString does not read it.
     */
    public List<Object> getRemoveOrSet() {
        if (removeOrSet == null) {
            removeOrSet = new ArrayList<Object>();
        }
        return removeOrSet;
    }
}
