/*
 * Turns UTF-8 XML streams into client data objects with Android's pull parser, using one method
 * per record type. Each method walks the parser events until END_DOCUMENT. A start tag naming the
 * record element creates a fresh object. A start tag naming a known field moves one event ahead
 * and stores that text, and numeric fields go through Integer.parseInt or Long.parseLong.
 * parseUserInfo and parseTapInfo return the first record as soon as its end tag appears, while the
 * three list methods add each finished record and read on. Parser and I/O errors are logged
 * through LogTool.printStackTrace and give null.
 */
package com.example.sslvpn_android_client;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PullParseXml {

	/**
	 * Returns null when the stream ends without a closing USER_INFO tag, even if some fields were
	 * already read; elements with other names are passed over.
	 */
	public UserInfo parseUserInfo(InputStream is) {
		UserInfo res= null;
		XmlPullParser parser= Xml.newPullParser();
		try {
			parser.setInput(is, "UTF-8");
			int eventType= parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if(parser.getName().equals("USER_INFO")){
						res= new UserInfo();
					}else if(parser.getName().equals("username")){
						// Moves from the start tag to its content event so getText returns the
						// element's text; for <username>abc</username> it yields abc.
						parser.next();
						res.setUsername(parser.getText());
					}else if(parser.getName().equals("group_name")){
						parser.next();
						res.setGroup_name(parser.getText());
					}else if(parser.getName().equals("password_level")){
						parser.next();
						// Text such as 2 becomes the int 2; the value must be a whole decimal
						// number for parseInt to accept it.
						res.setPassword_level(Integer.parseInt(parser.getText()));
					}else if(parser.getName().equals("en_chpwd")){
						parser.next();
						res.setEn_chpwd(Integer.parseInt(parser.getText()));
					}else if(parser.getName().equals("phone")){
						parser.next();
						res.setPhone(parser.getText());
					}
					break;
				case XmlPullParser.END_TAG:
					// Only the first USER_INFO record is returned; anything after it in the stream
					// is never read.
					if(parser.getName().equals("USER_INFO")){
						return res;
					}
					break;
				default:break;
				}
				eventType= parser.next();
			}
			//未遇到USER_INFO结束标签
			return null;
		} catch (XmlPullParserException e) {
			LogTool.printStackTrace(e);
	    	res= null;
		} catch (IOException e) {
			LogTool.printStackTrace(e);
			res= null;
		}
		return res;
	}

	
	/**
	 * Collects one Res_IP per IP_RESES element in document order; input with no such element gives
	 * an empty list, while a parse or read error gives null.
	 */
	public List<Res_IP> parseRes_IP(InputStream is) {
		List<Res_IP> reses= new ArrayList<Res_IP>();
		Res_IP res= null;
		XmlPullParser parser= Xml.newPullParser();
		try {
			parser.setInput(is, "UTF-8");
			int eventType= parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if(parser.getName().equals("IP_RESES")){
						res= new Res_IP();
					}else if(parser.getName().equals("net")){
						parser.next();
						// net, mask and hide are read as decimal longs, so a value like 4294967040
						// fits, although it is above the int limit of 2147483647.
						res.setNet(Long.parseLong(parser.getText()));
					}else if(parser.getName().equals("mask")){
						parser.next();
						res.setMask(Long.parseLong(parser.getText()));
					}else if(parser.getName().equals("hide")){
						parser.next();
						res.setHide(Long.parseLong(parser.getText()));
					}
					break;
				case XmlPullParser.END_TAG:
					if(parser.getName().equals("IP_RESES")){
						// A record is added only at its end tag, then cleared so that the next
						// IP_RESES start tag creates a new object instead of refilling this one.
						reses.add(res);
						res= null;
					}
					break;
				default:break;
				}
				eventType= parser.next();
			}
		} catch (XmlPullParserException e) {
			LogTool.printStackTrace(e);
	    	reses= null;
		} catch (IOException e) {
			LogTool.printStackTrace(e);
			reses= null;
		}
		return reses;
	}
	
	
	/**
	 * Follows the same list scheme as parseRes_IP for SHORTCUT_RESES elements, reading three text
	 * fields and three long fields.
	 */
	public List<Res_ShortCut> parseRes_ShortCut(InputStream is) {
		List<Res_ShortCut> reses= new ArrayList<Res_ShortCut>();
		Res_ShortCut res= null;
		XmlPullParser parser= Xml.newPullParser();
		try {
			parser.setInput(is, "UTF-8");
			int eventType= parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if(parser.getName().equals("SHORTCUT_RESES")){
						res= new Res_ShortCut();
					}else if(parser.getName().equals("name")){
						parser.next();
						res.setName(parser.getText());
					}else if(parser.getName().equals("describe")){
						// The describe element feeds setDescript; the tag name and the setter name
						// differ.
						parser.next();
						res.setDescript(parser.getText());
					}else if(parser.getName().equals("shortcut")){
						parser.next();
						res.setShortcut(parser.getText());
					}else if(parser.getName().equals("net")){
						parser.next();
						res.setNet(Long.parseLong(parser.getText()));
					}else if(parser.getName().equals("mask")){
						parser.next();
						res.setMask(Long.parseLong(parser.getText()));
					}else if(parser.getName().equals("hide")){
						parser.next();
						res.setHide(Long.parseLong(parser.getText()));
					}
					break;
				case XmlPullParser.END_TAG:
					if(parser.getName().equals("SHORTCUT_RESES")){
						reses.add(res);
						res= null;
					}
					break;
				default:break;
				}
				eventType= parser.next();
			}
		} catch (XmlPullParserException e) {
			LogTool.printStackTrace(e);
	    	reses= null;
		} catch (IOException e) {
			LogTool.printStackTrace(e);
			reses= null;
		}
		return reses;
	}
	
	
	/**
	 * Follows the same list scheme for WEB_RESES elements, reading name, describe and url as plain
	 * text.
	 */
	public List<Res_Web> parseRes_Web(InputStream is) {
		List<Res_Web> reses= new ArrayList<Res_Web>();
		Res_Web res= null;
		XmlPullParser parser= Xml.newPullParser();
		try {
			parser.setInput(is, "UTF-8");
			int eventType= parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if(parser.getName().equals("WEB_RESES")){
						res= new Res_Web();
					}else if(parser.getName().equals("name")){
						parser.next();
						res.setName(parser.getText());
					}else if(parser.getName().equals("describe")){
						parser.next();
						res.setDescript(parser.getText());
					}else if(parser.getName().equals("url")){
						parser.next();
						res.setUrl(parser.getText());
					}
					break;
				case XmlPullParser.END_TAG:
					if(parser.getName().equals("WEB_RESES")){
						reses.add(res);
						res= null;
					}
					break;
				default:break;
				}
				eventType= parser.next();
			}
		} catch (XmlPullParserException e) {
			LogTool.printStackTrace(e);
	    	reses= null;
		} catch (IOException e) {
			LogTool.printStackTrace(e);
			reses= null;
		}
		return reses;
	}

	
	/**
	 * Reads the first TAP_INFO record; its vNet, vMask, vGW and vDNS elements are all parsed as
	 * decimal longs.
	 */
	public TapInfo parseTapInfo(InputStream is) {
		TapInfo res= null;
		XmlPullParser parser= Xml.newPullParser();
		try {
			parser.setInput(is, "UTF-8");
			int eventType= parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if(parser.getName().equals("TAP_INFO")){
						res= new TapInfo();
					}else if(parser.getName().equals("vNet")){
						parser.next();
						res.setNet(Long.parseLong(parser.getText()));
					}else if(parser.getName().equals("vMask")){
						parser.next();
						res.setMask(Long.parseLong(parser.getText()));
					}else if(parser.getName().equals("vGW")){
						parser.next();
						res.setGW(Long.parseLong(parser.getText()));
					}else if(parser.getName().equals("vDNS")){
						parser.next();
						res.setDNS(Long.parseLong(parser.getText()));
					}
					break;
				case XmlPullParser.END_TAG:
					if(parser.getName().equals("TAP_INFO")){
						// Returning here stops reading at the first closing TAP_INFO tag; the
						// return null after the loop covers a stream that ends before that tag.
						return res;
					}
					break;
				default:break;
				}
				eventType= parser.next();
			}
			//未遇到TAP_INFO结束标签
			return null;
		} catch (XmlPullParserException e) {
			// On a parse or read error the partly filled record is dropped, so callers get the
			// same null as for a missing end tag.
			LogTool.printStackTrace(e);
	    	res= null;
		} catch (IOException e) {
			LogTool.printStackTrace(e);
			res= null;
		}
		return res;
	}

}
