/*
 * Shows comic pages as a list of image URLs, where the item "adpage" stands for an ad page.
 * mOrientation, set from outside, picks the layout. Value 1 is vertical scrolling with rows that
 * wrap their content; any other value pages with full-height rows. For an ad page the image is
 * hidden and a tagged ad view is inflated, then sized and filled in posted runnables. Ordinary
 * pages remove any leftover ad view. Recycling clears Glide loads only for recyclable holders.
 */
package com.jm.fight.mi.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jm.book.jinlinge.R;
import com.jm.fight.activity.BookPageActivity;
import com.jm.fight.mi.ad.AdManager;
import com.jm.fight.mi.util.Config;
import com.jm.fight.mi.util.GlideUtils;
import com.jm.fight.mi.util.Util;

import java.lang.ref.WeakReference;
import java.util.List;

public class BookComicAdapter extends ItemBaseAdapter<String, BaseViewHolder> {
    private WeakReference<Context> mContext;
    /**
     * Holds the most recently inflated ad view; the posted runnables read this field when they
     * run.
     */
    private View book_page_ad = null;
    /**
     * 1 selects vertical scrolling; the default 0 and any other value select paging.
     */
    private int mOrientation;

    public BookComicAdapter(Context context, @Nullable List<String> data) {
        super(R.layout.item_book_comic_page_recycler, data);
        mData = data;
        this.mContext = new WeakReference<>(context);
    }

    /**
     * Does not rebind, so rows already on screen keep their old layout until they are bound again.
     */
    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        try {
            RelativeLayout mainLayout = holder.getView(R.id.rl_item);
            ImageView ivPic = holder.getView(R.id.img_comic);
            // The page URL is stored on the image view under the key R.id.img_comic.
            ivPic.setTag(R.id.img_comic, item);
            imageViewList.add(ivPic);
            // The holder's adapter position is stored as the row's untagged tag.
            mainLayout.setTag(holder.getAdapterPosition());
            Util.setVisibility(mainLayout, R.id.img_comic, View.VISIBLE);
            ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) mainLayout.getLayoutParams();
            if (mOrientation == 1) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                // The context must be a BookPageActivity. Its supportsPageTurn flag decides
                // whether vertical pages show the divider and load through showByParams, or hide
                // it and load through imgfix.
                if (((BookPageActivity) mContext.get()).supportsPageTurn) {
                    holder.getView(R.id.view_line).setVisibility(View.VISIBLE);
                    GlideUtils.showByParams(mContext.get(), item, ivPic);
                } else {
                    holder.getView(R.id.view_line).setVisibility(View.GONE);
                    GlideUtils.imgfix(mContext.get(), item, ivPic);
                }
            } else {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                holder.getView(R.id.view_line).setVisibility(View.GONE);

                GlideUtils.showByParams(mContext.get(), item, ivPic);
            }
            mainLayout.setLayoutParams(layoutParams);

            if (item.equals("adpage")) { //ad
                Util.setVisibility(mainLayout, R.id.img_comic, View.GONE);
                // Removes any ad view left from an earlier binding before deciding whether to add
                // one.
                Util.removeAllViewsByTag(mainLayout, R.id.ad_logo, "book_page_turn_ad");

                // An ad view is added only when none is tagged on the row, no ad-free period is
                // running and information-flow ads are enabled.
                if (Util.getViewByTag(mainLayout, R.id.ad_logo, "book_page_turn_ad") == null && !AdManager.getInstance().isInAdFreePeriod() && AdManager.getInstance().isXxlAdEnabled()) {
                    if (mOrientation == 1) {
                        book_page_ad = LayoutInflater.from(mContext.get()).inflate(R.layout.book_page_roll_ad, null);
                    } else {
                        book_page_ad = LayoutInflater.from(mContext.get()).inflate(R.layout.book_page_turn_ad, null);
                    }

                    // This tag key and value let later bindings find and remove the ad view,
                    // including when the holder is reused for an ordinary page.
                    book_page_ad.setTag(R.id.ad_logo, "book_page_turn_ad");
                    mainLayout.addView(book_page_ad);

                    // Deferred to the UI message queue; the cast below relies on the row layout
                    // being a RelativeLayout, whose params the ad view received on addView.
                    mainLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) book_page_ad.getLayoutParams();
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            book_page_ad.setLayoutParams(layoutParams);

                            final RelativeLayout ad_container = (RelativeLayout) book_page_ad.findViewById(R.id.ad_container);
                            ad_container.setBackgroundColor(Util.getAdBgColor("#ffffff"));
                            ad_container.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Only in paging mode is the container sized to the screen
                                    // width and the dp_312 height; the cast assumes its parent in
                                    // the inflated layout is a FrameLayout.
                                    if (mOrientation != 1) {
                                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ad_container.getLayoutParams();
                                        layoutParams.width = Util.getScreenWidth(mContext.get());
                                        layoutParams.height = Util.getResourcesDimen(R.dimen.dp_312);
                                        ad_container.setLayoutParams(layoutParams);
                                    }
                                    AdManager.getInstance().showContentInformationAd(ad_container, null);
                                }
                            });

                            View add_free_tip_relative = (View) book_page_ad.findViewById(R.id.add_free_tip_relative);
                            add_free_tip_relative.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tapping the ad-free tip starts a rewarded video, passing the
                                    // byte 5 as given.
                                    AdManager.getInstance().showRewardedVideo2((byte) 5);
                                }
                            });

                            // The ad-free time from Config is formatted into the tip title as a
                            // string.
                            String txt_msg = String.format(mContext.get().getResources().getString(R.string.txt_adfree_time_title), "" + Config.getAdFreeTime());

                            TextView txt_add_free_tip = (TextView) Util.findViewById(add_free_tip_relative, R.id.txt_add_free_tip);
                            txt_add_free_tip.setTextColor(Util.getAddFreeTipColor("#ffffff"));
                            txt_add_free_tip.setText(txt_msg);
                        }
                    });
                }
            } else {
                // Ordinary pages drop any ad view a recycled holder still carries from an ad
                // binding.
                Util.removeAllViewsByTag(mainLayout, R.id.ad_logo, "book_page_turn_ad");
            }

        } catch (Exception e) {

        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        ImageView imageView = holder.getView(R.id.img_comic);
        // Non-recyclable holders return before the clear, so their image and pending load are left
        // in place.
        if (!holder.isRecyclable())
            return;
        if (imageView != null)
            Glide.with(mContext.get()).clear(imageView);
    }
}
