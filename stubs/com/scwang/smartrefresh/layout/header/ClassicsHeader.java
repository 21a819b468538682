// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): header.ClassicsHeader.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** Text header shown above the content while it is pulled down; SmartRefreshLayout sets its text. */
public class ClassicsHeader extends TextView {
    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setMinHeight((int) (60 * context.getResources().getDisplayMetrics().density));
        setText("下拉可以刷新");
    }
}
