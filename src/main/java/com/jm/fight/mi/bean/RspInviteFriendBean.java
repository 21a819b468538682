/*
 * Reply with a status code, a message and an InviteFriendBean payload, all read through getters.
 */
package com.jm.fight.mi.bean;

public class RspInviteFriendBean {

    private int code;
    private String msg;
    private InviteFriendBean data;

    public int getCode() {
        return code;
    }

    public InviteFriendBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
