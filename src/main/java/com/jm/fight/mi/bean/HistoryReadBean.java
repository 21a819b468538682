/*
 * Holds a read-history record of btype, title and url strings. Unlike most beans here, every field
 * has a setter, so callers can build records directly.
 */
package com.jm.fight.mi.bean;

public class HistoryReadBean {

    private String btype;
    private String title;
    private String url;

    public String getBtype() {
        return btype;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setBtype(String btype) {
        this.btype = btype;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
