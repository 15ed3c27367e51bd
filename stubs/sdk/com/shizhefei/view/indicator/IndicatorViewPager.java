// Stand-in for the tab indicator library's IndicatorViewPager (com.shizhefei.view.indicator), which no
// registry serves: ties an Indicator's tabs to a ViewPager. Its adapters give one tab view and one page
// (a fragment kept in the given FragmentManager, or a view) per position; notifyDataSetChanged rebuilds
// the tabs and the pages.
package com.shizhefei.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * Page drags and selections on the ViewPager are passed to the tab row, which
 * FixedIndicatorView.of takes out of a ScrollIndicatorView. setAdapter links the adapter back to
 * this pager before reloading, so an adapter's notifyDataSetChanged does nothing until the adapter
 * has been set. Each reload puts in a new PagerAdapter and rebuilds every tab view.
 */
public class IndicatorViewPager {

    private final FixedIndicatorView tabs;
    private final ViewPager viewPager;
    private IndicatorPagerAdapter adapter;

    public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
        this.tabs = FixedIndicatorView.of(indicator);
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabs.scrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                tabs.select(position);
            }
        });
    }

    public void setAdapter(IndicatorPagerAdapter adapter) {
        this.adapter = adapter;
        adapter.indicatorViewPager = this;
        reload();
    }

    public void setCurrentItem(int item, boolean anim) {
        viewPager.setCurrentItem(item, anim);
        tabs.select(item);
    }

    /** A fresh pager adapter, so no page is kept or restored from the old data. */
    void reload() {
        viewPager.setAdapter(adapter.newPagerAdapter());
        tabs.setTabs(adapter, viewPager);
    }

    public static abstract class IndicatorPagerAdapter {

        IndicatorViewPager indicatorViewPager;

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        abstract PagerAdapter newPagerAdapter();

        public void notifyDataSetChanged() {
            if (indicatorViewPager != null) {
                indicatorViewPager.reload();
            }
        }
    }

    public static abstract class IndicatorFragmentPagerAdapter extends IndicatorPagerAdapter {

        private final FragmentManager fragmentManager;

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public abstract Fragment getFragmentForPage(int position);

        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_UNCHANGED;
        }

        @Override
        PagerAdapter newPagerAdapter() {
            return new FragmentStatePagerAdapter(fragmentManager) {
                @Override
                public Fragment getItem(int position) {
                    return getFragmentForPage(position);
                }

                @Override
                public int getCount() {
                    return IndicatorFragmentPagerAdapter.this.getCount();
                }

                @Override
                public int getItemPosition(Object object) {
                    return IndicatorFragmentPagerAdapter.this.getItemPosition(object);
                }
            };
        }
    }

    public static abstract class IndicatorViewPagerAdapter extends IndicatorPagerAdapter {

        public abstract View getViewForPage(int position, View convertView, ViewGroup container);

        @Override
        PagerAdapter newPagerAdapter() {
            return new PagerAdapter() {
                @Override
                public int getCount() {
                    return IndicatorViewPagerAdapter.this.getCount();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    View page = getViewForPage(position, null, container);
                    container.addView(page);
                    return page;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }
            };
        }
    }
}
