// Stand-in for ConvenientBanner 2.1.x (com.bigkoo.convenientbanner): listener.OnItemClickListener.
package com.bigkoo.convenientbanner.listener;

/** Told the index (in the list given to setPages) of the page that was tapped. */
public interface OnItemClickListener {
    void onItemClick(int position);
}
