/*
 * Holds one page of a book category listing: data wraps the list of books and a nextPage number,
 * and each ListBean keeps its values as strings. Only setCoverpic writes any of these fields.
 * Unless they are filled from outside, they keep Java defaults: null for objects and 0 for
 * nextPage.
 */
package com.jm.fight.mi.bean;

import java.util.List;

public class BookClassifyItemBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;
        /**
         * An int, so a missing value reads as 0 rather than null.
         */
        private int nextPage;

        public List<ListBean> getList() {
            return list;
        }

        public int getNextPage() {
            return nextPage;
        }

        public static class ListBean {

            private String allchapter;
            private String author;
            private String btype;
            private String cateids;
            private String coverpic;
            private String hots;
            private String id;
            private String likes;
            private String remark;
            private String title;

            public String getAllchapter() {
                return allchapter;
            }

            public String getAuthor() {
                return author;
            }

            public String getBtype() {
                return btype;
            }

            public String getCateids() {
                return cateids;
            }

            public String getCoverpic() {
                return coverpic;
            }

            public String getHots() {
                return hots;
            }

            public String getId() {
                return id;
            }

            public String getLikes() {
                return likes;
            }

            public String getRemark() {
                return remark;
            }

            public String getTitle() {
                return title;
            }

            /**
             * The only setter in the file, so the cover picture is the only book value callers can
             * change after the object is filled.
             */
            public void setCoverpic(String coverpic) {
                this.coverpic = coverpic;
            }
        }
    }
}
