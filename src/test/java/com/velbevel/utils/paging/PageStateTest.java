/*
 * Walks PageState through a clear, a three-page result and an empty result, checking when a first
 * load is needed and when more pages remain.
 */
package com.velbevel.utils.paging;

import org.junit.Test;

import static org.junit.Assert.*;

public class PageStateTest {

    @Test
    public void pagesFromFirstToLast() {
        PageState state = new PageState();
        state.setCurrPage(3);
        // clear sets the page back to 0, whatever it was before.
        state.clear();
        // the list screens ask for page currPage + 1 of pageSize rows
        assertEquals(1, state.getCurrPage() + 1);
        assertTrue(state.getPageSize() > 0);
        assertTrue(state.isNeedInitLoad());
        assertFalse(state.isMore());

        state.setTotalRows(23);
        state.setPageSize(10);
        state.setTotalPages(3);
        state.setCurrPage(1);
        assertFalse(state.isNeedInitLoad());
        assertTrue(state.isMore());
        // Page 3 of 3 leaves nothing more to load.
        state.setCurrPage(state.getCurrPage() + 2);
        assertFalse(state.isMore());

        state.clear();
        state.setTotalPages(0);
        state.setCurrPage(1);
        // With zero pages, page 1 needs no first load and reports no more pages.
        assertFalse(state.isNeedInitLoad() || state.isMore());
    }
}
