package app.widgets;

import com.melsanex.platform.common.Enums$OrderInput;
import com.melsanex.platform.common.Enums$TPWidget;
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
    // saved widgets are read back as their type and as widgets
    map("type", Enums$TPWidget.class);
    map("id", null);
    map("widgets", null, (Settings.Reader) (item, key) -> new WidgetSettings(item));
    // a group lays its widgets out in two columns unless set
    map("columns", 2);
    map("colspan", null);
    // spacers are 10 pixels unless set
    map("pixels", 10);
    map("label", null);
    map("showLabel", false);
    map("font", null);
    map("input", Enums$OrderInput.class);
    map("offset", null);
    map("cancelExisting", false);
  }
}
