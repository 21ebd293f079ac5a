/*
 * Wraps a JDBC connection so that every statement it creates is remembered and closed together
 * with it, and so that calls made after close never reach the driver. The delegate field doubles
 * as the open flag. Close nulls it first. After that, setters and transaction calls return
 * quietly, simple getters return 0 or false, and statement and metadata calls throw SQLException.
 * Closing also commits pending work when auto-commit is off, so a caller that wants to discard
 * work must roll back before close.
 */
package db;

import com.melsanex.common.CommonUtil;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

public class ConnectionWrapper implements java.sql.Connection
{	
	/**
	 * A null con yields a wrapper that behaves as already closed, since every method tests
	 * delegate for null.
	 */
	public ConnectionWrapper(Connection con, String name) {
		delegate = con;
	}

	/**
	 * Unlike isClosed, this never throws: a driver error while checking counts as not open.
	 * TransactionManager.getConnection relies on this to decide whether to replace a connection.
	 */
	public boolean isOpen() {
		try {
			return delegate != null && !delegate.isClosed();
		}
		catch (SQLException e) { 
			return false; 
		}
	}
	
	/**
	 * With no delegate this returns 0 rather than throwing; getTransactionIsolation below does the
	 * same.
	 */
	public int getHoldability() throws SQLException
	{
		if (delegate == null) return 0;
		return delegate.getHoldability();

	}
	
	public int getTransactionIsolation() throws SQLException {
		if (delegate == null) return 0;
		return delegate.getTransactionIsolation();
	}
	
	public void clearWarnings() throws SQLException
	{
		if (delegate == null) return;
		delegate.clearWarnings();
	}
	
	
	
	/** @see java.sql.Connection#close() */
	public synchronized void close() throws SQLException
	{
		// Because the method is synchronized and returns early here, a second close, or one after
		// the driver already reports the connection closed, does nothing and never commits twice.
		if (isClosed()) return;
		Connection con = delegate;
		// The field is nulled before any cleanup, so every other method treats the wrapper as
		// closed even if a step below fails.
		delegate = null;
		try {
			Iterator it = statements.iterator();
			while (it.hasNext()) {
				Statement stmt = (Statement)it.next();
				// Statements the caller already closed are skipped. Each remaining one is closed
				// in two separately guarded attempts, so one failing driver call cannot stop the
				// others or the connection close.
				if (stmt.isClosed()) continue;
				
				try {
					// The current result set is closed first; for prepared and callable statements
					// the parameters are also cleared before they are closed.
					ResultSet rs = stmt.getResultSet();
					if (rs != null) { rs.close(); rs = null;}
					if (stmt instanceof PreparedStatement) {
						PreparedStatement psi = (PreparedStatement)stmt;
						psi.clearParameters();
						psi.close();
						psi = null;
					}
				}
				catch (Throwable t) {}
				// Plain statements are closed here; for a prepared statement this is a second
				// close call, and its failure is ignored like the first.
				try {
					stmt.close();
					stmt = null;
				}
				catch (Throwable t) {}
			}
		}
		finally {
			SQLException commitError = null;
			try {
				// The creator methods cannot reach the null list afterwards, because they throw on
				// the null delegate before adding to it.
				statements = null;
				// Commit before closing unless auto-commit is on; a commit failure is thrown after close.
				try { if (!con.getAutoCommit()) con.commit(); } catch (Exception e) { commitError = (e instanceof SQLException) ? (SQLException)e : new SQLException(e); }
				// This runs even when the commit failed, so the physical connection is released
				// either way.
				con.close();
				con = null;
			}
			catch (Throwable t) { CommonUtil.log.severe("MWConnection::close() "+ CommonUtil.formatException(t)); }
			// A commit failure, including one raised by getAutoCommit, is thrown only after close
			// was attempted; any other failure in this block was only logged.
			if (commitError != null) throw commitError;
		}
	}
	
	
	
	/** @see java.sql.Connection#commit() */
	public void commit() throws SQLException
	{
		if (delegate == null) return;
		delegate.commit();
	}
	
	
	
	/** @see java.sql.Connection#rollback() */
	public void rollback() throws SQLException
	{
		if (delegate == null) return;
		delegate.rollback();
	}
	
	
	
	/** @see java.sql.Connection#getAutoCommit() */
	public boolean getAutoCommit() throws SQLException
	{
		if (delegate == null) return false;
		return delegate.getAutoCommit();
	}
	


	/** @see java.sql.Connection#isClosed() */
	public boolean isClosed() throws SQLException
	{
		// True both after this wrapper's close and when the driver itself reports the connection
		// closed.
		return (delegate == null || delegate.isClosed());
	}
	


	/** @see java.sql.Connection#isReadOnly() */
	public boolean isReadOnly() throws SQLException
	{
		if (delegate == null) return false;
		return delegate.isReadOnly();
	}
	
