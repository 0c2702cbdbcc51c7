/*
 * Runnable that displays its stored message with ToastUtil, behaving the same as ToastShowTaskA.
 */
package com.talletia.mspice.ui;

import com.talletia.mspice.util.ToastUtil;

class ToastShowTaskB implements Runnable {

    final IraiService service;
    final String message;

    ToastShowTaskB(IraiService service, String message) {
        this.service = service;
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtil.show(message);
    }
}
