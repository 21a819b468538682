/*
 * Holds a code and a data object with one int cash value; both ints default to 0.
 */
package com.jm.fight.mi.bean;

public class GetMoneyBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int cash;

        public int getCash() {
            return cash;
        }
    }
}
