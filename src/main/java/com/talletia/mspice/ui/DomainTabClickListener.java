/*
 * Click handler that puts the address form into the layout where the activity's lanMode is false.
 * It recolors the two tab labels, shows both IP rows and inputs, and hides the hint. It then shows
 * or hides the optional fields according to two flags already stored on the activity. The views
 * are captured once in the constructor, so every click acts on those same instances. iraiIpEnabled
 * and spicePortOn are read on each click, so their current values pick the toggle drawables and
 * the dependent fields.
 */
package com.talletia.mspice.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.mobile.R;

class DomainTabClickListener implements View.OnClickListener {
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
    final LinearLayout portRow;
    final EditText portInput;

    DomainTabClickListener(AddressIpSelectActivity activity, TextView ipTab, TextView domainTab,
            LinearLayout ipRowOne, LinearLayout ipRowTwo, EditText ipInputOne, EditText ipInputTwo,
            TextView ipHint, ImageButton ipToggle, EditText ipFieldOne, EditText ipFieldTwo,
            LinearLayout ipExtraRow, ImageButton portToggle, LinearLayout portRow,
            EditText portInput) {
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
        this.portRow = portRow;
        this.portInput = portInput;
    }

    @Override
    public void onClick(View view) {
        // Cleared first; IpTabClickListener sets this same field to true, so whichever tab was
        // clicked last decides its value.
        activity.lanMode = false;
        this.ipTab.setTextColor(Color.parseColor("#2a64f4"));
        this.domainTab.setTextColor(Color.parseColor("#80858b"));
        this.ipRowOne.setVisibility(View.VISIBLE);
        this.ipRowTwo.setVisibility(View.VISIBLE);
        this.ipInputOne.setVisibility(View.VISIBLE);
        this.ipInputTwo.setVisibility(View.VISIBLE);
        // The hint is hidden in this layout; IpTabClickListener is what shows it again.
        this.ipHint.setVisibility(View.GONE);
        this.ipToggle.setVisibility(View.VISIBLE);
        // When iraiIpEnabled is true, the toggle gets the open drawable and both extra IP fields
        // plus their row become visible. Otherwise they are set to GONE, which also removes them
        // from the layout so they take no space.
        if (activity.iraiIpEnabled) {
            this.ipToggle.setBackgroundDrawable(activity.getResources().getDrawable(
                    R.drawable.btn_open));
            this.ipFieldOne.setVisibility(View.VISIBLE);
            this.ipFieldTwo.setVisibility(View.VISIBLE);
            this.ipExtraRow.setVisibility(View.VISIBLE);
        } else {
            this.ipToggle.setBackgroundDrawable(activity.getResources().getDrawable(
                    R.drawable.btn_off));
            this.ipFieldOne.setVisibility(View.GONE);
            this.ipFieldTwo.setVisibility(View.GONE);
            this.ipExtraRow.setVisibility(View.GONE);
        }
        // The port toggle and its row are always made visible, whatever the flag says; only the
        // drawable and portInput depend on spicePortOn below.
        this.portToggle.setVisibility(View.VISIBLE);
        this.portRow.setVisibility(View.VISIBLE);
        // spicePortOn chooses the open or off drawable and whether portInput appears. This
        // restores the port section that IpTabClickListener hides completely.
        if (activity.spicePortOn) {
            this.portToggle.setBackgroundDrawable(activity.getResources().getDrawable(
                    R.drawable.btn_open));
            portInput.setVisibility(View.VISIBLE);
        } else {
            this.portToggle.setBackgroundDrawable(activity.getResources().getDrawable(
                    R.drawable.btn_off));
            portInput.setVisibility(View.GONE);
        }
    }
}
