/*
 * Wraps data holding prizeSum as an int beside userBookCurrency and userCoin as strings, so the
 * two balances need parsing before any arithmetic.
 */
package com.jm.fight.mi.bean;

public class GiveRewardResultBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int prizeSum;
        private String userBookCurrency;
        private String userCoin;

        public int getPrizeSum() {
            return prizeSum;
        }

        public String getUserBookCurrency() {
            return userBookCurrency;
        }

        public String getUserCoin() {
            return userCoin;
        }
    }
}
