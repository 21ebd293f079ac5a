package app.accounts;

import com.melsanex.common.Enums$Icon;
import com.melsanex.platform.databean.Settings;

import app.licensing.AppSettings;
import app.settings.dialog.TabDialog;
import app.widgets.TradePanel;

import java.util.ArrayList;
import java.util.List;

/**
 * The trade panel preferences: the trade panels the user laid out (a name and its widgets each),
 * kept in the application's "tradePanels" preferences.
 */
public class TradePanelPreferencesDialog extends TabDialog {
  /** The stored trade panels the dialog edits */
  final Panels tradePanel = new Panels();

  public TradePanelPreferencesDialog() {
    setTitle(localize("TITLE_TRADE_PANEL_PREFERENCES"));
    setIcon(Enums$Icon.PREFERENCES);
    addPage(new TradePanelsTab(this, this));
  }

  /** The trade panels, read from and saved to the application's preferences */
  static class Panels {
    private final PanelSettings settings = new PanelSettings();

    Panels() {
      settings.fromJSON(AppSettings.getGroup("tradePanels").toJSONObject()); // the stored panels, read as trade panels
    }

    PanelSettings getSettings() { return settings; }

    void save() { AppSettings.getGroup("tradePanels").store("panels", new ArrayList<>(settings.getPanels())); }
  }

  /** The list of trade panels under "panels" */
  static class PanelSettings extends Settings {
    private static final Definition DEFINITION = new Definition() {
      @Override
      protected void doMapping() { map("panels", null, (Settings.Reader) (item, key) -> new TradePanel(item)); }
    };

    @Override
    protected Definition getDefinition() { return DEFINITION; }

    @SuppressWarnings("unchecked")
    List<TradePanel> getPanels() {
      Object v = get("panels");
      return v instanceof List ? (List<TradePanel>) v : new ArrayList<>();
    }
  }
}
