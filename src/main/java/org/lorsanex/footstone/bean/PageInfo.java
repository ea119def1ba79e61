/*
 * Serializable page of results: page number and size, total counts, and the result list.
 */
package org.lorsanex.footstone.bean;

import java.io.Serializable;
import java.util.List;

public class PageInfo<T> implements Serializable {

    public int pageNo;
    public int pageSize;
    public int totalCount;
    public int totalPageNo;
    public int size;

    public List<T> result;

}
