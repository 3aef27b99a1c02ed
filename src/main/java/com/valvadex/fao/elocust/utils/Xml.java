package com.valvadex.fao.elocust.utils;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * DOM and XPath helpers for the settings and report files. Paths are XPath expressions such as
 * "settings/user" or "/repport/general/state". Read and write failures are thrown as
 * RuntimeException.
 */
public class Xml {

	public static Document getDocument(File file) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static Node getNode(Document doc, String path) {
		try {
			return (Node) XPathFactory.newInstance().newXPath().evaluate(path, doc, XPathConstants.NODE);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Text of the element at path, or null when there is none.
	 */
	public static String getElement(Document doc, String path) {
		Node node = getNode(doc, path);
		return node == null ? null : node.getTextContent();
	}

	/**
	 * Child nodes of the element at path; an empty list when there is none.
	 */
	public static NodeList getNodeList(Document doc, String path) {
		Node node = getNode(doc, path);
		return node == null ? doc.createDocumentFragment().getChildNodes() : node.getChildNodes();
	}

	/**
	 * Sets the text of the element at path, creating it under its parent when it is missing.
	 */
	public static void setValue(Document doc, String path, String value) {
		getOrCreate(doc, path).setTextContent(value);
	}

	private static Node getOrCreate(Document doc, String path) {
		Node node = getNode(doc, path);
		if (node == null) {
			int slash = path.lastIndexOf('/');
			Node parent = slash > 0 ? getOrCreate(doc, path.substring(0, slash)) : doc;
			node = parent.appendChild(doc.createElement(path.substring(slash + 1)));
		}
		return node;
	}

	public static void saveDocument(Document doc, File file) {
		try {
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(file));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
