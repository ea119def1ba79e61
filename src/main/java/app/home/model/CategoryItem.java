/*
 * Serializable holder for a single integer category id.
 */
package app.home.model;

import java.io.Serializable;

public class CategoryItem implements Serializable {
    public int category_id;
}
