package com.melsanex.platform.databean;

import java.io.File;

/**
 * <p>One file (or data file of an EldeRio database) being imported: the instrument it goes to
 * (null until one is found or created), its symbol, exchange, title and trading hours, the bar
 * size in minutes, the file and the price increment.</p>
 * An empty info (no instrument) stands for a skipped or empty file.
 */
public class ImportInfo
{
  private MWInstrument instrument;
  private String symbol;
  private Exchange exchange;
  private String title;
  private int barSize;
  private String tradingHoursID;
  private File file;
  private double minTick = .01;

  public ImportInfo() { }

  public ImportInfo(MWInstrument instrument, String symbol, Exchange exchange, String title, int barSize, String tradingHoursID, File file, double minTick) {
    this.instrument = instrument;
    this.symbol = symbol;
    this.exchange = exchange;
    this.title = title;
    this.barSize = barSize;
    this.tradingHoursID = tradingHoursID;
    this.file = file;
    this.minTick = minTick;
  }

  /** The file read with the format: its instrument, symbol, exchange, bar size and price increment */
  public ImportInfo(ImportFormat format) {
    this(format.getInstrument(), format.getSymbol(), Exchange.get(format.getExchange()), null, format.getBarSize(), null, format.getFile(), format.getMinTick());
  }

  public MWInstrument getInstrument() { return instrument; }
  public void setInstrument(MWInstrument instrument) { this.instrument = instrument; }
  public String getSymbol() { return symbol; }
  public void setSymbol(String symbol) { this.symbol = symbol; }
  public Exchange getExchange() { return exchange; }
  public void setExchange(Exchange exchange) { this.exchange = exchange; }
  public String getTitle() { return title; }
  public void setTitle(String title) { this.title = title; }
  /** The bar size in minutes (1440 for daily bars) */
  public int getBarSize() { return barSize; }
  public void setBarSize(int barSize) { this.barSize = barSize; }
  public String getTradingHoursID() { return tradingHoursID; }
  public void setTradingHoursID(String tradingHoursID) { this.tradingHoursID = tradingHoursID; }
  public File getFile() { return file; }
  public double getMinTick() { return minTick; }
}
