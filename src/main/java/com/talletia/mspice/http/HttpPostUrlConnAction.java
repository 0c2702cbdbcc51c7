/*
 * Sets up and runs a POST request. settingURLConnection applies timeouts, no caching, the POST
 * method, an optional AP host header, Connection: close and then caller-supplied properties, and
 * getOutStream writes the post parameters as UTF-8. The response stream is parsed by
 * parseHttpResponse. The parameters, host and property hook are plain fields read inside those
 * methods, so they must be set before the request runs.
 */
package com.talletia.mspice.http;

import com.talletia.mspice.SpUtils;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.StringAction;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.nio.charset.Charset;

public class HttpPostUrlConnAction extends AHttpUrlConnAction {
    private static final String TAG = HttpPostUrlConnAction.class.getSimpleName();
    protected String apHost = "";
    private IUrlConnReqProperty urlConnRequestProperty;
    private DataOutputStream dataOutputStream;
    private String postParameters;
    public String getApHost() {
        return apHost;
    }

    @Override
    protected InputStream getInStream(HttpURLConnection urlConnection) throws IOException {
        return urlConnection.getInputStream();
    }

    @Override
    protected OutputStream getOutStream(HttpURLConnection urlConnection) throws IOException {
        dataOutputStream = new DataOutputStream(urlConnection.getOutputStream());
        if (StringAction.isAvailable(postParameters)) {
            // Nothing is written when the parameters are not available, which leaves an empty
            // body.
            dataOutputStream.write(postParameters.getBytes(Charset.forName("UTF-8")));
        }
        return dataOutputStream;
    }

    @Override
    protected Object getResult(InputStream istrem, OutputStream outputStream) {
        return parseHttpResponse(istrem);
    }

    public void setApHost(String ApHost){
        Logcat.i(TAG,"AHttpUrlConnAction apHost***********************="+ApHost);
        // && binds tighter than ||, so null is stored as is. Any other value is stored only when
        // the IraiAddressIsNull preference is false and the trimmed value starts with neither
        // "null:" nor ":". For example, "null:8080" is ignored and the old host stays.
        if(ApHost==null || !SpUtils.getBooleanValue("IraiAddressIsNull",false)
                && !ApHost.trim().startsWith("null:") && !ApHost.trim().startsWith(":")){
            this.apHost = ApHost;
        }
    }

    public void setPostParameters(String parameters) {
        postParameters = parameters;
    }

    public void setUrlConnRequestProperty(IUrlConnReqProperty urlConnRequestProperty) {
        this.urlConnRequestProperty = urlConnRequestProperty;
    }

    @Override
    protected void settingURLConnection(HttpURLConnection urlConnection) throws ProtocolException {
        urlConnection.setReadTimeout(getReadTimeOut());
        urlConnection.setConnectTimeout(getConnTimeOut());
        urlConnection.setDoInput(true);
        urlConnection.setDoOutput(true);
        urlConnection.setUseCaches(false);
        // These calls replace the getter values set above, so the readTimeOut and connTimeOut
        // fields decide the timeouts.
        urlConnection.setReadTimeout(readTimeOut);
        urlConnection.setConnectTimeout(connTimeOut);
        urlConnection.setRequestMethod("POST");
        Logcat.e(TAG,"ApHost***********************="+getApHost());
        if (!StringAction.isEmpty(getApHost())) {
            // A host containing ":8080", such as "gw:8080", goes in X-Ap-Host; any other, such as
            // "gw:443", goes in X-Ap-sHost.
            if(getApHost().indexOf(":8080")!=-1)
            {
                Logcat.e(TAG,"ApHost****************Host");
                urlConnection.setRequestProperty("X-Ap-Host", getApHost());
            }else {
                urlConnection.setRequestProperty("X-Ap-sHost", getApHost());
            }
        }
        urlConnection.setRequestProperty("Connection", "close");

        // The hook runs last, so it can override any property set above.
        if (null != urlConnRequestProperty) {
            urlConnRequestProperty.toSetProperty(urlConnection);
        }
    }

    public interface IUrlConnReqProperty {
        void toSetProperty(java.net.HttpURLConnection urlConnection);
    }
}
