/*
 * Models a reply carrying a code, an stype string and a flat list of chapter entries under data.
 * Each DataBean has the same fields as BookBean's chapter ListBean, so a mapper fills both from
 * the same JSON keys.
 */
package com.jm.fight.mi.bean;

import java.util.List;

public class BookChapterRefreshBean {


    private int code;
    private String stype;
    /**
     * data is a List here rather than an object. With Gson, a reply whose data is a JSON object
     * instead of an array fails to parse.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getStype() {
        return stype;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String subtitle;
        private String thumb;
        private int sort;
        private int readed;
        private int needcoin;

        public String getSubtitle() {
            return subtitle;
        }

        public String getThumb() {
            return thumb;
        }

        public int getSort() {
            return sort;
        }

        public int getReaded() {
            return readed;
        }

        public int getNeedcoin() {
            return needcoin;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setReaded(int readed) {
            this.readed = readed;
        }

        public void setNeedcoin(int needcoin) {
            this.needcoin = needcoin;
        }
    }
}
