/*
 * Holds one page of book search results: data gives a count, the next page number and the list of
 * hits, and every value in a hit is a string.
 */
package com.jm.fight.mi.bean;

import java.util.List;

public class BookSearchListReadBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * An int kept apart from the list, so nothing here makes it equal the list's size. Both
         * ints read 0 when absent.
         */
        private int count;
        private List<ListBean> list;
        private int nextPage;

        public int getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public int getNextPage() {
            return nextPage;
        }

        /**
         * Every hit field is a string with only a getter, so hits cannot be changed through this
         * class.
         */
        public static class ListBean {

            private String author;
            private String id;
            private String img;
            private String newchapter;
            private String source_url;
            private String title;
            private String web_name;

            public String getAuthor() {
                return author;
            }

            public String getId() {
                return id;
            }

            public String getImg() {
                return img;
            }

            public String getNewchapter() {
                return newchapter;
            }

            public String getSource_url() {
                return source_url;
            }

            public String getTitle() {
                return title;
            }

            public String getWeb_name() {
                return web_name;
            }
        }
    }
}
