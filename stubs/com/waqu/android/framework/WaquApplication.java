/*
 * Stand-in for the maker's framework (not served): the app context for the framework, the image
 * loader, the request queue and the database (tables made when it is first opened).
 */
package com.waqu.android.framework;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.waqu.android.framework.store.dao.UploadingVideoDao;

public class WaquApplication extends Application {

	private static WaquApplication sInstance;

	private RequestQueue mRequestQueue;

	private SQLiteDatabase mDatabase;

	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static WaquApplication getInstance() {
		return sInstance;
	}

	public synchronized RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(this);
		}
		return mRequestQueue;
	}

	public synchronized SQLiteDatabase getDatabase() {
		if (mDatabase == null) {
			mDatabase = openOrCreateDatabase("waqu.db", MODE_PRIVATE, null);
			UploadingVideoDao.createTable(mDatabase, true);
		}
		return mDatabase;
	}
}
