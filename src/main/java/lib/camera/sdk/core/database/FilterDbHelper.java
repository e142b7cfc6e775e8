/*
 * Holds the favourite-filter database filter.db, at version 1, behind one process-wide instance.
 * Callers get it through getInstance, and SQLiteOpenHelper runs onCreate when the file is first
 * made.
 */
package lib.camera.sdk.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The favourite filters: table filter_table, one row per favourite (its type name and its name). */
public class FilterDbHelper extends SQLiteOpenHelper {
    private static FilterDbHelper instance;

    private FilterDbHelper(Context context) {
        super(context, "filter.db", null, 1);
    }

    public static synchronized FilterDbHelper getInstance(Context context) {
        if (instance == null) {
            // Keeping the application context means the singleton holds no activity.
            instance = new FilterDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE filter_table (filter_type_name varchar(20) , filter_favorite_name varchar(20));");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
