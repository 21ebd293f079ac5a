/*
 * Copies analyses stored in the ANALYSIS table into the file-based analysis directory, the first
 * time a database-backed workspace starts without that directory. Each row is resolved to its
 * instrument, rebuilt as an Analysis with name, data and last-update time, and written through
 * AnalysisDirectory; the command always returns null.
 */
package app.command;

import com.melsanex.platform.common.WorkspaceDatabase;
import com.melsanex.platform.databean.Analysis;
import com.melsanex.platform.databean.AnalysisDirectory;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.Workspace;
import com.melsanex.platform.service.ServiceManager;
import db.SqlCommand;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.List;

import static com.melsanex.common.CommonUtil.*;

public class AnalysisMigrator extends SqlCommand
{
  @Override
  protected List executeWith(Connection con) throws SQLException
  {
    // Without the ANALYSIS table there is nothing to migrate, so the command exits before touching
    // the workspace.
    if (!WorkspaceDatabase.tableExists(con, "ANALYSIS")) return null;
    Workspace ws = ServiceManager.getWorkspace();
    // Only migrate once: when the analysis directory does not exist yet
    if (!ws.getAnalysisDir().exists() && ws.isUseDatabase())
    {
      logger.warning("MigrateAnalysesCmd::execute() moving analyses to the file system");
      Statement sm = null;
      synchronized(con)
      {
        sm = con.prepareStatement("SELECT INSTRUMENT_ID, ID, NAME, DATA, CREATED, LAST_UPDATE FROM ANALYSIS ORDER BY LAST_UPDATE DESC");
      }
      ResultSet rs = ((PreparedStatement)sm).executeQuery();
      int cnt = 0;
      while (rs.next())
      {
        try
        {
          int instId = rs.getInt("INSTRUMENT_ID");
          MWInstrument inst = MWInstrument.get(instId);
          // Rows whose instrument id no longer resolves are logged and skipped, and the continue
          // also skips the count below.
          if (inst == null)
          {
            logger.warning("MigrateAnalysesCmd::execute() unable to find instrument for id: "+instId);
            continue;
          }
          Analysis a = new Analysis(inst);
          a.setName(rs.getString("NAME"));
          a.setData(rs.getString("DATA"));
          Timestamp updated = rs.getTimestamp("LAST_UPDATE");
          // A null LAST_UPDATE leaves the Analysis at its constructed default.
          if (updated != null) a.setLastUpdated(updated.getTime());
          AnalysisDirectory.write(a, true, true);
        }
        catch(Exception ex) { ex.printStackTrace(); }
        // Rows that threw while being rebuilt or written are still counted, so the logged total
        // counts every row past the instrument check.
        cnt++;
      }
      rs.close();
      sm.close();
      logger.warning("MigrateAnalysesCmd::execute() moved: "+cnt+" analyses");
    }
    return null;
  }
}
