/*
 * Custom "dislike" dialog for feed ads: it fills a plain ListView with the FilterWord reasons and
 * shows it as the dialog content. Tapping a row closes the dialog first, then hands that row's
 * FilterWord to the listener set through setOnDislikeItemClick. The listener is optional; with
 * none set, a tap only closes the dialog.
 */
package com.jm.fight.mi.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;

import java.util.List;

/**
 * <pre> 穿山甲信息流广告的自定义"不喜欢"弹框：列出不喜欢原因，选中后回调并关闭 </pre>
 */

public class DislikeDialog extends TTDislikeDialogAbstract {

    private OnDislikeItemClick mOnDislikeItemClick;

    public DislikeDialog(Context context, final List<FilterWord> words) {
        super(context);
        ListView listView = new ListView(context);
        // ArrayAdapter shows each FilterWord in a one-line row through its toString.
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, words));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is closed before the callback, so a listener that opens another
                // dialog does not stack it over this one.
                dismiss();
                // position indexes words directly because the adapter keeps the list's order, so
                // the row tapped maps back to the same FilterWord.
                if (null != mOnDislikeItemClick) mOnDislikeItemClick.onItemClick(words.get(position));
            }
        });
        setContentView(listView);
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        this.mOnDislikeItemClick = onDislikeItemClick;
    }

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }
}
