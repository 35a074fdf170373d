/* Stand-in for the maker's framework library (not served): DAOs over the app's one database. */
package com.waqu.android.framework.store.dao;

import android.database.sqlite.SQLiteDatabase;

import com.waqu.android.framework.WaquApplication;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

public class DaoManager {

	/** Makes the DAO's table on first use (CREATE TABLE IF NOT EXISTS). */
	public static <T extends AbstractDao<?, ?>> T getDao(Class<T> daoClass) {
		SQLiteDatabase db = WaquApplication.getInstance().getDatabase();
		try {
			daoClass.getMethod("createTable", SQLiteDatabase.class, boolean.class).invoke(null, db, true);
			return daoClass.getConstructor(DaoConfig.class).newInstance(new DaoConfig(db, daoClass));
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
