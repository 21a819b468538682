/*
 * Handles a tap on NovelFragment's banner. It takes the url of the banner at that position,
 * records a banner event carrying the book id extracted from that url, and then opens the book
 * through goToBook.
 */
package com.jm.fight.mi.fragment;

import com.jm.fight.mi.util.Util;

/**
 * Novel的Banner点击监听器
 */
class NovelBannerClickListener implements com.youth.banner.listener.OnBannerListener {
    final NovelFragment novelFragment;
    NovelBannerClickListener(NovelFragment novelFragment) {
        this.novelFragment = novelFragment;
    }

    @Override
    public void OnBannerClick(int position) {
        String bookUrl = novelFragment.banners.get(position).url;
        //---友盟事件处理---
        Util.umengActivityDuration(0, "banner", 40001, Util.getUMExtra(Util.getSexText(), "" + Util.getBookId(bookUrl), "", Util.getPageTypeText(), ""), -1);
        //---友盟事件处理 end---
        novelFragment.goToBook(bookUrl);
    }
}
