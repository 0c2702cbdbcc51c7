/*
 * Data model for one file entry with a title, name, path and selected flag, all kept through plain
 * getters and setters with no checks.
 */
package com.talletia.ispace.net.model;

import com.talletia.ispace.base.BaseModel;

/**
 * 文件实体类
 * */

public class FileEntry extends BaseModel {
	private String title;
	/**
	 * Defaults to false until setSelected is called.
	 */
	private boolean selected;
	private String path;			// 文件路径
	private String name;

	private static final long VERSION_UID = 1L;
	
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public boolean isSelected() {
		return selected;
	}
}
