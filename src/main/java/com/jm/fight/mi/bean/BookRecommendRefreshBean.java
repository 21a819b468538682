/*
 * Holds a refreshed set of recommended books: data wraps a recommends list whose entries each
 * expose cover, id and title strings.
 */
package com.jm.fight.mi.bean;

import java.util.List;

public class BookRecommendRefreshBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Has no default, so it is null unless filled from outside and needs a check before
         * iterating.
         */
        private List<RecommendsBean> recommends;

        public List<RecommendsBean> getRecommends() {
            return recommends;
        }

        public static class RecommendsBean {

            private String cover;
            private String id;
            private String title;

            public String getCover() {
                return cover;
            }

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
