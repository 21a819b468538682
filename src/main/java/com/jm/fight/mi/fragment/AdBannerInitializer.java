/*
 * Lays out the in-page ad block of the novel reader once it runs: it shows the view, places it
 * just below the page text, tints and fills its ad container, and prepares the ad-free tip that
 * opens a rewarded video. The container colour and the tip text colour both come from the same
 * reader background colour setting, so they follow the page theme.
 */
package com.jm.fight.mi.fragment;

import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.ad.AdManager;
import com.jm.fight.mi.util.Config;
import com.jm.fight.mi.util.Util;

class AdBannerInitializer implements Runnable {

    final BookPageNovelFragment fragment;
    final View view;
    final RelativeLayout parentView;
    final int contentHeight;

    AdBannerInitializer(
            BookPageNovelFragment theFragment,
            View theView,
            RelativeLayout theParentView,
            int theContentHeight
    ) {
        this.fragment = theFragment;
        this.view = theView;
        this.parentView = theParentView;
        this.contentHeight = theContentHeight;
    }

    @Override
    public void run() {
        view.setVisibility(View.VISIBLE);
        // The offset is the text height plus half of 1.2 line spaces, truncated before halving;
        // for example, a line space of 15 gives (int)18 / 2 = 9 pixels below the content.
        Util.positionInParentByPosY(parentView,
                view,
                contentHeight + (int) (fragment.contentTextView.getLineSpace() * 1.2f) / 2);

        RelativeLayout mAdContainer = (RelativeLayout)view.findViewById(R.id.ad_container);

        String bgColor = Config.getBookNovelBgColor();
        mAdContainer.setBackgroundColor(Util.getAdBgColor(bgColor));
        // The container is tinted before the ad is requested, so the area around the ad already
        // matches the page while it loads.
        AdManager.getInstance().showContentInformationAd(mAdContainer,null);

        
        View addFreeTipView = view.findViewById(R.id.add_free_tip_relative);
        addFreeTipView.setOnClickListener(new AddFreeTipClickListener(this));
        Resources resources = fragment.getContext().getResources();
        String freeTime = resources.getString(R.string.txt_adfree_time_title);
        TextView addFreeTipTextView = (TextView)Util.findViewById(addFreeTipView, R.id.txt_add_free_tip);
        // The ad-free time is passed to the format string as a string.
        String freeTimeStr = String.format(freeTime, Config.getAdFreeTime() + "");
        addFreeTipTextView.setTextColor(Util.getAddFreeTipColor(bgColor));
        addFreeTipTextView.setText(freeTimeStr);
    }
}
