/*
 * Reads an XML file from a filesystem path held in fileName and returns, from parser(), a new List
 * of AddressIpBean with one entry per ip element. parser() opens the stream through getInputStream
 * and hands it to parserStream, which walks pull-parser events: an ip start tag creates a bean
 * filled from its attributes, and the matching end tag appends it. Nothing is cached, so each call
 * re-reads the file, and more attributes are read than in the asset-based local parser, such as
 * ports, VPN type and network type.
 */
package com.talletia.mspice.util.xmlparser;

import android.content.Context;
import android.util.Xml;

import com.talletia.mspice.entity.json.AddressIpBean;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class AddressIPsXMLPareser extends XMLParser {

	public AddressIPsXMLPareser(Context cx, String fileName) {
		super(cx, fileName);
	}

	@Override
	public InputStream getInputStream() {
		InputStream inputStream = null;
		try {
			// fileName is used as a path on the device filesystem, not an asset name; a missing
			// file prints the error and yields null.
			inputStream = new FileInputStream(this.fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	@Override
	public Object parser() {
		// A null stream from getInputStream gives an empty list rather than an exception.
		return parserStream(getInputStream());
	}

	private List<AddressIpBean> parserStream(InputStream inputStream) {
		List<AddressIpBean> dataList = new ArrayList<AddressIpBean>();
		XmlPullParser parser = Xml.newPullParser();
		AddressIpBean addressBean = null;

		if (inputStream != null) {
			try {
				parser.setInput(inputStream, "UTF-8");
				int eventType = parser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					// getName returns null for non-tag events, which the null checks in both tag
					// cases rely on.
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
							// Each attribute is compared against every known name with exact case,
							// while the tag name ip matches in any case; unknown attributes are
							// skipped. For <ip iraiport=" 12 "> the port is stored as the string
							// "12".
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
								if (parser.getAttributeName(i)
										.equals("iraiport")) {
									addressBean.setIraiPort(parser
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
								if (parser.getAttributeName(i)
										.equals("vpntype")) {
									addressBean.setVpnType(parser
											.getAttributeValue(i).trim());
								}
								if (parser.getAttributeName(i).equals(
										"spiceport")) {
									addressBean.setSpicePort(parser
											.getAttributeValue(i).trim());
								}
								if (parser.getAttributeName(i).equals(
										"spiceportison")) {
									addressBean.setSpicePortIsOn(parser
											.getAttributeValue(i).trim());
								}
								if (parser.getAttributeName(i)
										.equals("nettype")) {
									addressBean.setNetType(parser
											.getAttributeValue(i).trim());
								}
								if (parser.getAttributeName(i).equals(
										"iraiipison")) {
									addressBean.setIraiIsOn(parser
											.getAttributeValue(i).trim());
								}
							}
						}
						break;
					case XmlPullParser.END_TAG:

						if (null != strTag
						// 提取包含IP标签的内容
								&& strTag.equalsIgnoreCase("ip")) {

							// Beans are added only on the closing tag; a self-closing <ip/> still
							// yields a bean, because the pull parser reports both a start and an
							// end tag for it.
							dataList.add(addressBean);
						}
						break;

					default:
						break;
					}
					eventType = parser.next(); // 下一个事件
				}

			} catch (Exception e) {
				// A parse error stops the loop but keeps the beans already collected.
				e.printStackTrace();
			}

		}
		// The stream is closed here after parsing, whether or not parsing failed.
		try {
			if (inputStream != null) {
				inputStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return dataList;
	}

}
