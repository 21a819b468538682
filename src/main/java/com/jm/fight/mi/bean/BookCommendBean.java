/*
 * Holds comment data for a book: an allcomments value and a list of CommentsBean entries, all read
 * through getters.
 */
package com.jm.fight.mi.bean;

import java.util.List;

public class BookCommendBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * A string kept apart from the comments list; nothing here ties its value to the list's
         * size.
         */
        private String allcomments;
        private List<CommentsBean> comments;

        public String getAllcomments() {
            return allcomments;
        }

        public List<CommentsBean> getComments() {
            return comments;
        }

        public static class CommentsBean {

            private String content;
            private String headimg;
            /**
             * The only int in an entry, so it reads 0 when absent while the string fields read
             * null.
             */
            private int likenum;
            private String nickname;
            private String timestr;

            public String getContent() {
                return content;
            }

            public String getHeadimg() {
                return headimg;
            }

            public int getLikenum() {
                return likenum;
            }

            public String getNickname() {
                return nickname;
            }

            public String getTimestr() {
                return timestr;
            }
        }
    }
}
