/*
 * Loads MFRAME rows into MFrameInfo objects. Each row is parsed on its own, so a row that fails is
 * logged and skipped while the rest still load.
 */
package app.command;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$FrameType;
import com.melsanex.platform.common.WorkspaceDatabase;
import com.melsanex.platform.databean.MFrameInfo;
import db.SqlCommand;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Command to load a list of MFrames from the DB.
 *
 */
public class LoadMFramesCmd extends SqlCommand
{
  /** @see db.SqlCommand#executeWith(Connection) */
  @Override
  @SuppressWarnings("unchecked")
  protected List executeWith(Connection conn) throws SQLException
  {
    // A missing table gives null, not an empty list.
    if(!WorkspaceDatabase.tableExists(conn, "MFRAME"))
      return null;

    PreparedStatement smt = null;
    synchronized(conn)
    {
      // Any exception while preparing the query, including one where the schema rejects it, is
      // discarded and an empty list is returned instead.
      try
      {
        // OPEN is double-quoted as a delimited identifier, so SQL matches it exactly as written.
        smt = conn.prepareStatement("SELECT ID, NAME, \"OPEN\", FRAME_TYPE, INSTRUMENT_ID, CONFIG, LAYOUT, MODIFIED FROM MFRAME");
      }
      catch(Exception e)
      {
        return Collections.emptyList();
      }
    }
    ResultSet rs = smt.executeQuery();
    List<MFrameInfo> mframes = new ArrayList<MFrameInfo>();
    while(rs.next())
    {
      try
      {
        // orEmpty turns a NULL FRAME_TYPE into "" before trim, so it reaches valueOf and throws an
        // IllegalArgumentException, caught below, rather than a NullPointerException. Surrounding
        // spaces are removed before the name is matched.
        Enums$FrameType frameType = Enums$FrameType.valueOf(CommonUtil.orEmpty(rs.getString("FRAME_TYPE")).trim());
        int id = rs.getInt("ID");
        MFrameInfo mframe = new MFrameInfo(id, frameType);
        mframe.setName(rs.getString("NAME"));
        mframe.setOpen(CommonUtil.toBoolean(rs.getString("OPEN")));
        mframe.setConfig(rs.getString("CONFIG"));
        mframe.setLayout(rs.getString("LAYOUT"));
        mframe.setModified(rs.getLong("MODIFIED"));
        int i = rs.getInt("INSTRUMENT_ID");
        // getInt reads NULL as 0, so wasNull is checked right after it; a missing INSTRUMENT_ID
        // becomes a null Integer instead of 0.
        mframe.setInstrumentId(rs.wasNull() ? null : i);
        mframes.add(mframe);
      }
      catch(Exception e)
      {
        // The same row is read again for the log message, which names the frame, its raw type text
        // and the error.
        CommonUtil.logger.warning("LoadMFramesCmd::execute() error loading mframe: " + rs.getString("NAME") + " type: " + rs.getString("FRAME_TYPE") + " error: " + e.getMessage());
      }
    }
    rs.close();
    smt.close();
    return mframes;
  }
}
