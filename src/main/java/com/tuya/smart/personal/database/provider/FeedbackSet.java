package com.tuya.smart.personal.database.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.personal.base.bean.FeedbackMsgBean;

import java.util.ArrayList;

/**
 * The messages of the feedback threads kept on the phone, so a thread shows at once and only
 * newer messages are fetched. Rows are keyed by message id: a message fetched again replaces its
 * row.
 */
public final class FeedbackSet {
    private static final String TABLE = "feedback_msg";
    private static Helper helper;

    private FeedbackSet() {
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "personal_feedback.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, hd_id TEXT, hd_type INTEGER,"
                    + " content TEXT, ctime INTEGER, type INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private static synchronized SQLiteDatabase db() {
        if (helper == null) {
            helper = new Helper(MicroContext.getApplication());
        }
        return helper.getWritableDatabase();
    }

    /** Closes the store; the next call opens it again (for a new application). */
    public static synchronized void close() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    private static String key(String hdId) {
        return hdId == null ? "" : hdId;
    }

    /** The thread's messages, oldest first. */
    public static ArrayList<FeedbackMsgBean> getFeedbackMsg(String hdId, int hdType) {
        ArrayList<FeedbackMsgBean> list = new ArrayList<>();
        Cursor cursor = db().query(TABLE, new String[]{"id", "content", "ctime", "type"}, "hd_id = ? AND hd_type = ?",
                new String[]{key(hdId), String.valueOf(hdType)}, null, null, "ctime ASC, id ASC");
        try {
            while (cursor.moveToNext()) {
                FeedbackMsgBean bean = new FeedbackMsgBean();
                bean.setId(cursor.getLong(0));
                bean.setContent(cursor.getString(1));
                bean.setCtime(cursor.getInt(2));
                bean.setType(cursor.getInt(3));
                list.add(bean);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** Inserts the messages into the thread, each replacing a stored one of the same id. */
    public static void replaceFeedback(String hdId, int hdType, ArrayList<FeedbackMsgBean> list) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (FeedbackMsgBean bean : list) {
                ContentValues values = new ContentValues();
                values.put("id", bean.getId());
                values.put("hd_id", key(hdId));
                values.put("hd_type", hdType);
                values.put("content", bean.getContent());
                values.put("ctime", bean.getCtime());
                values.put("type", bean.getType());
                db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
