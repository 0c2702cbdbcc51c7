package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talletia.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Error path: the server does not answer the unbind request; the app says so and the row stays bound. */
@RunWith(RobolectricTestRunner.class)
public class UnbindTerminalNoAnswerTest extends UnbindFlow {

    @Test
    public void anUnansweredRequestIsToldAndTheDeviceStaysBound() {
        Activity list = openBindList();
        server.stop();
        String toast = requestUnbind();
        assertTrue(toast, toast.endsWith(list.getString(R.string.errorcode) + "-1"));
        assertEquals(list.getString(R.string.Bound), rowStatus());
    }
}
