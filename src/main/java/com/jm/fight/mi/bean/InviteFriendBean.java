/*
 * Unlike the other response holders here, it has no code or msg; it keeps a String count, a
 * ShareBean reference, a list of Strings and a list of RewardBean entries. Every accessor only
 * stores or returns a reference, so lists are shared with their setter.
 */
package com.jm.fight.mi.bean;

import java.util.List;

public class InviteFriendBean {

    private String count;
    /**
     * Null until set; this class only stores the reference and never reads into it.
     */
    private ShareBean share;
    private List<String> play;
    private List<RewardBean> reward;

    public String getCount() {
        return count;
    }

    public List<String> getPlay() {
        return play;
    }

    public List<RewardBean> getReward() {
        return reward;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setPlay(List<String> play) {
        this.play = play;
    }

    public void setReward(List<RewardBean> reward) {
        this.reward = reward;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    /**
     * type, money and count are ints that read 0 when unset, and title and desc are Strings that
     * read null. The outer count is a String while this count is an int, so the two cannot be
     * swapped without parsing.
     */
    public static class RewardBean {

        private int type;
        private int money;
        private String title;
        private String desc;
        private int count;

        public int getCount() {
            return count;
        }

        public String getDesc() {
            return desc;
        }

        public int getMoney() {
            return money;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
