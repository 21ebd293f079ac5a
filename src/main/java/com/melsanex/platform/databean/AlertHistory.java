/*
 * Holds one record of an alert activation: instrument, name, values, times, order and colour,
 * shown as a row in a history table. Entries are built in one of three ways: from a live alert's
 * fields, from a JSON object, or from a database id plus text that is either JSON or XML. format
 * maps column names to display text, while getNVPs and fromJSON form the JSON write/read pair. The
 * chart is held only weakly, with its id kept for saving.
 */
package com.melsanex.platform.databean;

import settings.FontStyle;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.Callback2;
import com.melsanex.common.util.DomXmlUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.SettingsJsonUtil;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.Color;
import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;
import org.w3c.dom.Element;

public class AlertHistory extends ObservableBean implements SettingsJsonUtil
{
  public AlertHistory(MWInstrument inst, boolean global, boolean replay, String inputKey, String name, String comments, BarSize barSize, boolean isSignal, String sigName,
                      String msg, String lastValueFormatted, double lastValue, long activated, long location, String orderName, Color clr, Graph graph)
  {
    setInstrument(inst);
    this.global = global;
    this.replay = replay;
    this.inputKey = inputKey;
    this.name = name;
    this.comments = comments;
    this.barSize = barSize;
    signalName = sigName;
    this.lastValueFormatted = lastValueFormatted;
    this.lastValue = lastValue;
    this.activated = activated;
    this.location = location;
    this.orderName = orderName;
    message = msg;
    signal = isSignal;
    color = clr;
    if (graph != null)
    {
      // A WeakReference does not stop the chart from being garbage collected. graphId is kept as
      // plain text for the saved form.
      this.graph = new WeakReference(graph);
      graphId = graph.getGraphId();
    }
  }

  public AlertHistory(JSONObject obj)
  {
    fromJSON(obj);
  }

  /**
   * For rows loaded by id: JSON text goes to fromJSONString, anything else is parsed as XML by
   * read.
   */
  public AlertHistory(int id, String data)
  {
    this.id = id;
    if (Callback2.isJsonString(data))
      fromJSONString(data);
    else
      read(data);
  }

  public int getId()
  {
    return id;
  }

  public void setId(int id)
  {
    this.id = id;
  }

  public MWInstrument getInstrument()
  {
    return instrument;
  }

  private void setInstrument(MWInstrument inst)
  {
    if (inst == instrument)
      return;
    instrument = inst;
  }

  public long getActivated()
  {
    return activated;
  }

  /**
   * A location of 0 means none was recorded, so the activation time is used. For example, location
   * 0 with activated 1000 gives 1000.
   */
  public long getLocation()
  {
    return location == 0 ? activated : location;
  }

  public String getName()
  {
    return name;
  }

  public String getComments()
  {
    return comments;
  }

  public String getMessage()
  {
    return message;
  }

  public String getInputKey()
  {
    return inputKey;
  }

  public String getGraphId()
  {
    return graphId;
  }

  public boolean isGlobal()
  {
    return global;
  }

  public boolean isReplay()
  {
    return replay;
  }

  public String getSignalName()
  {
    return signalName;
  }

  public boolean isSignal()
  {
    return signal;
  }

  public double getLastValue()
  {
    return lastValue;
  }

  public BarSize getBarSize()
  {
    return barSize;
  }

  public String getSymbol()
  {
    return instrument == null ? "" : instrument.getSymbolDisplay();
  }

  public String getOrderName()
  {
    return orderName;
  }

  public Color getColor()
  {
    return color;
  }

  /**
   * Built on first call, then cached. An entry with no colour has no row format.
   */
  public RowFormat getFormat()
  {
    if (color == null)
      return null;
    if (format != null)
      return format;

    format = new RowFormat("");
    format.setBackground(UIUtil.toBackground(color));
    return format;
  }

  @Override
  public FontStyle getStyle()
  {
    // Cached on first call, using the colour at that time.
    if (style != null)
      return style;
    style = new FontStyle(null, null, color, true);
    return style;
  }

  /**
   * Backs the remove column: it always reads as empty text, and setRemove ignores its input.
   */
  public String getRemove()
  {
    return "";
  }

  public void setRemove(String value)
  {

  }

  /**
   * Returns null when no chart was given, when the chart has been collected, or when it is
   * destroyed.
   */
  public Graph getGraph()
  {
    if (graph == null)
      return null;

    Graph g = (Graph)graph.get();
    return (g == null || g.isDestroyed()) ? null : g;
  }

  /**
   * Backs the chart column in the same way: empty text, and the setter does nothing.
   */
  public String getChart()
  {
    return "";
  }

  public void setChart(String value)
  {

  }

  @Override
  public String formatPrice(float price)
  {
    // Prices use the instrument's own formatting when there is an instrument.
    return instrument == null ? super.formatPrice(price) : instrument.formatValue(price);
  }

