/*
 * A settings row holding a spinner of domain servers read from a JSON string stored in SpUtils.
 * createView inflates the layout, then loadDomainServers parses the list, builds the city names,
 * preselects the stored city and installs the selection listener. If nothing is stored, createView
 * returns null instead of the row.
 */
package com.talletia.mspice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.talletia.mobile.R;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.entity.json.CsServerListBean;
import com.talletia.mspice.util.Logcat;

import java.util.List;

public class DomainSettingItem extends SettingItem
{
    private String[] cityNames;
    private Spinner domainSpinner;
    private View itemView;
    private ImageView iconView;
    List<CsServerListBean> serverList;

    public DomainSettingItem(Context context, int resid, int imgRes, View.OnClickListener cl)
    {
        super(context, resid, imgRes, cl, R.layout.domain_item_setting);
    }

    // Fills the spinner from the stored server list; false when nothing is stored
    private boolean loadDomainServers() {
        Gson gson = new Gson();
        String gsonStr = SpUtils.getDomainServerStr();
        int i;
        // An empty stored string counts as no servers, which makes createView return null.
        boolean hasData = !gsonStr.isEmpty();
        Logcat.d("wsstest", "gsonStr=" + gsonStr);
        if (hasData) {
            this.serverList = (List) gson.fromJson(gsonStr, new CsServerListTypeToken(this).getType());
            gsonStr = SpUtils.getCitynameSelectedStr();
            Logcat.d("wsstest", "citynameSelectedStr=" + gsonStr);
            this.cityNames = new String[this.serverList.size()];
            int selectedIndex = 0;
            // Finds the index of the stored city. With cities A, B, C and stored B, the loop
            // breaks at index 1; with no match the counter ends at 3, the list size, and is reset
            // to 0, the first server.
            if (!gsonStr.isEmpty()) {
                for (CsServerListBean sbean : this.serverList) {
                    if (gsonStr.equals(sbean.getCityName())) {
                        break;
                    }
                    selectedIndex++;
                }
                if (selectedIndex >= this.serverList.size()) {
                    selectedIndex = 0;
                }
            }
            i = 0;
            // Names are copied in list order so a spinner position equals a serverList index.
            for (CsServerListBean sbean2 : this.serverList) {
                Logcat.d("wsstest", "cityname:" + sbean2.getCityName() + " id:" + sbean2.getId() + " innerIP:" + sbean2.getInnerIp());
                this.cityNames[i] = sbean2.getCityName();
                i++;
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this.context, R.layout.domain_list_style, this.cityNames);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.domainSpinner.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            this.domainSpinner.setSelection(selectedIndex, true);
            // The listener is attached after serverList, the adapter and the selection are all in
            // place.
            this.domainSpinner.setOnItemSelectedListener(new DomainItemSelectedListener(this));
            return true;
        }
        return false;
    }

    @Override
    public View createView()
    {
        itemView = LayoutInflater.from(this.context).inflate(this.layoutRes, null);
        iconView = (ImageView) itemView.findViewById(R.id.icon_iv);
        domainSpinner = (Spinner) itemView.findViewById(R.id.union_domain_spinner);
        // The spinner must already be looked up because loadDomainServers fills it.
        return !loadDomainServers() ? null : itemView;
    }
}
