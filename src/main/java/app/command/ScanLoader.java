/*
 * Loads every SCAN row into a ScanInfo and returns them as a list, or null when the table is
 * absent. A row that fails while its fields are applied is logged, its ScanInfo deleted, and left
 * out of the result.
 */
package app.command;

import com.melsanex.platform.common.Enums$ScanType;
import com.melsanex.platform.common.WorkspaceDatabase;
import com.melsanex.platform.databean.ScanInfo;
import db.SqlCommand;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import static com.melsanex.common.CommonUtil.*;

public class ScanLoader extends SqlCommand
{
  @Override
  protected List executeWith(Connection con) throws SQLException
  {
    if (!WorkspaceDatabase.tableExists(con, "SCAN")) return null;
    Statement sm = null;
    synchronized(con)
    {
      sm = con.prepareStatement("SELECT ID, NAME, \"TYPE\", CONFIG, MODIFIED FROM SCAN");
    }
    ResultSet rs = ((PreparedStatement)sm).executeQuery();
    ArrayList scans = new ArrayList();
    while (rs.next())
    {
      ScanInfo scan = new ScanInfo(rs.getInt("ID"));
      try
      {
        scan.setName(rs.getString("NAME"));
        Enums$ScanType type = null;
        // GARTLEY scans are loaded as harmonic scans
        if (areEqual(rs.getString("TYPE"), "GARTLEY")) type = Enums$ScanType.HARMONIC;
        else { try { type = Enums$ScanType.valueOf(rs.getString("TYPE")); } catch(Exception ignore) {}}
        // An unrecognised or null TYPE is swallowed by the inner catch, so the scan is kept with a
        // null type.
        scan.setType(type);
        scan.setConfig(rs.getString("CONFIG"));
        // A NULL MODIFIED makes getTimestamp return null, and the resulting exception sends the
        // row to the catch below.
        scan.setModified(rs.getTimestamp("MODIFIED").getTime());
      }
      catch(Exception ex)
      {
        logger.warning("LoadScansCmd::execute() error loading scan: "+ex.getMessage()+" "+rs.getString("CONFIG"));
        ex.printStackTrace();
        scan.delete();
        continue;
      }
      scans.add(scan);
    }
    rs.close();
    sm.close();
    return scans;
  }
}
