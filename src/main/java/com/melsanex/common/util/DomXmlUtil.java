package com.melsanex.common.util;

import static com.melsanex.common.CommonUtil.*;
import com.melsanex.common.CommonUtil;
import static com.melsanex.common.ErrorCodes.*;

import com.melsanex.common.MWException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;


import org.w3c.dom.Attr;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.w3c.dom.html.HTMLInputElement;
import org.w3c.dom.html.HTMLSelectElement;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Common XML utilities
 */
public class DomXmlUtil
{
  /**
   * Parse the given xml and return a document
   * @throws MWException
   */
  public static final Document parseXml(String xml)
  {
    // Empty input returns null instead of raising a parse error.
    if (isEmpty(xml)) return null;
    xml = trim(xml);
    // The 21-character declaration written by writeNode is removed before parsing. Declarations
    // with other attributes or spacing are left in place.
    if (xml.startsWith("<?xml version=\"1.0\"?>"))
      xml = trim(xml.substring(21));
    return parseXml(new StringReader(xml));
  }

  /**
   * Parse the given xml and return an element
   */
  public static Element parseElement(String xml)
  {
    try
    {
      // A null document from empty input makes this throw. The catch logs the input and returns
      // null.
      return parseXml(xml).getDocumentElement();
    }
    catch(Exception e)
    {
      log.severe(xml);
      e.printStackTrace();
      return null;
    }
  }
  
  /**
   * Get value of the specified input from a HTML page
   */
  public static String getInputValue(Document doc, String name)
  {
    NodeList list = doc.getElementsByTagName("input");
    for(int i=0; i < list.getLength(); i++)
    {
      // This cast requires the document to come from an HTML DOM whose input elements implement
      // HTMLInputElement. A plain XML document fails with ClassCastException.
      HTMLInputElement e = (HTMLInputElement)list.item(i);
      // The name is checked before the id on each element, and the first element that matches
      // either wins.
      if (equal(e.getName(), name)) return e.getValue();
      else if (equal(e.getId(), name)) return e.getValue();
    }
    return null;
  }
  
  /**
   * Get an element by tag name, checks case variations automatically
   */
  public static Element findElementByTag(Document doc, String name)
  {
    // Tags are tried as given, then upper case, then lower case. Mixed-case variants other than
    // these three are not found.
    NodeList list = doc.getElementsByTagName(name);
    if (list != null && list.getLength() > 0)
      return (Element)list.item(0);
    
    list = doc.getElementsByTagName(name.toUpperCase());
    if (list != null && list.getLength() > 0)
      return (Element)list.item(0);
    
    list = doc.getElementsByTagName(name.toLowerCase());
    if (list != null && list.getLength() > 0)
      return (Element)list.item(0);
    
    return null;
  }
  
  /**
   * Convert a nodelist to a simple java List
   */
  static public List toList(NodeList list)
  {
    List rc = new ArrayList();
    for(int i=0; i < list.getLength(); i++)
      rc.add(list.item(i));
    return rc;
  }
  
  /**
   * Set the value of the specified input from a HTML page
   */
  static public void setInputValue(Document doc, String inputName, String value)
  {
    NodeList list = doc.getElementsByTagName("input");
    for(int i=0; i < list.getLength(); i++)
    {
      HTMLInputElement e = (HTMLInputElement)list.item(i);
      // Only the first input whose name or id matches is updated.
      if (equal(e.getName(), inputName))
      {
        e.setValue(value);
        break;
      }
      else if (equal(e.getId(), inputName))
      {
        e.setValue(value);
        break;
      }
    }
  }
  
  /**
   * Set the value of the specified select from a HTML page
   */
  static public void setSelectValue(Document doc, String inputName, String value)
  {
    NodeList list = doc.getElementsByTagName("select");
    for(int i=0; i < list.getLength(); i++)
    {
      // This requires HTML DOM select elements; the cast fails on plain XML.
      HTMLSelectElement e = (HTMLSelectElement)list.item(i);
      if (equal(e.getName(), inputName))
      {
        e.setValue(value);
        break;
      }
      else if (equal(e.getId(), inputName))
      {
        e.setValue(value);
        break;
      }
    }
  }
  
  /**
   * Parse the file and return a document
   * @throws MWException
   */
  static public final Document parseXml(File file) throws MWException
  {
    try
    {
      FileReader xml = new FileReader(file);
      Document doc = parseXml(xml);
      // If parsing throws, this close is skipped, but parseXml(Reader) has already closed the
      // reader in its finally block.
      xml.close();
      return doc;
    }
    catch(Exception e)
    {
      // The file-not-found error is also reported as a parse error code.
      throw new MWException(E_CMN_XML_PARSE, e.getMessage());
    }
  }

  /**
   * Set the first text node's value to the specified value, or add a text node if it is not present.
   */
  static public final void setText(Element e, String value)
  {
    Text text = getTextNode(e);
    // Only the first direct text child is replaced. Other text or CDATA children keep their
    // content.
    if (text != null) text.setNodeValue(value);
    else e.appendChild(e.getOwnerDocument().createTextNode(value));
  }

