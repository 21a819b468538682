/*
 * Holds msg, an int code and a DataBean. The DataBean carries a double rmb, a UserBean, a
 * WithdrawalMethodBean and a list of Integer amounts. Every member is a plain field with a getter
 * and setter and no checks. Nested values are read by chaining getters, and each level is null
 * until set.
 */
package com.jm.fight.mi.bean;

import java.util.List;

public class RspWithdrawBean {

    private String msg;
    private int code;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A double here while UserBean.money is a String, so comparing the two needs a parse
         * first. The double also carries binary rounding: for example, 0.1 + 0.2 yields
         * 0.30000000000000004.
         */
        private double rmb;
        private UserBean user;
        private WithdrawalMethodBean withdrawal_method;
        /**
         * Elements are Integer objects, and unboxing a null element to int throws
         * NullPointerException. RspWithdrawBean1 keeps its amounts as Strings, so the two lists
         * are not interchangeable.
         */
        private List<Integer> withdrawal_amount;

        public double getRmb() {
            return rmb;
        }

        public UserBean getUser() {
            return user;
        }

        public WithdrawalMethodBean getWithdrawal_method() {
            return withdrawal_method;
        }

        public List<Integer> getWithdrawal_amount() {
            return withdrawal_amount;
        }

        public void setRmb(double rmb) {
            this.rmb = rmb;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public void setWithdrawal_method(WithdrawalMethodBean withdrawal_method) {
            this.withdrawal_method = withdrawal_method;
        }

        public void setWithdrawal_amount(List<Integer> withdrawal_amount) {
            this.withdrawal_amount = withdrawal_amount;
        }

        /**
         * A distinct type from the other UserBean classes in this package. It has no cash field,
         * unlike RspWithdrawBean1.GoldWithdrawalBean.UserBean, and all of its fields are Strings.
         */
        public static class UserBean {

            private String mobile;
            private String alipay;
            private String id;
            private String money;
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

            public void setOpenid(String openid) {
                this.openid = openid;
            }
        }

        /**
         * Has three String fields, one more than the two-field method beans in RspWithdrawBean1.
         * Code copying between them must therefore handle chf on its own.
         */
        public static class WithdrawalMethodBean {

            private String zfb;
            private String wx;
            private String chf;

            public String getZfb() {
                return zfb;
            }

            public String getWx() {
                return wx;
            }

            public String getChf() {
                return chf;
            }

            public void setZfb(String zfb) {
                this.zfb = zfb;
            }

            public void setWx(String wx) {
                this.wx = wx;
            }

            public void setChf(String chf) {
                this.chf = chf;
            }
        }
    }
}
