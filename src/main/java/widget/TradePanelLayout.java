package widget;

import app.widgets.TradePanel;
import app.widgets.WidgetSettings;

import java.util.List;

import org.json.JSONObject;

/** The layout of the bottom of a trade panel: its widgets, top to bottom */
public class TradePanelLayout extends TradePanel
{
  public TradePanelLayout() { }

  public TradePanelLayout(String name, List<WidgetSettings> widgets) { super(name, widgets); }

  public TradePanelLayout(JSONObject json) { super(json); }

  @Override
  public TradePanelLayout clone() { return (TradePanelLayout)super.clone(); }
}
