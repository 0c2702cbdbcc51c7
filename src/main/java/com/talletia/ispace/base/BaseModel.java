package com.talletia.ispace.base;

import java.io.Serializable;

/**
 * Result of a task: whether it succeeded, what it did (a display name such as "Copy") and the
 * source and target paths it worked on.
 */
public class BaseModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean success;
    private String action;
    private String sourcePath;
    private String targetPath;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }
}
