/*
 * Second step of the submit view animation: fades the submit view back in, reaching the activity
 * through DelayedAnimRunnable's parent task.
 */
package com.jm.fight.activity;

/**
 * 功能描述：延迟后执行第二段动画
 */
class SecondAnimRunnable implements Runnable {
    final DelayedAnimRunnable parent;

    SecondAnimRunnable(DelayedAnimRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.parent.activity.submitView.startAnimation(this.parent.parent.activity.createFadeInAnimation());
    }
}
