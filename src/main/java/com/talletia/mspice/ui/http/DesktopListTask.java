/*
 * Callable that fetches one region's desktop list through IraiCsService. It labels the result with
 * the request's city name and appends that name to a caller-supplied StringBuffer. The returned
 * bean is typed only as Object through call().
 */
package com.talletia.mspice.ui.http;

import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.entity.json.CsGetDesktopListBean;

import java.util.concurrent.Callable;

class DesktopListTask implements Callable {
    final IraiCsService fetcher;
    final RequestBean request;
    final StringBuffer buffer;

    DesktopListTask(IraiCsService fetcher, RequestBean request, StringBuffer buffer) {
        this.fetcher = fetcher;
        this.request = request;
        this.buffer = buffer;
    }

    /**
     * Every exception is printed and turns into a null result. If the fetch returns null, the city
     * name is still appended, then setRegion throws, and null is returned.
     */
    public CsGetDesktopListBean loadDesktopList() {
        CsGetDesktopListBean obj = null;
        try {
            obj = fetcher.queryDesktopListByLogin(request);
            buffer.append(request.getCityName());
            obj.setRegion(request.getCityName());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return obj;
    }

    @Override
    public Object call() {
        return loadDesktopList();
    }

}
