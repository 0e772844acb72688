/*
 * Mutable holder that a list screen fills from each page response through its setters, then reads
 * to decide whether to load the first page or another one. Only currPage and totalPages drive the
 * two checks; pageSize resets to 10 on clear.
 */
package com.velbevel.utils.paging;

/**
 * Paging cursor of a list: the page loaded last, the page size and the number of pages.
 * After {@link #clear()} no page is loaded, so the next request asks for page currPage + 1 = 1.
 */
public class PageState {

    private static final int DEFAULT_PAGE_SIZE = 10;

    private int totalRows;
    private int pageSize = DEFAULT_PAGE_SIZE;
    private int totalPages;
    private int currPage;

    public void clear() {
        totalRows = 0;
        pageSize = DEFAULT_PAGE_SIZE;
        totalPages = 0;
        currPage = 0;
    }

    /**
     * true while no page has been loaded, e.g. after clear() or a failed first load.
     */
    public boolean isNeedInitLoad() {
        return currPage <= 0;
    }

    /**
     * true while pages after the current one remain.
     */
    public boolean isMore() {
        // Example: after page 3 of 3, currPage 3 is not below totalPages 3, so there are no more
        // pages; a totalPages left at 0 also gives false.
        return currPage < totalPages;
    }

    public void setTotalRows(int totalRows) {
        this.totalRows = totalRows;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public int getCurrPage() {
        return currPage;
    }

    public int getPageSize() {
        return pageSize;
    }
}
