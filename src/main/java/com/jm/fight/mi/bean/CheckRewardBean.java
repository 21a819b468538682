/*
 * Holds a code, a msg and a data object of four ints, all read-only through getters. Absent ints
 * read as 0, so a real 0 cannot be told apart from a missing value.
 */
package com.jm.fight.mi.bean;

public class CheckRewardBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int hd;
        private int isSign;
        private int signNum;
        private int xrzc;

        public int getHd() {
            return hd;
        }

        public int getIsSign() {
            return isSign;
        }

        public int getSignNum() {
            return signNum;
        }

        public int getXrzc() {
            return xrzc;
        }
    }
}
