/*
 * Declares one TableColumnInfo constant per account column, then groups them into 23 arrays. Each
 * array begins with DEFAULT and then ACCOUNT, except TDA, OANDA and CQG, which put one extra
 * column ahead of ACCOUNT. Each constructor call passes a first string, sometimes a second LBL_
 * string, an integer and a SwingConstants alignment, and many end with a Class such as
 * Double.class. The arrays hold references to the constant objects above, so one column object can
 * sit in many arrays at once. An interface field initializer can't use the simple name of a field
 * declared further down, so every array must stay below the constants it lists.
 */
package com.melsanex.platform.databean;

import javax.swing.SwingConstants;

public interface Columns$Account
{
  /**
   * Leads all 23 arrays below. Like BASE_CURRENCY, PRIMARY and BILLING, it is CENTER-aligned and
   * uses the three-argument form with no second string and no Class.
   */
  public static final TableColumnInfo DEFAULT = new TableColumnInfo("default", 70, SwingConstants.CENTER);
  /**
   * Listed only by TDA and OANDA, in each case directly before ACCOUNT.
   */
  public static final TableColumnInfo ACCOUNT_ID = new TableColumnInfo("accountID", 110, SwingConstants.LEFT);
  /**
   * Its first string is "displayName", not a form of the constant name. This constant and DEFAULT
   * are the only two columns present in all 23 arrays.
   */
  public static final TableColumnInfo ACCOUNT = new TableColumnInfo("displayName", "LBL_ACCOUNT", 110, SwingConstants.LEFT);
  /**
   * CENTER-aligned with no Class. Thirteen arrays list it, while TDA, TDA2, TRADIER, DITTO, TS,
   * TS3, ZALVADEX, RITHMIC, QT and CTS leave it out.
   */
  public static final TableColumnInfo BASE_CURRENCY = new TableColumnInfo("baseCurrency", 60, SwingConstants.CENTER);

  public static final TableColumnInfo IB_ID = new TableColumnInfo("ibId", "LBL_IB_ID", 70, SwingConstants.LEFT, String.class);
  /**
   * A separate object from BALANCE, with its own LBL_ string. TS3 puts BALANCE in the slot where
   * TS has this column.
   */
  public static final TableColumnInfo CASH_BALANCE = new TableColumnInfo("cashBalance", "LBL_CASH_BALANCE", 100, SwingConstants.RIGHT, Double.class);
  /**
   * USD_BALANCE and CAD_BALANCE pass the same integer, alignment and Class as CASH_BALANCE and
   * differ from it only in their two strings. Only QT lists them, with CAD first.
   */
  public static final TableColumnInfo USD_BALANCE = new TableColumnInfo("usdBalance", "LBL_USD_BALANCE", 100, SwingConstants.RIGHT, Double.class);

