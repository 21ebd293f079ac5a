package com.melsanex.common.ui.dock;

import com.melsanex.common.util.Callback2;

import org.json.JSONObject;
import org.w3c.dom.Element;

/** Dock item factories are used to create and restore Dock Tabs from serialized string data */
public interface DockItemFactory extends Callback2 {
  /** Create a dock tab from the given serialized xml element. By default this delegates to fromJson2 without data */
  public default DockTab2 fromXml(Element element) { return fromJson2((JSONObject)null); }

  /** Serialize the given tab. Returns an empty string by default */
  public default String serialize(DockTab2 tab) { return ""; }

  /**
   * A malformed JSON string is printed and replaced by an EmptyDockTab, so callers never get null
   * from a parse failure; fromJson2 itself may still return null.
   */
  public default DockTab2 fromJsonString(String json) {
    try { return fromJson2(new JSONObject(json)); }
    catch (Exception e) { e.printStackTrace(); }
    return new EmptyDockTab();
  }

  /**
   * Returns null unless a factory overrides it; fromXml and fromJsonString both depend on this
   * method for the real work.
   */
  public default DockTab2 fromJson2(JSONObject json) { return null; }

  /** The tab written as JSON text; as serialize */
  public default String writeJson(DockTab2 tab) { return serialize(tab); }

  /** A tab read back from its JSON; as fromJson2 */
  public default DockTab2 readJson(JSONObject json) { return fromJson2(json); }

  /** A tab read back from its JSON; as fromJson2 */
  public default DockTab2 fromJson(JSONObject json) { return fromJson2(json); }

  /** A tab read back from its XML element; as fromXml */
  public default DockTab2 readXml(Element element) { return fromXml(element); }
}
