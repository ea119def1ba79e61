/*
 * Maps annotated model classes onto SQLite tables by reflection: columns finds the stored fields,
 * table makes sure the table exists, values turns a model into a row and read builds a new model
 * from a row. save, update, query, queryCount and delete rest on these helpers and are
 * synchronized on the instance that getInstance opens from App.app(). update also announces
 * changed rows on RxBus.
 */
package org.lorsanex.footstone.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.lorsanex.footstone.App;
import org.lorsanex.footstone.db.annotation.Column;
import org.lorsanex.footstone.db.annotation.PrimaryKey;
import org.lorsanex.footstone.db.annotation.Table;
import org.lorsanex.footstone.db.assit.QueryBuilder;
import org.lorsanex.footstone.rxjava.rxbus.RxBus;

/**
 * Stores the models annotated with @Table/@Column/@PrimaryKey in the app's SQLite database. Each
 * table is created the first time its model is used; values always go in as parameters.
 */
public class DbManager {

    public static final String DB_NAME = "footstone.db";
    /**
     * Set by getInstance on its first call.
     */
    public static DbManager instance;

    public final SQLiteDatabase db;
    /**
     * Table names this instance has already created, so the CREATE statement runs once per table
     * per instance.
     */
    public final Set<String> createdTables = new HashSet<>();

    public DbManager(Context context) {
        // MODE_PRIVATE keeps the database file private to this app.
        db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
    }

    public static synchronized DbManager getInstance() {
        if (instance == null) {
            instance = new DbManager(App.app());
        }
        return instance;
    }

