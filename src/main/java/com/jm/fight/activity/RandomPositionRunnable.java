package com.jm.fight.activity;

import android.graphics.Point;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Random;

        class RandomPositionRunnable implements Runnable {
            final BookPageActivity activity;
            final String label;
            final RelativeLayout layout;
            final View view;
            final int type;

            RandomPositionRunnable(BookPageActivity bookPageActivity, RelativeLayout relativeLayout, View view, String label, int type) {
                this.activity = bookPageActivity;
                this.layout = relativeLayout;
                this.view = view;
                this.label = label;
                this.type = type;
            }

            @Override
            public void run() {
                Random ran = new Random();
                Point point = new Point();
                // Random.nextInt needs a positive bound, so the bound is kept at one or more; a view
                // as large as the layout is placed at its edge. Otherwise the resulting point keeps
                // the whole view inside the layout.
                point.x = ran.nextInt(Math.max(1, this.layout.getWidth() - this.view.getWidth()));
                point.y = ran.nextInt(Math.max(1, this.layout.getHeight() - this.view.getHeight()));
                // The sizes are read before the view is removed, because removal does not shrink
                // the layout.
                this.layout.removeView(this.view);
                this.activity.submitDanmu(this.label, this.activity.sendText, this.activity.bookId, this.activity.chapterId, this.type, point);
            }
        }
