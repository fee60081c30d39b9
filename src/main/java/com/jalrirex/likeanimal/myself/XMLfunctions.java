/*
 * Static helpers that parse a reply string into a DOM document and read the text of a named
 * element.
 */
package com.jalrirex.likeanimal.myself;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XMLfunctions {

	// The parsed reply, or null for a reply that is not XML
	public static Document XMLfromString(String xml) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			return null;
		}
	}

	// The text of the item's first element of that name, "" where it has none
	public static String getValue(Element item, String name) {
		NodeList nodes = item.getElementsByTagName(name);
		if (nodes.getLength() == 0) {
			return "";
		}
		// getElementsByTagName searches all descendants in document order, not only children, and
		// the text is returned untrimmed.
		return nodes.item(0).getTextContent();
	}
}
