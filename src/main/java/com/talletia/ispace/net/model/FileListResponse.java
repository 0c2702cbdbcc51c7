/*
 * Data holder for a file list reply: a FileInfo list, a count, a completion flag and two path
 * strings, all set by callers.
 */
package com.talletia.ispace.net.model;

import com.talletia.ispace.base.BaseModel;
import com.talletia.ispace.file.FileInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FileListResponse
extends BaseModel
implements Serializable
{
	private static final long VERSION_UID = 1L;
	
	private int count;
	private boolean complete;
	private List<FileInfo> files;
	private String path;
	private String currentPath;

	public void setPath(String path)
	{
		this.path = path;
	}

	public void setCurrentPath(String currentPath)
	{
		this.currentPath = currentPath;
	}
	
	/**
	 * Stored as given and not derived from the files list.
	 */
	public void setCount(int i)
	{
		count = i;
	}

	public void setFiles(List<FileInfo> list)
	{
		files = list;
	}

	public void setComplete(boolean flag)
	{
		complete = flag;
	}
	
	public int getCount()
	{
        return count;
    }
	
	public boolean isComplete()
	{
        return complete;
    }
	
	/**
	 * The cast requires setFiles to have received an ArrayList or null; any other List type makes
	 * this throw ClassCastException.
	 */
	public ArrayList<FileInfo> getFiles()
	{
        return (ArrayList<FileInfo>)files;
    }

}
