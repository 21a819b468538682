/*
 * Holds one page of list results. The outer bean keeps code and msg, and DataBean keeps the
 * keyword, an int nextPage, a String count and a list of ListBean rows, each row made of nine
 * String fields. The types only store what setters give them, and no method filters, sorts or
 * counts the rows. So count and getList().size() can disagree, and nothing reconciles them.
 */
package com.jm.fight.mi.bean;

import java.util.List;

public class BookSearchListLocalBean {

    private DataBean data;
    private int code;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean {

        private String keyword;
        /**
         * An int that reads 0 when unset, so a missing value cannot be told apart from an explicit
         * 0.
         */
        private int nextPage;
        private String count;
        /**
         * Null until set, not an empty list; getList returns the stored list itself, so callers
         * that add or remove rows change this bean.
         */
        private List<ListBean> list;

        public String getKeyword() {
            return keyword;
        }

        public int getNextPage() {
            return nextPage;
        }

        public String getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setNextPage(int nextPage) {
            this.nextPage = nextPage;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Every field is a String, including id, likes, hots and allchapter, so any numeric use
         * needs parsing by the caller. Integer.parseInt throws NumberFormatException on null or
         * non-digit text.
         */
        public static class ListBean {

            private String author;
            private String title;
            private String btype;
            private String likes;
            private String hots;
            private String allchapter;
            private String id;
            private String remark;
            private String coverpic;

            public String getAuthor() {
                return author;
            }

            public String getTitle() {
                return title;
            }

            public String getBtype() {
                return btype;
            }

            public String getLikes() {
                return likes;
            }

            public String getHots() {
                return hots;
            }

            public String getAllchapter() {
                return allchapter;
            }

            public String getId() {
                return id;
            }

            public String getRemark() {
                return remark;
            }

            public String getCoverpic() {
                return coverpic;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setBtype(String btype) {
                this.btype = btype;
            }

            public void setLikes(String likes) {
                this.likes = likes;
            }

            public void setHots(String hots) {
                this.hots = hots;
            }

            public void setAllchapter(String allchapter) {
                this.allchapter = allchapter;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setCoverpic(String coverpic) {
                this.coverpic = coverpic;
            }
        }
    }
}
