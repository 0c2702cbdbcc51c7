/*
 * Runs on its own thread and uploads each regular file in the bVNCLog folder under the base
 * directory, one request per file, to an address from string resources with the file name
 * appended. The out-address resource is used when the line flag is true, the in-address otherwise.
 * Files whose upload result is not -1 are moved to the bak subfolder, and each file's errors are
 * caught so the loop goes on.
 */
package com.talletia.mspice.http;

import com.talletia.mobile.R;
import com.talletia.mspice.AppEnv;
import com.talletia.mspice.util.FileUtils;
import com.talletia.mspice.util.MyRInfo;

import java.io.File;
import java.net.URL;

public class HttpUploadFile extends Thread {
    public static final String IN_NET_URL = "http://203.0.113.10:9000/androidlog/";
    public static final String OUT_NET_URL = "http://203.0.113.20:9000/androidlog/";

    private boolean ifOutNetLine = false;// 线路标志

    public HttpUploadFile(boolean ifOutNetLine) {
        super();
        this.ifOutNetLine = ifOutNetLine;
    }

    public void run() {
        super.run();
        URL url;
        String path = AppEnv.getBaseDir() + "bVNCLog/";
        String pathFailed = AppEnv.getBaseDir() + "bVNCLog/bak/";

        File[] fileList = null;
        File fileDirectory = new File(path);
        // If the folder is missing, the list stays null and nothing is uploaded.
        if (fileDirectory.exists() && fileDirectory.isDirectory()) {
            fileList = fileDirectory.listFiles();
        }
        File files;
        int resultCode = -1;
        for (int i = 0; fileList != null && i < fileList.length; i++) {
            files = fileList[i];
            try {
                if (files.isFile()) {
                    if (this.ifOutNetLine) {
                        url = new URL(MyRInfo.getStringByID(R.string.config_log_upload_out_addr) + files.getName());
                    } else {
                        url = new URL(MyRInfo.getStringByID(R.string.config_log_upload_in_addr) + files.getName());
                    }

                    resultCode = FileUtils.uploadfiles(url, files);
                    // A -1 result leaves the file in place, so a later run tries it again.
                    if (resultCode != -1) {
                        // 成功，移走文件
                        FileUtils.moveFile(files.getAbsolutePath(), pathFailed);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
