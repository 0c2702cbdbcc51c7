// Stand-in for the desktop-management server ("CS"/"IRAI"): a handler for one /cs/<name>.action
// call. It returns the JSON reply object (it should hold "result" and "mesg").
package com.talletia.stub.server;

import java.util.Map;

@FunctionalInterface
public interface CsAction {
    Map<String, Object> handle(CsRequest request);
}
