/*
 * Holds a book search response as plain fields with getters and setters. The top level has a
 * numeric code, a message and a data block. The data block carries count, keyword, the next page
 * number and the list of results. Each result is a ListBean whose fields are all Strings,
 * including hots and likes, which BookSearchAdapter puts straight into its TextViews.
 */
package com.jm.fight.mi.bean;

import java.util.List;

public class BookSearchListBean {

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
         * count is a String while nextPage is an int, so callers must parse count but can compare
         * nextPage directly.
         */
        private String count;
        private String keyword;
        /**
         * Stays 0 if never set.
         */
        private int nextPage;
        /**
         * Null until set; getList returns this same list, so changes made through it alter the
         * bean.
         */
        private List<ListBean> list;

        public String getCount() {
            return count;
        }

        public String getKeyword() {
            return keyword;
        }

        public int getNextPage() {
            return nextPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setNextPage(int nextPage) {
            this.nextPage = nextPage;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One search result; BookSearchAdapter reads every field here except id.
         */
        public static class ListBean {

            private String author;
            /**
             * Compared with "1" to choose the 漫画 label; any other value gives 小说.
             */
            private String btype;
            private String coverpic;
            /**
             * hots and likes are shown exactly as stored, with no number formatting, because they
             * are passed to setText as Strings.
             */
            private String hots;
            private String id;
            private String likes;
            /**
             * Trimmed before display, so leading or trailing whitespace here never reaches the
             * row.
             */
            private String remark;
            private String title;

            public String getAuthor() {
                return author;
            }

            public String getBtype() {
                return btype;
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

            public void setAuthor(String author) {
                this.author = author;
            }

            public void setBtype(String btype) {
                this.btype = btype;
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

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
