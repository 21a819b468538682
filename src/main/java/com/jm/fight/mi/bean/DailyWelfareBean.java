/*
 * A flat holder of seven values, four ints and three Strings, each exposed through one getter and
 * one setter with no checks. Unset ints read as 0 and Strings as null. The underscored field names
 * carry into the accessor names, such as getWait_time and getGet_money.
 */
package com.jm.fight.mi.bean;

public class DailyWelfareBean {
    private String api_url;
    private String btn_url;
    private int button;
    private int get_money;
    private int signNum;
    private String title;
    /**
     * A bare int with no unit defined here; the code that reads it decides how to interpret it.
     */
    private int wait_time;

    public String getApi_url() {
        return api_url;
    }

    public String getBtn_url() {
        return btn_url;
    }

    public int getButton() {
        return button;
    }

    public int getGet_money() {
        return get_money;
    }

    public int getSignNum() {
        return signNum;
    }

    public String getTitle() {
        return title;
    }

    public int getWait_time() {
        return wait_time;
    }

    public void setApi_url(String api_url) {
        this.api_url = api_url;
    }

    public void setBtn_url(String btn_url) {
        this.btn_url = btn_url;
    }

    public void setButton(int button) {
        this.button = button;
    }

    public void setGet_money(int get_money) {
        this.get_money = get_money;
    }

    public void setSignNum(int signNum) {
        this.signNum = signNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWait_time(int wait_time) {
        this.wait_time = wait_time;
    }
}
