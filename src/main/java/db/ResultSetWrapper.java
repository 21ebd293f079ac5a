package db;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * Result set handed out by DBUtil's queries: it forwards to the driver's result set, and closing
 * it also closes the statement that produced it, which the query leaves open for the caller.
 */
public class ResultSetWrapper implements ResultSet
{
  private final ResultSet rs;

  public ResultSetWrapper(ResultSet rs) {
    this.rs = rs;
  }

  /** Closes the result set, then its statement; the statement is closed even when the first fails. */
  @Override public void close() throws SQLException {
    Statement st = null;
    try {
      st = rs.getStatement();
      rs.close();
    }
    finally {
      if (st != null) st.close();
    }
  }

  @Override public boolean next() throws SQLException { return rs.next(); }
  @Override public boolean wasNull() throws SQLException { return rs.wasNull(); }
  @Override public String getString(int a0) throws SQLException { return rs.getString(a0); }
  @Override public boolean getBoolean(int a0) throws SQLException { return rs.getBoolean(a0); }
  @Override public byte getByte(int a0) throws SQLException { return rs.getByte(a0); }
  @Override public short getShort(int a0) throws SQLException { return rs.getShort(a0); }
  @Override public int getInt(int a0) throws SQLException { return rs.getInt(a0); }
  @Override public long getLong(int a0) throws SQLException { return rs.getLong(a0); }
  @Override public float getFloat(int a0) throws SQLException { return rs.getFloat(a0); }
  @Override public double getDouble(int a0) throws SQLException { return rs.getDouble(a0); }
  @Override public BigDecimal getBigDecimal(int a0, int a1) throws SQLException { return rs.getBigDecimal(a0, a1); }
  @Override public byte[] getBytes(int a0) throws SQLException { return rs.getBytes(a0); }
  @Override public Date getDate(int a0) throws SQLException { return rs.getDate(a0); }
  @Override public Time getTime(int a0) throws SQLException { return rs.getTime(a0); }
  @Override public Timestamp getTimestamp(int a0) throws SQLException { return rs.getTimestamp(a0); }
  @Override public InputStream getAsciiStream(int a0) throws SQLException { return rs.getAsciiStream(a0); }
  @Override public InputStream getUnicodeStream(int a0) throws SQLException { return rs.getUnicodeStream(a0); }
  @Override public InputStream getBinaryStream(int a0) throws SQLException { return rs.getBinaryStream(a0); }
  @Override public String getString(String a0) throws SQLException { return rs.getString(a0); }
  @Override public boolean getBoolean(String a0) throws SQLException { return rs.getBoolean(a0); }
  @Override public byte getByte(String a0) throws SQLException { return rs.getByte(a0); }
  @Override public short getShort(String a0) throws SQLException { return rs.getShort(a0); }
  @Override public int getInt(String a0) throws SQLException { return rs.getInt(a0); }
  @Override public long getLong(String a0) throws SQLException { return rs.getLong(a0); }
  @Override public float getFloat(String a0) throws SQLException { return rs.getFloat(a0); }
  @Override public double getDouble(String a0) throws SQLException { return rs.getDouble(a0); }
  @Override public BigDecimal getBigDecimal(String a0, int a1) throws SQLException { return rs.getBigDecimal(a0, a1); }
  @Override public byte[] getBytes(String a0) throws SQLException { return rs.getBytes(a0); }
  @Override public Date getDate(String a0) throws SQLException { return rs.getDate(a0); }
  @Override public Time getTime(String a0) throws SQLException { return rs.getTime(a0); }
  @Override public Timestamp getTimestamp(String a0) throws SQLException { return rs.getTimestamp(a0); }
  @Override public InputStream getAsciiStream(String a0) throws SQLException { return rs.getAsciiStream(a0); }
  @Override public InputStream getUnicodeStream(String a0) throws SQLException { return rs.getUnicodeStream(a0); }
  @Override public InputStream getBinaryStream(String a0) throws SQLException { return rs.getBinaryStream(a0); }
  @Override public SQLWarning getWarnings() throws SQLException { return rs.getWarnings(); }
  @Override public void clearWarnings() throws SQLException { rs.clearWarnings(); }
  @Override public String getCursorName() throws SQLException { return rs.getCursorName(); }
  @Override public ResultSetMetaData getMetaData() throws SQLException { return rs.getMetaData(); }
  @Override public Object getObject(int a0) throws SQLException { return rs.getObject(a0); }
  @Override public Object getObject(String a0) throws SQLException { return rs.getObject(a0); }
  @Override public int findColumn(String a0) throws SQLException { return rs.findColumn(a0); }
  @Override public Reader getCharacterStream(int a0) throws SQLException { return rs.getCharacterStream(a0); }
  @Override public Reader getCharacterStream(String a0) throws SQLException { return rs.getCharacterStream(a0); }
  @Override public BigDecimal getBigDecimal(int a0) throws SQLException { return rs.getBigDecimal(a0); }
  @Override public BigDecimal getBigDecimal(String a0) throws SQLException { return rs.getBigDecimal(a0); }
  @Override public boolean isBeforeFirst() throws SQLException { return rs.isBeforeFirst(); }
  @Override public boolean isAfterLast() throws SQLException { return rs.isAfterLast(); }
  @Override public boolean isFirst() throws SQLException { return rs.isFirst(); }
  @Override public boolean isLast() throws SQLException { return rs.isLast(); }
  @Override public void beforeFirst() throws SQLException { rs.beforeFirst(); }
  @Override public void afterLast() throws SQLException { rs.afterLast(); }
  @Override public boolean first() throws SQLException { return rs.first(); }
  @Override public boolean last() throws SQLException { return rs.last(); }
  @Override public int getRow() throws SQLException { return rs.getRow(); }
  @Override public boolean absolute(int a0) throws SQLException { return rs.absolute(a0); }
  @Override public boolean relative(int a0) throws SQLException { return rs.relative(a0); }
  @Override public boolean previous() throws SQLException { return rs.previous(); }
  @Override public void setFetchDirection(int a0) throws SQLException { rs.setFetchDirection(a0); }
  @Override public int getFetchDirection() throws SQLException { return rs.getFetchDirection(); }
  @Override public void setFetchSize(int a0) throws SQLException { rs.setFetchSize(a0); }
  @Override public int getFetchSize() throws SQLException { return rs.getFetchSize(); }
  @Override public int getType() throws SQLException { return rs.getType(); }
  @Override public int getConcurrency() throws SQLException { return rs.getConcurrency(); }
  @Override public boolean rowUpdated() throws SQLException { return rs.rowUpdated(); }
  @Override public boolean rowInserted() throws SQLException { return rs.rowInserted(); }
  @Override public boolean rowDeleted() throws SQLException { return rs.rowDeleted(); }
  @Override public void updateNull(int a0) throws SQLException { rs.updateNull(a0); }
  @Override public void updateBoolean(int a0, boolean a1) throws SQLException { rs.updateBoolean(a0, a1); }
  @Override public void updateByte(int a0, byte a1) throws SQLException { rs.updateByte(a0, a1); }
  @Override public void updateShort(int a0, short a1) throws SQLException { rs.updateShort(a0, a1); }
  @Override public void updateInt(int a0, int a1) throws SQLException { rs.updateInt(a0, a1); }
  @Override public void updateLong(int a0, long a1) throws SQLException { rs.updateLong(a0, a1); }
  @Override public void updateFloat(int a0, float a1) throws SQLException { rs.updateFloat(a0, a1); }
  @Override public void updateDouble(int a0, double a1) throws SQLException { rs.updateDouble(a0, a1); }
  @Override public void updateBigDecimal(int a0, BigDecimal a1) throws SQLException { rs.updateBigDecimal(a0, a1); }
  @Override public void updateString(int a0, String a1) throws SQLException { rs.updateString(a0, a1); }
  @Override public void updateBytes(int a0, byte[] a1) throws SQLException { rs.updateBytes(a0, a1); }
  @Override public void updateDate(int a0, Date a1) throws SQLException { rs.updateDate(a0, a1); }
  @Override public void updateTime(int a0, Time a1) throws SQLException { rs.updateTime(a0, a1); }
  @Override public void updateTimestamp(int a0, Timestamp a1) throws SQLException { rs.updateTimestamp(a0, a1); }
  @Override public void updateAsciiStream(int a0, InputStream a1, int a2) throws SQLException { rs.updateAsciiStream(a0, a1, a2); }
  @Override public void updateBinaryStream(int a0, InputStream a1, int a2) throws SQLException { rs.updateBinaryStream(a0, a1, a2); }
  @Override public void updateCharacterStream(int a0, Reader a1, int a2) throws SQLException { rs.updateCharacterStream(a0, a1, a2); }
  @Override public void updateObject(int a0, Object a1, int a2) throws SQLException { rs.updateObject(a0, a1, a2); }
  @Override public void updateObject(int a0, Object a1) throws SQLException { rs.updateObject(a0, a1); }
  @Override public void updateNull(String a0) throws SQLException { rs.updateNull(a0); }
  @Override public void updateBoolean(String a0, boolean a1) throws SQLException { rs.updateBoolean(a0, a1); }
  @Override public void updateByte(String a0, byte a1) throws SQLException { rs.updateByte(a0, a1); }
  @Override public void updateShort(String a0, short a1) throws SQLException { rs.updateShort(a0, a1); }
  @Override public void updateInt(String a0, int a1) throws SQLException { rs.updateInt(a0, a1); }
  @Override public void updateLong(String a0, long a1) throws SQLException { rs.updateLong(a0, a1); }
  @Override public void updateFloat(String a0, float a1) throws SQLException { rs.updateFloat(a0, a1); }
  @Override public void updateDouble(String a0, double a1) throws SQLException { rs.updateDouble(a0, a1); }
  @Override public void updateBigDecimal(String a0, BigDecimal a1) throws SQLException { rs.updateBigDecimal(a0, a1); }
  @Override public void updateString(String a0, String a1) throws SQLException { rs.updateString(a0, a1); }
  @Override public void updateBytes(String a0, byte[] a1) throws SQLException { rs.updateBytes(a0, a1); }
  @Override public void updateDate(String a0, Date a1) throws SQLException { rs.updateDate(a0, a1); }
  @Override public void updateTime(String a0, Time a1) throws SQLException { rs.updateTime(a0, a1); }
  @Override public void updateTimestamp(String a0, Timestamp a1) throws SQLException { rs.updateTimestamp(a0, a1); }
  @Override public void updateAsciiStream(String a0, InputStream a1, int a2) throws SQLException { rs.updateAsciiStream(a0, a1, a2); }
  @Override public void updateBinaryStream(String a0, InputStream a1, int a2) throws SQLException { rs.updateBinaryStream(a0, a1, a2); }
  @Override public void updateCharacterStream(String a0, Reader a1, int a2) throws SQLException { rs.updateCharacterStream(a0, a1, a2); }
  @Override public void updateObject(String a0, Object a1, int a2) throws SQLException { rs.updateObject(a0, a1, a2); }
  @Override public void updateObject(String a0, Object a1) throws SQLException { rs.updateObject(a0, a1); }
  @Override public void insertRow() throws SQLException { rs.insertRow(); }
  @Override public void updateRow() throws SQLException { rs.updateRow(); }
  @Override public void deleteRow() throws SQLException { rs.deleteRow(); }
  @Override public void refreshRow() throws SQLException { rs.refreshRow(); }
  @Override public void cancelRowUpdates() throws SQLException { rs.cancelRowUpdates(); }
  @Override public void moveToInsertRow() throws SQLException { rs.moveToInsertRow(); }
  @Override public void moveToCurrentRow() throws SQLException { rs.moveToCurrentRow(); }
  @Override public Statement getStatement() throws SQLException { return rs.getStatement(); }
  @Override public Object getObject(int a0, Map<String, Class<?>> a1) throws SQLException { return rs.getObject(a0, a1); }
  @Override public Ref getRef(int a0) throws SQLException { return rs.getRef(a0); }
  @Override public Blob getBlob(int a0) throws SQLException { return rs.getBlob(a0); }
  @Override public Clob getClob(int a0) throws SQLException { return rs.getClob(a0); }
  @Override public Array getArray(int a0) throws SQLException { return rs.getArray(a0); }
  @Override public Object getObject(String a0, Map<String, Class<?>> a1) throws SQLException { return rs.getObject(a0, a1); }
  @Override public Ref getRef(String a0) throws SQLException { return rs.getRef(a0); }
  @Override public Blob getBlob(String a0) throws SQLException { return rs.getBlob(a0); }
  @Override public Clob getClob(String a0) throws SQLException { return rs.getClob(a0); }
  @Override public Array getArray(String a0) throws SQLException { return rs.getArray(a0); }
  @Override public Date getDate(int a0, Calendar a1) throws SQLException { return rs.getDate(a0, a1); }
  @Override public Date getDate(String a0, Calendar a1) throws SQLException { return rs.getDate(a0, a1); }
  @Override public Time getTime(int a0, Calendar a1) throws SQLException { return rs.getTime(a0, a1); }
  @Override public Time getTime(String a0, Calendar a1) throws SQLException { return rs.getTime(a0, a1); }
  @Override public Timestamp getTimestamp(int a0, Calendar a1) throws SQLException { return rs.getTimestamp(a0, a1); }
  @Override public Timestamp getTimestamp(String a0, Calendar a1) throws SQLException { return rs.getTimestamp(a0, a1); }
  @Override public URL getURL(int a0) throws SQLException { return rs.getURL(a0); }
  @Override public URL getURL(String a0) throws SQLException { return rs.getURL(a0); }
  @Override public void updateRef(int a0, Ref a1) throws SQLException { rs.updateRef(a0, a1); }
  @Override public void updateRef(String a0, Ref a1) throws SQLException { rs.updateRef(a0, a1); }
  @Override public void updateBlob(int a0, Blob a1) throws SQLException { rs.updateBlob(a0, a1); }
  @Override public void updateBlob(String a0, Blob a1) throws SQLException { rs.updateBlob(a0, a1); }
  @Override public void updateClob(int a0, Clob a1) throws SQLException { rs.updateClob(a0, a1); }
  @Override public void updateClob(String a0, Clob a1) throws SQLException { rs.updateClob(a0, a1); }
  @Override public void updateArray(int a0, Array a1) throws SQLException { rs.updateArray(a0, a1); }
  @Override public void updateArray(String a0, Array a1) throws SQLException { rs.updateArray(a0, a1); }
  @Override public RowId getRowId(int a0) throws SQLException { return rs.getRowId(a0); }
  @Override public RowId getRowId(String a0) throws SQLException { return rs.getRowId(a0); }
  @Override public void updateRowId(int a0, RowId a1) throws SQLException { rs.updateRowId(a0, a1); }
  @Override public void updateRowId(String a0, RowId a1) throws SQLException { rs.updateRowId(a0, a1); }
  @Override public int getHoldability() throws SQLException { return rs.getHoldability(); }
  @Override public boolean isClosed() throws SQLException { return rs.isClosed(); }
  @Override public void updateNString(int a0, String a1) throws SQLException { rs.updateNString(a0, a1); }
  @Override public void updateNString(String a0, String a1) throws SQLException { rs.updateNString(a0, a1); }
  @Override public void updateNClob(int a0, NClob a1) throws SQLException { rs.updateNClob(a0, a1); }
  @Override public void updateNClob(String a0, NClob a1) throws SQLException { rs.updateNClob(a0, a1); }
  @Override public NClob getNClob(int a0) throws SQLException { return rs.getNClob(a0); }
  @Override public NClob getNClob(String a0) throws SQLException { return rs.getNClob(a0); }
  @Override public SQLXML getSQLXML(int a0) throws SQLException { return rs.getSQLXML(a0); }
  @Override public SQLXML getSQLXML(String a0) throws SQLException { return rs.getSQLXML(a0); }
  @Override public void updateSQLXML(int a0, SQLXML a1) throws SQLException { rs.updateSQLXML(a0, a1); }
  @Override public void updateSQLXML(String a0, SQLXML a1) throws SQLException { rs.updateSQLXML(a0, a1); }
  @Override public String getNString(int a0) throws SQLException { return rs.getNString(a0); }
  @Override public String getNString(String a0) throws SQLException { return rs.getNString(a0); }
  @Override public Reader getNCharacterStream(int a0) throws SQLException { return rs.getNCharacterStream(a0); }
  @Override public Reader getNCharacterStream(String a0) throws SQLException { return rs.getNCharacterStream(a0); }
  @Override public void updateNCharacterStream(int a0, Reader a1, long a2) throws SQLException { rs.updateNCharacterStream(a0, a1, a2); }
  @Override public void updateNCharacterStream(String a0, Reader a1, long a2) throws SQLException { rs.updateNCharacterStream(a0, a1, a2); }
  @Override public void updateAsciiStream(int a0, InputStream a1, long a2) throws SQLException { rs.updateAsciiStream(a0, a1, a2); }
  @Override public void updateBinaryStream(int a0, InputStream a1, long a2) throws SQLException { rs.updateBinaryStream(a0, a1, a2); }
  @Override public void updateCharacterStream(int a0, Reader a1, long a2) throws SQLException { rs.updateCharacterStream(a0, a1, a2); }
  @Override public void updateAsciiStream(String a0, InputStream a1, long a2) throws SQLException { rs.updateAsciiStream(a0, a1, a2); }
  @Override public void updateBinaryStream(String a0, InputStream a1, long a2) throws SQLException { rs.updateBinaryStream(a0, a1, a2); }
  @Override public void updateCharacterStream(String a0, Reader a1, long a2) throws SQLException { rs.updateCharacterStream(a0, a1, a2); }
  @Override public void updateBlob(int a0, InputStream a1, long a2) throws SQLException { rs.updateBlob(a0, a1, a2); }
  @Override public void updateBlob(String a0, InputStream a1, long a2) throws SQLException { rs.updateBlob(a0, a1, a2); }
  @Override public void updateClob(int a0, Reader a1, long a2) throws SQLException { rs.updateClob(a0, a1, a2); }
  @Override public void updateClob(String a0, Reader a1, long a2) throws SQLException { rs.updateClob(a0, a1, a2); }
  @Override public void updateNClob(int a0, Reader a1, long a2) throws SQLException { rs.updateNClob(a0, a1, a2); }
  @Override public void updateNClob(String a0, Reader a1, long a2) throws SQLException { rs.updateNClob(a0, a1, a2); }
  @Override public void updateNCharacterStream(int a0, Reader a1) throws SQLException { rs.updateNCharacterStream(a0, a1); }
  @Override public void updateNCharacterStream(String a0, Reader a1) throws SQLException { rs.updateNCharacterStream(a0, a1); }
  @Override public void updateAsciiStream(int a0, InputStream a1) throws SQLException { rs.updateAsciiStream(a0, a1); }
  @Override public void updateBinaryStream(int a0, InputStream a1) throws SQLException { rs.updateBinaryStream(a0, a1); }
  @Override public void updateCharacterStream(int a0, Reader a1) throws SQLException { rs.updateCharacterStream(a0, a1); }
  @Override public void updateAsciiStream(String a0, InputStream a1) throws SQLException { rs.updateAsciiStream(a0, a1); }
  @Override public void updateBinaryStream(String a0, InputStream a1) throws SQLException { rs.updateBinaryStream(a0, a1); }
  @Override public void updateCharacterStream(String a0, Reader a1) throws SQLException { rs.updateCharacterStream(a0, a1); }
  @Override public void updateBlob(int a0, InputStream a1) throws SQLException { rs.updateBlob(a0, a1); }
  @Override public void updateBlob(String a0, InputStream a1) throws SQLException { rs.updateBlob(a0, a1); }
  @Override public void updateClob(int a0, Reader a1) throws SQLException { rs.updateClob(a0, a1); }
  @Override public void updateClob(String a0, Reader a1) throws SQLException { rs.updateClob(a0, a1); }
  @Override public void updateNClob(int a0, Reader a1) throws SQLException { rs.updateNClob(a0, a1); }
  @Override public void updateNClob(String a0, Reader a1) throws SQLException { rs.updateNClob(a0, a1); }
  @Override public <T> T getObject(int a0, Class<T> a1) throws SQLException { return rs.getObject(a0, a1); }
  @Override public <T> T getObject(String a0, Class<T> a1) throws SQLException { return rs.getObject(a0, a1); }
  @Override public <T> T unwrap(Class<T> a0) throws SQLException { return rs.unwrap(a0); }
  @Override public boolean isWrapperFor(Class<?> a0) throws SQLException { return rs.isWrapperFor(a0); }
}
