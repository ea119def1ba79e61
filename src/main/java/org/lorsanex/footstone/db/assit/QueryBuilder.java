package org.lorsanex.footstone.db.assit;

/**
 * A query on one model's table: an optional where clause whose values stay parameters, and an
 * order.
 */
public class QueryBuilder<T> {
    public final Class<T> clazz;
    public String where;
    public String[] whereArgs;
    public String orderBy;

    public QueryBuilder(Class<T> clazz) {
        this.clazz = clazz;
    }

    public static <T> QueryBuilder<T> create(Class<T> clazz) {
        return new QueryBuilder<T>(clazz);
    }

    /**
     * The clause holds a ? for each value, e.g. where("parentId = ?", "0").
     */
    public QueryBuilder<T> where(String where, Object... args) {
        this.where = where;
        this.whereArgs = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            whereArgs[i] = String.valueOf(args[i]);
        }
        return this;
    }

    public QueryBuilder<T> appendOrderAscBy(String column) {
        orderBy = orderBy == null ? column + " ASC" : orderBy + ", " + column + " ASC";
        return this;
    }
}
