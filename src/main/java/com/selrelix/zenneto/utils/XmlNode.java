package com.selrelix.zenneto.utils;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * One element of an XML answer from the archive and replay servers. The older screens walk the answer by tag name:
 * tag and tags find descendants, text reads a descendant's text (empty when there is none).
 */
public class XmlNode {
    private final Element element;

    public XmlNode(String xml) throws SAXException {
        try {
            element = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml))).getDocumentElement();
        } catch (SAXException e) {
            throw e;
        } catch (Exception e) {
            throw new SAXException(e);
        }
    }

    private XmlNode(Element element) {
        this.element = element;
    }

    public String name() {
        return element.getTagName();
    }

    /** The first element under this one with the given tag, or null. */
    public XmlNode tag(String name) {
        NodeList nodes = element.getElementsByTagName(name);
        return nodes.getLength() == 0 ? null : new XmlNode((Element) nodes.item(0));
    }

    /** The elements under this one with the given tag, in document order. */
    public List<XmlNode> tags(String name) {
        List<XmlNode> list = new ArrayList<>();
        NodeList nodes = element.getElementsByTagName(name);
        for (int i = 0; i < nodes.getLength(); i++) {
            list.add(new XmlNode((Element) nodes.item(i)));
        }
        return list;
    }

    /** The trimmed text of the first element under this one with the given tag; empty when there is none. */
    public String text(String name) {
        XmlNode node = tag(name);
        return node == null ? "" : node.element.getTextContent().trim();
    }
}
