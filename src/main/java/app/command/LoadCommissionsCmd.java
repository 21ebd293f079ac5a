/*
 * Loads each COMMISSION row into a Commission and passes it to Commission.register. The command
 * returns nothing; its effect is the registration itself.
 */
package app.command;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.WorkspaceDatabase;
import com.melsanex.platform.databean.Commission;
import db.SqlCommand;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Loads the commissions from the DB and registers them
 *
 */
public class LoadCommissionsCmd extends SqlCommand
{
  /** @see db.SqlCommand#executeWith(Connection) */
  @Override
  @SuppressWarnings("unchecked")
  protected Void executeWith(Connection conn) throws SQLException
  {
    if(!WorkspaceDatabase.tableExists(conn, "COMMISSION"))
      return null;

    PreparedStatement smt = null;
    synchronized(conn)
    {
      smt = conn.prepareStatement("SELECT INSTRUMENT_TYPE, BASE_COST, UNIT_COST, UNIT_SIZE FROM COMMISSION");
    }
    ResultSet rs = smt.executeQuery();
    while(rs.next())
    {
      // The commission starts with a null instrument type, which stays null when INSTRUMENT_TYPE
      // is empty or NULL. An unrecognised name makes valueOf throw, ending the loop; rows already
      // handled stay registered.
      Commission c = new Commission((Enums$InstrumentType)null);
      String type = rs.getString("INSTRUMENT_TYPE");
      if(!CommonUtil.isEmpty(type))
        c.setInstrumentType(Enums$InstrumentType.valueOf(type));

      // A NULL cost reads as 0.0 and a NULL unit size as 0; nothing here replaces them.
      c.setBaseCost(rs.getFloat("BASE_COST"));
      c.setUnitCost(rs.getFloat("UNIT_COST"));
      c.setUnitSize(rs.getInt("UNIT_SIZE"));
      Commission.register(c);
    }
    rs.close();
    smt.close();
    return null;
  }
}
