/*
 * Declares nineteen trade-history column constants and nineteen arrays, each starting with
 * ACCOUNT. Every array carries SYMBOL, EXEC_TIME, ACTION, QUANTITY and PRICE in that relative
 * order. Optional columns such as TICKET, UNDERLYING, EXCHANGE or COMMISSION are slotted around
 * them. Several arrays hold identical entries but are separate literals, so an edit to one leaves
 * its twins unchanged.
 */
package com.melsanex.platform.databean;

import javax.swing.SwingConstants;

public interface Columns$TradeHistory
{
  /**
   * Its first string is "accountName", and it is a separate object from Columns$Account.ACCOUNT,
   * whose first string is "displayName".
   */
  public static final TableColumnInfo ACCOUNT = new TableColumnInfo("accountName", 100, SwingConstants.LEFT, String.class); 
  public static final TableColumnInfo ACCOUNT_CURRENCY = new TableColumnInfo("accountCurrency", 100, SwingConstants.CENTER, String.class); 
  public static final TableColumnInfo TICKET = new TableColumnInfo("ticket", 100, SwingConstants.LEFT, String.class); 
  public static final TableColumnInfo ORDER_ID = new TableColumnInfo("orderId", 100, SwingConstants.LEFT, String.class); 
  public static final TableColumnInfo TRANS_ID = new TableColumnInfo("transId", 100, SwingConstants.LEFT, String.class); 
  public static final TableColumnInfo UNDERLYING = new TableColumnInfo("underlying", 100, SwingConstants.LEFT); 
  /**
   * The first string is "symbolDisplay", with integer 160, the same as EXEC_TIME and twice the 80
   * of Columns$Trade.SYMBOL.
   */
  public static final TableColumnInfo SYMBOL = new TableColumnInfo("symbolDisplay", 160, SwingConstants.LEFT); 
  public static final TableColumnInfo EXCHANGE = new TableColumnInfo("exchange", 90, SwingConstants.LEFT); 
  /**
   * The only Long.class column here. It always follows SYMBOL directly, or EXCHANGE where that is
   * present.
   */
  public static final TableColumnInfo EXEC_TIME = new TableColumnInfo("execTime", 160, SwingConstants.RIGHT, Long.class);
  public static final TableColumnInfo ACTION = new TableColumnInfo("action", 80, SwingConstants.LEFT); 
  public static final TableColumnInfo QUANTITY = new TableColumnInfo("quantity", 70, SwingConstants.RIGHT, Integer.class); 
  /**
   * Listed by one array only, between QUANTITY and PRICE.
   */
  public static final TableColumnInfo ENTRY = new TableColumnInfo("entry", 100, SwingConstants.CENTER); 
  public static final TableColumnInfo PRICE = new TableColumnInfo("price", 100, SwingConstants.RIGHT, Double.class); 
  public static final TableColumnInfo PNL = new TableColumnInfo("pnl", 100, SwingConstants.RIGHT, Double.class); 
  public static final TableColumnInfo COMMISSION = new TableColumnInfo("commission", 100, SwingConstants.RIGHT, Double.class); 
  /**
   * Listed only by the two identical ten-entry arrays below, last in each.
   */
  public static final TableColumnInfo BALANCE = new TableColumnInfo("balance", 100, SwingConstants.RIGHT, Double.class); 
  /**
   * RIGHT-aligned with no Class; only FOREX lists it, last.
   */
  public static final TableColumnInfo CONFIRM_NUMBER = new TableColumnInfo("confirmNumber", 80, SwingConstants.RIGHT); 
  public static final TableColumnInfo SERVICE_NAME = new TableColumnInfo("serviceName", 100, SwingConstants.LEFT);
  public static final TableColumnInfo CONNECTION_NAME = new TableColumnInfo("connectionName", 100, SwingConstants.LEFT);  
   
