/*
 * Builds Execution objects from the TRADE_HISTORY table, newest first, and returns them as a list,
 * or null when the table is absent. Exchange ids are first resolved through a map loaded from the
 * EXCHANGE table, then each trade row becomes an Execution bound to the LiveTicker of its
 * instrument. Rows that fail are printed and skipped rather than stopping the load.
 */
package app.command;

import com.melsanex.platform.common.Enums$OrderAction;
import com.melsanex.platform.common.WorkspaceDatabase;
import com.melsanex.platform.databean.Execution;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import db.DBUtil;
import db.SqlCommand;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.melsanex.common.CommonUtil.*;

public class TradeHistoryLoader extends SqlCommand
{
  @Override
  protected List executeWith(Connection con) throws SQLException
  {
    if (!WorkspaceDatabase.tableExists(con, "TRADE_HISTORY")) return null;
    List execs = new ArrayList();
    Statement sm = null;
    Map exchanges = new HashMap();
    ResultSet ers = DBUtil.queryResultSet(con, "SELECT ID, SYMBOL, DISPLAY, DESCRIPTION FROM EXCHANGE ORDER BY DISPLAY_ORDER ASC");
    while (ers.next()) exchanges.put(ers.getInt("ID"), ers.getString("SYMBOL"));
    ers.close();
    sm = con.prepareStatement("SELECT ID, USER_ID, ACCOUNT_ID, POSITION_ID, INSTRUMENT_ID, ORDER_ID, PERM_ID, CLIENT_ID, TRANS_ID, EXEC_TIME, EXCHANGE_ID, ACTION, QUANTITY, QUANTITY2, SHARES, PRICE, AVG_PRICE, ENTRY, PNL, COMMISSION, BALANCE, SERVICE_TYPE FROM TRADE_HISTORY"
        + " ORDER BY EXEC_TIME DESC");
    // Combined with the descending EXEC_TIME order, this keeps only the 10000 most recent
    // executions.
    sm.setMaxRows(10000);
    ResultSet rs = ((PreparedStatement)sm).executeQuery();
    while (rs.next())
    {
      try
      {
        MWInstrument inst = MWInstrument.get(rs.getInt("INSTRUMENT_ID"));
        if (inst == null) { logger.severe("LoadTradeHistoryCmd() instrument not found! skipping..."); continue; }
        int exchangeId = rs.getInt("EXCHANGE_ID");
        String exchange = null;
        // A NULL EXCHANGE_ID leaves the exchange null; an id missing from the map also yields null
        // but is reported.
        if (!rs.wasNull())
        {
          exchange = (String)exchanges.get(exchangeId);
          if (exchange == null) System.err.println("unresolved exchange: "+exchangeId);
        }
        long time = rs.getTimestamp("EXEC_TIME").getTime();
        // Only "B" means buy; any other value, null included, is read as a sell.
        Enums$OrderAction action = areEqual(rs.getString("ACTION"), "B") ? Enums$OrderAction.BUY : Enums$OrderAction.SELL;
        // QUANTITY2 (fractional quantity) takes precedence when present
        float qty = rs.getInt("QUANTITY");
        float qty2 = rs.getFloat("QUANTITY2");
        // Example: QUANTITY 3 with QUANTITY2 2.5 gives 2.5; with QUANTITY2 NULL it stays 3.0.
        if (!rs.wasNull()) qty = qty2;
        double comm = rs.getDouble("COMMISSION");
        if (rs.wasNull()) comm = 0d;
        double balance = rs.getDouble("BALANCE");
        if (rs.wasNull()) balance = 0d;
        // The quantity is passed as an absolute value, so direction comes from the action alone.
        Execution exec = new Execution(LiveTicker.get(inst), rs.getString("ID"), rs.getString("USER_ID"), rs.getString("ACCOUNT_ID"),
            rs.getString("TRANS_ID"), rs.getString("POSITION_ID"), rs.getString("ORDER_ID"), time, exchange, action, Math.abs(qty), rs.getFloat("PRICE"),
            toBoolean(rs.getString("ENTRY")), rs.getFloat("PNL"), comm, balance);
        execs.add(exec);
      }
      catch(Exception ex) {
        ex.printStackTrace();}
    }
    rs.close();
    sm.close();
    return execs;
  }
}