  /**
   * Get an array of values for the specified attributes or child elements for the given path(s)
   */
  static public final Object[] getValues(Node parent, String... paths)
  {
    // A Document is replaced by its root element so paths resolve against the root.
    if (parent instanceof Document) parent = ((Document)parent).getDocumentElement();
    List rc = new ArrayList();
    for(String path : paths)
      rc.add(getStringValue(path, parent));
    return rc.toArray();
  }

  /**
   * Get the text element of the given parent node (if any)
   */
  static public final Text getTextNode(Element parent)
  {
    NodeList nodes = parent.getChildNodes();
    for(int i=0; i < nodes.getLength(); i++)
    {
      Node node = nodes.item(i);
      if (node.getNodeType() == Node.TEXT_NODE) return (Text)node;
    }
    return null;
  }
  
  /**
   * Get the first child element
   */
  static public final Element getFirstChildElement(Node parent)
  {
    NodeList nodes = parent.getChildNodes();
    for(int i=0; i < nodes.getLength(); i++)
    {
      Node node = nodes.item(i);
      if (node.getNodeType() == Node.ELEMENT_NODE) return (Element)node;
    }
    return null;
  }

  /**
   * Bind the parameters from the specified xml element attributes to a database preparedStatement.
   * @param attribs - a list of attributes to bind in order
   */
  static public void bindParams(PreparedStatement statement, Element src, String... attribs) throws SQLException
  {
    // A null varargs array binds nothing. Parameters are bound 1-based, in the order of attribs.
    if (attribs == null) return;
    try
    {
      int i = 1;
      for(String attrib : attribs) bindParameter(statement, i++, getStringValue(attrib, src));
    }
    catch (SQLException e)
    {
      // The statement is closed before rethrowing, so callers must not use it after a
      // SQLException.
      closeStatement(statement);
      throw e;
    }
  }

  /**
   * Sets all attributes of the given xml node using the attributes from the query object
   * @throws SQLException
   */
  static public final void setAttributesFromRow(Element src, ResultSet query) throws SQLException
  {
    ResultSetMetaData meta = query.getMetaData();
    // Column labels become attribute names, so aliases from an AS clause set the names. A later
    // column with the same label overwrites the earlier one.
    for(int i=1; i <= meta.getColumnCount(); i++)
      src.setAttribute(meta.getColumnLabel(i), columnValue(query, i));
  }

  /**
   * Sets the xml node attributes using the given query columns
   * @throws SQLException
   */
  static public final void setAttributesFromColumns(Element src, ResultSet query, String... columns) throws SQLException
  {
    ResultSetMetaData meta = query.getMetaData();
    for(String column : columns)
      src.setAttribute(column, columnValue(query, findColumnIndex(meta, column)));
  }

  /**
   * Set the given attributes of dst from the values in src
   */
  static public final void copyAttributes(Element dst, Element src, String... attrs)
  {
    for(String attr : attrs)
      dst.setAttribute(attr, src.getAttribute(attr));
  }

  /**
   * Sets all attributes of the given xml parent node using the attributes from the first row returned by the query
   * @throws SQLException
   */
  static public final boolean fillAttributesFromQuery(Element parent, PreparedStatement pstmt) throws SQLException
  {
    ResultSet query = pstmt.executeQuery();
    // With no rows, the result set is returned without being closed here. Only the first row is
    // read.
    if (!query.next()) return false;

    ResultSetMetaData meta = query.getMetaData();
    for(int i=1; i <= meta.getColumnCount(); i++)
      parent.setAttribute(meta.getColumnLabel(i), columnValue(query, i));

    // This close is skipped if reading a column throws.
    query.close();
    return true;
  }

  /**
   * Appends a child element with the specified name to the parent and puts value as a text node
   */
  static public final void appendTextElement(Element parent, String name, Object value)
  {
    Element child = parent.getOwnerDocument().createElement(name);
    // setTextContent replaces any existing children of the new element with one text node.
    child.setTextContent(toStringValue(value));
    parent.appendChild(child);
  }
  
  /**
   * Appends a child element with the specified name to the parent
   */
  static public final Element appendElement(Element parent, String name)
  {
    Element child = parent.getOwnerDocument().createElement(name);
    parent.appendChild(child);
    return child;
  }

  /**
   * Append an element with the given name and fill its attributes from the given row
   * @throws SQLException
   */
  static public final Element appendElementWithAttributes(Element parent, String elementName, ResultSet query) throws SQLException
  {
    Element child = parent.getOwnerDocument().createElement(elementName);
    parent.appendChild(child);
    setAttributesFromRow(child, query);
    return child;
  }

  /**
   * Appends an element with the given name for every row returned by the statement and populates the attributes with the row columns
   * @throws SQLException
   */
  static public final void appendElementsFromQuery(Element parent, String elementName, PreparedStatement pstmt) throws SQLException
  {
    ResultSet query = pstmt.executeQuery();
    while(query.next()) appendElementWithAttributes(parent, elementName, query);
    query.close();
  }

