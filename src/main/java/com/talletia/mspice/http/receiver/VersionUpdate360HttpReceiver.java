/*
 * Pulls the latest version name out of an HTML page by finding the first list item that ends in a
 * three-part dotted number. The name is stored in a bean that getResult returns.
 */
package com.talletia.mspice.http.receiver;

import com.talletia.mspice.entity.json.VersionUpdate360Bean;
import com.talletia.mspice.http.AHttpCmdReceiver;
import com.talletia.mspice.util.StringAction;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * check the latest version from 360 website
 */
public class VersionUpdate360HttpReceiver extends AHttpCmdReceiver {
	public static final String TAG = VersionUpdate360HttpReceiver.class.getSimpleName();
	/**
	 * Not reset per call, so after an unavailable reply getResult still returns the bean from an
	 * earlier parse.
	 */
	protected VersionUpdate360Bean jsonBean;

	public VersionUpdate360Bean checkValid(String strJson) {
		if (strJson.isEmpty()) {
			return null;
		}
		return new VersionUpdate360Bean();
	}

	@Override
	public VersionUpdate360Bean getResult() {
		return jsonBean;
	}

	@Override
	public void parser(Object result) {
		try {
			if (StringAction.isAvailable((String) result)) {
				jsonBean = checkValid((String) result);
				if (jsonBean != null) {
					// The lazy match takes the first one-line <li> whose text ends in a version,
					// so for "<li>Latest 3.2.1</li>" group 1 is "3.2.1". With no match the bean's
					// version name stays unset.
					Pattern pattern = Pattern.compile("<li>.*?(\\d+\\.\\d+\\.\\d+)</li>");
					Matcher matcher = pattern.matcher((String) result);
					if (matcher.find()) {
						jsonBean.setVersionName(matcher.group(1).trim());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
