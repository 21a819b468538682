/*
 * Holds a ranking page: data gives a content list of id and money strings, and a myBanner list.
 */
package com.jm.fight.mi.bean;

import java.util.List;

public class MoneyRankingListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ContentBean> content;
        /**
         * Typed with MyFragmentRspBean's banner class, the same type MyBackProfitBean and
         * MyFriendsBean use, so one banner handler can serve all three.
         */
        private List<MyFragmentRspBean.DataBean.MyBannerBean> myBanner;

        public List<ContentBean> getContent() {
            return content;
        }

        public List<MyFragmentRspBean.DataBean.MyBannerBean> getMyBanner() {
            return myBanner;
        }

        public static class ContentBean {

            private String id;
            private String money;

            public String getId() {
                return id;
            }

            public String getMoney() {
                return money;
            }
        }
    }
}
