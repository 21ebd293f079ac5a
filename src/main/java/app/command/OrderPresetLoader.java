/*
 * Reads every ORDER_PRESET row into an OrderPreset and registers each with OrderPresets, returning
 * null rather than a list. Enum columns are parsed by name, optional text columns are applied only
 * when non-empty, and missing numeric offsets are filled with defaults before registration.
 */
package app.command;

import app.events2.OrderPresets;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$OrderExpiry;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.common.WorkspaceDatabase;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.OrderPreset;
import db.SqlCommand;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import static com.melsanex.common.CommonUtil.*;

public class OrderPresetLoader extends SqlCommand
{
  @Override
  protected Void executeWith(Connection con) throws SQLException
  {
    if (!WorkspaceDatabase.tableExists(con, "ORDER_PRESET")) return null;
    Statement sm = null;
    synchronized(con)
    {
      sm = con.prepareStatement("SELECT SERVICE_TYPE, INSTRUMENT_ID, INSTRUMENT_TYPE, ORDER_TYPE, "
          + "TIME_IN_FORCE, EXPIRY_DATE, TRIGGER_OTH, QUANTITY, QTY_INC, OFFSET, LIMIT_OFFSET, STOP_OFFSET, TRAIL_OFFSET, TRADE_ROUTE, QUANTITIES FROM ORDER_PRESET");
    }
    ResultSet rs = ((PreparedStatement)sm).executeQuery();
    while (rs.next())
    {
      MWInstrument inst = null;
      int instid = rs.getInt("INSTRUMENT_ID");
      // A NULL INSTRUMENT_ID leaves the instrument null, giving a preset keyed only by instrument
      // type; wasNull must follow this getInt directly to see this column.
      if (!rs.wasNull()) inst = MWInstrument.get(instid);
      // valueOf throws on an unknown or null name and nothing in this loop catches it, so such a
      // row ends the whole load.
      Enums$InstrumentType type = Enums$InstrumentType.valueOf(rs.getString("INSTRUMENT_TYPE"));
      OrderPreset pref = new OrderPreset(inst, type);
      pref.setOrderType(Enums$OrderType.valueOf(rs.getString("ORDER_TYPE")));
      String tif = rs.getString("TIME_IN_FORCE");
      if (!isNullOrEmpty(tif)) pref.setTif(Enums$TIF.valueOf(tif));
      String expiry = rs.getString("EXPIRY_DATE");
      if (!isNullOrEmpty(expiry)) pref.setOrderExpiry(Enums$OrderExpiry.valueOf(expiry));
      pref.setTriggerOTH(toBoolean(rs.getString("TRIGGER_OTH")));
      pref.setQuantity(rs.getInt("QUANTITY"));
      pref.setQuantityInc(rs.getInt("QTY_INC"));
      pref.setStopOffset(rs.getInt("STOP_OFFSET"));
      pref.setTrailOffset(rs.getInt("TRAIL_OFFSET"));
      String tradeRoute = rs.getString("TRADE_ROUTE");
      if (!isNullOrEmpty(tradeRoute)) pref.setTradeRoute(tradeRoute);

      // Missing limit offset defaults by instrument type
      int limitOff = rs.getInt("LIMIT_OFFSET");
      // wasNull refers to the getInt just before it. Example: a CASH row with NULL LIMIT_OFFSET
      // gets 100, any other type gets 10.
      if (rs.wasNull()) limitOff = (type == Enums$InstrumentType.CASH ? 100 : 10);
      pref.setLimitOffset(limitOff);

      // Missing offset falls back to the limit offset
      int offset = rs.getInt("OFFSET");
      // With both columns NULL on a CASH row, offset and limit offset both end up 100.
      if (rs.wasNull()) offset = limitOff;
      pref.setOffset(offset);

      String ss = rs.getString("SERVICE_TYPE");
      // An unreadable service type is ignored and the preset keeps its default.
      if (!isNullOrEmpty(ss)) { try { pref.setServiceType(Enums$ServiceType.read(ss)); } catch(Exception ignore) {} }

      String qties = rs.getString("QUANTITIES");
      if (!isNullOrEmpty(qties))
      {
        List<Float> vals = new ArrayList<Float>();
        // QUANTITIES is a comma list, so "1,5,10" becomes [1.0, 5.0, 10.0].
        for(String sv : split(qties, ','))
          vals.add(parseFloat(sv));
        // Quantities are set only if the list came out non-empty.
        if (!isEmpty(vals)) pref.setQuantities(vals);
      }
      OrderPresets.add(pref);
    }
    rs.close();
    sm.close();
    return null;
  }
}
