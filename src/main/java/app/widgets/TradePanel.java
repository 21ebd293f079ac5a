package app.widgets;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * <p>A custom trade panel: a named list of widgets</p>
 * The widgets are WidgetSettings, laid out top to bottom; a widget may hold a row of child
 * widgets. Trade panels are edited in the trade panel preferences and shown under DOMs and order
 * books.
 */
public class TradePanel extends WidgetSettings
{
  public TradePanel()
  {
    set("widgets", new ArrayList<WidgetSettings>());
  }

  public TradePanel(String name, List<WidgetSettings> widgets)
  {
    this();
    setName(name);
    if (widgets != null) set("widgets", new ArrayList<>(widgets));
  }

  public TradePanel(JSONObject json) { super(json); }

  public String getName() { return (String)get("name"); }

  public void setName(String name) { set("name", name); }

  /** The widgets of the panel, top to bottom; never null */
  @Override
  @SuppressWarnings("unchecked")
  public List<WidgetSettings> getWidgets()
  {
    Object v = get("widgets");
    if (v instanceof List) return (List<WidgetSettings>)v;
    List<WidgetSettings> list = new ArrayList<>();
    set("widgets", list);
    return list;
  }

  public void setWidgets(List<WidgetSettings> widgets) { set("widgets", widgets == null ? new ArrayList<>() : new ArrayList<>(widgets)); }

  @Override
  public TradePanel clone() { return (TradePanel)super.clone(); }

  @Override
  public String toString() { return getName() == null ? "" : getName(); }
}
