/* Stand-in for the maker's framework (not served): greenDAO DAO of UploadingVideo. */
package com.waqu.android.framework.store.dao;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.waqu.android.framework.store.model.UploadingVideo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class UploadingVideoDao extends AbstractDao<UploadingVideo, Long> {

	public static final String TABLENAME = "UPLOADING_VIDEO";

	public static class Properties {
		public final static Property id = new Property(0, Long.class, "id", true, "_id");
		public final static Property title = new Property(1, String.class, "title", false, "TITLE");
		public final static Property videoPath = new Property(2, String.class, "videoPath", false, "VIDEO_PATH");
		public final static Property createTime = new Property(3, String.class, "createTime", false, "CREATE_TIME");
		public final static Property status = new Property(4, int.class, "status", false, "STATUS");
	}

	public UploadingVideoDao(DaoConfig config) {
		super(config);
	}

	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + TABLENAME + " ("
				+ "_id INTEGER PRIMARY KEY, TITLE TEXT, VIDEO_PATH TEXT, CREATE_TIME TEXT, STATUS INTEGER NOT NULL)");
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, UploadingVideo entity) {
		Object[] values = {entity.id, entity.title, entity.videoPath, entity.createTime, entity.status};
		for (int i = 0; i < values.length; i++) {
			DatabaseUtils.bindObjectToProgram(stmt, i + 1, values[i]);
		}
	}

	@Override
	protected Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset) ? null : cursor.getLong(offset);
	}

	@Override
	protected UploadingVideo readEntity(Cursor cursor, int offset) {
		UploadingVideo entity = new UploadingVideo();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	protected void readEntity(Cursor cursor, UploadingVideo entity, int offset) {
		entity.id = readKey(cursor, offset);
		entity.title = cursor.getString(offset + 1);
		entity.videoPath = cursor.getString(offset + 2);
		entity.createTime = cursor.getString(offset + 3);
		entity.status = cursor.getInt(offset + 4);
	}

	@Override
	protected Long updateKeyAfterInsert(UploadingVideo entity, long rowId) {
		entity.id = rowId;
		return rowId;
	}

	@Override
	protected Long getKey(UploadingVideo entity) {
		return entity == null ? null : entity.id;
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}
}
