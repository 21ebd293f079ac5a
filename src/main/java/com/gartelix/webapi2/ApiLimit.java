/*
 * Maps the integer numbers used on the wire for kinds of API limits to Java enum constants and
 * back, in the shape the protobuf lite runtime expects. Each constant carries its number in a
 * final field set by the private constructor, and getNumber reads it back. Going the other way,
 * forNumber switches on the int and returns the matching constant or null. The deprecated valueOf,
 * the value map and the verifier all delegate to forNumber, so that switch alone decides which
 * numbers are recognised. The numbers are sparse, grouped in bands such as 0 to 3, 100 to 110 and
 * 200 to 420, so they cannot serve as array indexes or be equated with ordinal positions.
 */
package com.gartelix.webapi2;

/**
 * Kinds of API limits, keyed by their protobuf numbers.
 */
public enum ApiLimit
        implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>API_LIMIT_UNSPECIFIED = 0;</code>
   */
  API_LIMIT_UNSPECIFIED(0),
  /**
   * <code>API_LIMIT_CONNECTION_RATE = 1;</code>
   */
  API_LIMIT_CONNECTION_RATE(1),
  /**
   * <code>API_LIMIT_CONCURRENT_SUBSESSIONS = 2;</code>
   */
  API_LIMIT_CONCURRENT_SUBSESSIONS(2),
  /**
   * <code>API_LIMIT_CONNECTIONS_PER_IP = 3;</code>
   */
  API_LIMIT_CONNECTIONS_PER_IP(3),
  /**
   * <code>API_LIMIT_SOCKET_UNREADY_PERIOD_TO_CLOSE_CONNECTION = 100;</code>
   */
  API_LIMIT_SOCKET_UNREADY_PERIOD_TO_CLOSE_CONNECTION(100),
  /**
   * <code>API_LIMIT_CLIENT_MESSAGES_RATE = 110;</code>
   */
  API_LIMIT_CLIENT_MESSAGES_RATE(110),
  /**
   * <code>API_LIMIT_INFORMATION_REQUESTS_RATE = 200;</code>
   */
  API_LIMIT_INFORMATION_REQUESTS_RATE(200),
  /**
   * <code>API_LIMIT_ACCOUNTS_REQUESTS_RATE = 210;</code>
   */
  API_LIMIT_ACCOUNTS_REQUESTS_RATE(210),
  /**
   * <code>API_LIMIT_SYMBOL_RESOLUTION_REQUESTS_RATE = 220;</code>
   */
  API_LIMIT_SYMBOL_RESOLUTION_REQUESTS_RATE(220),
  /**
   * <code>API_LIMIT_LAST_STATEMENT_BALANCES_RATE = 230;</code>
   */
  API_LIMIT_LAST_STATEMENT_BALANCES_RATE(230),
  /**
   * <code>API_LIMIT_CURRENCY_RATES_REQUESTS_RATE = 240;</code>
   */
  API_LIMIT_CURRENCY_RATES_REQUESTS_RATE(240),
  /**
   * <code>API_LIMIT_SESSION_INFORMATION_REQUESTS_IN_PROCESSING = 250;</code>
   */
  API_LIMIT_SESSION_INFORMATION_REQUESTS_IN_PROCESSING(250),
  /**
   * <code>API_LIMIT_SESSION_INFORMATION_SUBSCRIPTIONS = 251;</code>
   */
  API_LIMIT_SESSION_INFORMATION_SUBSCRIPTIONS(251),
  /**
   * <code>API_LIMIT_HISTORICAL_ORDERS_REQUESTS_IN_PROCESSING = 260;</code>
   */
  API_LIMIT_HISTORICAL_ORDERS_REQUESTS_IN_PROCESSING(260),
  /**
   * <code>API_LIMIT_HISTORICAL_ORDERS_DAYS = 261;</code>
   */
  API_LIMIT_HISTORICAL_ORDERS_DAYS(261),
  /**
   * <code>API_LIMIT_SYMBOLS_BY_UNDERLYING_REQUESTS_IN_PROCESSING = 270;</code>
   */
  API_LIMIT_SYMBOLS_BY_UNDERLYING_REQUESTS_IN_PROCESSING(270),
  /**
   * <code>API_LIMIT_SYMBOLS_BY_UNDERLYING_SUBSCRIPTIONS = 271;</code>
   */
  API_LIMIT_SYMBOLS_BY_UNDERLYING_SUBSCRIPTIONS(271),
  /**
   * <code>API_LIMIT_CHILD_SYMBOLS_REQUESTS_IN_PROCESSING = 280;</code>
   */
  API_LIMIT_CHILD_SYMBOLS_REQUESTS_IN_PROCESSING(280),
  /**
   * <code>API_LIMIT_CHILD_SYMBOLS_SUBSCRIPTIONS = 281;</code>
   */
  API_LIMIT_CHILD_SYMBOLS_SUBSCRIPTIONS(281),
  /**
   * <code>API_LIMIT_AT_THE_MONEY_STRIKE_REQUESTS_IN_PROCESSING = 290;</code>
   */
  API_LIMIT_AT_THE_MONEY_STRIKE_REQUESTS_IN_PROCESSING(290),
  /**
   * <code>API_LIMIT_AT_THE_MONEY_STRIKE_SUBSCRIPTIONS = 291;</code>
   */
  API_LIMIT_AT_THE_MONEY_STRIKE_SUBSCRIPTIONS(291),
  /**
   * <code>API_LIMIT_STRATEGY_DEFINITION_REQUESTS_RATE = 300;</code>
   */
  API_LIMIT_STRATEGY_DEFINITION_REQUESTS_RATE(300),
  /**
   * <code>API_LIMIT_SESSION_TIME_RANGE_REQUESTS_IN_PROCESSING = 310;</code>
   */
  API_LIMIT_SESSION_TIME_RANGE_REQUESTS_IN_PROCESSING(310),
  /**
   * <code>API_LIMIT_TRADING_DAY_TIME_RANGE_REQUESTS_IN_PROCESSING = 320;</code>
   */
  API_LIMIT_TRADING_DAY_TIME_RANGE_REQUESTS_IN_PROCESSING(320),
  /**
   * <code>API_LIMIT_ORDER_ENTITLEMENT_REQUESTS_IN_PROCESSING = 330;</code>
   */
  API_LIMIT_ORDER_ENTITLEMENT_REQUESTS_IN_PROCESSING(330),
  /**
   * <code>API_LIMIT_SYMBOL_CATEGORY_LIST_REQUESTS_IN_PROCESSING = 340;</code>
   */
  API_LIMIT_SYMBOL_CATEGORY_LIST_REQUESTS_IN_PROCESSING(340),
  /**
   * <code>API_LIMIT_SYMBOL_CATEGORY_LIST_SUBSCRIPTIONS = 341;</code>
   */
  API_LIMIT_SYMBOL_CATEGORY_LIST_SUBSCRIPTIONS(341),
  /**
   * <code>API_LIMIT_SYMBOL_CATEGORY_REQUESTS_IN_PROCESSING = 350;</code>
   */
  API_LIMIT_SYMBOL_CATEGORY_REQUESTS_IN_PROCESSING(350),
  /**
   * <code>API_LIMIT_SYMBOL_CATEGORY_SUBSCRIPTIONS = 351;</code>
   */
  API_LIMIT_SYMBOL_CATEGORY_SUBSCRIPTIONS(351),
  /**
   * <code>API_LIMIT_SYMBOL_LIST_REQUESTS_IN_PROCESSING = 360;</code>
   */
  API_LIMIT_SYMBOL_LIST_REQUESTS_IN_PROCESSING(360),
  /**
   * <code>API_LIMIT_SYMBOL_LIST_SUBSCRIPTIONS = 361;</code>
   */
  API_LIMIT_SYMBOL_LIST_SUBSCRIPTIONS(361),
  /**
   * <code>API_LIMIT_SYMBOL_REQUESTS_RATE = 370;</code>
   */
  API_LIMIT_SYMBOL_REQUESTS_RATE(370),
  /**
   * <code>API_LIMIT_SYMBOL_REQUESTS_IN_PROCESSING = 371;</code>
   */
  API_LIMIT_SYMBOL_REQUESTS_IN_PROCESSING(371),
  /**
   * <code>API_LIMIT_ALGO_STRATEGY_DEFINITION_REQUESTS_IN_PROCESSING = 380;</code>
   */
  API_LIMIT_ALGO_STRATEGY_DEFINITION_REQUESTS_IN_PROCESSING(380),
  /**
   * <code>API_LIMIT_API_LIMITS_SUBSCRIPTIONS_AND_REQUESTS_IN_PROCESSING = 390;</code>
   */
  API_LIMIT_API_LIMITS_SUBSCRIPTIONS_AND_REQUESTS_IN_PROCESSING(390),
  /**
   * <code>API_LIMIT_CONTRIBUTOR_METADATA_REQUESTS_RATE = 400;</code>
   */
  API_LIMIT_CONTRIBUTOR_METADATA_REQUESTS_RATE(400),
  /**
   * <code>API_LIMIT_BROKERAGE_TRADING_FEATURE_ENTITLEMENT_REQUESTS_IN_PROCESSING = 410;</code>
   */
  API_LIMIT_BROKERAGE_TRADING_FEATURE_ENTITLEMENT_REQUESTS_IN_PROCESSING(410),
  /**
   * <code>API_LIMIT_ORDER_STATUS_REQUESTS_RATE = 420;</code>
   */
  API_LIMIT_ORDER_STATUS_REQUESTS_RATE(420),
  /**
   * <code>API_LIMIT_TRADE_ROUTING_ACCOUNTS = 600;</code>
   */
  API_LIMIT_TRADE_ROUTING_ACCOUNTS(600),
  /**
   * <code>API_LIMIT_TRADE_SUBSCRIPTIONS = 610;</code>
   */
  API_LIMIT_TRADE_SUBSCRIPTIONS(610),
  /**
   * <code>API_LIMIT_TRADE_SUBSCRIPTIONS_ACCOUNTS = 611;</code>
   */
  API_LIMIT_TRADE_SUBSCRIPTIONS_ACCOUNTS(611),
  /**
   * <code>API_LIMIT_ORDER_REQUESTS_RATE = 700;</code>
   */
  API_LIMIT_ORDER_REQUESTS_RATE(700),
  /**
   * <code>API_LIMIT_ORDER_REQUESTS_ACCOUNT_RATE = 701;</code>
   */
  API_LIMIT_ORDER_REQUESTS_ACCOUNT_RATE(701),
  /**
   * <code>API_LIMIT_MARKET_DATA_SUBSCRIPTION_RATE = 800;</code>
   */
  API_LIMIT_MARKET_DATA_SUBSCRIPTION_RATE(800),
  /**
   * <code>API_LIMIT_MARKET_DATA_SUBSCRIPTIONS = 801;</code>
   */
  API_LIMIT_MARKET_DATA_SUBSCRIPTIONS(801),
  /**
   * <code>API_LIMIT_MARKET_DATA_DELAY_TO_CLOSE_CONNECTION = 810;</code>
   */
  API_LIMIT_MARKET_DATA_DELAY_TO_CLOSE_CONNECTION(810),
  /**
   * <code>API_LIMIT_USER_ATTRIBUTES_REQUESTS_RATE = 900;</code>
   */
  API_LIMIT_USER_ATTRIBUTES_REQUESTS_RATE(900),
  /**
   * <code>API_LIMIT_USER_ATTRIBUTES_STORAGE_SPACE = 901;</code>
   */
  API_LIMIT_USER_ATTRIBUTES_STORAGE_SPACE(901),
  /**
   * <code>API_LIMIT_HISTORICAL_REQUESTS_IN_PROCESSING = 1000;</code>
   */
  API_LIMIT_HISTORICAL_REQUESTS_IN_PROCESSING(1000),
  /**
   * <code>API_LIMIT_HISTORICAL_SUBSCRIPTIONS = 1001;</code>
   */
  API_LIMIT_HISTORICAL_SUBSCRIPTIONS(1001),
  /**
   * <code>API_LIMIT_TIME_AND_SALES_REQUESTS_RATE = 1010;</code>
   */
  API_LIMIT_TIME_AND_SALES_REQUESTS_RATE(1010),
  /**
   * <code>API_LIMIT_TIME_BAR_REQUESTS_RATE = 1020;</code>
   */
  API_LIMIT_TIME_BAR_REQUESTS_RATE(1020),
  /**
   * <code>API_LIMIT_VOLUME_PROFILE_REQUESTS_CONTRACT_AND_RANGE_RATE = 1030;</code>
   */
  API_LIMIT_VOLUME_PROFILE_REQUESTS_CONTRACT_AND_RANGE_RATE(1030),
  /**
   * <code>API_LIMIT_NON_TIMED_BAR_REQUESTS_RATE = 1040;</code>
   */
  API_LIMIT_NON_TIMED_BAR_REQUESTS_RATE(1040),
  /**
   * <code>API_LIMIT_RULES_IN_PROCESSING = 1200;</code>
   */
  API_LIMIT_RULES_IN_PROCESSING(1200),
  /**
   * <code>API_LIMIT_METADATA_ADMIN_REQUESTS_RATE = 1300;</code>
   */
  API_LIMIT_METADATA_ADMIN_REQUESTS_RATE(1300),
  /**
   * <code>API_LIMIT_OTC_INSTANCES_SUBSCRIPTIONS = 1400;</code>
   */
  API_LIMIT_OTC_INSTANCES_SUBSCRIPTIONS(1400),
  /**
   * <code>API_LIMIT_HEDGE_BOOKS_SUBSCRIPTIONS = 1410;</code>
   */
  API_LIMIT_HEDGE_BOOKS_SUBSCRIPTIONS(1410),
  /**
   * <code>API_LIMIT_HEDGE_BOOK_DETAILS_REQUESTS_RATE = 1420;</code>
   */
  API_LIMIT_HEDGE_BOOK_DETAILS_REQUESTS_RATE(1420),
  /**
   * <code>API_LIMIT_HEDGE_BOOK_DETAILS_REQUESTS_IN_PROCESSING = 1421;</code>
   */
  API_LIMIT_HEDGE_BOOK_DETAILS_REQUESTS_IN_PROCESSING(1421),
  /**
   * <code>API_LIMIT_HEDGE_BOOK_DETAILS_SUBSCRIPTIONS = 1422;</code>
   */
  API_LIMIT_HEDGE_BOOK_DETAILS_SUBSCRIPTIONS(1422),
  /**
   * <code>API_LIMIT_OFFSET_HEDGE_BALANCE_REQUESTS_RATE = 1430;</code>
   */
  API_LIMIT_OFFSET_HEDGE_BALANCE_REQUESTS_RATE(1430),
  /**
   * <code>API_LIMIT_CHANGE_OTC_STATE_REQUESTS_RATE = 1440;</code>
   */
  API_LIMIT_CHANGE_OTC_STATE_REQUESTS_RATE(1440),
  /**
   * <code>API_LIMIT_FILL_CASH_ORDER_REQUESTS_RATE = 1450;</code>
   */
  API_LIMIT_FILL_CASH_ORDER_REQUESTS_RATE(1450),
  /**
   * <code>API_LIMIT_RFQ_REQUESTS_ACCOUNT_RATE = 1500;</code>
   */
  API_LIMIT_RFQ_REQUESTS_ACCOUNT_RATE(1500),
  /**
   * <code>API_LIMIT_OPTION_CALCULATION_REQUESTS_RATE = 1600;</code>
   */
  API_LIMIT_OPTION_CALCULATION_REQUESTS_RATE(1600),
  /**
   * <code>API_LIMIT_OPTION_CALCULATION_SUBSCRIPTIONS = 1601;</code>
   */
  API_LIMIT_OPTION_CALCULATION_SUBSCRIPTIONS(1601),
  /**
   * Ends the constant list. Declaration order fixes ordinal(), which is unrelated to the protobuf
   * number: API_LIMIT_SOCKET_UNREADY_PERIOD_TO_CLOSE_CONNECTION is fifth, so its ordinal is 4, but
   * it carries number 100. A constant added above this line is reachable through getNumber at
   * once. However, forNumber, the value map and the verifier only know it once its number also
   * appears as a case in the switch. The matching _VALUE int constant is a separate declaration
   * and is not derived from the enum constant.
   */
  ;

  /**
   * <code>API_LIMIT_UNSPECIFIED = 0;</code>
   */
  public static final int API_LIMIT_UNSPECIFIED_VALUE = 0;
  /**
   * <code>API_LIMIT_CONNECTION_RATE = 1;</code>
   */
  public static final int API_LIMIT_CONNECTION_RATE_VALUE = 1;
  /**
   * <code>API_LIMIT_CONCURRENT_SUBSESSIONS = 2;</code>
   */
  public static final int API_LIMIT_CONCURRENT_SUBSESSIONS_VALUE = 2;
  /**
   * <code>API_LIMIT_CONNECTIONS_PER_IP = 3;</code>
   */
  public static final int API_LIMIT_CONNECTIONS_PER_IP_VALUE = 3;
  /**
   * <code>API_LIMIT_SOCKET_UNREADY_PERIOD_TO_CLOSE_CONNECTION = 100;</code>
   */
  public static final int API_LIMIT_SOCKET_UNREADY_PERIOD_TO_CLOSE_CONNECTION_VALUE = 100;
  /**
   * <code>API_LIMIT_CLIENT_MESSAGES_RATE = 110;</code>
   */
  public static final int API_LIMIT_CLIENT_MESSAGES_RATE_VALUE = 110;
  /**
   * <code>API_LIMIT_INFORMATION_REQUESTS_RATE = 200;</code>
   */
  public static final int API_LIMIT_INFORMATION_REQUESTS_RATE_VALUE = 200;
  /**
   * <code>API_LIMIT_ACCOUNTS_REQUESTS_RATE = 210;</code>
   */
  public static final int API_LIMIT_ACCOUNTS_REQUESTS_RATE_VALUE = 210;
  /**
   * <code>API_LIMIT_SYMBOL_RESOLUTION_REQUESTS_RATE = 220;</code>
   */
  public static final int API_LIMIT_SYMBOL_RESOLUTION_REQUESTS_RATE_VALUE = 220;
  /**
   * <code>API_LIMIT_LAST_STATEMENT_BALANCES_RATE = 230;</code>
   */
  public static final int API_LIMIT_LAST_STATEMENT_BALANCES_RATE_VALUE = 230;
  /**
   * <code>API_LIMIT_CURRENCY_RATES_REQUESTS_RATE = 240;</code>
   */
  public static final int API_LIMIT_CURRENCY_RATES_REQUESTS_RATE_VALUE = 240;
  /**
   * <code>API_LIMIT_SESSION_INFORMATION_REQUESTS_IN_PROCESSING = 250;</code>
   */
  public static final int API_LIMIT_SESSION_INFORMATION_REQUESTS_IN_PROCESSING_VALUE = 250;
  /**
   * <code>API_LIMIT_SESSION_INFORMATION_SUBSCRIPTIONS = 251;</code>
   */
  public static final int API_LIMIT_SESSION_INFORMATION_SUBSCRIPTIONS_VALUE = 251;
  /**
   * <code>API_LIMIT_HISTORICAL_ORDERS_REQUESTS_IN_PROCESSING = 260;</code>
   */
  public static final int API_LIMIT_HISTORICAL_ORDERS_REQUESTS_IN_PROCESSING_VALUE = 260;
  /**
   * <code>API_LIMIT_HISTORICAL_ORDERS_DAYS = 261;</code>
   */
  public static final int API_LIMIT_HISTORICAL_ORDERS_DAYS_VALUE = 261;
  /**
   * <code>API_LIMIT_SYMBOLS_BY_UNDERLYING_REQUESTS_IN_PROCESSING = 270;</code>
   */
  public static final int API_LIMIT_SYMBOLS_BY_UNDERLYING_REQUESTS_IN_PROCESSING_VALUE = 270;
  /**
   * <code>API_LIMIT_SYMBOLS_BY_UNDERLYING_SUBSCRIPTIONS = 271;</code>
   */
  public static final int API_LIMIT_SYMBOLS_BY_UNDERLYING_SUBSCRIPTIONS_VALUE = 271;
  /**
   * <code>API_LIMIT_CHILD_SYMBOLS_REQUESTS_IN_PROCESSING = 280;</code>
   */
  public static final int API_LIMIT_CHILD_SYMBOLS_REQUESTS_IN_PROCESSING_VALUE = 280;
  /**
   * <code>API_LIMIT_CHILD_SYMBOLS_SUBSCRIPTIONS = 281;</code>
   */
  public static final int API_LIMIT_CHILD_SYMBOLS_SUBSCRIPTIONS_VALUE = 281;
  /**
   * <code>API_LIMIT_AT_THE_MONEY_STRIKE_REQUESTS_IN_PROCESSING = 290;</code>
   */
  public static final int API_LIMIT_AT_THE_MONEY_STRIKE_REQUESTS_IN_PROCESSING_VALUE = 290;
  /**
   * <code>API_LIMIT_AT_THE_MONEY_STRIKE_SUBSCRIPTIONS = 291;</code>
   */
  public static final int API_LIMIT_AT_THE_MONEY_STRIKE_SUBSCRIPTIONS_VALUE = 291;
  /**
   * <code>API_LIMIT_STRATEGY_DEFINITION_REQUESTS_RATE = 300;</code>
   */
  public static final int API_LIMIT_STRATEGY_DEFINITION_REQUESTS_RATE_VALUE = 300;
  /**
   * <code>API_LIMIT_SESSION_TIME_RANGE_REQUESTS_IN_PROCESSING = 310;</code>
   */
  public static final int API_LIMIT_SESSION_TIME_RANGE_REQUESTS_IN_PROCESSING_VALUE = 310;
  /**
   * <code>API_LIMIT_TRADING_DAY_TIME_RANGE_REQUESTS_IN_PROCESSING = 320;</code>
   */
  public static final int API_LIMIT_TRADING_DAY_TIME_RANGE_REQUESTS_IN_PROCESSING_VALUE = 320;
  /**
   * <code>API_LIMIT_ORDER_ENTITLEMENT_REQUESTS_IN_PROCESSING = 330;</code>
   */
  public static final int API_LIMIT_ORDER_ENTITLEMENT_REQUESTS_IN_PROCESSING_VALUE = 330;
  /**
   * <code>API_LIMIT_SYMBOL_CATEGORY_LIST_REQUESTS_IN_PROCESSING = 340;</code>
   */
  public static final int API_LIMIT_SYMBOL_CATEGORY_LIST_REQUESTS_IN_PROCESSING_VALUE = 340;
  /**
   * <code>API_LIMIT_SYMBOL_CATEGORY_LIST_SUBSCRIPTIONS = 341;</code>
   */
  public static final int API_LIMIT_SYMBOL_CATEGORY_LIST_SUBSCRIPTIONS_VALUE = 341;
  /**
   * <code>API_LIMIT_SYMBOL_CATEGORY_REQUESTS_IN_PROCESSING = 350;</code>
   */
  public static final int API_LIMIT_SYMBOL_CATEGORY_REQUESTS_IN_PROCESSING_VALUE = 350;
  /**
   * <code>API_LIMIT_SYMBOL_CATEGORY_SUBSCRIPTIONS = 351;</code>
   */
  public static final int API_LIMIT_SYMBOL_CATEGORY_SUBSCRIPTIONS_VALUE = 351;
  /**
   * <code>API_LIMIT_SYMBOL_LIST_REQUESTS_IN_PROCESSING = 360;</code>
   */
  public static final int API_LIMIT_SYMBOL_LIST_REQUESTS_IN_PROCESSING_VALUE = 360;
  /**
   * <code>API_LIMIT_SYMBOL_LIST_SUBSCRIPTIONS = 361;</code>
   */
  public static final int API_LIMIT_SYMBOL_LIST_SUBSCRIPTIONS_VALUE = 361;
  /**
   * <code>API_LIMIT_SYMBOL_REQUESTS_RATE = 370;</code>
   */
  public static final int API_LIMIT_SYMBOL_REQUESTS_RATE_VALUE = 370;
  /**
   * <code>API_LIMIT_SYMBOL_REQUESTS_IN_PROCESSING = 371;</code>
   */
  public static final int API_LIMIT_SYMBOL_REQUESTS_IN_PROCESSING_VALUE = 371;
  /**
   * <code>API_LIMIT_ALGO_STRATEGY_DEFINITION_REQUESTS_IN_PROCESSING = 380;</code>
   */
  public static final int API_LIMIT_ALGO_STRATEGY_DEFINITION_REQUESTS_IN_PROCESSING_VALUE = 380;
  /**
   * <code>API_LIMIT_API_LIMITS_SUBSCRIPTIONS_AND_REQUESTS_IN_PROCESSING = 390;</code>
   */
  public static final int API_LIMIT_API_LIMITS_SUBSCRIPTIONS_AND_REQUESTS_IN_PROCESSING_VALUE = 390;
  /**
   * <code>API_LIMIT_CONTRIBUTOR_METADATA_REQUESTS_RATE = 400;</code>
   */
  public static final int API_LIMIT_CONTRIBUTOR_METADATA_REQUESTS_RATE_VALUE = 400;
  /**
   * <code>API_LIMIT_BROKERAGE_TRADING_FEATURE_ENTITLEMENT_REQUESTS_IN_PROCESSING = 410;</code>
   */
  public static final int API_LIMIT_BROKERAGE_TRADING_FEATURE_ENTITLEMENT_REQUESTS_IN_PROCESSING_VALUE = 410;
  /**
   * <code>API_LIMIT_ORDER_STATUS_REQUESTS_RATE = 420;</code>
   */
  public static final int API_LIMIT_ORDER_STATUS_REQUESTS_RATE_VALUE = 420;
  /**
   * <code>API_LIMIT_TRADE_ROUTING_ACCOUNTS = 600;</code>
   */
  public static final int API_LIMIT_TRADE_ROUTING_ACCOUNTS_VALUE = 600;
  /**
   * <code>API_LIMIT_TRADE_SUBSCRIPTIONS = 610;</code>
   */
  public static final int API_LIMIT_TRADE_SUBSCRIPTIONS_VALUE = 610;
  /**
   * <code>API_LIMIT_TRADE_SUBSCRIPTIONS_ACCOUNTS = 611;</code>
   */
  public static final int API_LIMIT_TRADE_SUBSCRIPTIONS_ACCOUNTS_VALUE = 611;
  /**
   * <code>API_LIMIT_ORDER_REQUESTS_RATE = 700;</code>
   */
  public static final int API_LIMIT_ORDER_REQUESTS_RATE_VALUE = 700;
  /**
   * <code>API_LIMIT_ORDER_REQUESTS_ACCOUNT_RATE = 701;</code>
   */
  public static final int API_LIMIT_ORDER_REQUESTS_ACCOUNT_RATE_VALUE = 701;
  /**
   * <code>API_LIMIT_MARKET_DATA_SUBSCRIPTION_RATE = 800;</code>
   */
  public static final int API_LIMIT_MARKET_DATA_SUBSCRIPTION_RATE_VALUE = 800;
  /**
   * <code>API_LIMIT_MARKET_DATA_SUBSCRIPTIONS = 801;</code>
   */
  public static final int API_LIMIT_MARKET_DATA_SUBSCRIPTIONS_VALUE = 801;
  /**
   * <code>API_LIMIT_MARKET_DATA_DELAY_TO_CLOSE_CONNECTION = 810;</code>
   */
  public static final int API_LIMIT_MARKET_DATA_DELAY_TO_CLOSE_CONNECTION_VALUE = 810;
  /**
   * <code>API_LIMIT_USER_ATTRIBUTES_REQUESTS_RATE = 900;</code>
   */
  public static final int API_LIMIT_USER_ATTRIBUTES_REQUESTS_RATE_VALUE = 900;
  /**
   * <code>API_LIMIT_USER_ATTRIBUTES_STORAGE_SPACE = 901;</code>
   */
  public static final int API_LIMIT_USER_ATTRIBUTES_STORAGE_SPACE_VALUE = 901;
  /**
   * <code>API_LIMIT_HISTORICAL_REQUESTS_IN_PROCESSING = 1000;</code>
   */
  public static final int API_LIMIT_HISTORICAL_REQUESTS_IN_PROCESSING_VALUE = 1000;
  /**
   * <code>API_LIMIT_HISTORICAL_SUBSCRIPTIONS = 1001;</code>
   */
  public static final int API_LIMIT_HISTORICAL_SUBSCRIPTIONS_VALUE = 1001;
  /**
   * <code>API_LIMIT_TIME_AND_SALES_REQUESTS_RATE = 1010;</code>
   */
  public static final int API_LIMIT_TIME_AND_SALES_REQUESTS_RATE_VALUE = 1010;
  /**
   * <code>API_LIMIT_TIME_BAR_REQUESTS_RATE = 1020;</code>
   */
  public static final int API_LIMIT_TIME_BAR_REQUESTS_RATE_VALUE = 1020;
  /**
   * <code>API_LIMIT_VOLUME_PROFILE_REQUESTS_CONTRACT_AND_RANGE_RATE = 1030;</code>
   */
  public static final int API_LIMIT_VOLUME_PROFILE_REQUESTS_CONTRACT_AND_RANGE_RATE_VALUE = 1030;
  /**
   * <code>API_LIMIT_NON_TIMED_BAR_REQUESTS_RATE = 1040;</code>
   */
  public static final int API_LIMIT_NON_TIMED_BAR_REQUESTS_RATE_VALUE = 1040;
  /**
   * <code>API_LIMIT_RULES_IN_PROCESSING = 1200;</code>
   */
  public static final int API_LIMIT_RULES_IN_PROCESSING_VALUE = 1200;
  /**
   * <code>API_LIMIT_METADATA_ADMIN_REQUESTS_RATE = 1300;</code>
   */
  public static final int API_LIMIT_METADATA_ADMIN_REQUESTS_RATE_VALUE = 1300;
  /**
   * <code>API_LIMIT_OTC_INSTANCES_SUBSCRIPTIONS = 1400;</code>
   */
  public static final int API_LIMIT_OTC_INSTANCES_SUBSCRIPTIONS_VALUE = 1400;
  /**
   * <code>API_LIMIT_HEDGE_BOOKS_SUBSCRIPTIONS = 1410;</code>
   */
  public static final int API_LIMIT_HEDGE_BOOKS_SUBSCRIPTIONS_VALUE = 1410;
  /**
   * <code>API_LIMIT_HEDGE_BOOK_DETAILS_REQUESTS_RATE = 1420;</code>
   */
  public static final int API_LIMIT_HEDGE_BOOK_DETAILS_REQUESTS_RATE_VALUE = 1420;
  /**
   * <code>API_LIMIT_HEDGE_BOOK_DETAILS_REQUESTS_IN_PROCESSING = 1421;</code>
   */
  public static final int API_LIMIT_HEDGE_BOOK_DETAILS_REQUESTS_IN_PROCESSING_VALUE = 1421;
  /**
   * <code>API_LIMIT_HEDGE_BOOK_DETAILS_SUBSCRIPTIONS = 1422;</code>
   */
  public static final int API_LIMIT_HEDGE_BOOK_DETAILS_SUBSCRIPTIONS_VALUE = 1422;
  /**
   * <code>API_LIMIT_OFFSET_HEDGE_BALANCE_REQUESTS_RATE = 1430;</code>
   */
  public static final int API_LIMIT_OFFSET_HEDGE_BALANCE_REQUESTS_RATE_VALUE = 1430;
  /**
   * <code>API_LIMIT_CHANGE_OTC_STATE_REQUESTS_RATE = 1440;</code>
   */
  public static final int API_LIMIT_CHANGE_OTC_STATE_REQUESTS_RATE_VALUE = 1440;
  /**
   * <code>API_LIMIT_FILL_CASH_ORDER_REQUESTS_RATE = 1450;</code>
   */
  public static final int API_LIMIT_FILL_CASH_ORDER_REQUESTS_RATE_VALUE = 1450;
  /**
   * <code>API_LIMIT_RFQ_REQUESTS_ACCOUNT_RATE = 1500;</code>
   */
  public static final int API_LIMIT_RFQ_REQUESTS_ACCOUNT_RATE_VALUE = 1500;
  /**
   * <code>API_LIMIT_OPTION_CALCULATION_REQUESTS_RATE = 1600;</code>
   */
  public static final int API_LIMIT_OPTION_CALCULATION_REQUESTS_RATE_VALUE = 1600;
  /**
   * <code>API_LIMIT_OPTION_CALCULATION_SUBSCRIPTIONS = 1601;</code>
   */
  public static final int API_LIMIT_OPTION_CALCULATION_SUBSCRIPTIONS_VALUE = 1601;


  /**
   * Returns the number passed to the constructor, not the ordinal; for
   * API_LIMIT_CLIENT_MESSAGES_RATE that is 110 while ordinal() is 5. This is the number the
   * protobuf runtime works with for the enum. It is also the one forNumber accepts to get the same
   * constant back, so forNumber(x.getNumber()) == x holds for a constant only if its number has a
   * case in the switch.
   */
  public final int getNumber() {
    // Plain field read; the number is fixed at construction, so repeated calls always agree.
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static ApiLimit valueOf(int value) {
    // Overloads by int, so it does not clash with the compiler-supplied valueOf(String), which
    // looks a constant up by its name and throws on an unknown name. This overload looks up by
    // number and, like forNumber, returns null for an unknown number instead of throwing.
    return forNumber(value);
  }

  /**
   * Resolves a wire number to its constant, returning null rather than throwing for any number
   * without a case, including negatives and the gaps between bands. For example, forNumber(261)
   * gives API_LIMIT_HISTORICAL_ORDERS_DAYS while forNumber(262) gives null, so callers must check
   * for null before using the result.
   */
  public static ApiLimit forNumber(int value) {
    // Each case is a plain int label and returns a static constant, so the lookup allocates
    // nothing and needs no locking.
    switch (value) {
      // Zero maps to a real constant rather than null, so a zero number, which is also the default
      // value of an int, is never reported as unknown by forNumber or the verifier.
      case 0: return API_LIMIT_UNSPECIFIED;
      case 1: return API_LIMIT_CONNECTION_RATE;
      case 2: return API_LIMIT_CONCURRENT_SUBSESSIONS;
      case 3: return API_LIMIT_CONNECTIONS_PER_IP;
      // Numbers 4 through 99 have no case and fall through to default, so they resolve to null.
      case 100: return API_LIMIT_SOCKET_UNREADY_PERIOD_TO_CLOSE_CONNECTION;
      case 110: return API_LIMIT_CLIENT_MESSAGES_RATE;
      case 200: return API_LIMIT_INFORMATION_REQUESTS_RATE;
      case 210: return API_LIMIT_ACCOUNTS_REQUESTS_RATE;
      case 220: return API_LIMIT_SYMBOL_RESOLUTION_REQUESTS_RATE;
      case 230: return API_LIMIT_LAST_STATEMENT_BALANCES_RATE;
      case 240: return API_LIMIT_CURRENCY_RATES_REQUESTS_RATE;
      case 250: return API_LIMIT_SESSION_INFORMATION_REQUESTS_IN_PROCESSING;
      case 251: return API_LIMIT_SESSION_INFORMATION_SUBSCRIPTIONS;
      case 260: return API_LIMIT_HISTORICAL_ORDERS_REQUESTS_IN_PROCESSING;
      case 261: return API_LIMIT_HISTORICAL_ORDERS_DAYS;
      case 270: return API_LIMIT_SYMBOLS_BY_UNDERLYING_REQUESTS_IN_PROCESSING;
      case 271: return API_LIMIT_SYMBOLS_BY_UNDERLYING_SUBSCRIPTIONS;
      case 280: return API_LIMIT_CHILD_SYMBOLS_REQUESTS_IN_PROCESSING;
      case 281: return API_LIMIT_CHILD_SYMBOLS_SUBSCRIPTIONS;
      case 290: return API_LIMIT_AT_THE_MONEY_STRIKE_REQUESTS_IN_PROCESSING;
      case 291: return API_LIMIT_AT_THE_MONEY_STRIKE_SUBSCRIPTIONS;
      case 300: return API_LIMIT_STRATEGY_DEFINITION_REQUESTS_RATE;
      case 310: return API_LIMIT_SESSION_TIME_RANGE_REQUESTS_IN_PROCESSING;
      case 320: return API_LIMIT_TRADING_DAY_TIME_RANGE_REQUESTS_IN_PROCESSING;
      case 330: return API_LIMIT_ORDER_ENTITLEMENT_REQUESTS_IN_PROCESSING;
      case 340: return API_LIMIT_SYMBOL_CATEGORY_LIST_REQUESTS_IN_PROCESSING;
      case 341: return API_LIMIT_SYMBOL_CATEGORY_LIST_SUBSCRIPTIONS;
      case 350: return API_LIMIT_SYMBOL_CATEGORY_REQUESTS_IN_PROCESSING;
      case 351: return API_LIMIT_SYMBOL_CATEGORY_SUBSCRIPTIONS;
      case 360: return API_LIMIT_SYMBOL_LIST_REQUESTS_IN_PROCESSING;
      case 361: return API_LIMIT_SYMBOL_LIST_SUBSCRIPTIONS;
      case 370: return API_LIMIT_SYMBOL_REQUESTS_RATE;
      case 371: return API_LIMIT_SYMBOL_REQUESTS_IN_PROCESSING;
      case 380: return API_LIMIT_ALGO_STRATEGY_DEFINITION_REQUESTS_IN_PROCESSING;
      case 390: return API_LIMIT_API_LIMITS_SUBSCRIPTIONS_AND_REQUESTS_IN_PROCESSING;
      case 400: return API_LIMIT_CONTRIBUTOR_METADATA_REQUESTS_RATE;
      case 410: return API_LIMIT_BROKERAGE_TRADING_FEATURE_ENTITLEMENT_REQUESTS_IN_PROCESSING;
      case 420: return API_LIMIT_ORDER_STATUS_REQUESTS_RATE;
      // The numbers jump from 420 to 600 here, so any number from 421 to 599 returns null.
      case 600: return API_LIMIT_TRADE_ROUTING_ACCOUNTS;
      case 610: return API_LIMIT_TRADE_SUBSCRIPTIONS;
      case 611: return API_LIMIT_TRADE_SUBSCRIPTIONS_ACCOUNTS;
      case 700: return API_LIMIT_ORDER_REQUESTS_RATE;
      case 701: return API_LIMIT_ORDER_REQUESTS_ACCOUNT_RATE;
      case 800: return API_LIMIT_MARKET_DATA_SUBSCRIPTION_RATE;
      case 801: return API_LIMIT_MARKET_DATA_SUBSCRIPTIONS;
      case 810: return API_LIMIT_MARKET_DATA_DELAY_TO_CLOSE_CONNECTION;
      case 900: return API_LIMIT_USER_ATTRIBUTES_REQUESTS_RATE;
      case 901: return API_LIMIT_USER_ATTRIBUTES_STORAGE_SPACE;
      case 1000: return API_LIMIT_HISTORICAL_REQUESTS_IN_PROCESSING;
      case 1001: return API_LIMIT_HISTORICAL_SUBSCRIPTIONS;
      case 1010: return API_LIMIT_TIME_AND_SALES_REQUESTS_RATE;
      case 1020: return API_LIMIT_TIME_BAR_REQUESTS_RATE;
      case 1030: return API_LIMIT_VOLUME_PROFILE_REQUESTS_CONTRACT_AND_RANGE_RATE;
      case 1040: return API_LIMIT_NON_TIMED_BAR_REQUESTS_RATE;
      // Nothing between 1040 and 1200 has a case, so for example forNumber(1100) returns null.
      case 1200: return API_LIMIT_RULES_IN_PROCESSING;
      case 1300: return API_LIMIT_METADATA_ADMIN_REQUESTS_RATE;
      case 1400: return API_LIMIT_OTC_INSTANCES_SUBSCRIPTIONS;
      case 1410: return API_LIMIT_HEDGE_BOOKS_SUBSCRIPTIONS;
      case 1420: return API_LIMIT_HEDGE_BOOK_DETAILS_REQUESTS_RATE;
      case 1421: return API_LIMIT_HEDGE_BOOK_DETAILS_REQUESTS_IN_PROCESSING;
      case 1422: return API_LIMIT_HEDGE_BOOK_DETAILS_SUBSCRIPTIONS;
      case 1430: return API_LIMIT_OFFSET_HEDGE_BALANCE_REQUESTS_RATE;
      case 1440: return API_LIMIT_CHANGE_OTC_STATE_REQUESTS_RATE;
      case 1450: return API_LIMIT_FILL_CASH_ORDER_REQUESTS_RATE;
      case 1500: return API_LIMIT_RFQ_REQUESTS_ACCOUNT_RATE;
      case 1600: return API_LIMIT_OPTION_CALCULATION_REQUESTS_RATE;
      // 1601 is the highest number with a case; anything larger falls to default and returns null.
      case 1601: return API_LIMIT_OPTION_CALCULATION_SUBSCRIPTIONS;
      // Unknown numbers land here. Returning null lets the verifier below treat them as out of
      // range while the result type stays a plain ApiLimit.
      default: return null;
    }
  }

  /**
   * Gives the protobuf runtime a lookup object for turning numbers into constants; the same
   * instance is returned on every call.
   */
  public static com.google.protobuf.Internal.EnumLiteMap<ApiLimit>
      internalGetValueMap() {
    // The field is declared below this method, which is fine because the body only runs after
    // class initialisation has assigned it.
    return internalValueMap;
  }
  /**
   * A single anonymous implementation created once during class initialisation; it has no fields,
   * so one instance serves all callers.
   */
  private static final com.google.protobuf.Internal.EnumLiteMap<
      ApiLimit> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<ApiLimit>() {
          // Delegates to forNumber, so it returns null for unknown numbers exactly as forNumber
          // does, and there is no second table to keep in step with the switch.
          public ApiLimit findValueByNumber(int number) {
            // forNumber is static, so this call reads no state of the anonymous map object.
            return ApiLimit.forNumber(number);
          }
        };

  /**
   * Returns the shared verifier, which reports whether a number is known without handing back a
   * constant.
   */
  public static com.google.protobuf.Internal.EnumVerifier 
      internalGetVerifier() {
    // The instance lives in the nested class, which the JVM initialises on first access to
    // INSTANCE, so the verifier is created only when it is first requested here.
    return ApiLimitVerifier.INSTANCE;
  }

  /**
   * Membership check for callers that only need a yes or no. Because the class is private, the
   * only way to reach it from outside the enum is through internalGetVerifier.
   */
  private static final class ApiLimitVerifier implements
         com.google.protobuf.Internal.EnumVerifier {
    /**
     * One instance suffices because the class has no fields and its answer depends only on the
     * argument.
     */
    static final com.google.protobuf.Internal.EnumVerifier 
        INSTANCE = new ApiLimitVerifier();
    /**
     * The annotation makes the compiler reject this method if it stops matching the interface's
     * isInRange(int) signature.
     */
    @Override
    public boolean isInRange(int number) {
      // True exactly when forNumber finds a constant: isInRange(1601) is true, isInRange(1602) is
      // false, and isInRange(0) is true because zero maps to API_LIMIT_UNSPECIFIED. Despite the
      // name, it tests membership in a sparse set, not a continuous span, so isInRange(500) is
      // false even though 500 lies between 420 and 600.
      return ApiLimit.forNumber(number) != null;
    }
  }

  /**
   * Number carried by each constant. It is final and assigned once in the constructor, so a
   * constant's number cannot change after class initialisation.
   */
  private final int value;

  /**
   * Enum constructors cannot be called from outside the enum. This one runs once per constant
   * during class initialisation, with the number in that constant's parentheses, for example 1601
   * for API_LIMIT_OPTION_CALCULATION_SUBSCRIPTIONS. It does not check that numbers are distinct;
   * if two constants shared a number, forNumber would return whichever constant its case names.
   */
  private ApiLimit(int value) {
    // This is the only assignment of value; because the field is final, leaving it out would not
    // compile.
    this.value = value;
  }
}
