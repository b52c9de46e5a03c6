// Stand-in for LitePal: beans as SQLite rows, one table per class, one column per field.
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class LitePal {
    private static SQLiteOpenHelper helper;

    public static void initialize(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "litepal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    /** Creates cls's table if missing; returns its columns (the non-static fields). */
    public static List<Field> table(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        // LitePal builds tables from the classes mapped in litepal.xml; this stub creates each one
        // on first use, with String fields as TEXT and all others as INTEGER.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + cls.getSimpleName() + " (id INTEGER PRIMARY KEY");
        for (Field f : cls.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
                f.setAccessible(true);
                fields.add(f);
                if (!f.getName().equals("id")) {
                    sql.append(", ").append(f.getName()).append(f.getType() == String.class ? " TEXT" : " INTEGER");
                }
            }
        }
        getDatabase().execSQL(sql + ")");
        return fields;
    }

    public static <T> T find(Class<T> cls, long id) {
        List<Field> fields = table(cls);
        try (Cursor c = getDatabase().query(cls.getSimpleName(), null, "id = ?", new String[]{"" + id}, null, null, null)) {
            if (!c.moveToFirst()) {
                return null;
            }
            T row = cls.newInstance();
            for (Field f : fields) {
                int i = c.getColumnIndex(f.getName());
                // Only String, int and long fields read back; a boolean field, which LitePal
                // supports, makes set throw here.
                f.set(row, f.getType() == String.class ? c.getString(i) : f.getType() == int.class ? (Object) c.getInt(i) : c.getLong(i));
            }
            return row;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
