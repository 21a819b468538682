/*
 * Runnable that reapplies immersive display to BookPageActivity through Util.showImmersionBar each
 * time it runs.
 */
package com.jm.fight.activity;

import com.jm.fight.mi.util.Util;

        class ImmersionBarRunnable implements Runnable {
            final BookPageActivity activity;

            ImmersionBarRunnable(BookPageActivity bookPageActivity) {
                this.activity = bookPageActivity;
            }

            @Override
            public void run() {
                Util.showImmersionBar(this.activity);
            }
        }
