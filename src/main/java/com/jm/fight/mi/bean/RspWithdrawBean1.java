/*
 * Holds msg and an int code alongside two sibling sections, GoldWithdrawalBean and
 * CashWithdrawalBean, each with its own amount list and method bean. The gold section mirrors
 * RspWithdrawBean.DataBean but adds tips, puts a cash field on its UserBean and uses String
 * amounts. The cash section carries a double user_cash, an int wx_login and a String list. Both
 * sections are plain fields behind accessors and stay null until their setters run, so callers
 * check each one before chaining getters into it.
 */
package com.jm.fight.mi.bean;

import java.util.List;

public class RspWithdrawBean1 {

    private String msg;
    private int code;
    /**
     * Either section may be null on its own; neither setter requires the other section to be
     * present.
     */
    private GoldWithdrawalBean gold_withdrawal;
    private CashWithdrawalBean cash_withdrawal;

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public GoldWithdrawalBean getGold_withdrawal() {
        return gold_withdrawal;
    }

    public CashWithdrawalBean getCash_withdrawal() {
        return cash_withdrawal;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setGold_withdrawal(GoldWithdrawalBean gold_withdrawal) {
        this.gold_withdrawal = gold_withdrawal;
    }

    public void setCash_withdrawal(CashWithdrawalBean cash_withdrawal) {
        this.cash_withdrawal = cash_withdrawal;
    }

    public static class GoldWithdrawalBean {

        private double rmb;
        private UserBean user;
        /**
         * WithdrawalMethodBeanX and CashWithdrawalBean.WithdrawalMethodBean have the same two
         * fields but are distinct types. One cannot be assigned to the other without copying wx
         * and zfb across.
         */
        private WithdrawalMethodBeanX withdrawal_method;
        private String tips;
        /**
         * Held as Strings rather than the Integer list used in RspWithdrawBean. Numeric checks on
         * an amount need Integer.parseInt or similar, which throws NumberFormatException on
         * non-numeric text.
         */
        private List<String> withdrawal_amount;

        public double getRmb() {
            return rmb;
        }

        public UserBean getUser() {
            return user;
        }

        public WithdrawalMethodBeanX getWithdrawal_method() {
            return withdrawal_method;
        }

        public String getTips() {
            return tips;
        }

        public List<String> getWithdrawal_amount() {
            return withdrawal_amount;
        }

        public void setRmb(double rmb) {
            this.rmb = rmb;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public void setWithdrawal_method(WithdrawalMethodBeanX withdrawal_method) {
            this.withdrawal_method = withdrawal_method;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public void setWithdrawal_amount(List<String> withdrawal_amount) {
            this.withdrawal_amount = withdrawal_amount;
        }

        public static class UserBean {

            private String mobile;
            private String alipay;
            private String id;
            private String money;
            /**
             * Declared as Object, so callers must check its runtime type before casting; a wrong
             * cast throws ClassCastException.
             */
            private Object cash;
            private String openid;

            public String getMobile() {
                return mobile;
            }

            public String getAlipay() {
                return alipay;
            }

            public String getId() {
                return id;
            }

            public String getMoney() {
                return money;
            }

            public Object getCash() {
                return cash;
            }

            public String getOpenid() {
                return openid;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setAlipay(String alipay) {
                this.alipay = alipay;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public void setCash(Object cash) {
                this.cash = cash;
            }

            public void setOpenid(String openid) {
                this.openid = openid;
            }
        }

        public static class WithdrawalMethodBeanX {

            private String wx;
            private String zfb;

            public String getWx() {
                return wx;
            }

            public String getZfb() {
                return zfb;
            }

            public void setWx(String wx) {
                this.wx = wx;
            }

            public void setZfb(String zfb) {
                this.zfb = zfb;
            }
        }
    }

    public static class CashWithdrawalBean {

        /**
         * A double that defaults to 0.0 when unset, so an unset value and an explicit zero look
         * the same.
         */
        private double user_cash;
        private WithdrawalMethodBean withdrawal_method;
        /**
         * A primitive int read through getWx_login; it reads 0 until set.
         */
        private int wx_login;
        /**
         * getWithdrawal_cash returns the stored list itself, so changes through it show here. It
         * is null, not empty, when never set.
         */
        private List<String> withdrawal_cash;

        public double getUser_cash() {
            return user_cash;
        }

        public WithdrawalMethodBean getWithdrawal_method() {
            return withdrawal_method;
        }

        public int getWx_login() {
            return wx_login;
        }

        public List<String> getWithdrawal_cash() {
            return withdrawal_cash;
        }

        public void setUser_cash(double user_cash) {
            this.user_cash = user_cash;
        }

        public void setWithdrawal_method(WithdrawalMethodBean withdrawal_method) {
            this.withdrawal_method = withdrawal_method;
        }

        public void setWx_login(int wx_login) {
            this.wx_login = wx_login;
        }

        public void setWithdrawal_cash(List<String> withdrawal_cash) {
            this.withdrawal_cash = withdrawal_cash;
        }

        public static class WithdrawalMethodBean {

            private String wx;
            private String zfb;

            public String getWx() {
                return wx;
            }

            public String getZfb() {
                return zfb;
            }

            public void setWx(String wx) {
                this.wx = wx;
            }

            public void setZfb(String zfb) {
                this.zfb = zfb;
            }
        }
    }
}
