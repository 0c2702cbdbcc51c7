/*
 * Keeps the raw response string as dndIp when StringAction.isAvailable accepts it; no parsing is
 * done.
 */
package com.talletia.mspice.http.receiver;

import com.talletia.mspice.http.AHttpCmdReceiver2;
import com.talletia.mspice.util.StringAction;

public class InetAddressReceiver extends AHttpCmdReceiver2{
	public final static String TAG = InetAddressReceiver.class.getSimpleName();
	protected String dndIp;
	
	@Override
	public String getResult() {
		return dndIp;

	}

	@Override
	public void parser(Object response) {
		try {
			
			// dndIp is not cleared first, so an unusable response leaves the previous value in
			// place.
			if (StringAction.isAvailable((String) response)) {
				dndIp = (String) response;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
}
