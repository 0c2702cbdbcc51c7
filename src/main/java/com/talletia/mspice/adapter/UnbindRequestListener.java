/*
 * Callback the bind list adapter invokes with a bind id when the user asks to unbind that row.
 */
package com.talletia.mspice.adapter;

public interface UnbindRequestListener {
    void onRequestUnbind(String bindId);
}
