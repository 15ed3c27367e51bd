package com.dralelor.ui.fragment;

/**
 * 个人主页"热门"文章列表：与NewArticleListFragment相同，只是参数"order"为1
 */
public class HotArticleListFragment extends NewArticleListFragment {
}
