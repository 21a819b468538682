/*
 * Holds the same title, btn_url, button, api_url and get_money fields as ReadWelfareBean, plus an
 * int level and a list of Integer named each, with no shared supertype. All values are plain
 * fields behind accessors, and every int reads 0 until set.
 */
package com.jm.fight.mi.bean;

import java.util.List;

public class TaskWelfareBean {

    private String title;
    private String btn_url;
    private int button;
    private String api_url;
    private int level;
    private int get_money;
    /**
     * getEach returns this same list reference, and it is null, not empty, before setEach runs.
     * Unboxing a null element to int throws NullPointerException.
     */
    private List<Integer> each;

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

    public int getLevel() {
        return level;
    }

    public int getGet_money() {
        return get_money;
    }

    public List<Integer> getEach() {
        return each;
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

    public void setLevel(int level) {
        this.level = level;
    }

    public void setGet_money(int get_money) {
        this.get_money = get_money;
    }

    public void setEach(List<Integer> each) {
        this.each = each;
    }
}
