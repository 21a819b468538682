/*
 * Models a paged list reply with code and msg at the top and a DataBean holding nextPage and the
 * items on that page. It has the same data.nextPage and data.list layout that the bookshelf
 * callbacks read, where nextPage is the cursor kept on the fragment.
 */
package com.jm.fight.mi.bean;

import java.util.List;

public class BookGetBookTypeListBean {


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
         * nextPage is an int. With Gson an absent value reads as 0, which a caller can't tell
         * apart from a real page 0.
         */
        private int nextPage;
        private List<ListBean> list;

        public int getNextPage() {
            return nextPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setNextPage(int nextPage) {
            this.nextPage = nextPage;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One listed book. Every field, id included, is a String, so with Gson newsort and zone
         * arrive as text even when the JSON holds numbers.
         */
        public static class ListBean {

            private String title;
            private String coverpic;
            private String newsort;
            private String zone;
            private String id;

            public String getTitle() {
                return title;
            }

            public String getCoverpic() {
                return coverpic;
            }

            public String getNewsort() {
                return newsort;
            }

            public String getZone() {
                return zone;
            }

            public String getId() {
                return id;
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

            public void setZone(String zone) {
                this.zone = zone;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
