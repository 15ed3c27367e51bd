/*
 * Hosts the tool tab: a fixed indicator above a two-page pager. The first page is a web view
 * fragment given a fixed page address under web_url, and the second is the economic-indicators
 * fragment. Tab labels come from toolTitle by position, so its length has to match getCount.
 */
package com.dralelor.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dralelor.Dralelor;
import com.dralelor.R;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONObject;

/**
 * 底栏“工具”该节点下的主界面 其中标题为行情的是ToolWebFragment 标题为经济指数的是ToolIndicatorFragment
 */
public class ToolFragment extends BaseFragment {

    private IndicatorViewPager indicatorViewPager;
    /**
     * Indexed by tab position in getViewForTab, so it needs an entry for each position below
     * getCount.
     */
    String[] toolTitle = new String[]{"行情", "经济指数"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.fragment_tool, null);
        ButterKnife.bind(this, mFragmentView);
        try {
            JSONObject json = new JSONObject();
            json.put("tab标签", "工具");
            ZhugeSDK.getInstance().track(Dralelor.appContext, "底栏tab切换", json);
        } catch (Exception e) {
        }
        ViewPager viewPager = mFragmentView.findViewById(R.id.fragment_tool_viewPager);
        Indicator indicator = mFragmentView.findViewById(R.id.fixedIndicatorView);
        // The underline under the current tab uses the main color with a thickness argument of 5.
        indicator.setScrollBar(new ColorBar(Dralelor.appContext, getResources().getColor(R.color.main_color1), 5));

        // Selected titles grow to 16 × 1.2 = 19.2, and both colors are the same main color, so
        // only the size marks the current tab.
        float unSelectSize = 16;
        float selectSize = unSelectSize * 1.2f;
        int selectColor = getResources().getColor(R.color.main_color1);
        int unSelectColor = getResources().getColor(R.color.main_color1);
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor).setSize(selectSize, unSelectSize));
        // With two pages, a limit of 1 keeps the other page alive, so neither page is rebuilt when
        // switching.
        viewPager.setOffscreenPageLimit(1);
        // The indicator and pager are linked before the adapter is set, and then the first tab is
        // selected.
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        indicatorViewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
        indicatorViewPager.setCurrentItem(0, true);

        return mFragmentView;
    }

    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = LayoutInflater.from(Dralelor.appContext).inflate(R.layout.directory_layout, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(toolTitle[position]);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // 每次都新建Fragment
            Fragment fragment = null;
            // The arguments must be set before the fragment is added, because setArguments fails
            // on an already-added fragment.
            if (position == 0) {
                ToolWebFragment toolWebFragment = new ToolWebFragment();
                fragment = toolWebFragment;
                Bundle bunder = new Bundle();
                bunder.putString("web_url", "https://api.toolsite.example/html/stock.html");
                toolWebFragment.setArguments(bunder);
            } else if (position == 1) {
                fragment = new ToolIndicatorFragment();
            }
            return fragment;
        }
    }
}
