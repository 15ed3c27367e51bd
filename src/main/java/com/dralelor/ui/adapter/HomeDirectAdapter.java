/*
 * Drives a tabbed pager in which each Directory in the list becomes one tab label and one fragment
 * page. getViewForTab inflates or reuses a TextView and sizes it from the measured width of its
 * text. getFragmentForPage picks a fragment class from the directory's code. getItemPosition makes
 * the pager drop existing pages whenever the data set changes, so pages are rebuilt from the
 * current list.
 */
package com.dralelor.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralelor.R;
import com.dralelor.model.Directory;
import com.dralelor.ui.fragment.AllNewsFragment;
import com.dralelor.ui.fragment.BaseFragment;
import com.dralelor.ui.fragment.NewsFragment;
import com.dralelor.ui.fragment.OtherFragment;
import com.dralelor.ui.fragment.RecommendFragment;
import com.dralelor.ui.fragment.SubjectFragment;
import com.dralelor.util.CommonUtil;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

public class HomeDirectAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private Context mContext;
    private List<Directory> directoryList;
    private LayoutInflater layoutInflater;

    public HomeDirectAdapter(Context context, List<Directory> directories, FragmentManager fragmentManager) {
        super(fragmentManager);
        mContext = context;
        directoryList = directories;
        layoutInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return directoryList.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // A recycled tab view is reused and only its text and width are reset below. The
            // layout's root must be a TextView for the cast to hold.
            convertView = layoutInflater.inflate(R.layout.directory_layout, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(directoryList.get(position).getName());
        // The width is the measured text width times 1.3 plus the pixel value CommonUtil.dipToPix
        // returns for 8. For example, 100 px of text with p = 16 gives 130 + 16 = 146 px.
        int witdh = getTextWidth(textView);
        int p = CommonUtil.dipToPix(mContext, 8.0f);
        textView.setWidth((int) ((witdh * 1.3f)) + p);

        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        BaseFragment fragment = null;
        // getCode must be non-null for equals. The codes rec, subject, news and all map to fixed
        // fragments. Any other code falls through to OtherFragment, which receives the code in its
        // arguments under the key code.
        if (directoryList.get(position).getCode().equals("rec")) {
            fragment = new RecommendFragment();
        } else if (directoryList.get(position).getCode().equals("subject")) {
            fragment = new SubjectFragment();
        } else if (directoryList.get(position).getCode().equals("news")) {
            fragment = new NewsFragment();
        } else if (directoryList.get(position).getCode().equals("all")) {
            fragment = new AllNewsFragment();
        } else {
            fragment = new OtherFragment();
            Bundle bundle = new Bundle();
            bundle.putString("code", directoryList.get(position).getCode());
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    /**
     * Returning POSITION_NONE for every object makes the pager treat all current pages as gone on
     * each notifyDataSetChanged.
     */
    @Override
    public int getItemPosition(Object object) {
        // always recreate pages when the data set changes
        return PagerAdapter.POSITION_NONE;
    }

    /**
     * Measures the tight pixel bounds of the text with the view's own paint. left plus width
     * equals the right edge, so any left offset of the glyphs is included. A null view gives 0.
     */
    private int getTextWidth(TextView view) {
        int w = 0;
        if (view != null) {
            Rect bounds = new Rect();
            String text = view.getText().toString();
            Paint paint = view.getPaint();
            paint.getTextBounds(text, 0, text.length(), bounds);
            w = bounds.left + bounds.width();
        }

        return w;
    }
}
