/*
 * Parses a WebDAV multistatus XML body from a stream into a Multistatus of Response objects in a
 * single pass with an XmlPullParser. Elements are recognised by substring match on their names, so
 * prefixed and unprefixed names both match, and the order of the checks decides which branch wins.
 * Response, Propstat and Prop are held in locals that start tags create, child tags fill and end
 * tags attach to their parent, so these elements must nest in that order.
 */
package de.ralrenor.sardine.impl.handler;

import android.util.Xml;

import de.ralrenor.sardine.model.Multistatus;
import de.ralrenor.sardine.model.Prop;
import de.ralrenor.sardine.model.Propstat;
import de.ralrenor.sardine.model.Response;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class XmlParase {
	/**
	 * Returns null for a null stream or on any exception. A href with no open response, or a
	 * property element with no open prop, throws NullPointerException here and so also gives null.
	 */
	public static Multistatus readXML(InputStream responseEntety) {
		if (responseEntety == null) {
			return null;
		}
		Multistatus multistatus = new Multistatus();

		List<Response> list = new ArrayList<Response>();
		Prop prop = null;
		Propstat propstat = null;
		Response response = null;
		XmlPullParser xmlPullParser = Xml.newPullParser();

		try {
			xmlPullParser.setInput(responseEntety, "UTF-8");
			int event = xmlPullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				String name = xmlPullParser.getName();
				switch (event) {
				case XmlPullParser.START_TAG:
					if (name == null) {
						break;
					} else if (name.contains("multistatus")) {
						multistatus = new Multistatus();	
					}  else if (name.contains("response")) {
						response = new Response();
						propstat = null;
					} else if (name.contains("href") && response.getHref() == null) {
						// Only the response's own href, which comes first: later hrefs (location,
						// lockroot) name other resources.
						response.setHref(xmlPullParser.nextText().trim());
					} else if (name.contains("propstat")) {
						propstat = new Propstat();
					} else if (name.contains("status") && propstat != null) {
						propstat.setStatus(xmlPullParser.nextText().trim());
					} else if (name.contains("prop")) {
						// Reached only by names not matched above, so a propstat element never
						// lands here even though its name contains prop.
						prop = new Prop();
					} else if (name.contains("creationdate")) {
						prop.setCreationdate(xmlPullParser.nextText().trim());
					} else if (name.contains("getcontentlength")) {
						prop.setGetcontentlength(xmlPullParser.nextText()
								.trim());
					} else if (name.contains("getlastmodified")) {
						prop.setGetlastmodified(xmlPullParser.nextText()
								.trim());
					} else if (name.contains("getcontenttype")) {
						prop.setGetcontenttype(xmlPullParser.nextText().trim());
					} else if (name.contains("collection")) {
						prop.setCollection(true);
					}
					break;

				case XmlPullParser.END_TAG:
					if (name == null) {
						break;
					} else if (name.contains("propstat")) {
						// The 200 propstat is kept when a 404 one (properties not found) follows it.
						if (response.getPropstat() == null || propstat.getStatus() == null || propstat.getStatus().contains(" 200 "))
						response.setPropstat(propstat);
					} else if (name.contains("prop")) {
						propstat.setProp(prop);
					} else if (name.contains("response")) {
						list.add(response);
					} else if (name.contains("multistatus")) {
						// The response list is attached only at the closing multistatus tag, so a
						// body that ends before it yields a Multistatus without responses.
						multistatus.setResponse(list);
					}
					break;
				default:
					break;
				}
				// nextText has already moved the parser to the element's end tag, so next()
				// continues after it and those end tags never reach the switch.
				event = xmlPullParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return multistatus;
	}

}
