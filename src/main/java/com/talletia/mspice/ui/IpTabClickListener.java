/*
 * Click handler that sets the activity's lanMode to true and collapses the form to the hint, the
 * two IP fields and their extra row. Unlike DomainTabClickListener, it ignores iraiIpEnabled and
 * spicePortOn. The extra IP fields are therefore always shown, and both toggles and the whole port
 * section are hidden. The tab labels get the same two colors that DomainTabClickListener assigns
 * them.
 */
package com.talletia.mspice.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

class IpTabClickListener implements View.OnClickListener {
    final AddressIpSelectActivity activity;
    final TextView ipTab;
    final TextView domainTab;
    final LinearLayout ipRowOne;
    final LinearLayout ipRowTwo;
    final EditText ipInputOne;
    final EditText ipInputTwo;
    final TextView ipHint;
    final ImageButton ipToggle;
    final EditText ipFieldOne;
    final EditText ipFieldTwo;
    final LinearLayout ipExtraRow;
    final ImageButton portToggle;
    final EditText portInput;
    final LinearLayout portRow;

    IpTabClickListener(AddressIpSelectActivity activity, TextView ipTab, TextView domainTab,
            LinearLayout ipRowOne, LinearLayout ipRowTwo, EditText ipInputOne,
            EditText ipInputTwo, TextView ipHint, ImageButton ipToggle,
            EditText ipFieldOne, EditText ipFieldTwo, LinearLayout ipExtraRow,
            ImageButton portToggle, EditText portInput, LinearLayout portRow) {
        this.activity = activity;
        this.ipTab = ipTab;
        this.domainTab = domainTab;
        this.ipRowOne = ipRowOne;
        this.ipRowTwo = ipRowTwo;
        this.ipInputOne = ipInputOne;
        this.ipInputTwo = ipInputTwo;
        this.ipHint = ipHint;
        this.ipToggle = ipToggle;
        this.ipFieldOne = ipFieldOne;
        this.ipFieldTwo = ipFieldTwo;
        this.ipExtraRow = ipExtraRow;
        this.portToggle = portToggle;
        this.portInput = portInput;
        this.portRow = portRow;
    }

    @Override
    public void onClick(View view) {
        // Set before the views change; DomainTabClickListener writes false to the same field, so
        // the last tab clicked wins.
        activity.lanMode = true;
        this.ipTab.setTextColor(Color.parseColor("#2a64f4"));
        this.domainTab.setTextColor(Color.parseColor("#80858b"));
        // The rows use GONE rather than INVISIBLE, so the hidden rows take no space and the hint
        // and fields move up in the layout.
        this.ipRowOne.setVisibility(View.GONE);
        this.ipRowTwo.setVisibility(View.GONE);
        this.ipInputOne.setVisibility(View.GONE);
        this.ipInputTwo.setVisibility(View.GONE);
        this.ipHint.setVisibility(View.VISIBLE);
        this.ipToggle.setVisibility(View.GONE);
        // These three are shown unconditionally, even when iraiIpEnabled is false.
        this.ipFieldOne.setVisibility(View.VISIBLE);
        this.ipFieldTwo.setVisibility(View.VISIBLE);
        this.ipExtraRow.setVisibility(View.VISIBLE);
        // Everything port-related is hidden here. Switching back relies on DomainTabClickListener
        // to show it again from spicePortOn.
        this.portToggle.setVisibility(View.GONE);
        this.portInput.setVisibility(View.GONE);
        this.portRow.setVisibility(View.GONE);
    }
}
