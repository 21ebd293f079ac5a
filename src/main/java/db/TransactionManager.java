/*
 * Keeps, for each thread, a stack of named units of work per data-source name, and opens one JDBC
 * connection per entry on demand. Callers push an entry with start, pushEntry or startNew.
 * getConnection then lazily opens a ConnectionWrapper for the top entry with auto-commit off.
 * commit and rollback act on that top connection, and release closes it and pops the entry.
 * closeAll and rollbackAll drain every stack of the thread, while data sources are shared by all
 * threads and come from registration or a cached JNDI lookup.
 */
package db;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ErrorCodes;
import com.melsanex.common.MWException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import javax.naming.InitialContext;
import javax.sql.DataSource;

public class TransactionManager 
{
	private static final String DEFAULT_DS_NAME = "jdbc/defaultDS";

	public static void registerDataSource(String name, DataSource ds) {
		dataSources.put(name, ds);
	}

	public static DataSource getDataSource(String name) {
		return (DataSource)dataSources.get(name);
	}

	public static void registerDefaultDataSource(DataSource ds) {
		registerDataSource(DEFAULT_DS_NAME, ds);
	}

	
	/**
	 * Sums the entry counts across this thread's data sources; for example, two entries on
	 * jdbc/defaultDS and one on another source give 3.
	 */
	public static int getTotalDepth() {
		int p = 0;
		for (Iterator<Stack> it = getThreadStacks().values().iterator(); it.hasNext();) {
			Stack stack = it.next();
			p += stack.size();
		}
		return p;			
	}

	public static int getDepth(String dsName) {
		// This reads the map directly, so unlike getStack it creates no stack for an unknown name
		// and returns 0 for it.
		Stack stack = (Stack)getThreadStacks().get(dsName);
		if (CommonUtil.isEmpty(stack)) return 0;
		return stack.size();
	}


	public static List getConnectionNames() { 
		// With no entries this returns an empty list.
		if (getTotalDepth() > 0) {
			List res = new ArrayList(getTotalDepth());
			for(Iterator<Stack> it = getThreadStacks().values().iterator(); it.hasNext();) {
				Stack stack = it.next();
				for (Iterator<StackEntry> it2 = stack.iterator(); it2.hasNext();) {
					StackEntry entry = it2.next();
					res.add(entry.getName());
				}
			}
			return res;
		}
		else
			return Collections.EMPTY_LIST;
	}
	
	
	/**
	 * The map is created lazily on a thread's first call, so any method going through here leaves
	 * one behind. hasActiveTransactions and isActive check threadStacks first to avoid that.
	 */
	private static Map getThreadStacks() {
		Map stacks = (Map)threadStacks.get();
		if (stacks == null) {
			stacks = new HashMap();
			threadStacks.set(stacks);
		}
		return stacks;
	}

	/**
	 * This also creates and registers an empty stack for an unknown name, so peekConnection,
	 * rollback and release on a name never started leave an empty stack in the map.
	 */
	private static Stack getStack(String ds) {
		Stack stack = (Stack)getThreadStacks().get(ds);
		if (stack == null) {
			stack = new Stack();
			getThreadStacks().put(ds, stack);
		}
		return stack;
	}

	/**
	 * Null both when the stack is empty and when getConnection has not yet been called for the top
	 * entry.
	 */
	private static Connection peekConnection(String dsName) {
		Connection con = null;
		if (!getStack(dsName).empty()) {
			StackEntry entry = (StackEntry)getStack(dsName).peek();
			con = entry.connection;
		}
		return con;
	}

	
	
	public static void start(String name) {
		pushEntry(name, DEFAULT_DS_NAME);
	}


	public static void pushEntry(String name, String dataSourceName) {
		getStack(dataSourceName).push(new StackEntry(name));
	}


	public static void startNew(String name, String dataSource) {
		pushEntry(name, dataSource);
	}

