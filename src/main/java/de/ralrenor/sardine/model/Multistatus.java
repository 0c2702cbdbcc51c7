package de.ralrenor.sardine.model;

import java.util.List;

/**
 * Root of a 207 reply: one Response per resource.
 */
public class Multistatus {

    private List<Response> response;

    public List<Response> getResponse() {
        return response;
    }

    public void setResponse(List<Response> response) {
        this.response = response;
    }
}
