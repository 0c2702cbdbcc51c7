package com.talletia.ispace.base;

/**
 * Names a request and carries its request code, which comes back as the Message.what of the
 * result.
 */
public class ServiceRequest {

    private final String name;
    private final String tag;
    private final int requestCode;

    /**
     * @param name        what the request is, e.g. "ListReq"
     * @param tag         who sent it, usually the sender's simple class name
     * @param requestCode the what of the result message
     */
    public ServiceRequest(String name, String tag, int requestCode) {
        this.name = name;
        this.tag = tag;
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
