package com.talletia.rdp.activity;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.talletia.mobile.R;
import com.talletia.mspice.MyApplication;

class RemoteDeskActivity$43
  implements View.OnClickListener
{
  final RemoteDeskActivity activity;
  final View popupView;

  RemoteDeskActivity$43(RemoteDeskActivity paramRemoteDeskActivity, View paramView)
  {
    this.activity = paramRemoteDeskActivity;
    this.popupView = paramView;
  }

  public void onClick(View paramView)
  {
    SharedPreferences.Editor localEditor = this.activity.sharedPreferences.edit();
    // All spaces are removed before any check, so "1 2" is read as "12".
    String str1 = this.activity.config_iraiip_et.getText().toString().replace(" ", "").trim();
    String str2 = this.activity.config_vpnip_et.getText().toString().replace(" ", "").trim();
    String str3;
    // A 'D' in the address switches debug logging on; a leading 'R' selects a direct remote desktop entry.
    if (str1.indexOf('D') >= 0)
    {
      str3 = str1.replace("D", "");
      localEditor.putBoolean("debug", true);
      MyApplication.startLogcat();
    }
    else
    {
      localEditor.putBoolean("debug", false);
      str3 = str1;
      MyApplication.stopLogcat();
    }
    if ((str1 != null) && (str1.length() > 0) && (str1.charAt(0) == 'R'))
    {
      str3 = str3.substring(1);
      localEditor.putString("remote_adIp", str3);
      localEditor.putString("remote_adPort", "3389");
      localEditor.putString("entry", "remote");
    }
    else
    {
      localEditor.putString("entry", "irai");
    }
    // The radio choice overrides the flag. With neither button checked, the flag stays as it was.
    int j = this.activity.radioGroup.getCheckedRadioButtonId();
    if (j == R.id.radioInternet)
      this.activity.flagremember_vpn = true;
    else if (j == R.id.radioLocal)
      this.activity.flagremember_vpn = false;
    Boolean localBoolean1 = this.activity.validateDomain(str3);
    Boolean localBoolean2 = this.activity.validateDomain(str2);
    Boolean localBoolean3 = this.activity.checkIPStr(str3);
    Boolean localBoolean4 = this.activity.checkIPStr(str2);
    if ((!localBoolean1.booleanValue()) && (!localBoolean3.booleanValue()))
    {
      Toast.makeText(this.activity, R.string.login_config_error1, 0).show();
    }
    else if ((this.activity.flagremember_vpn) && (!localBoolean2.booleanValue()) && (!localBoolean4.booleanValue()))
    {
      Toast.makeText(this.activity, R.string.login_config_error2, 0).show();
    }
    else
    {
      localEditor.putString("irai_adIp", str3);
      if (((str1.length() == 0) || (str1.charAt(0) != 'R')) && (!this.activity.irai_Set.contains(str3)))
      {
        this.activity.irai_Set.add(str3);
        this.activity.saveiRAIIpArray();
      }
      int i;
      if (this.activity.flagremember_vpn)
      {
        String str4 = this.activity.sharedPreferences.getString("vpn_adIp", this.activity.getString(R.string.config_rdp_vpn_addr));
        // vpn_key is 1 when the stored address is empty, 0 when it equals the new one, and 2
        // otherwise. A missing key compares against the default.
        i = "".equals(str4) ? 1 : str4.equals(str2) ? 0 : 2;
      }
      else
      {
        i = 0;
      }
      localEditor.putInt("vpn_key", i);
      localEditor.putString("vpn_adIp", str2);
      // vpn_adIp and vpn_Set are updated even when VPN is off.
      if (!this.activity.vpn_Set.contains(str2))
      {
        this.activity.vpn_Set.add(str2);
        this.activity.saveVPNIpArray();
      }
      localEditor.putBoolean("irai_vpn", this.activity.flagremember_vpn);
      // Only this branch commits, so a rejected input leaves every preference unchanged.
      localEditor.commit();
      this.activity.TopGroup.removeView(this.popupView);
      this.activity.popwindowView = null;
      this.activity.isshowpopupwindow = false;
    }
  }
}
