// Stand-in for the libGDX SQLite extension (gdx-sqlite): picks the database for the running
// backend.
package com.badlogic.gdx.sql;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;

public class DatabaseFactory {

	/**
	 * On Android the file of that name in the Context's database path, elsewhere the file of that
	 * name in the working directory. The database ships ready, so version, createQuery and
	 * upgradeQuery are not used.
	 */
	public static Database getNewDatabase(String dbName, int dbVersion, String dbOnCreateQuery,
			String dbOnUpgradeQuery) {
		if (Gdx.app != null && Gdx.app.getType() == ApplicationType.Android) {
			return new AndroidDatabase(dbName);
		}
		return new DesktopDatabase(dbName);
	}
}
