package org.lorsanex.footstone.db.enums;

/**
 * Who gives a primary key its value.
 */
public enum AssignType {
    /**
     * The model carries its own key (the server's id).
     */
    BY_MYSELF
}
