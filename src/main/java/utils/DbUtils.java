package utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import bean.DbInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The area (province, city, district) database. The rows ship with the app as the asset
 * area.csv ("id,pid,name" per line, after a header line; pid 0 marks a province) and are loaded
 * into the SQLite database area.db on the first saveDB.
 */
public class DbUtils {
    private static final String DB_NAME = "area.db";
    private static final String ASSET_NAME = "area.csv";

    private Context context;

    public DbUtils(Context context) {
        this.context = context;
    }

    /**
     * Creates the area table and fills it from the asset when it is empty; afterwards it does
     * nothing.
     */
    public void saveDB() {
        SQLiteDatabase db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS area (id INTEGER PRIMARY KEY, pid INTEGER NOT NULL, name TEXT NOT NULL)");
            Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM area", null);
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            cursor.close();
            if (count > 0) {
                return;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(ASSET_NAME), "UTF-8"));
            db.beginTransaction();
            try {
                // The first line is the header.
                String line = reader.readLine();
                while ((line = reader.readLine()) != null) {
                    String[] parts = line.split(",");
                    if (parts.length < 3) {
                        continue;
                    }
                    db.execSQL("INSERT INTO area (id, pid, name) VALUES (?, ?, ?)",
                            new Object[]{Long.parseLong(parts[0].trim()), Long.parseLong(parts[1].trim()), parts[2].trim()});
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                reader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * The areas whose parent id is pid, in id order: pid 0 gives the provinces, a province id its
     * cities, a city id its districts.
     */
    public List<DbInfo> select_Area(double pid) {
        List<DbInfo> list = new ArrayList<>();
        SQLiteDatabase db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        try {
            Cursor cursor = db.rawQuery("SELECT id, name FROM area WHERE pid = ? ORDER BY id",
                    new String[]{String.valueOf((long) pid)});
            while (cursor.moveToNext()) {
                DbInfo info = new DbInfo();
                info.id = String.valueOf(cursor.getLong(0));
                info.name = cursor.getString(1);
                list.add(info);
            }
            cursor.close();
        } finally {
            db.close();
        }
        return list;
    }
}
