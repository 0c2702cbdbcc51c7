/*
 * Parses an asset XML file into a List of VPNBean, one per IRAI element, each holding its name and
 * ip attributes. parser() opens the asset through getInputStream and walks pull-parser events. It
 * creates a bean on each IRAI start tag, appends it on the matching end tag, and closes the stream
 * in a finally block.
 */
package com.talletia.mspice.util.xmlparser;

import android.content.Context;
import android.util.Xml;

import com.talletia.mspice.entity.json.VPNBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class IRAIXMLParser extends XMLParser {

	public IRAIXMLParser(Context cx, String fileName) {
		super(cx, fileName);
	}

	@Override
	public InputStream getInputStream() {
		InputStream inputStream = null;
		try {
			// fileName is an asset path; if it cannot be opened the error is printed and null is
			// returned, which parser() turns into an empty list.
			inputStream = getContext().getAssets().open(fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	@Override
	public Object parser() {
		List<VPNBean> dataList = new ArrayList<VPNBean>();
		XmlPullParser parser = Xml.newPullParser();
		VPNBean vpnBean = null;
		InputStream inputStream = getInputStream();
		if (inputStream != null) {
			try {
				parser.setInput(inputStream, "UTF-8");
				int eventType = parser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					String strTag = parser.getName();
					switch (eventType) {
					case XmlPullParser.START_DOCUMENT:

						break;
					case XmlPullParser.START_TAG:

						// The tag name matches in any case, so irai and IRAI both count, but the
						// attribute names must be exactly name and ip.
						if (null != strTag
						// 提取包含IP地址标签的内容
								&& strTag.equalsIgnoreCase("IRAI")) {
							// 新建一个地址信息对象
							vpnBean = new VPNBean();
							// 解析属性
							int attributeCount = parser.getAttributeCount();
							for (int i = 0; i < attributeCount; i++) {
								if (parser.getAttributeName(i).equals("name")) {
									vpnBean.setName(parser
											.getAttributeValue(i).trim());
								}
								if (parser.getAttributeName(i).equals("ip")) {
									vpnBean.setIp(parser
											.getAttributeValue(i).trim());
								}
							}
						}
						break;
					case XmlPullParser.END_TAG:

						if (null != strTag
						// 提取包含地址标签段的内容
								&& strTag.equalsIgnoreCase("IRAI")) {

							dataList.add(vpnBean);
						}
						break;

					default:
						break;
					}
					eventType = parser.next(); // 下一个事件
				}

			} catch (Exception e) {
				// A parse error ends the loop; beans collected so far are still returned.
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
