package com.talletia.framework.data.model;

/**
 * Common base of the server replies: the result code as text. The replies that extend it keep
 * their own result field, so this one is left out of JSON reading (Gson refuses two fields of one
 * name in a class hierarchy).
 */
public class BaseResult {
    private transient String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
