/*
 * Rebuilds Alert objects from the CONFIG text in the ALERT table. Expired alerts are dropped, each
 * remaining alert is started listening, and those alerts are returned.
 */
package app.command;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.WorkspaceDatabase;
import com.melsanex.platform.databean.Alert;
import db.SqlCommand;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the alerts from the DB
 *
 */
public class LoadAlertsCmd extends SqlCommand
{
  /** @see db.SqlCommand#executeWith(Connection) */
  @Override
  @SuppressWarnings("unchecked")
  protected List executeWith(Connection conn) throws SQLException
  {
    // A missing table gives null, not an empty list.
    if(!WorkspaceDatabase.tableExists(conn, "ALERT"))
      return null;

    PreparedStatement smt = null;
    synchronized(conn)
    {
      smt = conn.prepareStatement("SELECT ID, CONFIG FROM ALERT");
    }
    ResultSet rs = smt.executeQuery();
    List<Alert> alerts = new ArrayList<Alert>();
    while(rs.next())
    {
      String config = rs.getString("CONFIG");
      // Each row is parsed inside its own try, so a config that fails to build or listen is logged
      // with its text and skipped while the other rows still load.
      try
      {
        Alert alert = new Alert(true, config);
        // Expired alerts are skipped before listen, so they never start listening and are never
        // returned.
        if(alert.isExpired())
          continue;

        alert.listen();
        alerts.add(alert);
      }
      catch(Exception e)
      {
        CommonUtil.logger.warning("LoadAlertsCmd::execute() error loading alert: \n" + config);
      }
    }
    rs.close();
    smt.close();
    return alerts;
  }
}
