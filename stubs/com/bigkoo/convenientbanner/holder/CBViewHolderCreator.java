// Stand-in for ConvenientBanner 2.1.x (com.bigkoo.convenientbanner): holder.CBViewHolderCreator.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

/** Names the page layout and makes the Holder for each inflated page. */
public interface CBViewHolderCreator {
    Holder createHolder(View itemView);

    int getLayoutId();
}
