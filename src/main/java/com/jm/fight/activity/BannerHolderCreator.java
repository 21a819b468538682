/*
 * Tells the banner widget to inflate item_banner for each page and wrap it in the ranking
 * activity's NetWorkImageHolderView.
 */
package com.jm.fight.activity;

import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;
import com.jm.book.jinlinge.R;

class BannerHolderCreator implements com.bigkoo.convenientbanner.holder.CBViewHolderCreator {
        final MoneyRankingListActivity activity;

        BannerHolderCreator(MoneyRankingListActivity activity) {
            this.activity = activity;
        }

        @Override
        public Holder createHolder(View itemView) {
            // The holder is an inner class of the activity, so it has to be created through this
            // activity instance.
            return this.activity.new NetWorkImageHolderView(itemView);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_banner;
        }
    }
