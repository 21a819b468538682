/*
 * Holds a code, a msg and a data list of entries, each made of create_time, link and title
 * strings.
 */
package com.jm.fight.mi.bean;

import java.util.List;

public class EmailListBean {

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

        /**
         * Has no default, so it is null unless filled from outside and callers that iterate it
         * need a null check.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String create_time;
            private String link;
            private String title;

            public String getCreate_time() {
                return create_time;
            }

            public String getLink() {
                return link;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
