package com.talletia.framework.data.model;

/**
 * Common base of the server replies: the result code as text.
 */
public class BaseResult {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
