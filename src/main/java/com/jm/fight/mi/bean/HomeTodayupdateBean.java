/*
 * Holds a paged list response: code, msg and a DataBean with an int nextPage and a list of
 * ListBean rows. Each row has eleven String fields, the nine of the search result rows here plus
 * newsort and cateids. The two row types are still separate classes and cannot be passed for one
 * another. Every accessor only reads or writes its field.
 */
package com.jm.fight.mi.bean;

import java.util.List;

public class HomeTodayupdateBean {

    private DataBean data;
    private int code;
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
         * Reads 0 when unset, so a missing value looks the same as an explicit 0.
         */
        private int nextPage;
        /**
         * Null until set, not an empty list; getList returns the stored list itself.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public int getNextPage() {
            return nextPage;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setNextPage(int nextPage) {
            this.nextPage = nextPage;
        }

        /**
         * Eleven String fields, each null until set; the accessors add no conversion or checks.
         */
        public static class ListBean {

            private String author;
            private String title;
            private String btype;
            /**
             * A String, so if rows are ever ordered by it, plain String order puts "10" before "9"
             * unless the caller parses it first.
             */
            private String newsort;
            private String likes;
            private String hots;
            private String cateids;
            private String allchapter;
            /**
             * A String, so two ids must be compared with equals, not ==.
             */
            private String id;
            private String remark;
            private String coverpic;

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

            public String getNewsort() {
                return newsort;
            }

            public String getRemark() {
                return remark;
            }

            public String getTitle() {
                return title;
            }

            public void setAllchapter(String allchapter) {
                this.allchapter = allchapter;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public void setBtype(String btype) {
                this.btype = btype;
            }

            public void setCateids(String cateids) {
                this.cateids = cateids;
            }

            public void setCoverpic(String coverpic) {
                this.coverpic = coverpic;
            }

            public void setHots(String hots) {
                this.hots = hots;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setLikes(String likes) {
                this.likes = likes;
            }

            public void setNewsort(String newsort) {
                this.newsort = newsort;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
