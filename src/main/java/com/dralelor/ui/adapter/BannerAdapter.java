/*
 * Supplies pages for an indicator view pager from a list of banners. Each page is a full-size,
 * center-cropped ImageView that loads the banner's background picture, and each tab is a blank
 * View. Both page and tab views are reused when a convertView is passed in.
 */
package com.dralelor.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dralelor.R;
import com.dralelor.model.Banner;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

public class BannerAdapter extends IndicatorViewPager.IndicatorViewPagerAdapter {

    private Context mContext;
    private List<Banner> bannerList;

    public BannerAdapter(Context c, List<Banner> bannerList) {
        mContext = c;
        this.bannerList = bannerList;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // Tabs carry no content, so a passed-in view is returned unchanged.
        return convertView != null ? convertView : new View(container.getContext());
    }

    @Override
    public View getViewForPage(int position, View convertView, ViewGroup container) {

        if (convertView == null) {
            convertView = new ImageView(mContext);
            // MATCH_PARENT for both width and height, so the image fills the page.
            convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        ImageView imageView = (ImageView) convertView;
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The size check skips loading when there are no banners. Because getCount uses the same
        // list, position stays in range while the list is unchanged.
        if (bannerList != null && bannerList.size() > 0) {
            Glide.with(mContext)
                    .load(bannerList.get(position).getBgPic())
                    .dontAnimate()
                    .placeholder(R.drawable.defalut_banner)
                    .into(imageView);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        // One page per banner; an empty list gives no pages.
        return bannerList.size();
    }
}
