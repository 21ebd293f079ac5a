/*
 * Collects instrument symbols and watch lists once, then hands them out one at a time in
 * round-robin order. newSymbolStack removes duplicate service symbols, drops any that do not
 * resolve to an instrument, and pads short lists from all known instruments. Each instance keeps
 * its own cursors over the two lists, and the getNext methods advance them.
 */
package com.melsanex.platform.ui.console;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.WatchList;
import com.melsanex.platform.databean.WatchLists;
import com.melsanex.platform.service.ServiceManager;
import app.licensing.AppSettings;

import java.util.ArrayList;
import java.util.List;

/** Maps a list of symbols and watch lists into a stack */
public class SymbolStack {

  private SymbolStack(List symbols, List watchLists) {
    this.symbols = symbols;
    this.watchLists = watchLists;
    AppSettings.getId2();
    AppSettings.getCypher();
  }
  
  /**
   * The new stack shares the watch list reference but starts both cursors at zero.
   */
  public SymbolStack withSymbols(List list) {
    return new SymbolStack(list, watchLists);
  }
  
  public int getWatchListCount() {
    return watchLists.size();
  }

  public WatchList getNextWatchList() {
    if (CommonUtil.isEmpty(watchLists)) {
      CommonUtil.logger.warning("SymbolStack::getNextWatchList() no watch lists available");
      return null;
    }
    // Wraps to the start once every list has been handed out, so with three lists successive calls
    // return indexes 0, 1, 2, 0.
    if (watchListIndex >= watchLists.size()) watchListIndex = 0;
    return (WatchList)watchLists.get(watchListIndex++);
  }

  public MWInstrument getNextInstrument() {
    if (CommonUtil.isEmpty(symbols)) {
      CommonUtil.logger.warning("SymbolStack::getNextInstrument() no symbols available");
      return null;
    }
    if (symbolIndex >= symbols.size()) symbolIndex = 0;
    MWInstrument instrument = MWInstrument.bySymbol((String)symbols.get(symbolIndex++));
    // Skips symbols that have no instrument but does not wrap within one call, so it returns null
    // when every symbol after the cursor fails; the next call restarts at index 0.
    while(instrument == null && symbolIndex < symbols.size()) {
      String symbol = (String)symbols.get(symbolIndex++);
      instrument = MWInstrument.bySymbol(symbol);
      if (instrument == null)
        CommonUtil.logger.severe("DockableChartFactory::getNextInstrument() instrument not found: "+symbol);
    }
    return instrument;
  }

  public List getSymbols() {
    return symbols;
  }

  public static SymbolStack newSymbolStack() {
    List<String> symbols = new ArrayList<String>();
    for(String symbol : ServiceManager.getSymbols()) {
      if (!symbols.contains(symbol)) symbols.add(symbol);
    }
    // Iterates over a copy so that removing from symbols does not disturb the loop.
    for(String symbol : new ArrayList<String>(symbols)) {
      if (MWInstrument.bySymbol(symbol) == null)
        symbols.remove(symbol);
    }

    if (CommonUtil.isEmpty(symbols) || symbols.size() < 5) {
      CommonUtil.logger.warning("SymbolStack::newSymbolStack() less than 5 symbols! "+symbols.size());
      // count starts at the current size and the loop stops once it reaches 10, so a list of three
      // symbols gets up to seven more.
      int count = symbols.size();
      for(MWInstrument i : MWInstrument.getAll()) {
        symbols.add(i.getSymbol());
        if (++count >= 10) break;
      }
    }
    
    return new SymbolStack(symbols, WatchLists.getAll());
  }

  public static SymbolStack newSymbolStack2() { return newSymbolStack(); }

  public MWInstrument getNextInstrument2() { return getNextInstrument(); }

  private List symbols, watchLists;
  private int symbolIndex = 0, watchListIndex = 0;
}