  /**
   * Append an element with the given name and add child elements for each column in the row
   * @throws SQLException
   */
  static public final Element appendElementWithColumns(Element parent, String elementName, ResultSet query) throws SQLException
  {
    Element child = parent.getOwnerDocument().createElement(elementName);
    parent.appendChild(child);
    addColumnElements(child, query);
    return child;
  }

  /**
   * Add child elements of the given parent element for each column in the row and set the Text to the value of each column
   * @param parent - the parent element
   * @param query - the result set
   * @throws SQLException
   */
  static public final void addColumnElements(Element parent, ResultSet query) throws SQLException
  {
    ResultSetMetaData meta = query.getMetaData();
    for(int i=1; i <= meta.getColumnCount(); i++)
    {
      String col = meta.getColumnLabel(i);
      // Column labels are used as element names, so they must be valid XML names or createElement
      // throws.
      Element child = parent.getOwnerDocument().createElement(col);
      child.setTextContent(columnValue(query, i));
      parent.appendChild(child);
    }
  }

  /**
   * Add child elements of the given parent element for the specified names for each column in the row and set the Text to the value of each column.
   * Note that these column names must match the results (either by using an AS clause or by the column names in the table)
   * @throws SQLException
   */
  static public final void addNamedColumnElements(Element parent, ResultSet query, String... columns) throws SQLException
  {
    ResultSetMetaData meta = query.getMetaData();
    for(String col : columns)
    {
      // The names must match result columns, as the method comment says.
      int i = findColumnIndex(meta, col);
      Element child = parent.getOwnerDocument().createElement(col);
      child.setTextContent(columnValue(query, i));
      parent.appendChild(child);
    }
  }

  static private String columnValue(ResultSet query, int i) throws SQLException
  {
    // Booleans are read with getBoolean so that drivers write "true" or "false" rather than their
    // own string form. wasNull maps SQL NULL to the empty string, not "false".
    if (query.getMetaData().getColumnType(i) == java.sql.Types.BOOLEAN)
    {
      boolean b = query.getBoolean(i);
      if (query.wasNull()) return "";
      return b ? "true" : "false";
    }
    else
      return toStringValue(query.getString(i));
  }

  /**
   * Return the first child of the given parent with the given elementName or create a child with the specified name and return it.
   */
  static public final Element getOrCreateChild(String elementName, Element parent)
  {
    // This matches on the qualified or local name, and only among direct children.
    Element child = findChildElement(elementName, parent);
    if (child != null) return child;
    child = parent.getOwnerDocument().createElement(elementName);
    parent.appendChild(child);
    return child;
  }

