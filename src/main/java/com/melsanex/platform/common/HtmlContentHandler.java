package com.melsanex.platform.common;

import com.melsanex.common.ui.UIUtil;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.Hyperlink;
import javafx.scene.text.Text;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Turns the simple HTML of messages and notes (paragraphs, bold, italic, headings, line breaks and
 * links), read by a SAX parser, into text nodes for a text flow. Each text node takes the style
 * class "html-" plus the name of the element it stands in (html-p, html-b, html-i, html-h1, ...);
 * a link becomes a hyperlink (style class html-a) that opens its address in the browser.
 */
class HtmlContentHandler extends DefaultHandler
{
  /** The nodes read, in document order */
  final List<Node> nodes = new ArrayList<>();

  /** The open elements, innermost last */
  private final List<String> open = new ArrayList<>();
  private String href;
  private boolean paragraphEnded;

  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes)
  {
    String name = qName.toLowerCase();
    if (name.equals("br")) {
      nodes.add(styled(new Text("\n")));
      return;
    }
    if (isBlock(name) && paragraphEnded) {
      // paragraphs and headings are separated by an empty line
      nodes.add(styled(new Text("\n")));
      paragraphEnded = false;
    }
    if (name.equals("a")) href = attributes.getValue("href");
    open.add(name);
  }

  @Override
  public void endElement(String uri, String localName, String qName)
  {
    String name = qName.toLowerCase();
    if (name.equals("br")) return;
    int i = open.lastIndexOf(name);
    if (i >= 0) open.remove(i);
    if (name.equals("a")) href = null;
    if (isBlock(name)) {
      nodes.add(styled(new Text("\n")));
      paragraphEnded = true;
    }
  }

  @Override
  public void characters(char[] ch, int start, int length)
  {
    String text = new String(ch, start, length);
    if (text.isEmpty()) return;
    if (open.contains("a")) {
      final String url = href == null ? text.trim() : href;
      Hyperlink link = new Hyperlink(text);
      link.getStyleClass().add("html-a");
      link.setOnAction(e -> UIUtil.openBrowser(url));
      nodes.add(link);
      return;
    }
    nodes.add(styled(new Text(text)));
  }

  /** The text with the style classes of the open elements (html-p when none is open) */
  private Text styled(Text text)
  {
    boolean any = false;
    for (String name : open) {
      if (name.equals("html") || name.equals("body")) continue;
      text.getStyleClass().add("html-" + name);
      any = true;
    }
    if (!any) text.getStyleClass().add("html-p");
    return text;
  }

  private static boolean isBlock(String name)
  {
    return name.equals("p") || name.equals("div") || name.equals("li") || (name.length() == 2 && name.charAt(0) == 'h' && Character.isDigit(name.charAt(1)));
  }
}
