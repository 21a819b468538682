/*
 * Holds an int code and a DataBean with btype, cid, page and sex strings plus a list of ListBean
 * entries, each a set of string fields. Values pass through plain getters and setters with no
 * parsing, so every number-like field stays text. Callers chain getData().getList() and iterate,
 * checking for null at each step because unset references stay null.
 */
package com.jm.fight.mi.bean;

import java.util.List;

public class WebHomeCartoonBean {

    /**
     * Unlike the other response wrappers here, there is no msg field. code is a primitive int that
     * reads 0 until setCode runs, the same as an explicit 0.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String btype;
        private String cid;
        /**
         * page is a String, so arithmetic on it needs parsing first. For example,
         * Integer.parseInt("2") + 1 gives 3, and non-numeric text throws NumberFormatException.
         */
        private String page;
        private String sex;
        /**
         * getList returns the stored list itself, so changes made through it affect this bean; it
         * is null when never set.
         */
        private List<ListBean> list;

        public String getBtype() {
            return btype;
        }

        public String getCid() {
            return cid;
        }

        public String getPage() {
            return page;
        }

        public String getSex() {
            return sex;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setBtype(String btype) {
            this.btype = btype;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Every field is a String, including id, sid, hots, likes, newsort and create_time.
         * Ordering by hots or likes as text places "9" after "10", so numeric ordering needs a
         * parse first.
         */
        public static class ListBean {

            private String id;
            private String author;
            private String cateids;
            private String coverpic;
            private String sid;
            private String title;
            private String remark;
            private String hots;
            private String likes;
            private String newsort;
            /**
             * Stored exactly as set, with no date type or format check.
             */
            private String create_time;

            public String getId() {
                return id;
            }

            public String getAuthor() {
                return author;
            }

            public String getCateids() {
                return cateids;
            }

            public String getCoverpic() {
                return coverpic;
            }

            public String getSid() {
                return sid;
            }

            public String getTitle() {
                return title;
            }

            public String getRemark() {
                return remark;
            }

            public String getHots() {
                return hots;
            }

            public String getLikes() {
                return likes;
            }

            public String getNewsort() {
                return newsort;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public void setCateids(String cateids) {
                this.cateids = cateids;
            }

            public void setCoverpic(String coverpic) {
                this.coverpic = coverpic;
            }

            public void setSid(String sid) {
                this.sid = sid;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setHots(String hots) {
                this.hots = hots;
            }

            public void setLikes(String likes) {
                this.likes = likes;
            }

            public void setNewsort(String newsort) {
                this.newsort = newsort;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }
        }
    }
}
