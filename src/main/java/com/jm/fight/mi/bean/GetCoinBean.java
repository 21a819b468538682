/*
 * Holds a code, a msg and a data object whose single value, money, is an int that reads 0 when
 * absent.
 */
package com.jm.fight.mi.bean;

public class GetCoinBean {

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

        private int money;

        public int getMoney() {
            return money;
        }
    }
}
