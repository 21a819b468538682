/*
 * Shows a task-progress dialog built from a GetCashTaskBean that cannot be cancelled. The tasks go
 * into a RecyclerView and the overall percentage into a display-only SeekBar. The window and list
 * grow by one row height for each task after the first, up to six. When the bean's cash is "0.3",
 * the first task's progress is read as a countdown in seconds, driven by a Timer that ticks once a
 * second on the UI thread; each tick updates the adapter's first progress text and the bar, and
 * the last one marks the task done. Task buttons act on their tag, and dismissing cancels the
 * Timer before notifying the listener.
 */
package com.jm.fight.mi.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.adapter.GetCashTaskAdapter;
import com.jm.fight.mi.base.ActivityStack;
import com.jm.fight.mi.bean.GetCashTaskBean;
import com.jm.fight.mi.util.Util;
import com.jm.fight.mi.widget.DebouncedClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GetCashTaskDialog extends BaseDialog {
    private Context mContext;
    private OnSubmitListener mOnSubmitListener;
    public GetCashTaskBean mTaskBean;
    private SeekBar seekbar_progress;//任务进度条
    private RecyclerView task_recycler;//任务列表
    /**
     * Filled in init with the element objects of mTaskBean.getData() and handed to the adapter.
     */
    private List<GetCashTaskBean.DataBean> task_datasource = new ArrayList<>();
    public GetCashTaskAdapter task_adapter;
    /**
     * Extra window and list height in pixels, and zero when there are fewer than two tasks.
     */
    int addHeight = 0;//增加的高度
    private Timer mTimer;//倒计时Timer
    /**
     * Seconds left. Each tick displays the value before decrementing it, so a start of 3 shows 3,
     * 2, 1 and finishes on the fourth tick.
     */
    private int countdownTime = 0;//倒计时的时间 单位：秒

    public GetCashTaskDialog(@NonNull Context context, GetCashTaskBean taskBean, OnSubmitListener listener) {
        super(context, R.style.CommonDialogTheme);
        mContext = context;
        mOnSubmitListener = listener;
        mTaskBean = taskBean;
        init();
    }

    private DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        public void oneClick(View v) {
            if (v.getId() == R.id.close_relative) {//关闭
                dismiss();
            }

        }
    };

    private void init() {
        Resources res = getContext().getResources();
        task_datasource.clear();
        task_datasource.addAll(mTaskBean.getData());

        // Compared as a string, so only the exact text "0.3" enables the countdown. The data list
        // must then be non-empty, and the first task's progress must be an integer string or
        // Integer.valueOf throws.
        if (mTaskBean.getCash().equals("0.3")) {
            //第一个任务进行倒计时
            countdownTime = Integer.valueOf(mTaskBean.getData().get(0).getProgress());
            // A zero or negative start shows 00:00 and starts no timer; the stop call does nothing
            // here because mTimer is still null.
            if (countdownTime <= 0) {
                mTaskBean.getData().get(0).setProgress("00:00");
                //倒计时结束,取消Timer
                stopSystemTimer();
            } else {
                startSystemTimer();
                mTaskBean.getData().get(0).setProgress(Util.getTime(countdownTime));
            }
        }

        int size = task_datasource.size();
        if (size >= 2) {
            // Counts rows beyond the first, capped at 6: 4 tasks give 3 × dp_74, and 10 tasks give
            // 6 × dp_74.
            int task_size = size - 1;//第一条以外的条目数
            if (task_size > 6)
                task_size = 6;
            addHeight = task_size * Util.getResourcesDimen(R.dimen.dp_74);//最多6条高度
        }

        int width = (int) res.getDimension(R.dimen.dp_318);
        //页面基础高度为dp_175，再加上增加的高度
        int height = (int) res.getDimension(R.dimen.dp_175) + addHeight;

        if (mParentView == null)
            mParentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_getcash_task, null);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        setContentView(mParentView);

        Window dialogWindow = getWindow();
        if (dialogWindow == null) return;
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = width;
        lp.height = height;
        dialogWindow.setAttributes(lp);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        Util.setText(mParentView, R.id.txt_task_title, mTaskBean.getTitle());

        task_recycler = mParentView.findViewById(R.id.task_recycler);
        ((SimpleItemAnimator) task_recycler.getItemAnimator()).setSupportsChangeAnimations(false);  //取消默认动画
        task_recycler.setItemAnimator(null);
        task_recycler.setHasFixedSize(true);
        ViewGroup.LayoutParams layoutParams = task_recycler.getLayoutParams();
        // Adds the same amount as the window height, so list and window grow together.
        layoutParams.height = layoutParams.height + addHeight;  //重置控件高度
        task_recycler.setLayoutManager(linearLayoutManager);
        // Seven tasks is the first size at which the row count reaches its cap of 6. From here the
        // list keeps nested scrolling and gets padding; below it, nested scrolling is off and
        // padding is cleared.
        if (size >= 7) {
            task_recycler.setPadding(0, Util.getResourcesDimen(R.dimen.dp_1), 0, Util.getResourcesDimen(R.dimen.dp_8));
        } else {
            task_recycler.setNestedScrollingEnabled(false);
            task_recycler.setPadding(0, 0, 0, 0);
        }
        task_recycler.setLayoutParams(layoutParams);
        task_adapter = new GetCashTaskAdapter(getContext(), task_datasource, mTaskBean.getCash());
        task_recycler.setAdapter(task_adapter);
        task_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        task_recycler.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_go_to_task:
                        String tag = (String) view.getTag();
                        // The tag string chooses the action, and a button without a tag does
                        // nothing.
                        if (tag == null) return;
                        switch (tag) {
                            // Completed (已完成) and pending (待完成) tasks do nothing. Watch (去观看)
                            // finishes the Activity and switches the main screen to page 3, invite
                            // (去邀请) opens the invite screen, and any other tag finishes and
                            // switches to page 0. These casts require the Context to be an
                            // Activity.
                            case "已完成":
                                break;
                            case "待完成":
                                break;
                            case "去观看":
                                ((Activity) mContext).finish();
                                if (ActivityStack.getInstance().getMainActivity() != null)
                                    ActivityStack.getInstance().getMainActivity().switchPage(3, "", 1);
                                break;
                            case "去邀请":
                                Util.go_to_invite_friends_activity((Activity) mContext);
                                break;
                            default:
                                ((Activity) mContext).finish();
                                if (ActivityStack.getInstance().getMainActivity() != null)
                                    ActivityStack.getInstance().getMainActivity().switchPage(0, "", 1);
                                break;

                        }
                        break;
                }
            }

            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        task_adapter.notifyDataSetChanged();
        int progress_bar = mTaskBean.getProgress_bar();
        seekbar_progress = this.findViewById(R.id.seekbar_progress);
        // Consuming every touch keeps the bar display-only, so its value changes only through
        // updateProgress.
        seekbar_progress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true; //禁止其滑动效果
            }
        });
        updateProgress(progress_bar);
        Util.setOnClickListener(mParentView, R.id.close_relative, clickListener);
        onDismissListener = new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Stops the countdown first so no later tick touches the views, then tells the
                // listener.
                stopSystemTimer();
                if (mOnSubmitListener != null) {
                    mOnSubmitListener.onDismiss();
                }
            }
        };
    }

    /**
     * 开始倒计时
     */
    private void startSystemTimer() {
        // Cancelling any running Timer first means repeated calls leave only one countdown.
        stopSystemTimer();//先确保取消之前的Timer
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (countdownTime > 0) {
                            // If the adapter has not yet set the first row's text view, nothing is
                            // shown this tick, but the count still drops.
                            if (task_adapter.first_txt_progress != null) {
                                task_adapter.first_txt_progress.setText(Util.getTime(countdownTime));
                                // Progress is measured over a fixed 180-second span: 90 seconds
                                // left gives (180−90)/180·100 = 50, and 45 left gives 75. More
                                // than 180 left yields a negative value, which updateProgress
                                // clamps to 0.
                                int percent = (int) ((180 - countdownTime) / 180f * 100);
                                updateProgress(percent);
                            }
                            countdownTime--;
                        } else {
                            //倒计时结束,取消Timer
                            stopSystemTimer();
                            // Marks the first task finished in the bean, then refreshes the whole
                            // list so the row shows the new text and button title.
                            mTaskBean.getData().get(0).setProgress("00:00");
                            mTaskBean.getData().get(0).setBtn_title("已完成");
                            updateProgress(100);
                            task_adapter.notifyDataSetChanged();
                        }
                    }
                });

            }
        }, 0, 1000);
    }

    /**
     * 取消倒计时
     */
    private void stopSystemTimer() {//取消倒计时Timer
        // Does nothing when no Timer is running, so repeated calls are harmless; purge drops the
        // cancelled tasks.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    public void setOnSubmitListener(OnSubmitListener listener) {
        mOnSubmitListener = listener;
    }

    public interface OnSubmitListener {
        void onSubmit();

        void onDismiss();
    }

    public void updateProgress(int percent) {
        // Clamps the value to 0–100. Above 90 the label turns white, otherwise #fb8c8c, so 95
        // shows a white "95%".
        if (percent < 0) {
            percent = 0;
        } else if (percent > 100) {
            percent = 100;
        }
        if (percent > 90)
            Util.setTextColor(mParentView, R.id.txt_percent, "#ffffff");
        else
            Util.setTextColor(mParentView, R.id.txt_percent, "#fb8c8c");
        Util.setText(mParentView, R.id.txt_percent, percent + "%");
        // Uses seekbar_progress, which init sets only after the window check, just before its
        // first call here.
        seekbar_progress.setProgress(percent);
    }

}
