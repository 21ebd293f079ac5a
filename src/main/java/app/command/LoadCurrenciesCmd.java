/*
 * Reads CURRENCY rows in DISPLAY_ORDER into Currency objects, each pairing a symbol with a display
 * label.
 */
package app.command;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.WorkspaceDatabase;
import com.melsanex.platform.databean.Currency;
import db.DBUtil;
import db.SqlCommand;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the currencies from the DB
 *
 */
public class LoadCurrenciesCmd extends SqlCommand
{
  /** @see db.SqlCommand#executeWith(Connection) */
  @Override
  @SuppressWarnings("unchecked")
  protected List executeWith(Connection conn) throws SQLException
  {
    // A missing table gives an empty list.
    if(!WorkspaceDatabase.tableExists(conn, "CURRENCY"))
      return new ArrayList();
    List<Currency> list = new ArrayList<Currency>();
    ResultSet rs = DBUtil.queryResultSet(conn, "SELECT SYMBOL, DISPLAY, DESCRIPTION FROM CURRENCY ORDER BY DISPLAY_ORDER ASC");
    while(rs.next())
    {
      String display = rs.getString("DISPLAY");
      // The label falls back to DESCRIPTION when DISPLAY is NULL or empty. For example, a NULL
      // DISPLAY with DESCRIPTION "Euro" gives the label "Euro".
      if(CommonUtil.isEmpty(display))
        display = rs.getString("DESCRIPTION");
      list.add(new Currency(rs.getString("SYMBOL"), display));
    }
    rs.close();
    return list;
  }
}
