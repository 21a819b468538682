/*
 * Holds msg, an int code and img_url, read and written through plain accessors; code reads 0 and
 * both strings read null until their setters run.
 */
package com.jm.fight.mi.bean;

public class RspUploadPicBody {

    private String msg;
    private int code;
    private String img_url;

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