  public static final TableColumnInfo[] FOREX = { ACCOUNT, TICKET, SYMBOL, EXEC_TIME, ACTION, QUANTITY, PRICE, CONFIRM_NUMBER };
  /**
   * ACCOUNT_CURRENCY sits second here and in the two ten-entry arrays that also carry BALANCE.
   */
  public static final TableColumnInfo[] GFX = { ACCOUNT, ACCOUNT_CURRENCY, TICKET, SYMBOL, EXEC_TIME, ACTION, QUANTITY, PRICE, PNL };
  /**
   * This is CQG's seven entries with EXCHANGE added after SYMBOL.
   */
  public static final TableColumnInfo[] RITHMIC = { ACCOUNT, UNDERLYING, SYMBOL, EXCHANGE, EXEC_TIME, ACTION, QUANTITY, PRICE };
  /**
   * OEC below is this list without PNL.
   */
  public static final TableColumnInfo[] TK = { ACCOUNT, UNDERLYING, SYMBOL, EXCHANGE, EXEC_TIME, ACTION, QUANTITY, PRICE, PNL, COMMISSION };
  public static final TableColumnInfo[] OEC = { ACCOUNT, UNDERLYING, SYMBOL, EXCHANGE, EXEC_TIME, ACTION, QUANTITY, PRICE, COMMISSION };
  /**
   * The next array repeats these ten entries in the same order as its own literal.
   */
  public static final TableColumnInfo[] OANDA = { ACCOUNT, ACCOUNT_CURRENCY, TICKET, SYMBOL, EXEC_TIME, ACTION, QUANTITY, PRICE, PNL, BALANCE };
  public static final TableColumnInfo[] SAXO_BANK = { ACCOUNT, ACCOUNT_CURRENCY, TICKET, SYMBOL, EXEC_TIME, ACTION, QUANTITY, PRICE, PNL, BALANCE };
  public static final TableColumnInfo[] CQG = { ACCOUNT, UNDERLYING, SYMBOL, EXEC_TIME, ACTION, QUANTITY, PRICE };
  /**
   * TS, QT and DW below repeat this nine-entry list exactly.
   */
  public static final TableColumnInfo[] IB = { ACCOUNT, TICKET, UNDERLYING, SYMBOL, EXCHANGE, EXEC_TIME, ACTION, QUANTITY, PRICE };
  /**
   * Carries TICKET but neither UNDERLYING nor EXCHANGE, and ends with COMMISSION.
   */
  public static final TableColumnInfo[] SIM = { ACCOUNT, TICKET, SYMBOL, EXEC_TIME, ACTION, QUANTITY, PRICE, COMMISSION };
  /**
   * The next two arrays copy these nine entries exactly. ORDER_ID follows TICKET in all three and
   * in FXCM.
   */
  public static final TableColumnInfo[] BINANCE = { ACCOUNT, TICKET, ORDER_ID, SYMBOL, EXEC_TIME, ACTION, QUANTITY, PRICE, COMMISSION };
  public static final TableColumnInfo[] COINBASE = { ACCOUNT, TICKET, ORDER_ID, SYMBOL, EXEC_TIME, ACTION, QUANTITY, PRICE, COMMISSION };
  public static final TableColumnInfo[] KRAKEN = { ACCOUNT, TICKET, ORDER_ID, SYMBOL, EXEC_TIME, ACTION, QUANTITY, PRICE, COMMISSION };
  /**
   * DITTO_TRADE is this list without the trailing COMMISSION.
   */
  public static final TableColumnInfo[] TDA = { ACCOUNT, TICKET, UNDERLYING, SYMBOL, EXEC_TIME, ACTION, QUANTITY, PRICE, COMMISSION };
  public static final TableColumnInfo[] DITTO_TRADE = { ACCOUNT, TICKET, UNDERLYING, SYMBOL, EXEC_TIME, ACTION, QUANTITY, PRICE };
  /**
   * Ten entries ending with PNL rather than COMMISSION, tied for longest with TK, OANDA and
   * SAXO_BANK.
   */
  public static final TableColumnInfo[] FXCM = { ACCOUNT, TICKET, ORDER_ID, SYMBOL, EXEC_TIME, ACTION, QUANTITY, ENTRY, PRICE, PNL };
  public static final TableColumnInfo[] TS = { ACCOUNT, TICKET, UNDERLYING, SYMBOL, EXCHANGE, EXEC_TIME, ACTION, QUANTITY, PRICE };
  public static final TableColumnInfo[] QT = { ACCOUNT, TICKET, UNDERLYING, SYMBOL, EXCHANGE, EXEC_TIME, ACTION, QUANTITY, PRICE };
  public static final TableColumnInfo[] DW = { ACCOUNT, TICKET, UNDERLYING, SYMBOL, EXCHANGE, EXEC_TIME, ACTION, QUANTITY, PRICE };
}
