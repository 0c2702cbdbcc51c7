/*
 * Reads an asset file into a DOM tree and keeps the text of the root's first child elements whose
 * names contain vpn and irai. parser() returns null, so call it first and then read the results
 * through getIraiIp and getVpnIp, which stay null until then or when no element matches.
 */
package com.talletia.mspice.util.xmlparser;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.w3c.dom.Node;

public class IPXMLParser extends XMLParser {
	private String iraiIp;
	private String vpnIp;

	public IPXMLParser(Context cx, String fileName) {
		super(cx, fileName);
	}
	   @Override
	    public InputStream getInputStream() {
	        InputStream inputStream = null;
	        try {
	            inputStream = getContext().getAssets().open(fileName);
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	        return inputStream;
	    }
	public String getIraiIp() {
		return iraiIp;
	}

	public String getVpnIp() {
		return vpnIp;
	}

	@Override
	public Object parser() {
		Node root = getRootNode();
		if (root != null) {
			Node vpn = getFirstChildByName(root, "vpn");
			if (vpn != null) {
				// element nodes have no node value; read their text instead
				vpnIp = vpn.getTextContent();
			}
			Node irai = getFirstChildByName(root, "irai");
			if (irai != null) {
				iraiIp = irai.getTextContent();
			}

		}
		return null;
	}

}
