/*
 * Reply carrying account details: a status code, a message and a data object of six string profile
 * fields. The payment, avatar, phone, nickname, name and WeChat values are all read through
 * getters.
 */
package com.jm.fight.mi.bean;

public class SettingRspBean {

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

        private String alipay;
        private String headimg;
        private String mobile;
        private String nickname;
        /**
         * The getter keeps the underscore of this field name as it stands, giving getTrue_name.
         */
        private String true_name;
        private String wx;

        public String getAlipay() {
            return alipay;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTrue_name() {
            return true_name;
        }

        public String getWx() {
            return wx;
        }
    }
}
