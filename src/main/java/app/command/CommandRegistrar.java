/*
 * Fills CommandFactory with the platform's command bindings. registerAll makes twenty-one calls to
 * CommandFactory.register, each pairing a string ID with the class that implements it. The class
 * keeps no state of its own, so the factory holds the whole mapping.
 */
package app.command;

import com.melsanex.common.command.CommandFactory;

/**
 * Registers standard commands that will be executed and used across the platform.  The registration maps the command ID to the implementing class.
 *
 */
public class CommandRegistrar
{
  /** Registers all commands. */
  public static void registerAll()
  {
    // IDs are plain string keys, so a command can only be found under the exact spelling used
    // here. The bound class need not follow the ...Cmd naming that some entries use. A binding
    // exists only after registerAll has run.
    CommandFactory.register("GET_ALL_INSTRUMENTS", GetAllInstrumentsCmd.class);
    CommandFactory.register("LOAD_NEWS_HISTORY", LoadNewsHistoryCmd.class);
    CommandFactory.register("LOAD_EXCHANGES", LoadExchangesCmd.class);
    CommandFactory.register("LOAD_CURRENCIES", LoadCurrenciesCmd.class);
    CommandFactory.register("LOAD_TRADE_HISTORY", TradeHistoryLoader.class);
    CommandFactory.register("LOAD_ORDER_PRESETS", OrderPresetLoader.class);
  CommandFactory.register("LOAD_COMMISSIONS", LoadCommissionsCmd.class);
    CommandFactory.register("LOAD_WATCH_LISTS", WatchListLoader.class);
    CommandFactory.register("LOAD_MFRAMES", LoadMFramesCmd.class);
    CommandFactory.register("LOAD_SCANS", ScanLoader.class);
    CommandFactory.register("LOAD_STRATEGY_ANALYSES", LoadCallback.class);
    CommandFactory.register("LOAD_DEFAULTS", AlertSnapshot.class);
    CommandFactory.register("LOAD_TRADING_HOURS", TradingHoursLoader.class);
    CommandFactory.register("DELETE_ALL_ANALYSES", DeleteAllAnalysesCmd.class);
    CommandFactory.register("GET_ALL_TEMPLATES", GetAllTemplatesCmd.class);
    CommandFactory.register("GET_SETTING", Component.class);
    CommandFactory.register("LOAD_ALERTS", LoadAlertsCmd.class);
    CommandFactory.register("LOAD_ALERT_HISTORY", BarRecord.class);
    CommandFactory.register("CLEANUP_ALERT_HISTORY", TrustAllManager.class);
    CommandFactory.register("DELETE_ALL_ALERT_HISTORY", RequestTracker.class);
    CommandFactory.register("MIGRATE_ANALYSES", AnalysisMigrator.class);
  }
}
