/*
 * Holds a response whose DataBean mixes text fields with two lists of Strings, coin and
 * bookCurrency, plus one int, prizeSum. Every accessor only stores or returns a reference. So the
 * lists are shared with whoever set them, and a change made through getCoin() or getBookCurrency()
 * shows up for every other holder.
 */
package com.jm.fight.mi.bean;

import java.util.List;

public class GiveRewardQueryBean {

    private DataBean data;
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean {

        private String rechargeLink;
        private String author;
        private String coverpic;
        /**
         * userCoin and userBookCurrency are Strings while prizeSum is an int, so comparing them
         * needs the caller to parse the Strings and handle null.
         */
        private String userCoin;
        /**
         * Reads 0 when unset.
         */
        private int prizeSum;
        private String title;
        private String userBookCurrency;
        /**
         * Both lists are null until set, not empty, and nothing ties the size or order of coin to
         * bookCurrency. Code that pairs them by index must check both sizes.
         */
        private List<String> coin;
        private List<String> bookCurrency;

        public String getAuthor() {
            return author;
        }

        public List<String> getBookCurrency() {
            return bookCurrency;
        }

        public List<String> getCoin() {
            return coin;
        }

        public String getCoverpic() {
            return coverpic;
        }

        public int getPrizeSum() {
            return prizeSum;
        }

        public String getRechargeLink() {
            return rechargeLink;
        }

        public String getTitle() {
            return title;
        }

        public String getUserBookCurrency() {
            return userBookCurrency;
        }

        public String getUserCoin() {
            return userCoin;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setBookCurrency(List<String> bookCurrency) {
            this.bookCurrency = bookCurrency;
        }

        public void setCoin(List<String> coin) {
            this.coin = coin;
        }

        public void setCoverpic(String coverpic) {
            this.coverpic = coverpic;
        }

        public void setPrizeSum(int prizeSum) {
            this.prizeSum = prizeSum;
        }

        public void setRechargeLink(String rechargeLink) {
            this.rechargeLink = rechargeLink;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUserBookCurrency(String userBookCurrency) {
            this.userBookCurrency = userBookCurrency;
        }

        public void setUserCoin(String userCoin) {
            this.userCoin = userCoin;
        }
    }
}
