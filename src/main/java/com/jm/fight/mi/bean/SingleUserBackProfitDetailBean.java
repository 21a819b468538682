/*
 * Reply listing the earnings that one user brought back. Each entry has a creation time, an
 * amount, a title and a user id, all as strings, under data.list.
 */
package com.jm.fight.mi.bean;

import java.util.List;

public class SingleUserBackProfitDetailBean {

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

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String create_time;
            /**
             * money is a String here, while the coin replies in this package use int, so any
             * arithmetic on it needs parsing first.
             */
            private String money;
            private String title;
            private String user_id;

            public String getCreate_time() {
                return create_time;
            }

            public String getMoney() {
                return money;
            }

            public String getTitle() {
                return title;
            }

            public String getUser_id() {
                return user_id;
            }
        }
    }
}
