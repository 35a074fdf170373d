/*
 * Stand-in for the application class of the maker's framework library (not served anywhere):
 * keeps the app context for the framework, sets up the image loader, and holds the request queue
 * and the database, whose tables it makes when it first opens it.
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