  @Override
  public String format(String prop)
  {
    // Blank or unknown properties fall through to the base class, except blank, which gives empty
    // text. Times of 0 or below show as empty text, and a missing bar size shows as N/A.
    if (CommonUtil.isBlank(prop))
      return "";
    if (prop.equals("name"))
      return getName();
    if (prop.equals("comments"))
      return CommonUtil.cleanText(comments);
    if (prop.equals("symbol"))
      return getSymbol();
    if (prop.equals("chart"))
      return "";
    if (prop.equals("remove"))
      return "";
    if (prop.equals("replay"))
      return isReplay() ? "Y" : "N";
    if (prop.equals("orderName"))
      return getOrderName();
    if (prop.equals("signalName"))
      return getSignalName();
    if (prop.equals("lastValue"))
      return lastValueFormatted;
    if (prop.equals("activated"))
    {
      long dt = getActivated();
      if (dt <= 0)
        return "";
      return BarAggregator.formatTime(dt, AppSettings.getDateTimeFormat());
    }
    if (prop.equals("location"))
    {
      long dt = getLocation();
      if (dt <= 0)
        return "";
      return BarAggregator.formatTime(dt, AppSettings.getDateTimeFormat());
    }
    if (prop.equals("barSize"))
    {
      if (barSize == null)
        return "N/A";
      return barSize.toString();
    }
    return super.format(prop);
  }

  /**
   * Reads the older XML form from the root element's attributes. The instrument and bar size come
   * from child elements.
   */
  private void read(String data)
  {
    try
    {
      Element root = DomXmlUtil.parseXml(data).getDocumentElement();

      global = CommonUtil.toBoolean(root.getAttribute("global"));
      replay = CommonUtil.toBoolean(root.getAttribute("replay"));
      graphId = root.getAttribute("graphId");
      inputKey = root.getAttribute("inputKey");
      name = root.getAttribute("name");
      activated = CommonUtil.parseLong(root.getAttribute("activated"));
      // Location defaults to the activation time when the attribute is blank.
      location = activated;
      if (!CommonUtil.isBlank(root.getAttribute("location")))
        location = CommonUtil.parseLong(root.getAttribute("location"));
      lastValue = CommonUtil.parseDouble(root.getAttribute("lastValue"));
      lastValueFormatted = root.getAttribute("lastValueFormatted");
      orderName = root.getAttribute("orderName");
      signal = CommonUtil.toBoolean(root.getAttribute("signal"));
      signalName = root.getAttribute("signalName");

      Element elem = DomXmlUtil.findChildElement("instrument", root);
      if (elem != null)
        setInstrument(MWInstrument.get(elem.getAttribute("symbol"), elem.getAttribute("exchange")));

      elem = DomXmlUtil.findChildElement("barSize", root);
      if (elem != null)
        barSize = BarAggregator.parseBarSize(elem);
    }
    catch (Exception e)
    {
      // On a parse failure, fields already read stay set, and the raw text is logged.
      CommonUtil.logger.warning("AlertHistory::read() " + data);
      e.printStackTrace();
    }
  }

  /**
   * Stays -1 unless the id constructor or setId sets it.
   */
  private int id = -1;
  private MWInstrument instrument;
  private String name;
  private String comments;
  private String orderName;
  private String signalName;
  private String message;
  private boolean signal;
  private boolean global;
  private boolean replay;
  private BarSize barSize;
  private long activated;
  private long location;
  private String lastValueFormatted;
  private double lastValue;
  private WeakReference graph;
  private String graphId;
  private String inputKey;
  private Color color;
  private RowFormat format;
  private FontStyle style;

  @Override
  public List getNVPs()
  {
    // The keys here match the ones fromJSON reads. Comments and message are written as long text.
    return CommonUtil.newList(nvp("global", global),
        nvp("replay", replay), nvpString("graphId", graphId), nvpString("inputKey", inputKey), nvpString("name", name), nvp("activated", activated), nvp("location", location),
        nvp("lastValue", lastValue), nvpString("lastValueFormatted", lastValueFormatted), nvpString("orderName", orderName), nvp("signal", signal), nvpString("signalName", signalName),
        nvp("instr", instrument), nvp("barSize", barSize), nvp("color", color), nvpLongText("comments", comments), nvpLongText("message", message));
  }

  @Override
  public void fromJSON(JSONObject obj)
  {

    global = obj.is("global");
    replay = obj.is("replay");
    graphId = obj.str("graphId");
    inputKey = obj.str("inputKey");
    name = obj.str("name");
    comments = obj.str("comments");
    activated = obj.getLong("activated");
    // Stored as read; a zero value is resolved by getLocation.
    location = obj.getLong("location");
    lastValue = obj.getDouble("lastValue");
    lastValueFormatted = obj.str("lastValueFormatted");
    orderName = obj.str("orderName");
    signal = obj.is("signal");
    signalName = obj.str("signalName");
    color = obj.getColor("color");

    setInstrument(readMWInstrument(obj, "instr"));
    barSize = readBarSize(obj, "barSize");
    message = obj.str("message");
  }

}
