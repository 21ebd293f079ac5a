/*
 * Hosts a StrategyReportPane as a console dock tab, built from JSON settings, with a title that
 * names the report's account and instrument. The popout action clones the tab by serializing it
 * through its factory and rebuilding it. Static helpers supply the string converters the report
 * uses for numbers and timestamps.
 */
package com.melsanex.platform.ui.console.dock;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Enums;
import com.melsanex.common.ui.dock.DockItemFactory;
import com.melsanex.common.ui.dock.DockTab2;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.ui.watchlist.PopoutWindow;

import javafx.util.StringConverter;

import org.json.JSONObject;

public class TradeReportDock extends ConsoleDockable {
  private StrategyReportPane tradeReportSettings;

  public TradeReportDock() {
    // The public constructor starts from empty JSON, so the pane begins with its own defaults.
    this(new JSONObject());
  }

  TradeReportDock(JSONObject json) {
    super("LBL_TRADE_REPORT");
    setFactoryId("tradeReportFactory");
    // The pane receives this dock during construction. The field is still null until that
    // constructor returns, which updateTitle's null check allows for.
    setContent((tradeReportSettings = new StrategyReportPane(this, json)));
    setIcon(Enums$Icon.TRADE_REPORT);
    addIconAction("OPEN_SEPARATE_WINDOW", Enums$Icon.POPOUT, e -> { try {
    // Serializing to JSON and reading it back creates a separate dock with the same settings for
    // the popout window, leaving this tab in place. Any failure is printed, and no window opens.
    DockTab2 tab = TradeReportDock.createFactory().fromJson2(new JSONObject(TradeReportDock.createFactory().serialize(this)));
    getParentWindow().openChild(new PopoutWindow(tab));
    } catch (Exception ex) {ex.printStackTrace(); } });
    updateTitle();
  }

  public void updateTitle() {
    // The title is the translated label, then ": " and the account's display name if one is set,
    // then " - " and the instrument's symbol if one is set; either part is skipped when null.
    String title = translate("LBL_TRADE_REPORT");
    if (tradeReportSettings != null) {
      Account acct = tradeReportSettings.getAccount();
      if (acct != null)
        title += ": "+acct.getDisplayName();
      MWInstrument instr = tradeReportSettings.getInstrument();
      if (instr != null)
        title += " - "+instr.getSymbolDisplay();
    }
    setTitle(title);
  }

  @Override
  public StrategyReportPane getSettings() {
    return (StrategyReportPane)super.getSettings();
  }

  @Override
  public void destroy() {
    StrategyReportPane panel = getSettings();
    if (panel != null)
      panel.destroy();
    super.destroy();
  }

  public static DockItemFactory createFactory() {
    return new TradeReportDockFactory();
  }

  /**
   * The converter is returned as a raw type, so callers can bind it to Number-valued controls.
   */
  static StringConverter createStringConverter(String format) {
    return new StringFormatConverter(format);
  }

  static StringConverter createDecimalConverter(int digits) {
    return new DecimalFormatConverter(digits);
  }

  static StringConverter createDateTimeConverter(String format) {
    return new DateTimeFormatConverter(format);
  }
}
