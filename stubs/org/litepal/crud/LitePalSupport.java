/*
 * Stand-in for LitePal's LitePalSupport (LitePal is not served by any registry here): save() adds
 * the bean as a new row of its class's table.
 */
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

import java.lang.reflect.Field;

public class LitePalSupport {

    public boolean save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : LitePal.fields(getClass())) {
                Object value = field.get(this);
                values.put(field.getName(), value == null ? null : value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // This always inserts a new row, whereas LitePal's save() updates the row of a bean that
        // was already saved.
        return LitePal.database(getClass()).insert(LitePal.table(getClass()), null, values) != -1;
    }
}
