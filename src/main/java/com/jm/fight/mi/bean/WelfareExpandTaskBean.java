/*
 * Holds one extended welfare task: a title, an API URL, a button value and a money amount, each
 * with a plain getter and setter that does no checking.
 */
package com.jm.fight.mi.bean;

public class WelfareExpandTaskBean {

    private String api_url;
    private String title;

    /**
     * Both are plain ints with no range check; the code that reads them gives them their meaning.
     */
    private int button;
    private int get_money;

    public String getApi_url() {
        return api_url;
    }

    public int getButton() {
        return button;
    }

    public int getGet_money() {
        return get_money;
    }

    public String getTitle() {
        return title;
    }

    public void setApi_url(String api_url) {
        this.api_url = api_url;
    }

    public void setButton(int button) {
        this.button = button;
    }

    public void setGet_money(int get_money) {
        this.get_money = get_money;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
