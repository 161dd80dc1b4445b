package com.evmerel.superneuron.UI.Blog.adapter;

import android.content.Context;

import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.Blog.model.response.getBlogList.BlogsItem;

import java.util.List;

/**
 * Rows of the blog screen's top-articles list: the recommended cards' behaviour in a full-width
 * row layout.
 */
public class BlogTopArticlesAdapter extends BlogRecommendedAdapter {

    public BlogTopArticlesAdapter(Context context, List<BlogsItem> list) {
        super(context, list, R.layout.blog_top_articles_adapter);
    }
}
