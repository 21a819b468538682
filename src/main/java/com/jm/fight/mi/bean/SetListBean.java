/*
 * Holds a head url, nickname, text content, int resource and item name behind plain accessors. It
 * repeats MflistBean's resource and itemName fields without extending that class, so neither type
 * can stand in for the other. resource reads 0 and the strings read null until set.
 */
package com.jm.fight.mi.bean;

public class SetListBean {

    private String headUrl;
    private String nickname;
    private int resource;

    private String itemName;

    private String textContent;

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTextContent() {
        return textContent;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getItemName() {
        return itemName;
    }

    public int getResource() {
        return resource;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }
}