  public static final TableColumnInfo CAD_BALANCE = new TableColumnInfo("cadBalance", "LBL_CAD_BALANCE", 100, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo ACCOUNT_VALUE = new TableColumnInfo("accountValue", "LBL_ACCOUNT_VALUE", 100, SwingConstants.RIGHT, Double.class);
  /**
   * Eleven arrays list it, the same count as CASH_BALANCE, but only TDA, TDA2 and RITHMIC carry
   * both.
   */
  public static final TableColumnInfo BALANCE = new TableColumnInfo("balance", "LBL_BALANCE", 100, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo NET_ASSET_VALUE = new TableColumnInfo("netAssetValue", "LBL_NET_ASSET_VALUE", 100, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo EQUITY = new TableColumnInfo("equity", "LBL_EQUITY", 100, SwingConstants.RIGHT, Double.class);
  /**
   * Nine arrays list it. RITHMIC follows it directly with USED_BUYING_POWER and
   * RESERVED_BUYING_POWER, and no other list has those two.
   */
  public static final TableColumnInfo BUYING_POWER = new TableColumnInfo("buyingPower", "LBL_BUYING_POWER", 100, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo ACCRUED_INTEREST = new TableColumnInfo("accruedInterest", "LBL_ACCRUED_INTEREST", 100, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo USED_BUYING_POWER = new TableColumnInfo("usedBuyingPower", "LBL_USED_BUYING_POWER", 100, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo RESERVED_BUYING_POWER = new TableColumnInfo("reservedBuyingPower", "LBL_RESERVED_BUYING_POWER", 100, SwingConstants.RIGHT, Double.class);
  /**
   * Unlike the money columns above it, it passes no second string. Every array except ZALVADEX
   * includes it, from fourth place in DITTO to last place in TRADIER and OEC.
   */
  public static final TableColumnInfo UNREALIZED_PL = new TableColumnInfo("unrealizedPL", 100, SwingConstants.RIGHT, Double.class);

  /**
   * Eleven arrays list it. OEC and CQG put it before UNREALIZED_PL, and every other list that has
   * it puts it after.
   */
  public static final TableColumnInfo SESSION_PL = new TableColumnInfo("sessionPL", 100, SwingConstants.RIGHT, Double.class);

  /**
   * SIM and OANDA list it last, and RITHMIC lists it straight after SESSION_PL.
   */
  public static final TableColumnInfo TOTAL_PL = new TableColumnInfo("totalPL", 100, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo AVAILABLE_FUNDS = new TableColumnInfo("availableFunds", 100, SwingConstants.RIGHT, Double.class);
  /**
   * Shares the second string "LBL_ACCOUNT_TYPE" with TYPE_DESC but differs in first string and in
   * integer, 60 against 70. No array lists both; each picks one.
   */
  public static final TableColumnInfo TYPE = new TableColumnInfo("type", "LBL_ACCOUNT_TYPE", 60, SwingConstants.LEFT, String.class);
  /**
   * Shares "LBL_ACCOUNT_STATUS" with STATUS_DESC, with integer 80 against 70. Six arrays list this
   * one, and only TS lists STATUS_DESC.
   */
  public static final TableColumnInfo STATUS = new TableColumnInfo("status", "LBL_ACCOUNT_STATUS", 80, SwingConstants.LEFT, String.class);
  /**
   * DW pairs this with plain STATUS, while TS pairs it with STATUS_DESC.
   */
  public static final TableColumnInfo TYPE_DESC = new TableColumnInfo("typeDesc", "LBL_ACCOUNT_TYPE", 70, SwingConstants.LEFT, String.class);
  public static final TableColumnInfo STATUS_DESC = new TableColumnInfo("statusDesc", "LBL_ACCOUNT_STATUS", 70, SwingConstants.LEFT, String.class);
  public static final TableColumnInfo PRIMARY = new TableColumnInfo("primary", 60, SwingConstants.CENTER);
  public static final TableColumnInfo BILLING = new TableColumnInfo("billing", 60, SwingConstants.CENTER);

  /**
   * The first string is singular, "unclearedDeposit". Only TS and TS3 list it, last in both.
   */
  public static final TableColumnInfo UNCLEARED_DEPOSITS = new TableColumnInfo("unclearedDeposit", "LBL_UNCLEARED_DEPOSITS", 70, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo EXCESS_EQUITY = new TableColumnInfo("excessEquity", "LBL_EXCESS_EQUITY", 70, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo PERCENT_EQUITY = new TableColumnInfo("percentEquity", "LBL_PERCENT_EQUITY", 70, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo MIN_MARGIN = new TableColumnInfo("minimumMargin", "LBL_MIN_MARGIN_BALANCE", 100, SwingConstants.RIGHT, Double.class);

  /**
   * First string "initialMarginBalance" with integer 70, while MAINTENANCE_MARGIN, its neighbour
   * in IB and OEC, uses 100. CQG lists it too.
   */
  public static final TableColumnInfo INITIAL_MARGIN = new TableColumnInfo("initialMarginBalance", 70, SwingConstants.RIGHT, Double.class);

  public static final TableColumnInfo MARGIN_DEBIT = new TableColumnInfo("marginDebit", "LBL_MARGIN_DEBIT", 100, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo MARGIN_BALANCE = new TableColumnInfo("marginBalance", 100, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo MARGIN_AVAILABLE = new TableColumnInfo("marginAvailable", "LBL_MARGIN_AVAILABLE", 100, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo MARGIN_EQUITY = new TableColumnInfo("marginEquity", "LBL_MARGIN_EQUITY", 70, SwingConstants.RIGHT, Double.class);
  /**
   * A separate object from USED_MARGIN further down, whose first string is "usedMargin" and which
   * only FXCM lists. This one closes CTS.
   */
  public static final TableColumnInfo MARGIN_USED = new TableColumnInfo("marginUsed", "LBL_MARGIN_USED", 100, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo MARGIN_RATE = new TableColumnInfo("marginRate", "LBL_MARGIN_RATE", 100, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo MAINTENANCE_MARGIN = new TableColumnInfo("maintenanceMargin", 100, SwingConstants.RIGHT, Double.class);
  /**
   * First string "maintenanceRequirement" and second string "LBL_MAINT_REQMT"; only TDA2 lists it.
   */
  public static final TableColumnInfo MAINTENANCE_REQMT = new TableColumnInfo("maintenanceRequirement", "LBL_MAINT_REQMT", 100, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo POSITION_VALUE = new TableColumnInfo("positionValue", "LBL_POSITION_VALUE", 100, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo READ_ONLY = new TableColumnInfo("readOnly", 60, SwingConstants.CENTER);
  public static final TableColumnInfo NET_LIQUIDATION_VALUE = new TableColumnInfo("netLiquidationValue", 100, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo CURRENT_REQUIREMENT = new TableColumnInfo("currentRequirement", 100, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo MARKET_VALUE = new TableColumnInfo("marketValue", 100, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo TOTAL_EQUITY = new TableColumnInfo("totalEquity", 100, SwingConstants.RIGHT, Double.class);
  /**
   * Its second string, "LBL_MIN_ACCOUNT_BALANCE", differs from MIN_MARGIN's
   * "LBL_MIN_MARGIN_BALANCE". Only RITHMIC lists this one, after TOTAL_PL.
   */
  public static final TableColumnInfo MIN_BALANCE = new TableColumnInfo("minimumBalance", "LBL_MIN_ACCOUNT_BALANCE", 100, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo LOSS_LIMIT = new TableColumnInfo("lossLimit", 70, SwingConstants.RIGHT, Double.class);
  /**
   * BUY_LIMIT and SELL_LIMIT pass Integer.class, as do ROUND_TRIPS and FREE_TRADE_BALANCE. Every
   * other typed column here passes Double.class or String.class.
   */
  public static final TableColumnInfo BUY_LIMIT = new TableColumnInfo("buyLimit", 70, SwingConstants.RIGHT, Integer.class);
  public static final TableColumnInfo SELL_LIMIT = new TableColumnInfo("sellLimit", 70, SwingConstants.RIGHT, Integer.class);
  public static final TableColumnInfo OPEN = new TableColumnInfo("open", 70, SwingConstants.RIGHT, Double.class);
  /**
   * This run of seven constants, through PENDING_CASH, is listed only by TRADIER, in exactly this
   * order between CASH_BALANCE and UNREALIZED_PL.
   */
  public static final TableColumnInfo OPTION_BUYING_POWER = new TableColumnInfo("optionBuyingPower", 100, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo STOCK_BUYING_POWER = new TableColumnInfo("stockBuyingPower", 100, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo OPTION_REQMT = new TableColumnInfo("optionRequirement", 100, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo LONG_VALUE = new TableColumnInfo("longValue", 100, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo SHORT_VALUE = new TableColumnInfo("shortValue", 100, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo PENDING_ORDERS = new TableColumnInfo("pendingOrders", 100, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo PENDING_CASH = new TableColumnInfo("pendingCash", 100, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo FCM_ID = new TableColumnInfo("fcmId", 80, SwingConstants.CENTER);
  /**
   * This constant and the next three, through ACCOUNT_CREDIT, are listed only by TK_ALL.
   */
  public static final TableColumnInfo OVERNIGHT_BUYING_POWER = new TableColumnInfo("overnightBuyingPower", 100, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo MORNING_EXCESS_EQUITY = new TableColumnInfo("morningExcessEquity", 100, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo OVERNIGHT_EXCESS_EQUITY = new TableColumnInfo("overnightExcessEquity", 100, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo ACCOUNT_CREDIT = new TableColumnInfo("accountCredit", 100, SwingConstants.RIGHT, Double.class);
  /**
   * Only CQG lists it, and there it comes before ACCOUNT.
   */
  public static final TableColumnInfo BROKER = new TableColumnInfo("broker", 80, SwingConstants.CENTER);
  /**
   * COLLATERALS through STATEMENT_BALANCE are listed only by CQG, which orders them differently
   * from here, starting with STATEMENT_BALANCE.
   */
  public static final TableColumnInfo COLLATERALS = new TableColumnInfo("collaterals", 100, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo MARKET_VALUE_OPTION = new TableColumnInfo("marketValueOption", 100, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo CASH_EXCESS = new TableColumnInfo("cashExcess", 100, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo PURCHASING_POWER = new TableColumnInfo("purchasingPower", 100, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo TOTAL_MARGIN = new TableColumnInfo("totalMargin", 100, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo STATEMENT_BALANCE = new TableColumnInfo("statementBalance", 100, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo OPEN_TRADE_EQUITY = new TableColumnInfo("openTradeEquity", 100, SwingConstants.RIGHT, Double.class);
  /**
   * DAY_PL, GROSS_PL, USED_MARGIN, USEABLE_MARGIN and USEABLE_MARGIN_PER are listed only by FXCM,
   * which places GROSS_PL after the three margin columns.
   */
  public static final TableColumnInfo DAY_PL = new TableColumnInfo("dayPL", 100, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo GROSS_PL = new TableColumnInfo("grossPL", 100, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo USED_MARGIN = new TableColumnInfo("usedMargin", 100, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo USEABLE_MARGIN = new TableColumnInfo("useableMargin", 100, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo USEABLE_MARGIN_PER = new TableColumnInfo("useableMarginPercent", 100, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo MARGIN_CALL = new TableColumnInfo("marginCall", 50, SwingConstants.CENTER);
  /**
   * Integer 50 with CENTER alignment. OANDA puts it fourth and FXCM puts it last.
   */
  public static final TableColumnInfo HEDGING = new TableColumnInfo("hedging", 50, SwingConstants.CENTER);
  /**
   * First string "equityWithLoanValue". This constant and EXCESS_LIQUIDITY are listed only by IB.
   */
  public static final TableColumnInfo EQUITY_WITH_LOAN = new TableColumnInfo("equityWithLoanValue", 100, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo EXCESS_LIQUIDITY = new TableColumnInfo("excessLiquidity", 100, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo IB_TYPE = new TableColumnInfo("iBAccountType", "LBL_IB_ACCOUNT_TYPE", 70, SwingConstants.CENTER, String.class);
  public static final TableColumnInfo DAY_TRADING_BALANCE = new TableColumnInfo("dayTradingBalance", 100, SwingConstants.RIGHT, Double.class);
  /**
   * Only DITTO lists it, third. It is CENTER-aligned String.class without a second string, unlike
   * IB_TYPE above.
   */
  public static final TableColumnInfo PENSON_ACCOUNT_TYPE = new TableColumnInfo("pensonAccountType", 100, SwingConstants.CENTER, String.class);
  public static final TableColumnInfo ROUND_TRIPS = new TableColumnInfo("roundTrips", 60, SwingConstants.RIGHT, Integer.class);
  /**
   * Double.class with integer 60. TDA and TDA2 both place it fourth, ahead of UNREALIZED_PL.
   */
  public static final TableColumnInfo DAY_TRADING = new TableColumnInfo("dayTrading", 60, SwingConstants.RIGHT, Double.class);

  /**
   * POSTED_MARGIN and the next three constants are listed only by FOREX. POSTED_MARGIN comes after
   * MARGIN_BALANCE, and the other three close the list.
   */
  public static final TableColumnInfo POSTED_MARGIN = new TableColumnInfo("postedMargin", 100, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo OPEN_POSITION = new TableColumnInfo("openPosition", 100, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo AVAILABLE_POSITION = new TableColumnInfo("availablePosition", 100, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo MAX_DEAL_SIZE = new TableColumnInfo("maxDealSize", 70, SwingConstants.RIGHT, Double.class);

  public static final TableColumnInfo SERVICE_NAME = new TableColumnInfo("serviceName", 100, SwingConstants.LEFT);
  public static final TableColumnInfo CONNECTION_NAME = new TableColumnInfo("connectionName", 100, SwingConstants.LEFT);

  public static final TableColumnInfo NET_EQUITY = new TableColumnInfo("netEquity", 100, SwingConstants.RIGHT, Double.class);
  /**
   * TRADABLE_FUNDS and TOTAL_MARGIN_REQUIREMENT are listed only by GFX, in this order, just before
   * UNREALIZED_PL.
   */
  public static final TableColumnInfo TRADABLE_FUNDS = new TableColumnInfo("tradableFunds", 100, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo TOTAL_MARGIN_REQUIREMENT = new TableColumnInfo("totalMarginRequirement", 100, SwingConstants.RIGHT, Double.class);

  /**
   * Passes Integer.class, unlike the Double.class of the other balance columns. DW ends with it.
   */
  public static final TableColumnInfo FREE_TRADE_BALANCE = new TableColumnInfo("freeTradeBalance", 100, SwingConstants.RIGHT, Integer.class);
  /**
   * LONG_ONLY and INTEREST_FREE are CENTER-aligned String.class columns listed only by DW, just
   * before FREE_TRADE_BALANCE.
   */
  public static final TableColumnInfo LONG_ONLY = new TableColumnInfo("longOnly", 60, SwingConstants.CENTER, String.class);

  public static final TableColumnInfo INTEREST_FREE = new TableColumnInfo("interestFree", 60, SwingConstants.CENTER, String.class);
  public static final TableColumnInfo MAINTENANCE_EXCESS = new TableColumnInfo("maintenanceExcess", 100, SwingConstants.RIGHT, Double.class);

  /**
   * AUTH_KEY appears only in the ZALVADEX set.
   */
  public static final TableColumnInfo AUTH_KEY = new TableColumnInfo("authKey", 150, SwingConstants.LEFT);
  /**
   * EXCHANGE_NAME, TRADING and ACTIVE, like AUTH_KEY, are listed only by ZALVADEX.
   */
  public static final TableColumnInfo EXCHANGE_NAME = new TableColumnInfo("exchangeName", 100, SwingConstants.LEFT);
  public static final TableColumnInfo TRADING = new TableColumnInfo("trading", 60, SwingConstants.CENTER);
  public static final TableColumnInfo ACTIVE = new TableColumnInfo("active", 60, SwingConstants.CENTER);

  /**
   * Seven entries. The profit-and-loss columns close the list in the order UNREALIZED_PL,
   * SESSION_PL, TOTAL_PL.
   */
  public static final TableColumnInfo[] SIM = { DEFAULT, ACCOUNT, BASE_CURRENCY, BALANCE, UNREALIZED_PL, SESSION_PL, TOTAL_PL };
  /**
   * Eleven entries, with ACCOUNT_ID ahead of ACCOUNT, ending with ROUND_TRIPS.
   */
  public static final TableColumnInfo[] TDA = { DEFAULT, ACCOUNT_ID, ACCOUNT, DAY_TRADING, UNREALIZED_PL, BALANCE, ACCOUNT_VALUE, CASH_BALANCE, MARGIN_BALANCE, AVAILABLE_FUNDS, ROUND_TRIPS };
  /**
   * Eighteen entries, the longest list here. It is TDA's eleven with ACCOUNT_ID swapped for TYPE,
   * plus seven more. It is its own literal, so edits to TDA don't reach it.
   */
  public static final TableColumnInfo[] TDA2 = { DEFAULT, ACCOUNT, TYPE, DAY_TRADING, UNREALIZED_PL, BALANCE, ACCOUNT_VALUE, CASH_BALANCE, EQUITY, MARGIN_AVAILABLE, MARGIN_BALANCE, MARGIN_EQUITY,
      MAINTENANCE_REQMT, BUYING_POWER, AVAILABLE_FUNDS, NET_LIQUIDATION_VALUE, ACCRUED_INTEREST, ROUND_TRIPS };
  /**
   * Fourteen entries, with UNREALIZED_PL last after the seven columns only this list uses.
   */
  public static final TableColumnInfo[] TRADIER = { DEFAULT, ACCOUNT, TYPE, STATUS, ACCOUNT_VALUE, CASH_BALANCE, OPTION_BUYING_POWER, STOCK_BUYING_POWER, OPTION_REQMT, LONG_VALUE, SHORT_VALUE, PENDING_ORDERS,
    PENDING_CASH, UNREALIZED_PL };
  /**
   * Eleven entries closing with the three columns only this list uses: LONG_ONLY, INTEREST_FREE
   * and FREE_TRADE_BALANCE.
   */
  public static final TableColumnInfo[] DW = { DEFAULT, ACCOUNT, TYPE_DESC, STATUS, BASE_CURRENCY, CASH_BALANCE, UNREALIZED_PL, MARGIN_RATE, LONG_ONLY, INTEREST_FREE, FREE_TRADE_BALANCE };
  /**
   * Seven entries. UNREALIZED_PL sits fourth, the earliest slot it takes in any list.
   */
  public static final TableColumnInfo[] DITTO = { DEFAULT, ACCOUNT, PENSON_ACCOUNT_TYPE, UNREALIZED_PL, CASH_BALANCE, MARGIN_BALANCE, DAY_TRADING_BALANCE };
  /**
   * Ten entries. TS3 below keeps the same length and order but swaps in TYPE, STATUS and BALANCE
   * for TYPE_DESC, STATUS_DESC and CASH_BALANCE.
   */
  public static final TableColumnInfo[] TS = { DEFAULT, ACCOUNT, TYPE_DESC, STATUS_DESC, EQUITY, BUYING_POWER, CASH_BALANCE, UNREALIZED_PL, SESSION_PL, UNCLEARED_DEPOSITS };
  public static final TableColumnInfo[] TS3 = { DEFAULT, ACCOUNT, TYPE, STATUS, EQUITY, BUYING_POWER, BALANCE, UNREALIZED_PL, SESSION_PL, UNCLEARED_DEPOSITS };
  public static final TableColumnInfo[] MB = { DEFAULT, ACCOUNT, BASE_CURRENCY, BUYING_POWER, MARGIN_DEBIT, EXCESS_EQUITY, ACCOUNT_VALUE, UNREALIZED_PL, SESSION_PL };
  /**
   * Nine entries, which TK_ALL repeats as its first nine in the same order. TK_ALL is its own
   * literal, so a change here does not reach it.
   */
  public static final TableColumnInfo[] TK = { DEFAULT, ACCOUNT, TYPE_DESC, BASE_CURRENCY,  ACCOUNT_VALUE, BUYING_POWER, MARGIN_RATE, EXCESS_EQUITY, UNREALIZED_PL };
  /**
   * Thirteen entries: TK's nine plus MORNING_EXCESS_EQUITY, OVERNIGHT_EXCESS_EQUITY,
   * OVERNIGHT_BUYING_POWER and ACCOUNT_CREDIT. These four are appended in an order that differs
   * from their declaration order.
   */
  public static final TableColumnInfo[] TK_ALL = { DEFAULT, ACCOUNT, TYPE_DESC, BASE_CURRENCY,  ACCOUNT_VALUE, BUYING_POWER, MARGIN_RATE, EXCESS_EQUITY, UNREALIZED_PL,
                                                   MORNING_EXCESS_EQUITY, OVERNIGHT_EXCESS_EQUITY, OVERNIGHT_BUYING_POWER, ACCOUNT_CREDIT };
  /**
   * Thirteen entries ending with INITIAL_MARGIN then MAINTENANCE_MARGIN, the same pair OEC lists
   * in that order.
   */
  public static final TableColumnInfo[] IB = { DEFAULT, ACCOUNT, BASE_CURRENCY, IB_TYPE, UNREALIZED_PL, NET_LIQUIDATION_VALUE, EQUITY_WITH_LOAN, CASH_BALANCE, AVAILABLE_FUNDS, EXCESS_LIQUIDITY,
                                               BUYING_POWER, INITIAL_MARGIN, MAINTENANCE_MARGIN };
  /**
   * Thirteen entries. SAXO_BANK below shares its run from BALANCE through UNREALIZED_PL, but it
   * drops ACCOUNT_ID and HEDGING and ends with SESSION_PL instead of TOTAL_PL.
   */
  public static final TableColumnInfo[] OANDA = { DEFAULT, ACCOUNT_ID, ACCOUNT, HEDGING, BASE_CURRENCY, BALANCE, NET_ASSET_VALUE, POSITION_VALUE, MARGIN_AVAILABLE, MARGIN_RATE, MARGIN_USED, UNREALIZED_PL,
    TOTAL_PL };
  public static final TableColumnInfo[] SAXO_BANK = { DEFAULT, ACCOUNT, BASE_CURRENCY, BALANCE, NET_ASSET_VALUE, POSITION_VALUE, MARGIN_AVAILABLE, MARGIN_RATE, MARGIN_USED, UNREALIZED_PL, SESSION_PL };
  /**
   * Eleven entries, with HEDGING last here but fourth in OANDA.
   */
  public static final TableColumnInfo[] FXCM = { DEFAULT, ACCOUNT, BASE_CURRENCY, BALANCE, UNREALIZED_PL, DAY_PL, USED_MARGIN, USEABLE_MARGIN, USEABLE_MARGIN_PER, GROSS_PL, HEDGING };
  /**
   * Eleven entries. POSTED_MARGIN and the last three are columns no other list uses.
   */
  public static final TableColumnInfo[] FOREX = { DEFAULT, ACCOUNT, BASE_CURRENCY, BALANCE, MARGIN_BALANCE, POSTED_MARGIN, UNREALIZED_PL, SESSION_PL, OPEN_POSITION, AVAILABLE_POSITION, MAX_DEAL_SIZE };
  public static final TableColumnInfo[] GFX = {  DEFAULT, ACCOUNT, BASE_CURRENCY, CASH_BALANCE, MARGIN_AVAILABLE, NET_EQUITY, OPEN_TRADE_EQUITY, TRADABLE_FUNDS, TOTAL_MARGIN_REQUIREMENT, UNREALIZED_PL, SESSION_PL };
  /**
   * Eleven entries. It is the only list with READ_ONLY and one of two that put SESSION_PL before
   * UNREALIZED_PL.
   */
  public static final TableColumnInfo[] OEC = { DEFAULT, ACCOUNT, TYPE, BASE_CURRENCY, READ_ONLY, CASH_BALANCE, INITIAL_MARGIN, MAINTENANCE_MARGIN, NET_LIQUIDATION_VALUE, SESSION_PL, UNREALIZED_PL };
  /**
   * Fifteen entries, tied with RITHMIC behind TDA2's eighteen. BROKER takes the second slot, which
   * pushes ACCOUNT to third.
   */
  public static final TableColumnInfo[] CQG = { DEFAULT, BROKER, ACCOUNT, BASE_CURRENCY, BALANCE, STATEMENT_BALANCE, SESSION_PL, UNREALIZED_PL, COLLATERALS, MARKET_VALUE_OPTION, OPEN_TRADE_EQUITY,
                                                CASH_EXCESS, INITIAL_MARGIN, TOTAL_MARGIN, PURCHASING_POWER };
  /**
   * ZALVADEX has no balance or P&L columns.
   */
  public static final TableColumnInfo[] ZALVADEX = { DEFAULT, ACCOUNT, TYPE, EXCHANGE_NAME, AUTH_KEY, TRADING, ACTIVE };
  /**
   * Fifteen entries. STATUS comes last here, whereas TRADIER, DW, TS3, QT and CTS put it fourth.
   */
  public static final TableColumnInfo[] RITHMIC = { DEFAULT, ACCOUNT, FCM_ID, BALANCE, CASH_BALANCE, UNREALIZED_PL, SESSION_PL, TOTAL_PL, MIN_BALANCE, MARGIN_BALANCE, BUYING_POWER,
                                                    USED_BUYING_POWER, RESERVED_BUYING_POWER, LOSS_LIMIT, STATUS };
  /**
   * Fourteen entries, the only list with PRIMARY, BILLING and MAINTENANCE_EXCESS, the last of
   * which closes it.
   */
  public static final TableColumnInfo[] QT = { DEFAULT, ACCOUNT, TYPE, STATUS, PRIMARY, BILLING, UNREALIZED_PL, CASH_BALANCE, CAD_BALANCE, USD_BALANCE, MARKET_VALUE, TOTAL_EQUITY, BUYING_POWER, MAINTENANCE_EXCESS };
  /**
   * Eleven entries ending with MARGIN_AVAILABLE then MARGIN_USED. It is the only list with IB_ID.
   */
  public static final TableColumnInfo[] CTS = { DEFAULT, ACCOUNT, IB_ID, STATUS, BALANCE, AVAILABLE_FUNDS, UNREALIZED_PL, SESSION_PL, NET_EQUITY, MARGIN_AVAILABLE, MARGIN_USED };

}
