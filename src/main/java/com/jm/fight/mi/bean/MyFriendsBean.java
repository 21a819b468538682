/*
 * Holds a code, a msg and data with a content list of id, money and time strings, plus a myBanner
 * list.
 */
package com.jm.fight.mi.bean;

import java.util.List;

public class MyFriendsBean {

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

        private List<ContentBean> content;
        private List<MyFragmentRspBean.DataBean.MyBannerBean> myBanner;

        public List<ContentBean> getContent() {
            return content;
        }

        public List<MyFragmentRspBean.DataBean.MyBannerBean> getMyBanner() {
            return myBanner;
        }

        /**
         * Has the fields of MoneyRankingListBean's ContentBean plus time, but the classes are
         * separate, so entries of one cannot be used as the other.
         */
        public static class ContentBean {

            private String id;
            private String money;
            private String time;

            public String getId() {
                return id;
            }

            public String getMoney() {
                return money;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
