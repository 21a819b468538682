/*
 * Models a paged list reply like BookGetBookTypeListBean, with an extra name string in DataBean
 * and author, allchapter and cateids in each item. The two are separate classes with separate
 * nested types, so an item from one can't be added to a list of the other.
 */
package com.jm.fight.mi.bean;

import java.util.List;

public class BookMoreBean {


    private int code;
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean {

        /**
         * name sits beside nextPage and list in the same object, so it is one value per page
         * rather than per item.
         */
        private String name;
        /**
         * Held as an int, so with Gson a missing value reads as 0 and a value beyond the int range
         * fails the whole parse.
         */
        private int nextPage;
        /**
         * Null when absent, not empty.
         */
        private List<ListBean> list;

        public String getName() {
            return name;
        }

        public int getNextPage() {
            return nextPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNextPage(int nextPage) {
            this.nextPage = nextPage;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String title;
            private String coverpic;
            private String newsort;
            private String author;
            private String id;
            /**
             * allchapter and cateids are single Strings. Nothing here parses or splits them, so
             * numeric or list use needs conversion by the caller.
             */
            private String allchapter;
            private String cateids;

            public String getTitle() {
                return title;
            }

            public String getCoverpic() {
                return coverpic;
            }

            public String getNewsort() {
                return newsort;
            }

            public String getAuthor() {
                return author;
            }

            public String getId() {
                return id;
            }

            public String getAllchapter() {
                return allchapter;
            }

            public String getCateids() {
                return cateids;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setCoverpic(String coverpic) {
                this.coverpic = coverpic;
            }

            public void setNewsort(String newsort) {
                this.newsort = newsort;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setAllchapter(String allchapter) {
                this.allchapter = allchapter;
            }

            public void setCateids(String cateids) {
                this.cateids = cateids;
            }
        }
    }
}
