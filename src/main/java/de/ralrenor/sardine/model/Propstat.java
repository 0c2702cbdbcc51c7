package de.ralrenor.sardine.model;

/**
 * Properties that share one status line, e.g. "HTTP/1.1 200 OK".
 */
public class Propstat {

    private String status;

    private Prop prop;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Prop getProp() {
        return prop;
    }

    public void setProp(Prop prop) {
        this.prop = prop;
    }
}
