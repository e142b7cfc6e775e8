package app.camera.lib.main.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.camera.lib.main.db.StickerDbHelper;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Takes in the weekly sticker config: a JSON object with one entry per sticker pack (its name, and
 * its config, e.g. {"url": zip address}). Each entry is stored as a row of sticker_table, replacing
 * the row of the same name; the sticker tabs read the rows. The rows are written on the request's
 * background thread. A failed request leaves the table as it was.
 */
public class StickerConfigCallback implements Callback<String> {
    public final Context context;

    public StickerConfigCallback(Context context) {
        this.context = context;
    }

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        String body = response.body().string();
        JSONObject config = new JSONObject(body);
        if (StickerDbHelper.instance == null) {
            synchronized (StickerDbHelper.class) {
                if (StickerDbHelper.instance == null) {
                    StickerDbHelper.instance = new StickerDbHelper(context.getApplicationContext());
                }
            }
        }
        SQLiteDatabase db = StickerDbHelper.instance.getWritableDatabase();
        db.beginTransaction();
        try {
            for (Iterator<String> names = config.keys(); names.hasNext(); ) {
                String name = names.next();
                ContentValues values = new ContentValues();
                values.put("sticker_name", name);
                values.put("sticker_config", config.get(name).toString());
                db.insertWithOnConflict("sticker_table", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return body;
    }

    @Override
    public void downloadProgress(Progress progress) {
    }

    @Override
    public void onSuccess(Response<String> response) {
    }

    @Override
    public void onError(Response<String> response) {
    }
}
