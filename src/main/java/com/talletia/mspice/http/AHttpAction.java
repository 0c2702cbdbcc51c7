/*
 * Base for HTTP actions that run through AsyncExecutor. It holds the request method, which
 * subclasses read through getHttpMethod, and the method starts as POST.
 */
package com.talletia.mspice.http;

import com.talletia.mspice.executor.AsyncExecutor;
import com.talletia.mspice.util.StringAction;

public abstract class AHttpAction extends AsyncExecutor {
    private static final String TAG = AHttpAction.class.getSimpleName();
    public static final String HTTP_METHOD_GET = "GET";
    public static final String HTTP_METHOD_POST = "POST";
    protected String httpMethod = HTTP_METHOD_POST;

    public String getHttpMethod() {
        return httpMethod;
    }

    /**
     * support GET or POST request
     * @param httpMethod AHttpAction.HTTP_METHOD_GET or AHttpAction.HTTP_METHOD_POST
     */
    public void setHttpMethod(String httpMethod) {
        // Only a case-insensitive "post" selects POST, so "Post" becomes POST. Null, empty or any
        // other text selects GET.
        if (StringAction.isAvailable(httpMethod)
                && httpMethod.equalsIgnoreCase(HTTP_METHOD_POST)) {
            this.httpMethod = HTTP_METHOD_POST;
        }else {
            this.httpMethod = HTTP_METHOD_GET;
        }
    }

}
