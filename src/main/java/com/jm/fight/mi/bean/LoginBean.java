/*
 * Holds a three-level result object: the outer class carries a result string, an error message and
 * a BodyBean. BodyBean in turn carries one ListBean of account fields, a url and a list of NavBean
 * entries. Every member is a plain field whose getter returns it and whose setter replaces it,
 * with no validation, copying or computed values. Callers reach nested data by chaining getters,
 * such as getBody().getList().getNickname(). Each step returns null until its setter has been
 * called, so a chain must check every level.
 */
package com.jm.fight.mi.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The outer class and its nested classes implement Serializable, so an instance whose body is set
 * can be serialized.
 */
public class LoginBean implements Serializable{

    /**
     * None of these classes declares a serialVersionUID, so the JVM derives one from the class
     * structure. Adding, removing or retyping any field here or in a nested class changes that
     * value, and older serialized instances then fail to deserialize with InvalidClassException.
     * No type or content is enforced on result; it stays null until setResult is called.
     */
    private String result;
    private String errMsg;
    /**
     * Null until setBody runs. Java serialization of a LoginBean writes this nested object too, so
     * everything reachable from it must be serializable at that moment.
     */
    private BodyBean body;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * Static nested, so it can be created without an outer LoginBean instance and serialized on
     * its own; outside code refers to it as LoginBean.BodyBean.
     */
    public static class BodyBean implements Serializable {

        /**
         * Despite the name this holds a single ListBean object, not a collection; the collection
         * in BodyBean is nav.
         */
        private ListBean list;
        private String url;
        /**
         * getNav returns the same list reference that setNav stored, so changes made through the
         * returned list show in this bean. It is null, not empty, when setNav was never called.
         */
        private List<NavBean> nav;

        public ListBean getList() {
            return list;
        }

        public void setList(ListBean list) {
            this.list = list;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public List<NavBean> getNav() {
            return nav;
        }

        public void setNav(List<NavBean> nav) {
            this.nav = nav;
        }

        /**
         * Mixes String and Object fields, and nothing converts them. Number-looking fields such as
         * rmb, money and charge_total stay text and must be parsed by whatever code does
         * arithmetic on them.
         */
        public static class ListBean implements Serializable {

            private String viptime;
            private String headimg;
            private String rmb;
            private String charge_total;
            /**
             * Declared as Object, so it accepts any value. If the value stored here is not
             * Serializable, serializing the enclosing LoginBean throws NotSerializableException.
             * The same holds for wxpic, mobile, birth, cardno, chaptitle and true_name.
             */
            private Object pass;
            private String alipay;
            private String nickname;
            private String sex;
            private Object wxpic;
            private String parent;
            private String money;
            private Object mobile;
            private String autobuy;
            private String unionid;
            private String openid;
            private String wx;
            private String mch;
            private Object birth;
            private String id;
            private Object cardno;
            private String isblack;
            private String join_time;
            private Object chaptitle;
            private String agents;
            private String subscribe;
            private Object true_name;

            public String getViptime() {
                return viptime;
            }

            public void setViptime(String viptime) {
                this.viptime = viptime;
            }

            public String getHeadimg() {
                return headimg;
            }

            public void setHeadimg(String headimg) {
                this.headimg = headimg;
            }

            public String getRmb() {
                return rmb;
            }

            public void setRmb(String rmb) {
                this.rmb = rmb;
            }

            public String getCharge_total() {
                return charge_total;
            }

            public void setCharge_total(String charge_total) {
                this.charge_total = charge_total;
            }

            /**
             * Returns the stored Object unchanged. Callers must check its runtime type before
             * casting, and a wrong cast throws ClassCastException.
             */
            public Object getPass() {
                return pass;
            }

            public void setPass(Object pass) {
                this.pass = pass;
            }

            public String getAlipay() {
                return alipay;
            }

            public void setAlipay(String alipay) {
                this.alipay = alipay;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public Object getWxpic() {
                return wxpic;
            }

            public void setWxpic(Object wxpic) {
                this.wxpic = wxpic;
            }

            public String getParent() {
                return parent;
            }

            public void setParent(String parent) {
                this.parent = parent;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public Object getMobile() {
                return mobile;
            }

            public void setMobile(Object mobile) {
                this.mobile = mobile;
            }

            public String getAutobuy() {
                return autobuy;
            }

            public void setAutobuy(String autobuy) {
                this.autobuy = autobuy;
            }

            public String getUnionid() {
                return unionid;
            }

            public void setUnionid(String unionid) {
                this.unionid = unionid;
            }

            public String getOpenid() {
                return openid;
            }

            public void setOpenid(String openid) {
                this.openid = openid;
            }

            public String getWx() {
                return wx;
            }

            public void setWx(String wx) {
                this.wx = wx;
            }

            public String getMch() {
                return mch;
            }

            public void setMch(String mch) {
                this.mch = mch;
            }

            public Object getBirth() {
                return birth;
            }

            public void setBirth(Object birth) {
                this.birth = birth;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public Object getCardno() {
                return cardno;
            }

            public void setCardno(Object cardno) {
                this.cardno = cardno;
            }

            public String getIsblack() {
                return isblack;
            }

            public void setIsblack(String isblack) {
                this.isblack = isblack;
            }

            public String getJoin_time() {
                return join_time;
            }

            public void setJoin_time(String join_time) {
                this.join_time = join_time;
            }

            public Object getChaptitle() {
                return chaptitle;
            }

            public void setChaptitle(Object chaptitle) {
                this.chaptitle = chaptitle;
            }

            public String getAgents() {
                return agents;
            }

            public void setAgents(String agents) {
                this.agents = agents;
            }

            public String getSubscribe() {
                return subscribe;
            }

            public void setSubscribe(String subscribe) {
                this.subscribe = subscribe;
            }

            public Object getTrue_name() {
                return true_name;
            }

            public void setTrue_name(Object true_name) {
                this.true_name = true_name;
            }
        }

        public static class NavBean implements Serializable {

            /**
             * A primitive int, so a NavBean whose setSort was never called reports 0 rather than
             * null and cannot be told apart from an explicit 0. name and url stay null until set.
             */
            private int sort;
            private String name;
            private String url;

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
