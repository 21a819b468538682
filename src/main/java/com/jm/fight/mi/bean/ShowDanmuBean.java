/*
 * Model for a page of danmaku messages: a data object holds a total count, an image number, the
 * page index and a list of entries. Each entry has text plus x and y values. Every field except
 * the entry values has a setter, so the model can be filled or changed in place.
 */
package com.jm.fight.mi.bean;

import java.util.List;

public class ShowDanmuBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int count;
        /**
         * imgNum is a String, unlike the int count and page beside it.
         */
        private String imgNum;
        /**
         * getList returns null until setList or a parser fills this field.
         */
        private List<ListBean> list;
        private int page;

        public int getCount() {
            return count;
        }

        public String getImgNum() {
            return imgNum;
        }

        public List<ListBean> getList() {
            return list;
        }

        public int getPage() {
            return page;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setImgNum(String imgNum) {
            this.imgNum = imgNum;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public static class ListBean {

            private String content;
            /**
             * x and y are strings, so a caller placing a message on screen must parse them into
             * numbers itself.
             */
            private String x;
            private String y;

            public String getContent() {
                return content;
            }

            public String getX() {
                return x;
            }

            public String getY() {
                return y;
            }
        }
    }
}
