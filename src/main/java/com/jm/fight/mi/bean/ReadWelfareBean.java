/*
 * Holds title, btn_url, button, api_url and get_money as plain fields behind getters and setters.
 * button and get_money are primitive ints that read 0 until set, so an unset value cannot be told
 * apart from an explicit 0. The same five fields reappear in TaskWelfareBean without a shared
 * type.
 */
package com.jm.fight.mi.bean;

public class ReadWelfareBean {

    private String title;
    private String btn_url;
    private int button;
    private String api_url;
    private int get_money;

    public String getTitle() {
        return title;
    }

    public String getBtn_url() {
        return btn_url;
    }

    public int getButton() {
        return button;
    }

    public String getApi_url() {
        return api_url;
    }

    public int getGet_money() {
        return get_money;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBtn_url(String btn_url) {
        this.btn_url = btn_url;
    }

    public void setButton(int button) {
        this.button = button;
    }

    public void setApi_url(String api_url) {
        this.api_url = api_url;
    }

    public void setGet_money(int get_money) {
        this.get_money = get_money;
    }
}
