package app.accounts;

/**
 * Edits the general order preset: the one of no instrument, used where an order has no
 * instrument's own preset (e.g. the quantity spinners of panels without an instrument).
 */
public class OrderPresetSettingsDialog extends InstrumentSettingsDialog {

  public OrderPresetSettingsDialog() {
    super(null);
    setTitle(localize("TITLE_ORDER_PRESETS"));
  }
}
