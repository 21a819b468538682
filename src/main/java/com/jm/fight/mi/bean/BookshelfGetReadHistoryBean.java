/*
 * Holds a paged history response with the same outer shape as the search results here: code, msg
 * and a DataBean of an int nextPage plus a list of ListBean rows. Each row is nine String fields
 * stored exactly as set. Nothing here orders, removes duplicates from or limits the rows.
 */
package com.jm.fight.mi.bean;

import java.util.List;

public class BookshelfGetReadHistoryBean {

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

        /**
         * Reads 0 when unset, indistinguishable from an explicit 0.
         */
        private int nextPage;
        /**
         * Null until set; the getter hands back the stored list itself, so edits through it change
         * this bean.
         */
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
         * All nine fields are Strings and each reads null until set, so callers must allow null
         * wherever they display or parse one.
         */
        public static class ListBean {

            private String btype;
            private String coverpic;
            private String id;
            private String author;
            private String chaps;
            /**
             * The whole value is kept in one String; nothing here splits it into separate parts.
             */
            private String cateids;
            private String anid;
            /**
             * A String, not a boolean, so callers test it by comparing text and must allow null.
             */
            private String ismax;
            private String title;

            public String getBtype() {
                return btype;
            }

            public String getCoverpic() {
                return coverpic;
            }

            public String getId() {
                return id;
            }

            public String getAuthor() {
                return author;
            }

            public String getChaps() {
                return chaps;
            }

            public String getCateids() {
                return cateids;
            }

            public String getAnid() {
                return anid;
            }

            public String getIsmax() {
                return ismax;
            }

            public String getTitle() {
                return title;
            }

            public void setBtype(String btype) {
                this.btype = btype;
            }

            public void setCoverpic(String coverpic) {
                this.coverpic = coverpic;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public void setChaps(String chaps) {
                this.chaps = chaps;
            }

            public void setCateids(String cateids) {
                this.cateids = cateids;
            }

            public void setAnid(String anid) {
                this.anid = anid;
            }

            public void setIsmax(String ismax) {
                this.ismax = ismax;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
