/*
 * Turns a banner tap into opening the linked book. The banner's URL, along with the book id parsed
 * from it, is logged as event 40001 and then passed to the fragment to open.
 */
package com.jm.fight.mi.fragment;

import com.jm.fight.mi.util.Util;

/**
 * Banner click handler; the index must be valid in the fragment's banners.
 */
class ComicBannerClickListener implements com.youth.banner.listener.OnBannerListener {
    final ComicFragment fragment;

    ComicBannerClickListener(ComicFragment comicFragment) {
        this.fragment = comicFragment;
    }

    @Override
    public void OnBannerClick(int position) {
        String url = fragment.banners.get(position).url;
        Util.umengActivityDuration(0L, "banner", 40001, Util.getUMExtra(Util.getSexText(), "" + Util.getBookId(url), "", Util.getPageTypeText(), ""), -1);
        fragment.openBook(url);
    }
}
