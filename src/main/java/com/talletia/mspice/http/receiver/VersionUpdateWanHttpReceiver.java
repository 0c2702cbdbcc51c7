/*
 * Reads a version name and update notes from an HTML reply whose first two div blocks hold them.
 * Both are stored in a bean that getResult returns.
 */
package com.talletia.mspice.http.receiver;

import android.util.Log;

import com.talletia.mspice.entity.json.VersionUpdate360Bean;
import com.talletia.mspice.http.AHttpCmdReceiver;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.StringAction;

public class VersionUpdateWanHttpReceiver extends AHttpCmdReceiver {
	
	private VersionUpdate360Bean jarBean;

	public VersionUpdate360Bean checkValidWan(String jsonStr) {
		if (jsonStr.isEmpty()) {
			return null;
		}
		return new VersionUpdate360Bean();
	}
	
	@Override
	public VersionUpdate360Bean getResult() {
		return jarBean;
	}

	@Override
	public void parser(Object result) {
		try {
			if (!StringAction.isAvailable((String) result)) {
				return;
			}
			jarBean = checkValidWan((String) result);
			if (jarBean != null) {
				Log.e(TAG, "jieguo ="+(String) result);
				// split drops trailing empty pieces, so a reply with fewer than two pieces leaves
				// the bean without version or notes.
				String[] jsonS =((String) result).split("</div>");
				if(jsonS.length>=2)
				{
					String temp =jsonS[0];
					Log.e(TAG, "temp ="+temp);
					// Skips the '>' and the one character after it. For "<div> 1.2.3" the '>' is
					// at index 4, so the substring starts at 6 and gives "1.2.3".
					jarBean.setVersionName(temp.substring(temp.indexOf(">")+2));
					String temp1 =jsonS[1];
					Logcat.e(TAG, "temp1 ="+temp1);
					// Line breaks written as </br> become newline characters.
					jarBean.setUpdataInfo(temp1.substring(temp1.indexOf(">")+2).replaceAll("</br>", "\n"));
				
				}
			}

			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
