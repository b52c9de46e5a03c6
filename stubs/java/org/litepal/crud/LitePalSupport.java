// Stand-in for LitePal: base class of the beans stored as rows.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import java.lang.reflect.Field;
import org.litepal.LitePal;

public abstract class LitePalSupport {

    /** Id 0 inserts and sets the new id; another id inserts or replaces that row. */
    public boolean save() {
        ContentValues values = new ContentValues();
        Field idField = null;
        try {
            for (Field f : LitePal.table(getClass())) {
                Object v = f.get(this);
                idField = f.getName().equals("id") ? f : idField;
                if (v instanceof Number) {
                    values.put(f.getName(), ((Number) v).longValue());
                } else {
                    values.put(f.getName(), (String) v);
                }
            }
            if (values.getAsLong("id") == 0) {
                values.remove("id");
            }
            long id = LitePal.getDatabase().insertWithOnConflict(getClass().getSimpleName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
            if (id == -1) {
                return false;
            }
            idField.set(this, idField.getType() == int.class ? (Object) (int) id : id);
            return true;
        } catch (IllegalAccessException e) {
            // LitePal's save returns false when saving fails; this stub throws on reflection
            // errors instead.
            throw new IllegalStateException(e);
        }
    }
}
