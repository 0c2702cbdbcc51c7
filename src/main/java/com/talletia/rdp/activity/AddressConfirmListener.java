/*
 * Handles the confirm button of the address popup: it reads the two address fields, turns marker
 * characters into a debug flag and an entry mode, checks both addresses through the activity, and
 * on success saves everything to the activity's SharedPreferences in one commit before closing the
 * popup. It shares state with the activity: the irai_Set and vpn_Set history lists,
 * flagremember_vpn and the popup fields. When a check fails, a toast appears, nothing is committed
 * and the popup stays open, although logcat and flagremember_vpn have already changed.
 */
package com.talletia.rdp.activity;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.talletia.mobile.R;
import com.talletia.mspice.MyApplication;

class AddressConfirmListener
  implements View.OnClickListener
{
  final RemoteDeskActivity activity;
  final View popupView;

  AddressConfirmListener(RemoteDeskActivity paramRemoteDeskActivity, View paramView)
  {
    this.activity = paramRemoteDeskActivity;
    this.popupView = paramView;
  }

  public void onClick(View paramView)
  {
    SharedPreferences.Editor localEditor = this.activity.sharedPreferences.edit();
    // replace(" ", "") removes every space, including ones inside the text, and trim then drops
    // other leading or trailing whitespace such as tabs.
    String typedIraiAddress = this.activity.config_iraiip_et.getText().toString().replace(" ", "").trim();
    String vpnAddress = this.activity.config_vpnip_et.getText().toString().replace(" ", "").trim();
    String iraiAddress;
    // A 'D' in the address switches debug logging on; a leading 'R' selects a direct remote desktop entry.
    if (typedIraiAddress.indexOf('D') >= 0)
    {
      iraiAddress = typedIraiAddress.replace("D", "");
      localEditor.putBoolean("debug", true);
      MyApplication.startLogcat();
    }
    else
    {
      localEditor.putBoolean("debug", false);
      iraiAddress = typedIraiAddress;
      MyApplication.stopLogcat();
    }
    if ((typedIraiAddress != null) && (typedIraiAddress.length() > 0) && (typedIraiAddress.charAt(0) == 'R'))
    {
      iraiAddress = iraiAddress.substring(1);
      localEditor.putString("remote_adIp", iraiAddress);
      // Remote entries always get the fixed port 3389, the standard RDP port.
      localEditor.putString("remote_adPort", "3389");
      localEditor.putString("entry", "remote");
    }
    else
    {
      localEditor.putString("entry", "irai");
    }
    // The radio choice updates flagremember_vpn before the checks, so it stays changed even when
    // input is rejected. If no button is checked (-1), the flag keeps its old value.
    int checkedRadioId = this.activity.radioGroup.getCheckedRadioButtonId();
    if (checkedRadioId == R.id.radioInternet)
      this.activity.flagremember_vpn = true;
    else if (checkedRadioId == R.id.radioLocal)
      this.activity.flagremember_vpn = false;
    // Each address must pass the domain check or the IP check. The VPN address is only checked
    // when flagremember_vpn is true.
    Boolean iraiIsDomain = this.activity.validateDomain(iraiAddress);
    Boolean vpnIsDomain = this.activity.validateDomain(vpnAddress);
    Boolean iraiIsIp = this.activity.checkIPStr(iraiAddress);
    Boolean vpnIsIp = this.activity.checkIPStr(vpnAddress);
    if ((!iraiIsDomain.booleanValue()) && (!iraiIsIp.booleanValue()))
    {
      Toast.makeText(this.activity, R.string.login_config_error1, Toast.LENGTH_SHORT).show();
    }
    else if ((this.activity.flagremember_vpn) && (!vpnIsDomain.booleanValue()) && (!vpnIsIp.booleanValue()))
    {
      Toast.makeText(this.activity, R.string.login_config_error2, Toast.LENGTH_SHORT).show();
    }
    else
    {
      localEditor.putString("irai_adIp", iraiAddress);
      // Remote ('R') entries are left out of the irai history. The contains test keeps the list
      // free of duplicates, and it is only saved when it changes.
      if (((typedIraiAddress.length() == 0) || (typedIraiAddress.charAt(0) != 'R')) && (!this.activity.irai_Set.contains(iraiAddress)))
      {
        this.activity.irai_Set.add(iraiAddress);
        this.activity.saveiRAIIpArray();
      }
      int vpnKey;
      if (this.activity.flagremember_vpn)
      {
        String storedVpnAddress = this.activity.sharedPreferences.getString("vpn_adIp", this.activity.getString(R.string.config_rdp_vpn_addr));
        // vpn_key is 1 when the stored VPN address is empty, 0 when it equals the new one and 2
        // when it differs. For example, stored "a.net" and typed "b.net" give 2. Local mode always
        // gives 0.
        vpnKey = "".equals(storedVpnAddress) ? 1 : storedVpnAddress.equals(vpnAddress) ? 0 : 2;
      }
      else
      {
        vpnKey = 0;
      }
      localEditor.putInt("vpn_key", vpnKey);
      // The VPN address is saved and added to vpn_Set in both modes.
      localEditor.putString("vpn_adIp", vpnAddress);
      if (!this.activity.vpn_Set.contains(vpnAddress))
      {
        this.activity.vpn_Set.add(vpnAddress);
        this.activity.saveVPNIpArray();
      }
      localEditor.putBoolean("irai_vpn", this.activity.flagremember_vpn);
      // commit writes all keys together and synchronously. The popup view is then removed and both
      // popup fields are reset to match.
      localEditor.commit();
      this.activity.TopGroup.removeView(this.popupView);
      this.activity.popwindowView = null;
      this.activity.isshowpopupwindow = false;
    }
  }
}
