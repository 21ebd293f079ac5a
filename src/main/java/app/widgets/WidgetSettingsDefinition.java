package app.widgets;

import com.melsanex.platform.databean.Settings;

/**
 * The keys of a trade panel widget's settings and their defaults: what the widget is (type, id,
 * child widgets of a group), how it is laid out (columns, column span, spacer pixels) and shown
 * (label, font), and for order buttons the price input, the offset in ticks and whether working
 * orders are cancelled first. Keys without a default take the widget type's own value.
 */
class WidgetSettingsDefinition extends Settings.Definition
{
  @Override
  protected void doMapping()
  {
    map("type", null);
    map("id", null);
    map("widgets", null);
    map("columns", null);
    map("colspan", null);
    // spacers are 10 pixels unless set
    map("pixels", 10);
    map("label", null);
    map("showLabel", false);
    map("font", null);
    map("input", null);
    map("offset", null);
    map("cancelExisting", false);
  }
}