	// Commit the current connection of the data source
	public static void commit(String dsName) throws SQLException {
		// Commit failures are thrown to the caller.
		commitConnection(peekConnection(dsName));
	}


	/**
	 * A null connection, meaning an entry whose connection was never opened, is skipped without
	 * error.
	 */
	private static void commitConnection(Connection con) throws SQLException {
		if (con == null) return;
		con.commit();
	}


	/**
	 * Commits every entry's connection on this thread without popping any entry; the first
	 * commit failure is thrown and the entries after it are not committed.
	 */
	public static void commitAll() throws SQLException {
		// Data sources are visited in map order, and each stack from bottom to top.
		for (Iterator<Stack> it = getThreadStacks().values().iterator(); it.hasNext();) {
			Stack stack = it.next();
			for (Iterator<StackEntry> it2 = stack.iterator(); it2.hasNext();) {
				StackEntry entry = it2.next();
				commitConnection(entry.connection);
			}
		}
	}

	public static void rollback(String dsName) {
		Connection con = peekConnection(dsName);
		// Nothing happens when the top entry has no connection, when DBUtil reports it closed, or
		// when auto-commit is on. A failing rollback is logged, not thrown, and the entry stays on
		// the stack.
		if (con == null || DBUtil.isConnectionClosed(con)) return;
		try {
			if (!con.getAutoCommit()) {
				con.rollback();
			}
		}
		catch (SQLException e) {
			CommonUtil.log.severe("TxnMngr::rollback() "+ CommonUtil.formatException(e));
		}
	}


	// Close the connection

	public static void release(String dsName) {
		// Closing a ConnectionWrapper commits its pending work, so releasing without an earlier
		// rollback keeps the entry's changes.
		Connection con = peekConnection(dsName);
		if (con != null) {
			try {
				con.close();
			}
			catch (SQLException e) {
				CommonUtil.log.severe("TxnMngr::release() "+ CommonUtil.formatException(e));
			}
		}
		// The entry is popped even when it had no connection or the close failed; on an empty
		// stack nothing is popped.
		Stack stack = getStack(dsName);
		if (stack != null && stack.size() > 0)
			stack.pop();
	}
	
	public static void releaseDefault() {
		release(DEFAULT_DS_NAME);
	}


	// Pop every entry of this thread and close its connection.
	public static void closeAll() {
		// Closing each wrapper commits its pending work, as in release. A failing close is logged
		// and the loop moves to the next entry, and the emptied stacks stay in the map.
		for (Iterator<Stack> it = getThreadStacks().values().iterator(); it.hasNext();) {
			Stack stack = it.next();
			while (!stack.empty()) {
				StackEntry entry = (StackEntry)stack.pop();
				if (entry.connection != null) {
					try {
						entry.connection.close();
					}
					catch (SQLException e) {
						CommonUtil.log.severe("TxnMngr::releaseAll() "+ CommonUtil.formatException(e));
					}
				}
			}
		}
	}
	
	/**
	 * Pop every entry of this thread and roll back its connection, if any.
	 */
	public static void rollbackAll() {
		for (Iterator<Stack> it = getThreadStacks().values().iterator(); it.hasNext();) {
			Stack stack = it.next();
			while (!stack.empty()) {
				// Rolls back, then closes the popped connection.
				StackEntry entry = (StackEntry)stack.pop();
				if (entry.connection != null) {
					try {
						// Rolling back first leaves the wrapper's close nothing to commit. If
						// rollback throws, close is skipped for that entry and the error is
						// logged.
						entry.connection.rollback();
						entry.connection.close();
					}
					catch (SQLException e) {
						CommonUtil.log.severe("TxnMngr::rollbackAll() "+ CommonUtil.formatException(e));
					}
				}
			}
		}
	}
	
	

	/**
	 * Returns whether or not there is an active transaction on this thread.
	 */
	public static boolean hasActiveTransactions() {
		// The thread-local is checked directly so that asking does not create this thread's map.
		if (threadStacks.get() == null)
			return false;
		return getTotalDepth() > 0;
	}

