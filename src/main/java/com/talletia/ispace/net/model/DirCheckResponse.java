/*
 * Data holder for a directory check reply: a directory name and whether it exists, each with a
 * getter and setter.
 */
package com.talletia.ispace.net.model;

import com.talletia.ispace.base.BaseModel;

public class DirCheckResponse extends BaseModel {
	private static final long VERSION_UID = 1L;

	private String dirName;
	private boolean exists;
	
	public void setExists(boolean flag) {
        exists = flag;
    }
	
	public String getDirName() {
        return dirName;
    }
	
	public void setDirName(String s) {
        dirName = s;
    }
	
	public boolean isExists() {
        return exists;
    }
}
