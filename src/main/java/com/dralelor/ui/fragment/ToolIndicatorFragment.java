/*
 * Shows eight economic-indicator tabs in a scrolling indicator over a pager, and each page is a
 * web view fragment whose address is built from its position. Each tab label's width is measured
 * from its rendered text, so longer titles get wider tabs. The indicator and pager are linked
 * before the adapter is set, and an analytics event is sent once the view is built.
 */
package com.dralelor.ui.fragment;

import android.graphics.Paint;
import android.graphics.Rect;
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
import com.dralelor.util.CommonUtil;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONObject;

/**
 * 工具中的经济指数
 */
public class ToolIndicatorFragment extends BaseFragment {

    private IndicatorViewPager indicatorViewPager;
    /**
     * Eight titles to match getCount; getViewForTab reads one per position, and getFragmentForPage
     * numbers the pages in the same order.
     */
    String[] toolTitle = new String[]{"GDP", "CPI", "PMI", "PPI", "失业率", "非农指数", "消费者信心指数", "新增信贷数据"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.fragment_tool_indicator, null);
        ButterKnife.bind(this, mFragmentView);
        ViewPager viewPager = mFragmentView.findViewById(R.id.fragment_tool_viewPager);
        Indicator indicator = mFragmentView.findViewById(R.id.scrollIndicatorView);
        indicator.setScrollBar(new ColorBar(Dralelor.appContext, getResources().getColor(R.color.main_color), 3));

        // Selected titles grow to 12 × 1.2 = 14.4 and change from the gray color to the main
        // color.
        float unSelectSize = 12;
        float selectSize = unSelectSize * 1.2f;
        int selectColor = getResources().getColor(R.color.main_color);
        int unSelectColor = getResources().getColor(R.color.text_gray_color);
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor).setSize(selectSize, unSelectSize));
        // Keeps up to three pages on each side of the current one alive, so nearby pages are not
        // rebuilt when swiped back to.
        viewPager.setOffscreenPageLimit(3);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        indicatorViewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
        indicatorViewPager.setCurrentItem(0, true);
        // Any failure in tracking is swallowed so it cannot stop the view from being returned.
        try {
            JSONObject json = new JSONObject();
            json.put("tab标签", "经济指数");
            ZhugeSDK.getInstance().track(Dralelor.appContext, "工具页顶栏tab切换", json);
        } catch (Exception e) {
        }
        return mFragmentView;
    }

    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return 8;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = LayoutInflater.from(Dralelor.appContext).inflate(R.layout.directory_layout, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(toolTitle[position]);
            // 设置宽度
            int witdh = getTextWidth(textView);
            int padding = CommonUtil.dipToPix(Dralelor.appContext, 8);
            textView.setWidth((int) (witdh * 1.3f) + padding);

            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // 每个指数页对应一个网页 data_img_1 ~ data_img_8
            Fragment fragment = new ToolWebFragment();
            Bundle bunder = new Bundle();
            bunder.putString("web_url", "https://api.toolsite.example/html/data_img_" + (position + 1) + ".html");
            fragment.setArguments(bunder);
            return fragment;
        }

        private int getTextWidth(TextView tv) {
            // A null view measures as 0, which leaves the tab with only the padding width.
            if (tv == null)
                return 0;
            Rect rect = new Rect();
            String textValue = tv.getText().toString();
            Paint paint = tv.getPaint();
            // 获得tv这个控件上面绘制文本（字符串）最小矩形
            paint.getTextBounds(textValue, 0, textValue.length(), rect);
            // rect.left + width is the right edge of the text's glyph bounds measured from the
            // text origin, so any left bearing is counted as well.
            return rect.left + rect.width();
        }
    }
}
