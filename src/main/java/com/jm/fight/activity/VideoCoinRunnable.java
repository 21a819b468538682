package com.jm.fight.activity;

        /**
         * Posted to the UI thread for the video coin button. Its run does nothing.
         */
        class VideoCoinRunnable implements Runnable {
            final SignWebviewVideoCoinListener owner;

            VideoCoinRunnable(SignWebviewVideoCoinListener owner) {
                this.owner = owner;
            }

            @Override
            public void run() {
            }
        }
