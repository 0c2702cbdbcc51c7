/*
 * Hands its bean and an optional progress view to the ApkManager singleton for download. cancel
 * does nothing.
 */
package com.talletia.mspice.apk.action;

import com.talletia.mspice.ApkManager;
import com.talletia.mspice.entity.DownloadUpdataView;
import com.talletia.mspice.entity.json.ApkBean;

import java.io.Serializable;

public class ApkUpdateAction extends ApkAction implements Serializable {
    
    private static final long serialVersionUID = 1L;

    private DownloadUpdataView view;
    
    public ApkUpdateAction(ApkBean apk) {
        super(apk);
    }
    
    @Override
    public void execute() {
        ApkManager manager = ApkManager.getInstance();
        // view is still null here unless setView was called before execute.
        manager.download(apk, view);
    }

    public void setView(DownloadUpdataView view) {
        this.view = view;
    }

    @Override
    public void cancel() {
        
    }
    
    public DownloadUpdataView getView() {
        return this.view;
    }

}
