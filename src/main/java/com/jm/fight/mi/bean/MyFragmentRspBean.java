/*
 * Wraps msg, an int code and a DataBean. DataBean holds a UserBean, several link strings, int and
 * boolean flags and a list of MyBannerBean entries. All members are plain fields behind getters
 * and setters with no validation or copying. Callers reach nested values by chaining getters such
 * as getData().getUser().getNickname(), checking each level for null because any unset reference
 * stays null.
 */
package com.jm.fight.mi.bean;

import java.util.List;

public class MyFragmentRspBean {

    private String msg;
    /**
     * A primitive int, so a code that was never set reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    private int code;

    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private UserBean user;
        private String novice_link;
        private String recharge_link;
        private String about_link;
        /**
         * is_hide, msg_hd and sz_hd are ints rather than booleans, so the meaning of each value is
         * left to the caller; all three read 0 until set.
         */
        private int is_hide;
        /**
         * A primitive boolean exposed through isAdisfree rather than a get-prefixed getter; it
         * defaults to false.
         */
        private boolean adisfree;
        private int msg_hd;
        private int sz_hd;
        /**
         * getMyBanner returns the stored list itself, so edits made through it change this bean.
         * It is null, not an empty list, until setMyBanner runs.
         */
        private List<MyBannerBean> myBanner;

        public UserBean getUser() {
            return user;
        }

        public String getNovice_link() {
            return novice_link;
        }

        public String getRecharge_link() {
            return recharge_link;
        }

        public String getAbout_link() {
            return about_link;
        }

        public int getIs_hide() {
            return is_hide;
        }

        public boolean isAdisfree() {
            return adisfree;
        }

        public int getMsg_hd() {
            return msg_hd;
        }

        public int getSz_hd() {
            return sz_hd;
        }

        public List<MyBannerBean> getMyBanner() {
            return myBanner;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public void setNovice_link(String novice_link) {
            this.novice_link = novice_link;
        }

        public void setRecharge_link(String recharge_link) {
            this.recharge_link = recharge_link;
        }

        public void setAbout_link(String about_link) {
            this.about_link = about_link;
        }

        public void setIs_hide(int is_hide) {
            this.is_hide = is_hide;
        }

        public void setAdisfree(boolean adisfree) {
            this.adisfree = adisfree;
        }

        public void setMsg_hd(int msg_hd) {
            this.msg_hd = msg_hd;
        }

        public void setSz_hd(int sz_hd) {
            this.sz_hd = sz_hd;
        }

        public void setMyBanner(List<MyBannerBean> myBanner) {
            this.myBanner = myBanner;
        }

        /**
         * A separate type from the UserBean classes in RspWithdrawBean and RspWithdrawBean1
         * despite the same simple name. Refer to it as MyFragmentRspBean.DataBean.UserBean
         * wherever more than one is in scope.
         */
        public static class UserBean {

            /**
             * Every user field is a String, including money, book_currency and coupon, so any
             * numeric use needs parsing by the caller.
             */
            private  String coupon;
            private String book_currency;
            private String id;
            private String headimg;
            private String nickname;
            private String money;
            private String join_type;

            public String getBook_currency() {
                return book_currency;
            }

            public String getId() {
                return id;
            }

            public String getHeadimg() {
                return headimg;
            }

            public String getNickname() {
                return nickname;
            }

            public String getMoney() {
                return money;
            }

            public String getJoin_type() {
                return join_type;
            }

            public void setBook_currency(String book_currency) {
                this.book_currency = book_currency;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setHeadimg(String headimg) {
                this.headimg = headimg;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public void setJoin_type(String join_type) {
                this.join_type = join_type;
            }

            public String getCoupon() {
                return coupon;
            }

            public void setCoupon(String coupon) {
                this.coupon = coupon;
            }
        }

        /**
         * One banner entry pairing a pic string with a url; neither is checked for format or null.
         */
        public static class MyBannerBean {

            private String pic;
            private String url;

            public String getPic() {
                return pic;
            }

            public String getUrl() {
                return url;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
