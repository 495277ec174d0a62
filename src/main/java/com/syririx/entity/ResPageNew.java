/*
 * Holds one page of a list response: the items of type T and a pagination part with the total
 * count.
 */
package com.syririx.entity;

import java.util.List;

/**
 * 分页数据
 */
public class ResPageNew<T> extends ResBase {

    private List<T> list;
    private PaginationBean pagination;

    /**
     * May be null when no list was set, so check before iterating.
     */
    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public PaginationBean getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBean pagination) {
        this.pagination = pagination;
    }

    public static class PaginationBean {

        /**
         * The total across all pages, not the size of this page's list.
         */
        private int total;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