    /**
     * Inserts the model, or replaces the stored row with the same primary key. A collection saves
     * each of its models in one transaction.
     */
    public synchronized void save(Object model) {
        // A collection passed as Object, as in the loop of the collection overload, is routed to
        // that transactional overload.
        if (model instanceof Collection) {
            save((Collection<?>) model);
            return;
        }
        // CONFLICT_REPLACE makes SQLite delete the row holding the same primary key and insert
        // this one.
        db.insertWithOnConflict(table(model.getClass()), null, values(model), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void save(Collection<?> models) {
        db.beginTransaction();
        // If any save throws, setTransactionSuccessful is skipped and endTransaction rolls back
        // every row of the collection. The monitor is re-entrant, so the nested synchronized save
        // calls do not block.
        try {
            for (Object model : models) {
                save(model);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Rewrites the stored row that has the model's primary key and, when there is one, posts its key
     * on the bus under the table's name (the screens that show the model listen there, e.g.
     * "UserInfo"); returns the rows changed (0 when there is none).
     */
    public synchronized int update(Object model) {
        Field key = primaryKey(model.getClass());
        // The key is compared as text; a numeric key 42 is passed as "42".
        String id = String.valueOf(get(key, model));
        int rows = db.update(table(model.getClass()), values(model), column(key) + " = ?", new String[]{id});
        // Posted only when a row changed, with the table name as tag and the key text as payload.
        if (rows > 0) RxBus.get().post(table(model.getClass()), id);
        return rows;
    }

    /**
     * The model whose primary key equals id (a String or a number), or null.
     */
    public synchronized <T> T queryById(Object id, Class<T> clazz) {
        if (id == null) {
            return null;
        }
        QueryBuilder<T> builder = QueryBuilder.create(clazz).where(column(primaryKey(clazz)) + " = ?", id);
        ArrayList<T> list = query(builder);
        // Only the first row is used.
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized <T> ArrayList<T> query(QueryBuilder<T> builder) {
        ArrayList<T> list = new ArrayList<>();
        // Passing null for the columns selects all of them; a builder without where returns every
        // row, in orderBy order when one is set.
        Cursor cursor = db.query(table(builder.clazz), null, builder.where, builder.whereArgs, null, null, builder.orderBy);
        try {
            while (cursor.moveToNext()) {
                list.add(read(cursor, builder.clazz));
            }
        } finally {
            // Closed in finally so a failing read does not leave the cursor open.
            cursor.close();
        }
        return list;
    }

    public synchronized long queryCount(Class<?> clazz) {
        Cursor cursor = db.rawQuery(DBConstants.SELECT_COUNT + table(clazz), null);
        try {
            // Reads the single count value, or 0 when the query yields no row.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Deletes every stored model of the class.
     */
    public synchronized int delete(Class<?> clazz) {
        // A null where clause deletes all rows; the return is how many were deleted.
        return db.delete(table(clazz), null, null);
    }

    /**
     * The model's table name, creating the table on first use.
     */
    public String table(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        if (table == null) {
            throw new IllegalArgumentException(clazz.getName() + " has no @Table");
        }
        String name = table.value();
        // add returns false for a name already present, so only the first call per name builds and
        // runs the CREATE; each column takes its @Column name and the type from sqlType, and the
        // @PrimaryKey field gets the primary-key clause.
        if (createdTables.add(name)) {
            StringBuilder sql = new StringBuilder(DBConstants.CREATE).append(DBConstants.TABLE_IF_NOT_EXISTS)
                    .append(name).append(DBConstants.PARENTHESES_LEFT);
            List<Field> fields = columns(clazz);
            for (int i = 0; i < fields.size(); i++) {
                Field field = fields.get(i);
                sql.append(i == 0 ? "" : DBConstants.COMMA).append(column(field)).append(DBConstants.SPACE).append(sqlType(field.getType()));
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    sql.append(DBConstants.SPACE).append(DBConstants.PRIMARY_KEY);
                }
            }
            db.execSQL(sql.append(DBConstants.PARENTHESES_RIGHT).toString());
        }
        return name;
    }

    /**
     * The @Column fields of the class and of its superclasses.
     */
    public static List<Field> columns(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        // Walks from the class up to, but not including, Object, so subclass fields come before
        // inherited ones; within a class the order is whatever getDeclaredFields returns.
        for (Class<?> type = clazz; type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    // Lets get, values and read reach private fields.
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    public static Field primaryKey(Class<?> clazz) {
        // Returns the first @PrimaryKey among the @Column fields; a @PrimaryKey field without
        // @Column is never found.
        for (Field field : columns(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        throw new IllegalArgumentException(clazz.getName() + " has no @PrimaryKey");
    }

    public static String column(Field field) {
        return field.getAnnotation(Column.class).value();
    }

    public static String sqlType(Class<?> type) {
        // Only primitive types are mapped; boxed types such as Integer or Boolean, and all other
        // types, get TEXT.
        if (type == int.class || type == long.class || type == boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == double.class) {
            return "REAL";
        }
        return "TEXT";
    }

    public static Object get(Field field, Object model) {
        try {
            return field.get(model);
        } catch (IllegalAccessException e) {
            // Rethrown unchecked so callers need no try.
            throw new IllegalStateException(e);
        }
    }

    public static ContentValues values(Object model) {
        ContentValues values = new ContentValues();
        for (Field field : columns(model.getClass())) {
            Object value = get(field, model);
            String name = column(field);
            // Example: null gives NULL, true gives 1, 2.5f gives 2.5, an int 7 gives 7L, anything
            // else its toString(). Float and Double are tested before Number, which would
            // otherwise cut them to a long.
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof Boolean) {
                values.put(name, (Boolean) value ? 1 : 0);
            } else if (value instanceof Float || value instanceof Double) {
                values.put(name, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                values.put(name, ((Number) value).longValue());
            } else {
                values.put(name, value.toString());
            }
        }
        return values;
    }

    public static <T> T read(Cursor cursor, Class<T> clazz) {
        try {
            // The model needs a no-argument constructor, which may be private.
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            for (Field field : columns(clazz)) {
                int index = cursor.getColumnIndex(column(field));
                // A column missing from the result, or NULL, leaves the field at the value the
                // constructor gave it.
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Class<?> type = field.getType();
                if (type == int.class || type == Integer.class) {
                    field.set(model, cursor.getInt(index));
                } else if (type == long.class || type == Long.class) {
                    field.set(model, cursor.getLong(index));
                } else if (type == boolean.class || type == Boolean.class) {
                    // Turns the 1/0 written by values back into a boolean.
                    field.set(model, cursor.getInt(index) != 0);
                } else if (type == float.class || type == Float.class) {
                    field.set(model, cursor.getFloat(index));
                } else if (type == double.class || type == Double.class) {
                    field.set(model, cursor.getDouble(index));
                } else {
                    // Every other field type is given the column's text.
                    field.set(model, cursor.getString(index));
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
