/*
 * Data holder for one configuration entry of the server list, parsed by Gson inside
 * ConfigListResponse. configName is what the list shows and filters on, id goes into every
 * download URL, and files lists the entries to fetch; the download methods call files.size()
 * directly, so files must be set before them.
 */
package com.talletia.mspice.ui.w100Config;

import java.util.List;

public class ConfigItem {

    private String title;

    private String subtitle;

    private String configName;

    private String id;

    private String remark;

    private List<ConfigFile> files;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFiles(final List<ConfigFile> files) {
        this.files = files;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(final String subtitle) {
        this.subtitle = subtitle;
    }

    public List<ConfigFile> getFiles() {
        return files;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setConfigName(final String configName) {
        this.configName = configName;
    }

    public String getConfigName() {
        return configName;
    }

    public void setRemark(final String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }
}
