/*
 * Holds a title and a btn_url string behind plain accessors; both stay null until set, with no
 * checks.
 */
package com.jm.fight.mi.bean;

public class OtherBean {

    private String title;
    private String btn_url;

    public String getTitle() {
        return title;
    }

    public String getBtn_url() {
        return btn_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBtn_url(String btn_url) {
        this.btn_url = btn_url;
    }
}
