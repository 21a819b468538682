/*
 * Holds an income detail page: a code, plus data with a content list of entries made of money,
 * time and title strings, a gz string, a nextPage number and an rmb value.
 */
package com.jm.fight.mi.bean;

import java.util.List;

public class IncomeDetailBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ContentBean> content;
        private String gz;
        private int nextPage;
        /**
         * The only double among these beans. Entry money values are strings, so combining them
         * with rmb needs parsing first. Absent, it reads 0.0.
         */
        private double rmb;

        public List<ContentBean> getContent() {
            return content;
        }

        public String getGz() {
            return gz;
        }

        public int getNextPage() {
            return nextPage;
        }

        public double getRmb() {
            return rmb;
        }

        public static class ContentBean {

            private String money;
            private String time;
            private String title;

            public String getMoney() {
                return money;
            }

            public String getTime() {
                return time;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
