/*
 * Abstract base for serializable actions on an app entry. Subclasses implement execute and cancel.
 * Each carries either a type and target string or an ApkBean, depending on which constructor it
 * calls.
 */
package com.talletia.mspice.apk.action;

import com.talletia.mspice.entity.json.ApkBean;

import java.io.Serializable;

public abstract class ApkAction implements Serializable {

    private static final long serialVersionUID = 1L;

    protected int type;
    
    protected String target;
    protected ApkBean apk;
    /**
     * Starts false and changes only through setEnabled.
     */
    protected boolean enabled = false;

    public ApkAction(int type, String target) {
        this.type = type;
        this.target = target;
    }
    
    /**
     * Leaves type at 0 and target null, just as the other constructor leaves apk null.
     */
    public ApkAction(ApkBean apk) {
        this.apk = apk;
    }
    
    public abstract void execute();
    
    public abstract void cancel();

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getType() {
        return this.type;
    }

    public String getTarget() {
        return this.target;
    }

    public ApkBean getApk() {
        return this.apk;
    }

    public boolean isEnabled() {
        return enabled;
    }
    
}
