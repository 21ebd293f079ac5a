/*
 * Builds the list of MWInstrument objects from the INSTRUMENT table. First it fills two in-memory
 * lookups from EXCHANGE and CURRENCY, each mapping an ID to a SYMBOL; these must be ready before
 * the main query, since every instrument row resolves its exchange and currency names through
 * them. Each row then becomes one instrument: SQL NULLs are turned into fixed defaults, boolean
 * text columns are parsed, and daily or intraday source files are registered with HistData along
 * the way. Rows with a custom definition are dropped when the custom-instrument feature is off.
 */
package app.command;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$OptionType;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.common.WorkspaceDatabase;
import com.melsanex.platform.databean.ConnectionID;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.service.HistData;
import com.melsanex.platform.service.LocalDataFile;
import db.DBUtil;
import db.SqlCommand;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class GetAllInstrumentsCmd extends SqlCommand
{
  /** @see db.SqlCommand#executeWith(Connection) */
  @Override
  @SuppressWarnings("unchecked")
  protected List executeWith(Connection conn) throws SQLException
  {
    // A missing table gives an empty list, not null, so callers can iterate the result without a
    // check.
    if(!WorkspaceDatabase.tableExists(conn, "INSTRUMENT"))
    {
      CommonUtil.logger.warning("GetAllInstrumentsCmd::execute() INSTRUMENT table does not exist!");
      return new ArrayList();
    }

    ArrayList<MWInstrument> v = new ArrayList<MWInstrument>();
    Map<Integer, String> exchMap = new HashMap<Integer, String>();
    // If two rows share an ID, the later row's symbol wins, because HashMap.put overwrites.
    ResultSet rs = DBUtil.queryResultSet(conn, "SELECT ID, SYMBOL FROM EXCHANGE");
    while(rs.next())
    {
      int id = rs.getInt("ID");
      String exch = rs.getString("SYMBOL");
      exchMap.put(id, exch);
    }
    rs.close();

    Map<Integer, String> currencyMap = new HashMap<Integer, String>();
    rs = DBUtil.queryResultSet(conn, "SELECT ID, SYMBOL FROM CURRENCY");
    while(rs.next())
      currencyMap.put(rs.getInt("ID"), rs.getString("SYMBOL"));
    rs.close();

    rs = DBUtil.queryResultSet(conn,
        "SELECT ID, UNDERLYING, SYMBOL, BASE_SYMBOL, OPTION_BASE_SYMBOL, SYMBOL_DISPLAY, SYMBOL_DATA, PRODUCT_CODE, SYMBOL_DIR, SERVICE_ID, " +
            " EXCHANGE_ID, PRIMARY_EXCHANGE_ID, EXPIRY_DATE, TRADING_HOURS_ID, " +
            " DAILY_LIMIT, THIRTY_MIN_LIMIT, FIVE_MIN_LIMIT, ONE_MIN_LIMIT, CURRENCY_ID, INSTRUMENT_TYPE, CUSTOM_TITLE, CUSTOM_DESCRIPTION, DESCRIPTION, CUSTOM_DEFINITION, " +
            "MARKET_NAME, MARKET_DEPTH, TRADING_CLASS, MIN_TICK, " +
            " TICK_OVERRIDE, POINT_SIZE, PRICE_MAGNIFIER, PL_DIVISOR, CONTRACT_SIZE, CONTRACT_VALUE, POINT_VALUE, DISPLAY_MULTIPLIER, DISPLAY_MASK, " +
            " STRIKE_PRICE, OPTION_TYPE, FISCAL_END, MATURITY_DATE, INTEREST_RATE, SIC, NAICS, EXTENDED_DATA, SHOW_EXTENDED_DATA, " +
            " HISTORICAL_SYMBOL, HISTORICAL_EXCHANGE, " +
            " LOCAL_DATA, INTRADAY_DATA, TIMEZONE, USE_DEFAULT_COMMISSION, BASE_COST, UNIT_COST, UNIT_SIZE, " +
            " SRC_FILE_DAILY, SRC_FILE_DAILY_TS, SRC_FILE_INTRADAY, SRC_FILE_INTRADAY_TS, SOURCE, RT_SRC, HIST_SRC, NEWS_SRC, SERVICE_MAP, SECTOR_ID, INDUSTRY_GROUP_ID FROM INSTRUMENT");


    while(rs.next())
    {
      int id = rs.getInt("ID");
      // getInt reads a NULL CURRENCY_ID as 0. Whether the ID is NULL, unknown or maps to an empty
      // symbol, the lookup fails the same way and the instrument falls back to "USD", with the raw
      // ID printed to stderr.
      String currency = currencyMap.get(rs.getInt("CURRENCY_ID"));
      if(CommonUtil.isEmpty(currency))
      {
        currency = "USD";
        System.err.println("unresolved currency: " + rs.getInt("CURRENCY_ID"));
      }
      int exchID = rs.getInt("EXCHANGE_ID");
      String exchange = null;
      // wasNull separates a NULL EXCHANGE_ID, which leaves the exchange null and prints nothing,
      // from an ID that is set but missing from the map, which also gives null but prints a
      // warning.
      if(!rs.wasNull())
      {
        exchange = exchMap.get(exchID);
        if(exchange == null)
          System.err.println("unresolved exchange: " + exchID);
      }

      String customDef = rs.getString("CUSTOM_DEFINITION");
      // This check runs before the type is parsed, so a skipped custom row can never fail on its
      // INSTRUMENT_TYPE.
      if(!FeatureFlags.hasCustomInstrument() && !CommonUtil.isEmpty(customDef))
        continue;

      String type = rs.getString("INSTRUMENT_TYPE");
      // The stored spelling CRYTO_CURRENCY is rewritten to CRYPTO_CURRENCY before valueOf. valueOf
      // throws on a null or unrecognised name, and nothing here catches it, so one such row ends
      // the whole load with an exception.
      if(CommonUtil.objectsEqual(type, "CRYTO_CURRENCY"))
        type = "CRYPTO_CURRENCY";
      Enums$InstrumentType instrumentType = Enums$InstrumentType.valueOf(type);
      MWInstrument pinf = new MWInstrument(rs.getString("SYMBOL"), instrumentType, exchange, currency);
      pinf.setId(id);

      pinf.setServiceId(rs.getString("SERVICE_ID"));
      pinf.setBaseSymbol(rs.getString("BASE_SYMBOL"));
      pinf.setSymbolDisplay(rs.getString("SYMBOL_DISPLAY"));
      pinf.setSymbolData(rs.getString("SYMBOL_DATA"));
      pinf.setProductCode(rs.getString("PRODUCT_CODE"));
      pinf.setSymbolDir(rs.getString("SYMBOL_DIR"));

      pinf.setExpiryDate(rs.getDate("EXPIRY_DATE"));
      // The primary exchange is set only when the column is non-NULL and its ID resolves to a
      // non-empty symbol; otherwise the instrument keeps whatever value its constructor gave.
      int primaryExchange = rs.getInt("PRIMARY_EXCHANGE_ID");
      if(!rs.wasNull())
      {
        String pExch = exchMap.get(primaryExchange);
        if(!CommonUtil.isEmpty(pExch))
          pinf.setPrimaryExchange(pExch);
      }

      pinf.setSourceDescription(rs.getString("DESCRIPTION"));
      pinf.setTitle(rs.getString("CUSTOM_TITLE"));
      pinf.setDescription(rs.getString("CUSTOM_DESCRIPTION"));
      if(!CommonUtil.isEmpty(customDef))
        pinf.setCustomDefinition(customDef);
      String underlying = rs.getString("UNDERLYING");
      if(!CommonUtil.isEmpty(underlying))
        pinf.setUnderlying(underlying);
      pinf.setTradingHoursID(rs.getString("TRADING_HOURS_ID"));
      pinf.setMinTick(rs.getDouble("MIN_TICK"));
      pinf.setTickOverride(CommonUtil.objectsEqual(rs.getString("TICK_OVERRIDE"), "Y"));
      // getDouble returns 0.0 for NULL, so wasNull is what tells a missing point size apart. A
      // missing one is stored as -1, while a real 0 stays 0.
      double pointSize = rs.getDouble("POINT_SIZE");
      if(!rs.wasNull())
        pinf.setPointSize(pointSize);
      else
        pinf.setPointSize(-1);

      // setStrikePrice accepts null here. The value read just above is replaced with null when the
      // column was NULL, so options with no strike carry null rather than 0.0.
      pinf.setStrikePrice(rs.getDouble("STRIKE_PRICE"));
      if(rs.wasNull())
        pinf.setStrikePrice(null);

      String optionType = rs.getString("OPTION_TYPE");
      // toEnumName normalises the stored text before valueOf; an empty or NULL OPTION_TYPE leaves
      // the option type unset.
      if(!CommonUtil.isEmpty(optionType))
        pinf.setOptionType(Enums$OptionType.valueOf(CommonUtil.toEnumName(optionType)));

      // A NULL PL divisor, price magnifier or display multiplier becomes 1.0, a factor that leaves
      // values unchanged. A stored 0 is not replaced, so such a row keeps 0.0.
      pinf.setPLDivisor(rs.getDouble("PL_DIVISOR"));
      if(rs.wasNull())
        pinf.setPLDivisor(1.0D);

      pinf.setPriceMagnifier(rs.getDouble("PRICE_MAGNIFIER"));
      if(rs.wasNull())
        pinf.setPriceMagnifier(1.0D);

      pinf.setDisplayMultiplier(rs.getDouble("DISPLAY_MULTIPLIER"));
      if(rs.wasNull())
        pinf.setDisplayMultiplier(1.0D);

      pinf.setContractSize(rs.getInt("CONTRACT_SIZE"));
      if(rs.wasNull())
        pinf.setContractSize(0);

      // Contract value and point value have no NULL handling, so a NULL column reaches the
      // instrument as 0.0.
      pinf.setContractValue(rs.getDouble("CONTRACT_VALUE"));

      pinf.setPointValue(rs.getDouble("POINT_VALUE"));

      pinf.setDisplayMask(rs.getString("DISPLAY_MASK"));

      // Text flags such as this one are applied only when non-empty; a NULL or empty column leaves
      // the instrument's default in place.
      String ext = rs.getString("EXTENDED_DATA");
      if(!CommonUtil.isEmpty(ext))
        pinf.setSupportsExtendedData(CommonUtil.toBoolean(ext));

      ext = rs.getString("SHOW_EXTENDED_DATA");
      if(!CommonUtil.isEmpty(ext))
        pinf.setShowExtendedData(CommonUtil.toBoolean(ext));

      String str = rs.getString("HISTORICAL_SYMBOL");
      if(!CommonUtil.isEmpty(str))
        pinf.setHistoricalSymbol(str);
      str = rs.getString("HISTORICAL_EXCHANGE");
      if(!CommonUtil.isEmpty(str))
        pinf.setHistoricalExchange(str);

      str = rs.getString("LOCAL_DATA");
      if(!CommonUtil.isEmpty(str))
        pinf.setLocalDataOnly(CommonUtil.toBoolean(str));

      str = rs.getString("INTRADAY_DATA");
      if(!CommonUtil.isEmpty(str))
        pinf.setIntradayData(CommonUtil.toBoolean(str));

      str = rs.getString("TIMEZONE");
      if(!CommonUtil.isEmpty(str))
        pinf.setTimeZone(TimeZone.getTimeZone(str));

      str = rs.getString("USE_DEFAULT_COMMISSION");
      // Unlike the other flags, a NULL or empty USE_DEFAULT_COMMISSION means true, so rows without
      // the column use the default commission.
      if(CommonUtil.isEmpty(str))
        pinf.setUseDefaultCommission(true);
      else
        pinf.setUseDefaultCommission(CommonUtil.toBoolean(str));
      // A NULL base or unit cost reads as 0.0. A NULL unit size becomes 1 rather than getInt's 0.
      pinf.setBaseCost(rs.getDouble("BASE_COST"));
      pinf.setUnitCost(rs.getDouble("UNIT_COST"));
      pinf.setUnitSize(rs.getInt("UNIT_SIZE"));
      if(rs.wasNull())
        pinf.setUnitSize(1);

      // The timestamp column is read only when a file path is present. A daily file whose minutes
      // come back as 0 is set to 1440 (24 × 60), one bar per day.
      str = rs.getString("SRC_FILE_DAILY");
      if(!CommonUtil.isEmpty(str))
      {
        LocalDataFile ldf = new LocalDataFile(str, rs.getLong("SRC_FILE_DAILY_TS"));
        if(ldf.getMinutes() == 0) // default to daily (1440 minutes)
          ldf.setMinutes(1440);
        HistData.addLocalData(pinf, ldf);
      }

      str = rs.getString("SRC_FILE_INTRADAY");
      if(!CommonUtil.isEmpty(str))
      {
        // The intraday file is registered as read, with no default for its minutes.
        LocalDataFile ldf = new LocalDataFile(str, rs.getLong("SRC_FILE_INTRADAY_TS"));
        HistData.addLocalData(pinf, ldf);
      }

      // Each source column holds a key passed to ConnectionID.get; an empty value leaves that
      // source unset.
      str = rs.getString("SOURCE");
      if(!CommonUtil.isEmpty(str))
        pinf.setSource(ConnectionID.get(str));

      str = rs.getString("RT_SRC");
      if(!CommonUtil.isEmpty(str))
        pinf.setRealTimeSource(ConnectionID.get(str));

      str = rs.getString("HIST_SRC");
      if(!CommonUtil.isEmpty(str))
        pinf.setHistoricalSource(ConnectionID.get(str));

      str = rs.getString("NEWS_SRC");
      if(!CommonUtil.isEmpty(str))
        pinf.setNewsSource(ConnectionID.get(str));

      str = rs.getString("SERVICE_MAP");
      if(!CommonUtil.isEmpty(str))
        pinf.setServiceMapConfig(str);

      str = rs.getString("SECTOR_ID");
      if(!CommonUtil.isEmpty(str))
        pinf.setSectorId(str);

      str = rs.getString("INDUSTRY_GROUP_ID");
      if(!CommonUtil.isEmpty(str))
        pinf.setIndustryGroupId(str);

      // An instrument is added only after every column has been applied. Rows skipped by the
      // custom-definition check never reach the list.
      v.add(pinf);
    }
    rs.close();
    // The SELECT has no ORDER BY, so the list keeps whatever row order the database returns.
    return v;
  }
}
