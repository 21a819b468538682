/*
 * Holds the data for one welfare screen: lists of read, daily, task, extended-task and other
 * entries, the money figures, a tips count, the invite reward state and two URLs. Every field is
 * reached through a plain getter and setter that does no checking. Lists are handed out and stored
 * as the same objects, with no copy. The nested InvitedRewardBean carries the invite total and its
 * status.
 */
package com.jm.fight.mi.bean;

import java.util.List;

public class WelfareContentBean {

    /**
     * 阅读福利
     */
    private List<ReadWelfareBean> read_welfare;

    /**
     * 每日福利
     */
    private List<DailyWelfareBean> daily_welfare;

    /**
     * 任务福利
     */
    private List<TaskWelfareBean> task_welfare;

    /**
     * 扩展任务
     */
    private List<WelfareExpandTaskBean> expandTask;

    /**
     * Entries of type OtherBean; null until setOther is called.
     */
    private List<OtherBean> other;

    /**
     * 目前零钱
     */
    private int money;

    /**
     * 今日收益
     */
    private int todayMoney;

    /**
     * A plain int with no range check.
     */
    private int tips;

    /**
     * 好友邀请奖励
     */
    private InvitedRewardBean invitedReward;

    /**
     * Plain string; no check that it is a well-formed URL.
     */
    private String referer_url;

    public List<DailyWelfareBean> getDaily_welfare() {
        return daily_welfare;
    }

    /**
     * The accessor pair is named expand_task while the field is expandTask, so code that matches
     * by field name and code that matches by accessor name see different names.
     */
    public List<WelfareExpandTaskBean> getExpand_task() {
        return expandTask;
    }

    public InvitedRewardBean getInvitedReward() {
        return invitedReward;
    }

    public int getMoney() {
        return money;
    }

    public List<OtherBean> getOther() {
        return other;
    }

    public List<ReadWelfareBean> getRead_welfare() {
        return read_welfare;
    }

    public String getReferer_url() {
        return referer_url;
    }

    public List<TaskWelfareBean> getTask_welfare() {
        return task_welfare;
    }

    public int getTips() {
        return tips;
    }

    public int getTodayMoney() {
        return todayMoney;
    }

    /**
     * 提现链接
     */
    private String withdraw_url;

    /**
     * 现金收益
     */
    private String xjsy;

    public String getWithdraw_url() {
        return withdraw_url;
    }

    public String getXjsy() {
        return xjsy;
    }

    public void setDaily_welfare(List<DailyWelfareBean> daily_welfare) {
        this.daily_welfare = daily_welfare;
    }

    public void setExpand_task(List<WelfareExpandTaskBean> expandTask) {
        this.expandTask = expandTask;
    }

    public void setInvitedReward(InvitedRewardBean invitedReward) {
        this.invitedReward = invitedReward;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setOther(List<OtherBean> other) {
        this.other = other;
    }

    public void setRead_welfare(List<ReadWelfareBean> read_welfare) {
        this.read_welfare = read_welfare;
    }

    public void setReferer_url(String referer_url) {
        this.referer_url = referer_url;
    }

    public void setTask_welfare(List<TaskWelfareBean> task_welfare) {
        this.task_welfare = task_welfare;
    }

    public void setTips(int tips) {
        this.tips = tips;
    }

    public void setTodayMoney(int todayMoney) {
        this.todayMoney = todayMoney;
    }

    public void setWithdraw_url(String withdraw_url) {
        this.withdraw_url = withdraw_url;
    }

    public void setXjsy(String xjsy) {
        this.xjsy = xjsy;
    }

    /**
     * Static nested class, so it can be created without an enclosing WelfareContentBean.
     */
    public static class InvitedRewardBean {
        private int totalMoney;
        private int status;

        public int getStatus() {
            return status;
        }

        public int getTotalMoney() {
            return totalMoney;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTotalMoney(int totalMoney) {
            this.totalMoney = totalMoney;
        }
    }


}
