package db;

import java.sql.Connection;

/**
 * One nested unit of work on a data-source stack: its name plus the connection opened for it, null
 * until getConnection is first called for that level.
 */
class StackEntry
{
	StackEntry(String name) { this.name = name; }

	public String getName() {
		return name;
	}


	String name;
	Connection connection;
}
