/*
 * Abstract base for the XML parsers: each subclass chooses where its stream comes from through
 * getInputStream and what parser() returns. getRootNode and getFirstChildByName give DOM access to
 * subclasses that read element text instead of pulling events.
 */
package com.talletia.mspice.util.xmlparser;

import android.content.Context;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class XMLParser {

    protected Context cx;
    protected String fileName;

    public XMLParser(Context cx, String fileName) {
        this.cx = cx;
        this.fileName = fileName;
    }

    public abstract Object parser();

    public abstract InputStream getInputStream();

    public Context getContext() {
        return this.cx;
    }

    public Node getRootNode() {
        Node rootNode = null;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            // With DOCTYPE declarations disallowed, a document that contains one makes parse
            // throw; the exception is caught and null is returned.
            factory.setFeature(
                    "http://apache.org/xml/features/disallow-doctype-decl",
                    true);
            DocumentBuilder documentBuilder = factory.newDocumentBuilder();

            // Each call opens a fresh stream and closes it after parsing, so the root can be
            // fetched again, but the file is read every time.
            InputStream inputStream = getInputStream();
            if (inputStream != null) {
                try {
                    Document document = documentBuilder.parse(inputStream);
                    // 获取根节点
                    rootNode = document.getDocumentElement();
                } finally {
                    inputStream.close();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootNode;
    }

    public Node getFirstChildByName(Node node, String name) {
        Node childNode = null;
        NodeList nodeList = node.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            if (nodeList.item(i).getNodeType() == Node.ELEMENT_NODE) {
                // Substring match on direct element children only: asking for vpn also matches
                // vpndomain, and the first match in document order wins. node must not be null,
                // since its children are read without a check.
                if (nodeList.item(i).getNodeName().indexOf(name) >= 0) {
                    childNode = nodeList.item(i);
                    break;
                }
            }
        }
        return childNode;
    }


}
