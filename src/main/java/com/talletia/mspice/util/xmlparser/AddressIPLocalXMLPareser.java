/*
 * Parses the asset ipconfig/<AddressIpStore.appConfigFileName> into a list of AddressIpBean, one
 * per ip element, and caches that list in a static field so later calls skip the parse. The method
 * is synchronized, so concurrent first callers parse once and all receive the same list object.
 * Each ip start tag creates a bean filled from known attributes, and the matching end tag appends
 * it.
 */
package com.talletia.mspice.util.xmlparser;

import android.content.Context;
import android.util.Xml;

import com.talletia.mspice.entity.json.AddressIpBean;
import com.talletia.mspice.ui.AddressIpStore;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class AddressIPLocalXMLPareser {
	/**
	 * Shared cache that is null until the first call; after that the same list is returned every
	 * time, even when that first call failed and left it empty.
	 */
	private static List<AddressIpBean> dataList;

	public static synchronized List<AddressIpBean> LocalCodeParser(
			Context context) {
		// The list is created before the context check, so a first call with a null context caches
		// an empty list and later calls never parse.
		if (dataList != null) {
			return dataList;
		} else {
			dataList = new ArrayList<AddressIpBean>();
		}
		if (context == null) {
			return dataList;
		}
		InputStream inputStream = null;
		XmlPullParser parser = Xml.newPullParser();
		AddressIpBean addressBean = null;
		try {

			inputStream = context.getAssets().open("ipconfig/" +AddressIpStore.appConfigFileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (inputStream != null) {
			try {
				parser.setInput(inputStream, "UTF-8");
				int eventType = parser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					// getName is null for events that are not tags, such as START_DOCUMENT or
					// text, which is why both tag checks test for null first.
					String strTag = parser.getName();
					switch (eventType) {
					case XmlPullParser.START_DOCUMENT:

						break;
					case XmlPullParser.START_TAG:

						if (null != strTag
						// 提取包含IP标签的内容
								&& strTag.equalsIgnoreCase("ip")) {
							// 新建一个地址对象
							addressBean = new AddressIpBean();
							// 解析属性
							int attributeCount = parser.getAttributeCount();
							// Attribute names match case-sensitively and values are trimmed, e.g.
							// name=" Site " sets "Site", while an attribute spelled Name is
							// ignored.
							for (int i = 0; i < attributeCount; i++) {
								if (parser.getAttributeName(i).equals("name")) {
									addressBean.setName(parser
											.getAttributeValue(i).trim());
								}
								if (parser.getAttributeName(i).equals("vpn")) {
									addressBean
											.setVpnIp(parser
													.getAttributeValue(i)
													.trim());
								}
								if (parser.getAttributeName(i).equals("irai")) {
									addressBean.setIraiIp(parser
											.getAttributeValue(i).trim());
								}
								if (parser.getAttributeName(i).equals("id")) {
									addressBean.setId(parser
											.getAttributeValue(i).trim());
								}

								if (parser.getAttributeName(i).equals(
										"simplename")) {
									addressBean.setSimpleName(parser
											.getAttributeValue(i).trim());
								}
								if (parser.getAttributeName(i).equals(
										"englishname")) {
									addressBean.setEnglishName(parser
											.getAttributeValue(i).trim());
								}
								if (parser.getAttributeName(i).equals(
										"vpndomain")) {
									addressBean.setVpnDomain(parser
											.getAttributeValue(i).trim());
								}
								if (parser.getAttributeName(i).equals(
										"iraidomain")) {
									addressBean.setIraiDomain(parser
											.getAttributeValue(i).trim());
								}
								if (parser.getAttributeName(i).equals(
										"securitylevel")) {
									addressBean.setSecurityLevel(parser
											.getAttributeValue(i).trim());
								}
							}
						}
						break;
					case XmlPullParser.END_TAG:

						if (null != strTag
						// 提取包含IP标签的内容
								&& strTag.equalsIgnoreCase("ip")) {

							dataList.add(addressBean);
						}
						break;

					default:
						break;
					}
					eventType = parser.next(); // 下一个事件
				}

			} catch (Exception e) {
				// Any parse error stops the loop; beans already added stay in the cached list and
				// are returned on every later call.
				e.printStackTrace();
			} finally {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		return dataList;
	}

}
