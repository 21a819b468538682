/*
 * Reply for a video reward: a status code, a message and a list of data entries, each carrying one
 * integer money value.
 */
package com.jm.fight.mi.bean;

import java.util.List;

public class RspSeeVideoCoinBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int money;

        public int getMoney() {
            return money;
        }
    }
}
