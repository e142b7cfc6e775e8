package app.camera.lib.main.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The online sticker catalogue: table sticker_table, one row per sticker of the downloaded
 * sticker config. The screen creates the one instance before it fetches the config.
 */
public class StickerDbHelper extends SQLiteOpenHelper {
    public static volatile StickerDbHelper instance;

    public StickerDbHelper(Context context) {
        super(context, "sticker.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE sticker_table (sticker_name varchar(40) PRIMARY KEY, sticker_config TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
