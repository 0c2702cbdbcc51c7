/*
 * Gson target for the config list body. refresh reads only items and treats a null items list as a
 * failed fetch; totalCount and page are parsed but not consulted there.
 */
package com.talletia.mspice.ui.w100Config;

import java.util.List;

public class ConfigListResponse {

    private int totalCount;

    private int page;

    private List<ConfigItem> items;

    public List<ConfigItem> getItems() {
        return items;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setItems(final List<ConfigItem> items) {
        this.items = items;
    }

    public int getPage() {
        return page;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

}