	public void setHoldability(int i) throws SQLException
	{
		if (delegate == null) return;
		delegate.setHoldability(i);
	}
	
	public void setTransactionIsolation(int i) throws SQLException
	{
		if (delegate == null) return;
		delegate.setTransactionIsolation(i);
	}
	
	
	/** @see java.sql.Connection#setAutoCommit(boolean) */
	public void setAutoCommit(boolean b) throws SQLException
	{
		if (delegate == null) return;
		delegate.setAutoCommit(b);
	}
	


	/** @see java.sql.Connection#setReadOnly(boolean) */
	public void setReadOnly(boolean b) throws SQLException
	{
		if (delegate == null) return;
		delegate.setReadOnly(b);
	}
	
	
	
	/** @see java.sql.Connection#getCatalog() */
	public String getCatalog() throws SQLException
	{
		// Getters that hand out driver objects or strings throw on a closed wrapper instead of
		// returning a default value.
		if (delegate == null) throw new SQLException("connection is null");
		return delegate.getCatalog();
	}
	
	
	public void setCatalog(String string) throws SQLException
	{
		if (delegate == null) return;
		delegate.setCatalog(string);
	}
	
	
	
	/** @see java.sql.Connection#getMetaData() */
	public DatabaseMetaData getMetaData() throws SQLException
	{
		if (delegate == null) throw new SQLException("connection is null");
		return delegate.getMetaData();
	}
	
	public SQLWarning getWarnings() throws SQLException {
		if (delegate == null) throw new SQLException("connection is null");
		return delegate.getWarnings();
	}
	
	public Savepoint setSavepoint() throws SQLException
	{
		if (delegate == null) throw new SQLException("connection is null");
		return delegate.setSavepoint();
	}
	
	
	
	/** @see java.sql.Connection#releaseSavepoint(java.sql.Savepoint) */
	public void releaseSavepoint(Savepoint savepoint) throws SQLException
	{
		if (delegate == null) return;
		delegate.releaseSavepoint(savepoint);
	}
	
	
	
	/** @see java.sql.Connection#rollback(java.sql.Savepoint) */
	public void rollback(Savepoint savepoint) throws SQLException
	{
		if (delegate == null) return;
		delegate.rollback(savepoint);
	}
	
	
	
	/** @see java.sql.Connection#createStatement() */
	public Statement createStatement() throws SQLException
	{
		if (delegate == null) throw new SQLException("connection is null");
		// Each created statement is added to the list and stays there until close, even if the
		// caller closes it earlier. The same holds for every createStatement, prepareCall and
		// prepareStatement overload below.
		Statement stmt = delegate.createStatement();
		statements.add(stmt);
		return stmt;
	}
	
	
	/** @see java.sql.Connection#createStatement(int, int) */
	public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException
	{
		if (delegate == null) throw new SQLException("connection is null");
		Statement stmt = delegate.createStatement(resultSetType, resultSetConcurrency);
		statements.add(stmt);
		return stmt;
	}
	
	
	public Statement createStatement(int resultSetType, int resultSetConcurrency, int holdability) throws SQLException
	{
		if (delegate == null) throw new SQLException("connection is null");
		Statement stmt = delegate.createStatement(resultSetType, resultSetConcurrency, holdability);
		statements.add(stmt);
		return stmt;
	}
	
	
	
	/** @see java.sql.Connection#getTypeMap() */
	public Map getTypeMap() throws SQLException
	{
		if (delegate == null) throw new SQLException("connection is null");
		return delegate.getTypeMap();
	}
	
	
	
	/** @see java.sql.Connection#setTypeMap(java.util.Map) */
	public void setTypeMap(Map map) throws SQLException
	{
		if (delegate == null) return;
		delegate.setTypeMap(map);
	}
	
	
	
	/** @see java.sql.Connection#nativeSQL(java.lang.String) */
	public String nativeSQL(String string) throws SQLException
	{
		if (delegate == null) throw new SQLException("connection is null");
		return delegate.nativeSQL(string);
	}
	
	
	
	/** @see java.sql.Connection#prepareCall(java.lang.String) */
	public CallableStatement prepareCall(String string) throws SQLException
	{
		if (delegate == null) throw new SQLException("connection is null");
		// A CallableStatement is also a PreparedStatement, so close clears its parameters before
		// closing it.
		CallableStatement stmt = delegate.prepareCall(string);
		statements.add(stmt);
		return stmt;
	}
	
	
	
	/** @see java.sql.Connection#prepareCall(java.lang.String, int, int) */
	public CallableStatement prepareCall(String string, int resultSetType, int resultSetConcurrency) throws SQLException
	{
		if (delegate == null) throw new SQLException("connection is null");
		CallableStatement stmt = delegate.prepareCall(string, resultSetType, resultSetConcurrency);
		statements.add(stmt);
		return stmt;
	}
	
	
	public CallableStatement prepareCall(String string, int resultSetType, int resultSetConcurrency, int holdability) throws SQLException
	{
		if (delegate == null) throw new SQLException("connection is null");
		CallableStatement stmt = delegate.prepareCall(string, resultSetType, resultSetConcurrency, holdability);
		statements.add(stmt);
		return stmt;
	}
	
	
	
