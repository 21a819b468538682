/*
 * Model for one page of withdrawal history. Each entry gives a method, an amount and a time as
 * strings. The page also carries a banner list and the index of the next page to request.
 */
package com.jm.fight.mi.bean;

import java.util.List;

public class WithdrawalHistoryBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ContentBean> content;
        /**
         * Banner entries reuse MyFragmentRspBean's nested banner type rather than a type of their
         * own.
         */
        private List<MyFragmentRspBean.DataBean.MyBannerBean> myBanner;
        /**
         * nextPage is the page index a caller passes on its next request for more history.
         */
        private int nextPage;

        public List<ContentBean> getContent() {
            return content;
        }

        public List<MyFragmentRspBean.DataBean.MyBannerBean> getMyBanner() {
            return myBanner;
        }

        public int getNextPage() {
            return nextPage;
        }

        public static class ContentBean {

            private String method;
            private String money;
            private String time;

            public String getMethod() {
                return method;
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
