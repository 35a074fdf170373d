/* Stand-in for the maker's framework (not served): DAOs over the app's one database. */
package com.waqu.android.framework.store.dao;

import com.waqu.android.framework.WaquApplication;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

public class DaoManager {

	public static <T extends AbstractDao<?, ?>> T getDao(Class<T> daoClass) {
		try {
			return daoClass.getConstructor(DaoConfig.class).newInstance(new DaoConfig(WaquApplication.getInstance().getDatabase(), daoClass));
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
