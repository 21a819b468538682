/*
 * Holds a code, a msg and data with a list of entries, each made of money, nickname and user_id
 * strings, plus a myBanner list.
 */
package com.jm.fight.mi.bean;

import java.util.List;

public class MyBackProfitBean {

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

        private List<ListBean> list;
        /**
         * The same MyFragmentRspBean banner type as the other listing beans here.
         */
        private List<MyFragmentRspBean.DataBean.MyBannerBean> myBanner;

        public List<ListBean> getList() {
            return list;
        }

        public List<MyFragmentRspBean.DataBean.MyBannerBean> getMyBanner() {
            return myBanner;
        }

        public static class ListBean {

            /**
             * A string, so any total needs parsing first; it reads null when absent.
             */
            private String money;
            private String nickname;
            private String user_id;

            public String getMoney() {
                return money;
            }

            public String getNickname() {
                return nickname;
            }

            public String getUser_id() {
                return user_id;
            }
        }
    }
}
