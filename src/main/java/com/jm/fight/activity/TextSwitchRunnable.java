package com.jm.fight.activity;

        class TextSwitchRunnable implements Runnable {
            final AnimationStartRunnable parent;

            TextSwitchRunnable(AnimationStartRunnable parent) {
                this.parent = parent;
            }

            @Override
            public void run() {
                // Wraps the index back to 0 after the last name, so names repeat in a cycle. An
                // empty list shows no name.
                if (this.parent.parent.activity.friendNames.isEmpty()) {
                    return;
                }
                if (this.parent.parent.activity.rollIndex >= this.parent.parent.activity.friendNames.size()) {
                    this.parent.parent.activity.rollIndex = 0;
                }
                this.parent.parent.activity.rollTipView.setText(this.parent.parent.activity.friendNames
                        .get(this.parent.parent.activity.rollIndex++));
                this.parent.parent.activity.rollTipView.startAnimation(this.parent.parent.activity.createEnterAnimation());
            }
        }