	/** @see java.sql.Connection#prepareStatement(java.lang.String) */
	public PreparedStatement prepareStatement(String string) throws SQLException
	{
		if (delegate == null) throw new SQLException("connection is null");
		PreparedStatement stmt = delegate.prepareStatement(string);
		statements.add(stmt);
		return stmt;
	}
	
	
	
	/** @see java.sql.Connection#prepareStatement(java.lang.String, int) */
	public PreparedStatement prepareStatement(String string, int autoGeneratedKeys) throws SQLException
	{
		if (delegate == null) throw new SQLException("connection is null");
		PreparedStatement stmt = delegate.prepareStatement(string, autoGeneratedKeys);
		statements.add(stmt);
		return stmt;
	}
	
	
	
	/** @see java.sql.Connection#prepareStatement(java.lang.String, int, int) */
	public PreparedStatement prepareStatement(String string, int resultSetType, int resultSetConcurrency) throws SQLException
	{
		if (delegate == null) throw new SQLException("connection is null");
		PreparedStatement stmt = delegate.prepareStatement(string, resultSetType, resultSetConcurrency);
		statements.add(stmt);
		return stmt;
	}
	
	
	
	public PreparedStatement prepareStatement(String string, int resultSetType, int resultSetConcurrency, int holdability) throws SQLException
	{
		if (delegate == null) throw new SQLException("connection is null");
		PreparedStatement stmt = delegate.prepareStatement(string, resultSetType, resultSetConcurrency, holdability);
		statements.add(stmt);
		return stmt;
	}
	
	
	
	/** @see java.sql.Connection#prepareStatement(java.lang.String, int[]) */
	public PreparedStatement prepareStatement(String string, int[] columnIndexes) throws SQLException
	{
		if (delegate == null) throw new SQLException("connection is null");
		PreparedStatement stmt = delegate.prepareStatement(string, columnIndexes);
		statements.add(stmt);
		return stmt;
	}
	
	
	
	/** @see java.sql.Connection#setSavepoint(java.lang.String) */
	public Savepoint setSavepoint(String string) throws SQLException
	{
		if (delegate == null) throw new SQLException("connection is null");
		return delegate.setSavepoint(string);
	}
	
	
	
	/** @see java.sql.Connection#prepareStatement(java.lang.String, java.lang.String[]) */
	public PreparedStatement prepareStatement(String string, String[] columnNames) throws SQLException
	{
		if (delegate == null) throw new SQLException("connection is null");
		PreparedStatement stmt = delegate.prepareStatement(string, columnNames);
		statements.add(stmt);
		return stmt;
	}
	
	

	/**
	 * Null once the wrapper is closed; every method checks it before touching the driver.
	 */
	private Connection delegate;
	/**
	 * Every statement handed out since construction, in creation order; it is filled by the
	 * creator methods and read only by close.
	 */
	private List statements = new ArrayList();
	
	/**
	 * This and the interface methods that follow do not consult the delegate. They return null,
	 * false or 0, or do nothing, whether or not the wrapper is open.
	 */
	@Override
	public Array createArrayOf(String typeName, Object[] elements) {
		return null;
	}

	@Override
	public Blob createBlob() {
		return null;
	}

	@Override
	public Clob createClob() {
		return null;
	}

	@Override
	public Struct createStruct(String typeName, Object[] attributes) {
		return null;
	}

	@Override
	public Properties getClientInfo() {
		return null;
	}

	@Override
	public String getClientInfo(String name) {
		return null;
	}

	/**
	 * This reports false even for an open connection; isOpen is the way to test this wrapper.
	 */
	@Override
	public boolean isValid(int timeout) {
		return false;
	}

	@Override
	public boolean isWrapperFor(Class iface) {
		return false;
	}

	/**
	 * Because this returns null, callers cannot reach the driver connection through unwrap.
	 */
	@Override
	public Object unwrap(Class iface) {
		return null;
	}

	@Override
	public void setSchema(String schema) {
	}

	@Override
	public String getSchema(){
		return null;
	}

	@Override
	public void abort(Executor executor) {
		
	}

	@Override
	public void setNetworkTimeout(Executor executor, int milliseconds) {
		
	}

	@Override
	public int getNetworkTimeout() {
		return 0;
	}

	@Override
	public NClob createNClob() {
		return null;
	}

	@Override
	public SQLXML createSQLXML() {
		return null;
	}

	@Override
	public void setClientInfo(Properties properties) {
		
	}

	@Override
	public void setClientInfo(String name, String value) {
	}
}
