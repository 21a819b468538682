/*
 * Holds a code, a msg and a data object whose only value, children, is a string rather than a
 * number or a list.
 */
package com.jm.fight.mi.bean;

public class MyBackProfitDrawBean {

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

        private String children;

        public String getChildren() {
            return children;
        }
    }
}
