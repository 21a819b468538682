/*
 * Comparator that orders comments by their id read as an integer, ascending when built with 1 and
 * descending for any other byte.
 */
package com.jm.fight.mi.util;

import com.jm.fight.mi.bean.BookBean;

import java.util.Comparator;

public class CommentContentListSort implements Comparator {
    byte mSortType;//按照序号正排1，还是倒排-1;

    public CommentContentListSort(byte type) {
        mSortType = type;
    }

    @Override
    public int compare(Object o1, Object o2) {
        BookBean.DataBean.CommentsBean r1 = (BookBean.DataBean.CommentsBean) o1;
        BookBean.DataBean.CommentsBean r2 = (BookBean.DataBean.CommentsBean) o2;
        if (mSortType == 1) {
            // For example, with ids 9 and 10 and type 1, 9 > 10 is false, so it returns -1 and 9
            // comes first.
            if ( Integer.valueOf(r1.getId()) > Integer.valueOf(r2.getId())) {
                return 1;
            } else {
                return -1;
            }
        } else {
            if (Integer.valueOf(r1.getId()) < Integer.valueOf(r2.getId())) {
                return 1;
            } else {
                return -1;
            }
        }
    }
}
