/*
 * Comparator that orders chapter list entries by their sort number: ascending when built with 1,
 * and descending for any other byte such as -1.
 */
package com.jm.fight.mi.util;

import com.jm.fight.mi.bean.BookBean;

import java.util.Comparator;

public class ChapterTitleListSort implements Comparator{
    byte mSortType;//按照序号正排1，还是倒排-1;

    public ChapterTitleListSort(byte type) {
        mSortType = type;
    }

    @Override
    public int compare(Object o1, Object o2) {
        BookBean.DataBean.ChapterBean.ListBean r1 = (BookBean.DataBean.ChapterBean.ListBean) o1;
        BookBean.DataBean.ChapterBean.ListBean r2 = (BookBean.DataBean.ChapterBean.ListBean) o2;
        // Equal sort values compare as equal.
        if (r1.getSort() == r2.getSort()) {
            return 0;
        }
        // For example, with sort numbers 3 and 5 and type 1, compare returns -1 and 3 comes first;
        // with -1 it returns 1 and 5 comes first.
        if (mSortType == 1) {
            if ( r1.getSort() > r2.getSort()) {
                return 1;
            } else {
                return -1;
            }
        } else {
            if (r1.getSort() < r2.getSort()) {
                return 1;
            } else {
                return -1;
            }
        }
    }
}
