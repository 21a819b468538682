/*
 * Holds two Strings, nickName and headimg, each null until set; the getters and setters only read
 * and write them.
 */
package com.jm.fight.mi.bean;

public class EvenbusUserInfoUudateBean {

    private String nickName;
    private String headimg;

    public String getHeadimg() {
        return headimg;
    }

    public String getNickName() {
        return nickName;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
