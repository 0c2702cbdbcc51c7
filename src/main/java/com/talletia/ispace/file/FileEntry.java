/*
 * Pairs a FileInfo with a size; clone returns a new entry whose FileInfo is duplicated through
 * FileInfo.copy rather than shared.
 */
package com.talletia.ispace.file;

import java.io.Serializable;

public class FileEntry implements Serializable, Cloneable{

	private static final long serialVersionUID = 1L;
	
	private FileInfo info;
	
	private long size;
	
	
	public FileInfo getInfo() {
		return info;
	}

	public void setSize(long size) {
		this.size = size;
	}
	
	public void setInfo(FileInfo info) {
		this.info = info;
	}

	public long getSize() {
		return size;
	}

	protected FileEntry copyEntry() throws CloneNotSupportedException{
		FileEntry entry = new FileEntry();
		entry.size = this.size;
		// info must be set before copying, as copy is called on it directly.
		entry.info = this.info.copy();
		return entry;
	}
	
	@Override
	protected Object clone() throws CloneNotSupportedException {
		return copyEntry();
	}
	
}
