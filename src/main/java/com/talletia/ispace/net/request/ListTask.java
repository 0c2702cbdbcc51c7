/*
 * Lists the contents of one WebDAV directory and returns them as a FileListResponse of FileInfo
 * items. The directory path comes from setPath and is stored as both current path and path. For
 * the request it is encoded and appended to the inherited basePath. Each returned resource except
 * the directory itself is copied into a FileInfo with size, formatted size, times, name, pinyin
 * key, href, directory flag and file type.
 */
package com.talletia.ispace.net.request;

import android.util.Log;

import com.talletia.ispace.base.BaseModel;
import com.talletia.ispace.base.ServiceRequest;
import com.talletia.ispace.download.PathEncoder;
import com.talletia.ispace.file.FileInfo;
import com.talletia.ispace.net.model.FileListResponse;
import com.talletia.ispace.sort.pinyin.FileTypeUtils;
import com.talletia.mspice.util.FileUtils;

import de.ralrenor.sardine.DavResource;
import de.ralrenor.sardine.Sardine;

import java.util.ArrayList;
import java.util.List;

public class ListTask extends DavTask {
    private String path;

    public ListTask(Sardine sardine, ServiceRequest serviceRequest) {
        super(sardine, serviceRequest);
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public BaseModel execute() {

        FileListResponse response = new FileListResponse();
        response.setCurrentPath(path);
        response.setPath(path);
        List<FileInfo> resourceList = new ArrayList<>();
        try {
            List<DavResource> list = sardine.getResources(basePath + PathEncoder.encodePath(path));

            for (DavResource d : list) {

                // skip the listed directory itself
                if (!d.getHref().getPath().equals(path)) {

                    FileInfo fi = new FileInfo();
                    fi.setContentLength(d.getContentLength());
                    fi.setContentType(d.getContentType());
                    fi.setContentLengthStr(FileUtils.FormetFileSize(d.getContentLength()));
                    // Creation and modification times are optional on a resource, and when one is
                    // absent that FileInfo time is left unset.
                    if (d.getCreation() != null) {
                        fi.setCreateTime(d.getCreation().getTime());
                    }
                    if (d.getModified() != null) {
                        fi.setModifyTime(d.getModified().getTime());
                    }

                    fi.setFileName(d.getName());
                    // The name sort compares pinyin; the rule table ranks the name's own characters.
                    fi.setPinyin(d.getName());
                    fi.setHref(d.getHref());
                    fi.setDirectory(d.isDirectory());
                    fi.setFileType(FileTypeUtils.getFileType(d.getName()));
                    resourceList.add(fi);
                }

            }
            response.setSuccess(true);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("lllit", "exception ");
            response.setSuccess(false);
        }
        // This runs after the catch, so a failed response still carries a list. That list is
        // empty, or holds the items built before the exception.
        response.setFiles(resourceList);


        return response;
    }

    public String getPath() {
        return path;
    }
}
