/*
 * Holds a response with code, msg, title, cash, an int progress_bar and a list of DataBean
 * entries, each entry having an int status and three Strings. Nothing links progress_bar to the
 * entries' progress values; each is stored exactly as set.
 */
package com.jm.fight.mi.bean;

import java.util.List;

public class GetCashTaskBean {

    private String msg;
    private String cash;
    private String title;
    private int progress_bar;
    /**
     * Reads 0 when unset; no accepted values are defined here.
     */
    private int code;
    /**
     * Null until set; getData returns the stored list rather than a copy.
     */
    private List<DataBean> data;

    public String getCash() {
        return cash;
    }

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getProgress_bar() {
        return progress_bar;
    }

    public String getTitle() {
        return title;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setProgress_bar(int progress_bar) {
        this.progress_bar = progress_bar;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class DataBean {
        /**
         * An int with no values defined here; a missing status reads as 0.
         */
        private int status;
        private String title;
        /**
         * A String, while the outer progress_bar is an int, so comparing them needs the caller to
         * parse this one first.
         */
        private String progress;
        private String btn_title;

        public String getBtn_title() {
            return btn_title;
        }

        public String getProgress() {
            return progress;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public void setBtn_title(String btn_title) {
            this.btn_title = btn_title;
        }

        public void setProgress(String progress) {
            this.progress = progress;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
