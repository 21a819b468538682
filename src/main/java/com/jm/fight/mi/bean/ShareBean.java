/*
 * Holds the content of one share: title, description, image, link, remark, a share code, and QQ
 * and WeChat strings. Every field has a getter. Only image, remark, title and url have setters, so
 * callers can change those four after the object is filled.
 */
package com.jm.fight.mi.bean;

public class ShareBean {

    private String desc;
    private String img;
    private String qq;
    private String remark;
    private String shareCode;
    private String title;
    private String url;
    private String wx;

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }

    public String getQq() {
        return qq;
    }

    public String getRemark() {
        return remark;
    }

    public String getShareCode() {
        return shareCode;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getWx() {
        return wx;
    }

    /**
     * desc, qq, shareCode and wx have no setter, so this class cannot change them once filled.
     */
    public void setImg(String img) {
        this.img = img;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
