package com.melsanex.platform.databean;

import javax.swing.SwingConstants;

/**
 * Column definitions for instrument tables (instrument lists and symbol searches). ALL lists the instrument columns in display order.
 */
public interface Columns$Instrument
{
  public static final TableColumnInfo SYMBOL = new TableColumnInfo("symbol", 100, SwingConstants.LEFT);
  public static final TableColumnInfo EXCHANGE = new TableColumnInfo("exchange", 90, SwingConstants.LEFT);
  public static final TableColumnInfo TYPE = new TableColumnInfo("type", 90, SwingConstants.LEFT);
  public static final TableColumnInfo DESCRIPTION = new TableColumnInfo("description", 220, SwingConstants.LEFT);
  public static final TableColumnInfo TITLE = new TableColumnInfo("title", 150, SwingConstants.LEFT);
  public static final TableColumnInfo UNDERLYING = new TableColumnInfo("underlying", 90, SwingConstants.LEFT);
  public static final TableColumnInfo EXPIRY_DATE = new TableColumnInfo("expiryDate", 100, SwingConstants.RIGHT, Long.class);
  public static final TableColumnInfo STRIKE_PRICE = new TableColumnInfo("strikePrice", 90, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo OPTION_TYPE = new TableColumnInfo("optionType", 70, SwingConstants.CENTER);
  public static final TableColumnInfo OPTION_SYMBOL = new TableColumnInfo("optionSymbol", 140, SwingConstants.LEFT);
  public static final TableColumnInfo CURRENCY = new TableColumnInfo("currency", 70, SwingConstants.CENTER);
  public static final TableColumnInfo PL_DIVISOR = new TableColumnInfo("pLDivisor", 80, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo SECTOR = new TableColumnInfo("sectorName", 140, SwingConstants.LEFT);
  public static final TableColumnInfo INDUSTRY_GROUP = new TableColumnInfo("industryGroupName", 160, SwingConstants.LEFT);
  public static final TableColumnInfo NOTES = new TableColumnInfo("notes", 200, SwingConstants.LEFT);
  public static final TableColumnInfo ACTIVE_CONTRACT = new TableColumnInfo("activeContract", 100, SwingConstants.LEFT);
  public static final TableColumnInfo PRIMARY_EXCHANGE = new TableColumnInfo("primaryExchange", 90, SwingConstants.LEFT);
  public static final TableColumnInfo SERVICE_NAME = new TableColumnInfo("serviceName", 110, SwingConstants.LEFT);
  public static final TableColumnInfo SEARCH_DESC = new TableColumnInfo("description", "LBL_DESCRIPTION", 300, SwingConstants.LEFT);
  public static final TableColumnInfo SEARCH_DESC2 = new TableColumnInfo("title", "LBL_TITLE", 300, SwingConstants.LEFT);
  public static final TableColumnInfo SEARCH_DESC3 = new TableColumnInfo("underlying", "LBL_UNDERLYING", 200, SwingConstants.LEFT);

  public static final TableColumnInfo[] ALL = { SYMBOL, EXCHANGE, TYPE, DESCRIPTION, TITLE, UNDERLYING, EXPIRY_DATE, STRIKE_PRICE, OPTION_TYPE, CURRENCY, PL_DIVISOR, SECTOR, INDUSTRY_GROUP, NOTES };
}