  /**
   * Parse the xml from the given reader and returns a document
   * @throws MWException
   */
  static public final Document parseXml(Reader xml)
  {
    try {
    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // External general and parameter entities are switched off, so entity references in the
      // input are not resolved from outside files or URLs.
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      // This is a parser-specific feature name; it stops a DOCTYPE from making the parser load an
      // external DTD.
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      DocumentBuilder builder = factory.newDocumentBuilder();
      // The reader is closed in the finally block whether parsing succeeds or fails, so callers
      // must not reuse it.
      return builder.parse(new InputSource(xml));
    }
    catch(Exception e)
    {
      // Any parse or configuration failure becomes an MWException carrying only the message text.
      // SneakyThrows lets it escape without a throws clause.
      throw new MWException(E_CMN_XML_PARSE, e.getMessage());
    }
    finally
    {
      // A close failure is printed and swallowed so it does not hide the result or the parse
      // error.
      try{ xml.close(); } catch(IOException e){ e.printStackTrace(); }
    }
    } catch (Throwable sneaky) {
      // Rethrown undeclared, as with lombok @SneakyThrows
      throw CommonUtil.sneakyThrow(sneaky);
    }
  }

  /**
   * Parse the xml from the given reader and returns a document. This version will allow you to
   * specify an entity resolver.
   * @param xml xml to be parsed
   * @param entityResolver xml entity resolver
   * @return the parsed document
   * @throws MWException
   */
  static public final Document parseXml(Reader xml, EntityResolver entityResolver) throws MWException
  {
    try
    {
      // Unlike the other parseXml overloads, no entity features are turned off here. Entity
      // handling is left to the given resolver.
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      DocumentBuilder builder = factory.newDocumentBuilder();
      builder.setEntityResolver(entityResolver);
      return builder.parse(new InputSource(xml));
    }
    catch(Exception e)
    {
      throw new MWException(E_CMN_XML_PARSE, e.getMessage());
    }
    finally
    {
      try{ xml.close(); } catch(IOException e){ e.printStackTrace(); }
    }
  }

  /**
   * Return a new empty document
   * @param rootElement name of the root element
   * @throws MWException
   */
  public static final Document newDocument(String rootElement) throws MWException
  {
    try
    {
      DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
      DOMImplementation impl = builder.getDOMImplementation();
      // The document has no namespace and no doctype, and contains only the named root element.
      return impl.createDocument(null, rootElement, null);
    }
    catch(Exception e)
    {
      throw new MWException(E_CMN_XML_PARSE, e.getMessage());
    }
  }

  /**
   * Parse the xml from the given stream and returns a document
   * @throws MWException
   */
  static public final Document parseXml(InputStream xml) throws MWException
  {
    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // These are the same entity and DTD settings as the Reader overload, so both inputs are
      // parsed under the same rules.
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      DocumentBuilder builder = factory.newDocumentBuilder();
      return builder.parse(xml);
    }
    catch(Exception e)
    {
      throw new MWException(E_CMN_XML_PARSE, e.getMessage());
    }
    finally
    {
      try{ xml.close(); } catch(IOException e){ e.printStackTrace(); }
    }
  }

  /**
   * Return the first child node of parent with the given name
   */
  static public final Node getChildNode(String name, Node parent)
  {
    if (parent == null) return null;
    NodeList nodes = parent.getChildNodes();
    for(int i=0; i < nodes.getLength(); i++)
    {
      Node node = nodes.item(i);
      // Any node type can match, including text nodes named "#text".
      if (nodeMatches(node, name)) return node;
    }
    return null;
  }
  
  
  /**
   * Return a list of nodes matching the xpath query
   */
  static public final List selectNodes(String xpath, Node context) throws MWException
  {
    try
    {
      XPath query = XPathFactory.newInstance().newXPath();
      // A result that is not a node-set makes evaluate throw XPathExpressionException, which is
      // reported with the expression.
      NodeList nodes = (NodeList)query.evaluate(xpath, context, XPathConstants.NODESET);
      List rc = new ArrayList();
      for(int i=0; i < nodes.getLength(); i++)
        rc.add(nodes.item(i));
      return rc;
    }
    catch(XPathExpressionException e)
    {
      throw new MWException(E_XML_XPATH_EVAL, xpath, e.getMessage());
    }
  }
  
  /**
   * Return a list of elements matching the xpath query
   */
  static public final List<Element> selectElements(String xpath, Node context)
  {
    try {
    try
    {
      XPath query = XPathFactory.newInstance().newXPath();
      NodeList nodes = (NodeList)query.evaluate(xpath, context, XPathConstants.NODESET);
      List rc = new ArrayList();
      for(int i=0; i < nodes.getLength(); i++)
        rc.add((Element)nodes.item(i));
      return rc;
    }
    catch(XPathExpressionException e)
    {
      throw new MWException(E_XML_XPATH_EVAL, xpath, e.getMessage());
    }
    } catch (Throwable sneaky) {
      // Rethrown undeclared, as with lombok @SneakyThrows
      throw CommonUtil.sneakyThrow(sneaky);
    }
  }

  /**
   * Return the first element matching the given xpath query
   */
  static public final Element selectElement(String xpath, Node context)
  {
    List elements = selectElements(xpath, context);
    // An empty list gives null. Otherwise the first match in document order is returned.
    if (elements.size() == 0) return null;
    return (Element)elements.get(0);
  }
  
  /**
   * Return the node matching the given xpath query
   */
  static public final Node selectNode(String xpath, Node context) throws MWException
  {
    try
    {
      XPath query = XPathFactory.newInstance().newXPath();
      // This returns the first matching node in document order, or null when nothing matches.
      return (Node)query.evaluate(xpath, context, XPathConstants.NODE);
    }
    catch(XPathExpressionException e)
    {
      throw new MWException(E_XML_XPATH_EVAL, xpath, e.getMessage());
    }
  }
  
  /**
   * Evaluate the result of the context using the xpath expression and return the value as an Integer
   * @throws MWException
   */
  static public final Integer getIntegerValue(String xpath, Node context)
  {
    // For XPath string evaluation, a missing node yields "", not null, so conversion sees an empty
    // string.
    return toInteger(getXPathString(xpath, context));
  }
  
  static public final int getIntValue(String xpath, Node context)
  {
    return toInt(getXPathString(xpath, context));
  }
  
  static public final Long getLongValue(String xpath, Node context)
  {
    return toLong(getXPathString(xpath, context));
  }
  
  static public final Double getDoubleValue(String xpath, Node context)
  {
    return toDouble(getXPathString(xpath, context));
  }
  
  static public final Float getFloatValue(String xpath, Node context)
  {
    return toFloat(getXPathString(xpath, context));
  }
  
  static public final Boolean getBooleanValue(String xpath, Node context)
  {
    return toBoolean(getXPathString(xpath, context));
  }
  
  static public final String getXPathString(String xpath, Node context)
  {
    try {
    try
    {
      XPath query = XPathFactory.newInstance().newXPath();
      // This string evaluation returns "" for no match, following XPath string() rules.
      return query.evaluate(xpath, context);
    }
    catch(XPathExpressionException e)
    {
      e.printStackTrace();
      throw new MWException(E_XML_XPATH_EVAL, xpath, e.getMessage());
    }
    } catch (Throwable sneaky) {
      // Rethrown undeclared, as with lombok @SneakyThrows
      throw CommonUtil.sneakyThrow(sneaky);
    }
  }
  
  static public final void setXPathValue(String xpath, Node context, String value) throws MWException
  {
    List nodes = selectNodes(xpath, context);
    // Only the first matched node is changed. Nodes that are neither attributes nor elements are
    // ignored.
    if (isEmpty(nodes)) return;
    Node node = (Node)nodes.get(0);
    if (node instanceof Attr)
      ((Attr)node).setValue(value);
    else if (node instanceof Element)
      setText((Element)node, value);
  }
  
  /**
   * Return true if the given node's name or local name matches the input name
   */
  static public final boolean nodeMatches(Node node, String name)
  {
    if (node == null || name == null) return false;
    // The qualified name is checked first, then the local name, so "x" matches both "x" and
    // "ns:x".
    if (name.equals(node.getNodeName())) return true;
    if (name.equals(node.getLocalName())) return true;
    return false;
  }

  /**
   * Return the first child element of parent with the given name
   */
  static public final Element findChildElement(String name, Node parent)
  {
    if (parent == null) return null;
    // A Document is searched through its root element's children, not the document's own children.
    if (parent instanceof Document) parent = ((Document)parent).getDocumentElement();
    NodeList nodes = parent.getChildNodes();
    for(int i=0; i < nodes.getLength(); i++)
    {
      Node node = nodes.item(i);
      if (nodeMatches(node, name) && (node instanceof Element))
        return (Element)node;
    }
    return null;
  }

  /**
   * Return all of the child elements of the give node
   */
  static public final List<Element> getChildElements(Node parent)
  {
    if (parent instanceof Document) parent = ((Document)parent).getDocumentElement();
    List<Element> rc = new ArrayList<>();
    NodeList nodes = parent.getChildNodes();
    for(int i=0; i < nodes.getLength(); i++)
    {
      Node node = nodes.item(i);
      if (node instanceof Element) rc.add((Element)node);
    }
    return rc;
  }

  /**
   * Return a list of the child elements of parent with the given name or the empty List if none found
   */
  static public final List<Element> getChildElementsByName(String name, Node parent)
  {
    List<Element> rc = new ArrayList<>();
    if (parent == null) return rc;
    if (parent instanceof Document) parent = ((Document)parent).getDocumentElement();
    NodeList nodes = parent.getChildNodes();
    for(int i=0; i < nodes.getLength(); i++)
    {
      Node node = nodes.item(i);
      if (nodeMatches(node, name) && (node instanceof Element)) rc.add((Element)node);
    }
    return rc;
  }
  
  /**
   * Return a list of all of the child elements of parent with the given name, also checking grand-children (and all descendants) 
   */
  static public final List<Element> getDescendantElements(String name, Node parent)
  {
    List<Element> rc = new ArrayList<>();
    if (parent == null) return rc;
    if (parent instanceof Document) parent = ((Document)parent).getDocumentElement();
    collectDescendants(name, parent, rc);
    return rc;
  }
  
  static private void collectDescendants(String name, Node parent, List elements)
  {
    NodeList nodes = parent.getChildNodes();
    for(int i=0; i < nodes.getLength(); i++)
    {
      Node node = nodes.item(i);
      // The search does not go below a matching element, so matches nested inside matches are not
      // collected.
      if (nodeMatches(node, name) && (node instanceof Element))
        elements.add((Element)node);
      else
        collectDescendants(name, node, elements);
    }
  }

  /**
   * Get the first child with an attribute matching the specified name/value
   */
  static public final Element findChildByAttribute(String aName, String aValue, Node node)
  {
    NodeList children = node.getChildNodes();
    for(int i=0; i < children.getLength(); i++)
    {
      Node child = children.item(i);
      if (child instanceof Element)
      {
        Element elem = (Element)child;
        String attVal = elem.getAttribute(aName);
        // getAttribute returns "" for a missing attribute, so an empty aValue matches elements
        // that lack the attribute.
        if (attVal != null && attVal.equals(aValue))
          return elem;
      }
    }
    return null;
  }

  /**
   * Find all children with attributes matching the specified name/value
   */
  static public final List findChildrenByAttribute(String aName, String aValue, Node node)
  {
    List rc = new ArrayList();
    NodeList children = node.getChildNodes();
    for(int i=0; i < children.getLength(); i++)
    {
      Node child = children.item(i);
      if (child instanceof Element)
      {
        Element elem = (Element)child;
        String attVal = elem.getAttribute(aName);
        if (attVal != null && attVal.equals(aValue))
          rc.add(elem);
      }
    }
    return rc;
  }

  /**
   * Get the first child or descendant element of node with an attribute matching the specified name/value
   */
  static public final Element findDescendantByAttribute(String aName, String aValue, Node node)
  {
    // Direct children are checked first, then each subtree depth-first, so a shallow match beats a
    // deeper one under an earlier sibling.
    Element match = findChildByAttribute(aName, aValue, node);
    if (isNull(match))
    {
      NodeList children = node.getChildNodes();
      for(int i=0; i < children.getLength(); i++)
      {
        match = findDescendantByAttribute(aName, aValue, children.item(i));
        if (!isNull(match)) return match;
      }
    }
    return match;
  }

  /**
   * Find all nodes anywhere in the hierarchy with attributes matching the specified name/value
   */
  static public final List findDescendantsByAttribute(String aName, String aValue, Node node)
  {
    List rc = new ArrayList();
    NodeList children = node.getChildNodes();
    for(int i=0; i < children.getLength(); i++)
    {
      Node child = children.item(i);
      if (child instanceof Element)
      {
        Element elem = (Element)child;
        String attVal = elem.getAttribute(aName);
        if (attVal != null && attVal.equals(aValue))
          rc.add(elem);
      }
      // Each child's subtree is searched after the child itself, which gives pre-order document
      // order.
      List matchChildren = findDescendantsByAttribute(aName, aValue, child);
      if (!isEmpty(matchChildren))
        rc.addAll(matchChildren);
    }
    return rc;
  }

  /**
   * Get list of matching child nodes with the specified name. This version may be used
   * to access Text nodes, and returns the empty List if no children found.
   * @param name node name.
   * @param node where to look for nodes with the specified name.
   * @return list of matching nodes
   */
  static public final List getChildNodesByName(String name, Node node)
  {
    List rc = new ArrayList();
    NodeList children = node.getChildNodes();
    for(int i=0; i < children.getLength(); i++)
    {
      Node child = children.item(i);
      if (nodeMatches(child, name)) rc.add(child);
    }
    return rc;
  }

  /**
   * Return a list of the text values of the child elements of node with the given name.  This method may be used
   * in conjunction with the getChildElementsXXX methods to get children by name and allow modification of the
   * underlying elements.
   */
  static public final List getChildTextValues(String name, Node node)
  {
    List rc = null;
    NodeList children = node.getChildNodes();
    for(int i=0; i < children.getLength(); i++)
    {
      Node child = children.item(i);
      if (nodeMatches(child, name))
      {
        if (rc == null) rc = new ArrayList();
        rc.add(getNodeText(child));
      }
    }
    // This returns null, not an empty list, when no child matches.
    return rc;
  }
  
  static public final void writeXml(String path, Node doc) throws MWException
  {
    PrintWriter out = null;
    try
    {
      out = new PrintWriter(new FileWriter(path));
      // normalize merges adjacent text nodes before writing; this changes the caller's tree.
      doc.normalize();
      writeNode(out, doc);
    }
    catch(IOException e)
    {
      throw new MWException(E_CMN_WRITE_FILE, path, e.getMessage());
    }
    finally
    {
      // Output errors are swallowed by PrintWriter, so a failed write after opening is not
      // reported.
      if (out != null) out.close();
    }
  }
  
  static public final String toXmlString(Node doc)
  {
    StringWriter sw = new StringWriter();
    PrintWriter out = new PrintWriter(sw);
    writeNode(out, doc);
    return sw.toString();
  }
  
  static public final void writeXml(File file, Node doc) throws MWException
  {
    PrintWriter out = null;
    try
    {
      out = new PrintWriter(new FileWriter(file));
      doc.normalize();
      writeNode(out, doc);
    }
    catch(IOException e)
    {
      throw new MWException(E_CMN_WRITE_FILE, file, e.getMessage());
    }
    finally
    {
      if (out != null)
      {
        out.flush();
        out.close();
      }
    }
  }
  
  static public final void printXml(Document doc) throws MWException
  {
    printXml(System.out, doc);
  }
  
  static public final void printXml(PrintStream out, Document doc) throws MWException
  {
    // The PrintWriter is never closed here, so System.out stays open.
    writeDocument(new PrintWriter(out), doc);
  }
  
  static public final void writeDocument(PrintWriter out, Document doc) throws MWException
  {
    try
    {
      Source src = new DOMSource(doc);
      Result dest = new StreamResult(out);
      TransformerFactory tf = TransformerFactory.newInstance();
      Transformer xform = tf.newTransformer();
      // The declared encoding is ISO-8859-1. Characters outside it are written as character
      // references by the transformer.
      xform.setOutputProperty(OutputKeys.ENCODING, "ISO-8859-1");
      xform.setOutputProperty(OutputKeys.INDENT, "yes");
      xform.transform(src, dest);
    }
    catch(Exception e)
    {
      throw new MWException(E_CMN_XML_WRITE, e.getMessage());
    }
  }
  
  static public final void writeNode(PrintWriter out, Node node)
  {
    if (node == null) return;
    
    switch(node.getNodeType())
    {
    case Node.TEXT_NODE:
        // Apostrophes are not escaped; escapeXml handles only <, >, & and double quotes.
        out.print(escapeXml(node.getNodeValue()));
        break;
      case Node.CDATA_SECTION_NODE:
        out.print("<![CDATA[");
        // CDATA content is written raw, so text containing "]]>" ends the section early.
        out.print(node.getNodeValue());
        out.print("]]>");
        break;
      case Node.DOCUMENT_NODE:
        // This writes the same declaration that parseXml(String) strips.
        out.println("<?xml version=\"1.0\"?>");
        NodeList children = node.getChildNodes();
        if (children != null)
        {
          int len = children.getLength();
          for(int i=0; i < len; i++)
          {
            out.println();
            writeNode(out, children.item(i));
          }
        }
        out.flush();
        break;
      case Node.ENTITY_REFERENCE_NODE:
        out.print('&');
        out.print(node.getNodeName());
        out.print(';');
        break;
      case Node.ELEMENT_NODE:
        out.print('<');
        out.print(node.getNodeName());
        NamedNodeMap attrs = node.getAttributes();
        if (attrs != null)
        {
          int len = attrs.getLength();
          for (int i = 0; i < len; i++)
          {
            // Attribute values are double-quoted, which is why escapeXml encodes the double quote.
            Attr attr = (Attr)attrs.item(i);
            out.print(' ');
            out.print(attr.getName());
            out.print("=\"");
            out.print(escapeXml(attr.getValue()));
            out.print('"');
          }
        }
        children = node.getChildNodes();
        // Elements with no children are written as self-closing tags, for example <a/>.
        if (children != null && children.getLength() > 0)
        {
          // Close the start tag before writing the children
          out.print('>');
          int len = children.getLength();
          for(int i=0; i < len; i++)
            writeNode(out, children.item(i));
          // Close the parent element
          out.print("</");
          out.print(node.getNodeName());
          out.print('>');
        }
        else
        {
            // no children, write an empty element tag
            out.print("/>");
        }
        break;
      case Node.PROCESSING_INSTRUCTION_NODE:
        out.print("<?");
        out.print(node.getNodeName());
        String data = node.getNodeValue();
        if (data != null && data.length() > 0) {
            out.print(' ');
            out.print(data);
        }
        out.print("?>");
        break;
      default:
        // Comments, and any other node type not handled above, are written as comments with their
        // node value.
        out.print("<!--");
        out.print(node.getNodeValue());
        out.print("-->");
        break;      
    }
    
    out.flush();
  }
  
  /**
   * Returns a string with the given xml entities replaced
   */
  static public final String escapeXml(String text)
  {
    // Both null and empty input give "". This makes the later null check always true.
    if (isEmpty(text)) return "";
    StringBuffer sb = new StringBuffer();
    
    if (text != null)
    {
      int sz = text.length();
      for(int i=0; i < sz; i++)
      {
        char c = text.charAt(i);
        switch(c)
        {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        default: sb.append(c); break;
        }
      }
    }
    
    return sb.toString();
  }

  /**
   * Return the text of the first child of parent with the given name or if not present the value of an attribute
   */
  static public final String getStringValue(String name, Node parent)
  {
    // A Document is swapped for its root element, so names are looked up on the root's children
    // and attributes.
    if (parent instanceof Document) parent = ((Document)parent).getDocumentElement();
    if (parent == null) return null;
    Node child = getChildNode(name, parent);
    // A child node takes precedence over an attribute of the same name. For example, with <a
    // x="1"><x>2</x></a>, looking up x gives "2".
    if (child == null && parent instanceof Element) return ((Element)parent).getAttribute(name);
    // If parent is not an Element and has no matching child, the result is null.
    return child == null ? null : getNodeText(child);
  }

  /**
   * Return the text of the first child of parent with the given name or if not present the value of an attribute
   */
  static public final String getValueOrAttribute(String name, Node parent)
  {
    if (parent instanceof Document) parent = ((Document)parent).getDocumentElement();
    if (parent == null) return null;
    Node child = getChildNode(name, parent);
    if (child == null && parent instanceof Element) return ((Element)parent).getAttribute(name);
    return child == null ? null : getNodeText(child);
  }
  
  static public final boolean hasValue(String name, Node parent)
  {
    if (parent instanceof Document) parent = ((Document)parent).getDocumentElement();
    if (parent == null) return false;
    Node child = getChildNode(name, parent);
    // This mirrors getStringValue: true if a matching child exists, otherwise whether the element
    // has the attribute.
    if (child == null && parent instanceof Element) return ((Element)parent).hasAttribute(name);
    return child != null;
  }
  
  static public final boolean isTrueValue(String name, Node parent)
  {
    // A missing value is passed to toBoolean as null or "".
    return toBoolean(getStringValue(name, parent));
  }
  
  static public final int getIntValueOrZero(String name, Node parent)
  {
    String val = getStringValue(name, parent);
    // A missing or empty value gives 0 instead of being passed to toInt.
    if (isEmpty(val)) return 0;
    return toInt(val);
  }
  
  static public final long getLongValueWithCommas(String name, Node parent)
  {
    String val = getStringValue(name, parent);
    // Grouping commas are removed before conversion, so "1,234" becomes 1234.
    val = replace(val, ",", "");
    return toLong(val);
  }
  
  static public final double getDoubleValueWithCommas(String name, Node parent)
  {
    String val = getStringValue(name, parent);
    val = replace(val, ",", "");
    return toDouble(val);
  }

  static public final float getFloatValueOrZero(String name, Node parent)
  {
    String val = getStringValue(name, parent);
    if (isEmpty(val)) return 0f;
    // The empty check runs before comma stripping, so a missing value gives 0f.
    val = replace(val, ",", "");
    return toFloat(val);
  }

  static public final Integer getIntegerValueWithCommas(String name, Node parent)
  {
    String val = getStringValue(name, parent);
    val = replace(val, ",", "");
    return toInteger(val);
  }
  
  static public final String getTextByAttribute(String aName, String aValue, Node parent)
  {
    Element child = findChildByAttribute(aName, aValue, parent);
    // Only direct children are searched, and the text comes from getNodeText.
    if (child == null) return null;
    return getNodeText(child);
  }
  
  static public final String getNodeText(Node node)
  {
    if (node == null) return null;
    
    // Text, CDATA and attribute nodes carry their own value. Elements return null here and fall
    // through to the child scan below.
    String nodeText = node.getNodeValue();
    if (nodeText == null)
    {
      // In some cases the nodeValue may not be set if multiple text or CDATA nodes
      NodeList children = node.getChildNodes();
      if (children != null)
      {
        int childCount = children.getLength();
        StringBuffer buf = null;
        for (int i = 0; i < childCount; i++)
        {
          Node child = children.item(i);
          if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE)
          {
            // The buffer is only created when the very first child is text or CDATA. If child 0 is
            // any other node type, nothing is collected and null is returned.
            if (i==0) buf = new StringBuffer();
            // Text and CDATA siblings are joined in document order, for example "a" then CDATA "b"
            // gives "ab".
            if (buf != null) buf.append(child.getNodeValue());
          }
        }
        if (buf != null) nodeText = buf.toString();
      }
    }
    return nodeText;
  }
  
  
  
  
  static public final String getTextContent(Node node)
  {
    if (node == null) return null;
    
    // DOM getTextContent already joins all descendant text. The fallback below runs only when it
    // returns null, as it does for Document nodes.
    String nodeText = node.getTextContent();
    if (nodeText == null)
    {
      // In some cases the text content may not be set if multiple text or CDATA nodes
      NodeList children = node.getChildNodes();
      if (children != null)
      {
        int childCount = children.getLength();
        StringBuffer buf = null;
        for (int i = 0; i < childCount; i++)
        {
          Node child = children.item(i);
          if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE)
          {
            // As in getNodeText, collection starts only if the first child is text or CDATA.
            if (i==0) buf = new StringBuffer();
            if (buf != null) buf.append(child.getTextContent());
          }
        }
        if (buf != null) nodeText = buf.toString();
      }
    }
    return nodeText;
  }


  /** The first child element of the name; as findChildElement */
  static public final Element getChildElement(String name, Node parent) { return findChildElement(name, parent); }
  static public final Element getChild(String name, Node parent) { return findChildElement(name, parent); }
  /** The child elements of the name; as getChildElementsByName */
  static public final List<Element> getChildren(String name, Node parent) { return getChildElementsByName(name, parent); }
  /** The text of the node */
  static public final String getText(Node node) { return node == null ? null : getNodeText(node); }
  /** The text of the first child element of the name; null when there is none */
  static public final String getChildText(String name, Node parent) { return getStringValue(name, parent); }
  static public final String getString(String name, Node parent) { return getStringValue(name, parent); }
  /** The number in the first child element of the name; 0 when there is none */
  static public final float getChildFloat(String name, Node parent) { return parseFloat(getStringValue(name, parent)); }
  /** The document of the XML text; as parseXml */
  static public final Document parse(String xml) { return parseXml(xml); }
  /** The root element of the XML text; as parseElement */
  static public Element parseXmlElement(String xml) { return parseElement(xml); }

  /** The child elements of the name; as getChildElementsByName */
  static public final List<Element> getChildElements(Node parent, String name) { return getChildElementsByName(name, parent); }

  //--------------------------------------------------------------------------
  // JDBC helpers for the element binding above (the same rules as db.DBUtil; kept here so the
  // common layer does not depend on the db package)

  /** Binds the value to the 1-based parameter, converted to the number or boolean the parameter expects */
  static private void bindParameter(PreparedStatement ps, int index, Object value) throws SQLException
  {
    String type = ps.getParameterMetaData().getParameterClassName(index);
    if ("java.lang.Integer".equals(type)) value = toInt(value);
    else if ("java.lang.Double".equals(type) || "java.math.BigDecimal".equals(type)) value = toDouble(value);
    else if ("java.lang.Boolean".equals(type)) value = toBoolean(value);
    if (value == null) ps.setNull(index, java.sql.Types.NULL);
    else if (value instanceof java.util.Date) ps.setTimestamp(index, new java.sql.Timestamp(((java.util.Date) value).getTime()));
    else ps.setObject(index, value);
  }

  /** Closes the statement, ignoring a failure */
  static private void closeStatement(java.sql.Statement statement)
  {
    if (statement == null) return;
    try { statement.close(); }
    catch (SQLException e) {}
  }

  /** The 1-based index of the column with the label or name; -1 when there is none */
  static private int findColumnIndex(java.sql.ResultSetMetaData meta, String name) throws SQLException
  {
    for (int i = 1; i <= meta.getColumnCount(); i++)
      if (name.equals(meta.getColumnLabel(i)) || name.equals(meta.getColumnName(i))) return i;
    return -1;
  }
}
