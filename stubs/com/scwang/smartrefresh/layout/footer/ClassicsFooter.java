// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): footer.ClassicsFooter.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Text footer shown below the content while it is pulled up; SmartRefreshLayout sets its text.
 * With no more data it says so and the pull no longer loads.
 */
public class ClassicsFooter extends TextView {
    private boolean noMoreData;

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setMinHeight((int) (60 * context.getResources().getDisplayMetrics().density));
        setText("上拉加载更多");
    }

    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
        return true;
    }

    public boolean isNoMoreData() {
        return noMoreData;
    }
}
