package de.ralrenor.sardine.model;

/**
 * One resource of a multistatus: its href as sent and the propstat that carries its properties.
 */
public class Response {

    private String href;

    private Propstat propstat;

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public Propstat getPropstat() {
        return propstat;
    }

    public void setPropstat(Propstat propstat) {
        this.propstat = propstat;
    }
}
