/*
 * Reply to a sign-in: a status code, a message and a data object whose single value is the integer
 * smoney.
 */
package com.jm.fight.mi.bean;

public class SignCoinBean {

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

        private int smoney;

        public int getSmoney() {
            return smoney;
        }
    }
}