	public static boolean isActive(String dsName) {
		if (threadStacks.get() == null)
			return false;
		return getDepth(dsName) > 0;
	}


	/**
	 * The connection is not put on any stack, so the caller alone must close it.
	 */
	public static Connection openConnection(String dsName) throws MWException, SQLException 
	{
		DataSource ds = lookupDataSource(dsName);
		Connection con = ds.getConnection();
		if (con == null) throw new MWException(ErrorCodes.E_NULL_DB_CONNECTION);

		con.setAutoCommit(false);
		return new ConnectionWrapper(con, dsName);
	}
	

	/**
	 * Get a connection from (possibly new) transaction for the specified data source.
	 */
	public static Connection getConnection(String dsName) throws MWException {
		Connection connection = peekConnection(dsName);
		if (connection != null) {
			// A closed wrapper is discarded: its entry is popped and replaced by one with an empty
			// name, and the recursive call then opens a fresh connection. For example, top entry
			// "load" with a closed connection becomes entry "" with a new one, at the same depth.
			if (connection instanceof ConnectionWrapper && !((ConnectionWrapper)connection).isOpen()) {
				StackEntry entry = (StackEntry)getStack(dsName).pop();
				startNew("", dsName);
				return getConnection(dsName);
			}
			return connection;
		}
		try {
			Stack stack = getStack(dsName);
			if (stack.empty()) {
				// This MWException is caught below and rethrown wrapped with E_CMN_DB_GET_CONN,
				// like any lookup or driver failure.
				throw new MWException("Must call start() or startNew() before calling getConnection()");
			}
			DataSource ds = lookupDataSource(dsName);
			Connection con = ds.getConnection();
			if (con == null) throw new MWException(ErrorCodes.E_NULL_DB_CONNECTION);

			// With auto-commit off, work accumulates until commit, rollback or the wrapper's
			// close, which commits it.
			con.setAutoCommit(false);
			ConnectionWrapper con2 = new ConnectionWrapper(con, dsName);

			// Store this connection in the appropriate entry
			if (!stack.empty()) {
				StackEntry entry = (StackEntry)stack.peek();
				entry.connection = con2;
			}
			return con2; 
		}
		catch (Exception e) {
			CommonUtil.log.warning("Error getting connection: "+ dsName);
			
			// lastErrorTime moves only when more than 600000 ms (ten minutes) have passed since
			// its last value, so it holds the first error time of each such window.
			if (System.currentTimeMillis()-lastErrorTime > 1000*60*10) {
                lastErrorTime = System.currentTimeMillis();
			}
			throw new MWException(e, ErrorCodes.E_CMN_DB_GET_CONN, new Object[] { e });
		}
	}


	/**
	 * A registered or cached data source is returned first; otherwise the name is looked up
	 * through JNDI and the result cached. Failures are wrapped with E_CMN_DB_GETDS along with the
	 * name and message, and the method is synchronized so that concurrent misses are looked up one
	 * at a time.
	 */
	private static synchronized DataSource lookupDataSource(String dsName) throws MWException
	{
		DataSource ds = (DataSource)dataSources.get(dsName);
		if (ds != null) 
			return ds;
		try {
			InitialContext ctx = new InitialContext();
			ds = (DataSource)ctx.lookup(dsName);
			ctx.close();
			dataSources.put(dsName, ds);
			return ds;
		}
		catch (Exception e) {
			throw new MWException(e, ErrorCodes.E_CMN_DB_GETDS, new Object[] { dsName, e.getMessage() });
		}
	}

	/**
	 * Shared by all threads; entries are added by registration or lookup and never removed.
	 */
	private static Map dataSources = Collections.synchronizedMap(new HashMap());
	/**
	 * Holds each thread's map from data-source name to its Stack of StackEntry.
	 */
	private static ThreadLocal threadStacks = new ThreadLocal();
	private static long lastErrorTime = 0, lastLogTime = 0;
}
