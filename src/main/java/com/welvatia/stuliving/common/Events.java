/*
 * Holds only event payload classes. LoggedIn and Exited carry no data, so a subscriber tells them
 * apart by class alone, while UnFavorite carries a house id and Keyword carries a search keyword.
 */
package com.welvatia.stuliving.common;

/**
 * Events posted on RxBus as sticky events: a screen that opens later still sees the last one.
 */
public class Events {

    /**
     * A user has logged in.
     */
    public static class LoggedIn {
    }

    /**
     * The user has logged out.
     */
    public static class Exited {
    }

    /**
     * The house with this id is no longer a favourite.
     */
    public static class UnFavorite {
        /**
         * Public and not final, so a subscriber reads it directly.
         */
        public String id;

        public UnFavorite(String id) {
            this.id = id;
        }
    }

    /**
     * A search keyword picked on the search screen.
     */
    public static class Keyword {
        private String keyword;

        public Keyword(String keyword) {
            this.keyword = keyword;
        }

        public String getKeyword() {
            return keyword;
        }
    }
}
