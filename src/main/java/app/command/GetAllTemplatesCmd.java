/*
 * Reads the CHART_TEMPLATE table into ChartTemplate objects carrying ID, name, data and default
 * flag, in ascending CREATED order.
 */
package app.command;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.WorkspaceDatabase;
import com.melsanex.platform.databean.ChartTemplate;
import db.SqlCommand;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Command to retrieve all chart templates from the DB, oldest first.
 *
 */
public class GetAllTemplatesCmd extends SqlCommand
{
  /** @see db.SqlCommand#executeWith(Connection) */
  @Override
  @SuppressWarnings("unchecked")
  protected List executeWith(Connection conn) throws SQLException
  {
    // A missing table gives null rather than an empty list, so a missing table and an empty one
    // are distinguishable.
    if(!WorkspaceDatabase.tableExists(conn, "CHART_TEMPLATE"))
      return null;

    PreparedStatement smt = null;
    // Only the statement preparation holds the connection's monitor; executing the query and
    // reading rows happen outside it.
    synchronized(conn)
    {
      // IS_DEFAULT is double-quoted as a delimited identifier, so SQL matches it exactly as
      // written.
      smt = conn.prepareStatement("SELECT ID, NAME, DATA, CREATED, LAST_UPDATE, \"IS_DEFAULT\" FROM CHART_TEMPLATE ORDER BY CREATED ASC");
    }
    List<ChartTemplate> v = new ArrayList<>();
    ResultSet rs = smt.executeQuery();
    while(rs.next())
    {
      ChartTemplate template = new ChartTemplate(rs.getInt("ID"));
      template.setName(rs.getString("NAME"));
      template.setData(rs.getString("DATA"));
      // The flag is stored as text and turned into a boolean by CommonUtil.toBoolean.
      template.setDefault(CommonUtil.toBoolean(rs.getString("IS_DEFAULT")));
      v.add(template);
    }
    rs.close();
    smt.close();

    return v;
  }
}
