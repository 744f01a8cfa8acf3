// Stand-in for the libGDX SQLite extension (gdx-sqlite): its desktop side, on sqlite-jdbc.
package com.badlogic.gdx.sql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

class DesktopDatabase implements Database {

	private final String dbName;
	private Connection connection;

	DesktopDatabase(String dbName) {
		this.dbName = dbName;
	}

	/**
	 * Empty here, while gdx-sqlite's desktop side loads the org.sqlite.JDBC driver class at this
	 * step.
	 */
	@Override
	public void setupDatabase() {
	}

	@Override
	public void openOrCreateDatabase() throws SQLiteGdxException {
		try {
			// Only connects; gdx-sqlite also runs the create query once the connection is open.
			connection = DriverManager.getConnection("jdbc:sqlite:" + dbName);
		} catch (SQLException e) {
			throw new SQLiteGdxException(e);
		}
	}

	@Override
	public void closeDatabase() throws SQLiteGdxException {
		try {
			connection.close();
		} catch (SQLException e) {
			throw new SQLiteGdxException(e);
		}
	}

	@Override
	public void execSQL(String sql) throws SQLiteGdxException {
		try {
			Statement statement = connection.createStatement();
			statement.executeUpdate(sql);
			statement.close();
		} catch (SQLException e) {
			throw new SQLiteGdxException(e);
		}
	}

	@Override
	public DatabaseCursor rawQuery(String sql) throws SQLiteGdxException {
		final Statement statement;
		final ResultSet rows;
		try {
			statement = connection.createStatement();
			rows = statement.executeQuery(sql);
		} catch (SQLException e) {
			throw new SQLiteGdxException(e);
		}
		// JDBC columns start at 1, the cursor's at 0.
		return new DatabaseCursor() {
			@Override
			public boolean next() {
				try {
					return rows.next();
				} catch (SQLException e) {
					throw new RuntimeException(e);
				}
			}

			@Override
			public String getString(int columnIndex) {
				try {
					return rows.getString(columnIndex + 1);
				} catch (SQLException e) {
					throw new RuntimeException(e);
				}
			}

			@Override
			public int getInt(int columnIndex) {
				try {
					return rows.getInt(columnIndex + 1);
				} catch (SQLException e) {
					throw new RuntimeException(e);
				}
			}

			@Override
			public void close() {
				try {
					statement.close();
				} catch (SQLException e) {
					throw new RuntimeException(e);
				}
			}
		};
	}
}
