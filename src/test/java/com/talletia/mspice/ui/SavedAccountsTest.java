/*
 * With alice and bob saved earlier, the phone login must prefill bob as the last user. The list
 * button must show both names in order. Choosing alice fills the name and closes the list. Tapping
 * the second child of bob's row removes bob from the list and from the names IraiUserHelper keeps.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talletia.mobile.R;
import com.talletia.mspice.IraiUserHelper;
import com.talletia.mspice.view.MyEditTextView;

import java.util.Arrays;
import java.util.Map;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The phone login's drop-down of the names saved for this address. */
@RunWith(RobolectricTestRunner.class)
public class SavedAccountsTest extends CsLoginFlow {

    @Test
    public void theListFillsTheNameAndDeletesASavedName() {
        savedEarlier("alice", "bob");
        openLogin();
        MyEditTextView name = (MyEditTextView) driver.find(R.id.name_edit);
        assertEquals("the last user", "bob", name.getText());

        driver.click(R.id.login_name_list_btn);
        driver.idle(300);
        Map<String, ViewGroup> rows = accountRows();
        // Converting the key set to a list checks the order of the rows, not just which names are
        // present.
        assertEquals(Arrays.asList("alice", "bob"), Arrays.asList(rows.keySet().toArray()));
        rows.get("alice").performClick();
        driver.idle(300);
        assertEquals("alice", name.getText());

        assertTrue("the list closes", accountRows().isEmpty());
        driver.click(R.id.login_name_list_btn);
        driver.idle(300);
        // Clicking the row's second child rather than the row deletes the name instead of choosing
        // it.
        accountRows().get("bob").getChildAt(1).performClick();
        driver.idle(300);
        assertEquals(Arrays.asList("alice"), Arrays.asList(accountRows().keySet().toArray()));
        assertFalse(new IraiUserHelper().getUserNames("60001010", "127.0.0.1").contains("bob"));
    }
}
