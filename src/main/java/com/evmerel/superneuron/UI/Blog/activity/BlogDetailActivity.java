/*
 * Shows a single blog post. onCreate binds the views, reads blog_id and calls getBlog, which
 * fetches the whole blog list with a token header. getBlog then scans every category for a post
 * with that id. A match goes to setData, which fills the views. With no match, a toast is shown
 * and the screen closes; a network failure shows a toast and leaves the screen open with its views
 * unfilled.
 */
package com.evmerel.superneuron.UI.Blog.activity;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.ApiClient.ApiInterface;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.Blog.model.response.getBlogList.BlogsItem;
import com.evmerel.superneuron.UI.Blog.model.response.getBlogList.DataItem;
import com.evmerel.superneuron.UI.Blog.model.response.getBlogList.ResponseGetBlogList;
import com.evmerel.superneuron.Utilities.Utils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One blog post, named by the int extra "blog_id" (from the blog lists, the home card, a shared
 * link or a story's read-more). The server has no call for a single post, so the post is taken
 * from the blog list.
 */
public class BlogDetailActivity extends AppCompatActivity {

    int blog_id;
    ProgressBar progress_bar;
    ImageView blog_img;
    TextView blog_title_tv, date_tv, total_views_tv, blog_description_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_detail);
        try {
            progress_bar = findViewById(R.id.progress_bar);
            blog_img = findViewById(R.id.blog_img);
            blog_title_tv = findViewById(R.id.blog_title_tv);
            date_tv = findViewById(R.id.date_tv);
            total_views_tv = findViewById(R.id.total_views_tv);
            blog_description_tv = findViewById(R.id.blog_description_tv);
            findViewById(R.id.back_lo).setOnClickListener(v -> finish());

            // Falls back to 0 when the extra is missing, so only a post whose id is 0 could then
            // match.
            blog_id = getIntent().getIntExtra("blog_id", 0);
            getBlog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getBlog() {
        progress_bar.setVisibility(View.VISIBLE);
        // The progress bar is cleared in both the response and the failure callback.
        ApiInterface mApiInterface = ApiClient.getClient().create(ApiInterface.class);
        HashMap<String, String> headerMap = new HashMap<>();
        // The signed-in token, else the guest token, as on the blog list.
        String token = getPrefString(this, getString(R.string.token));
        // getPrefString returns null for a missing key, so the guest token is sent whenever no
        // signed-in token is stored.
        headerMap.put("X-Custom-Token", token != null ? token : getPrefString(this, getString(R.string.guest_token)));

        mApiInterface.getBlogList(headerMap).enqueue(new Callback<ResponseGetBlogList>() {
            @Override
            public void onResponse(@NonNull Call<ResponseGetBlogList> call, @NonNull Response<ResponseGetBlogList> response) {
                try {
                    progress_bar.setVisibility(View.GONE);
                    BlogsItem blog = null;
                    // A missing body or data list leaves blog null and ends in the not-found path.
                    if (response.body() != null && response.body().getData() != null) {
                        for (DataItem category : response.body().getData()) {
                            if (category.getBlogs() == null) continue;
                            for (BlogsItem b : category.getBlogs()) {
                                // The loop does not stop at a match, so if the same id appears in
                                // several categories, the last one is shown.
                                if (b.getId() == blog_id) blog = b;
                            }
                        }
                    }
                    // Finishing here returns the user to the previous screen instead of showing an
                    // empty post.
                    if (blog == null) {
                        Toast.makeText(BlogDetailActivity.this, getString(R.string.blog_not_found), Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }
                    setData(blog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseGetBlogList> call, @NonNull Throwable t) {
                t.printStackTrace();
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(BlogDetailActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setData(BlogsItem blog) {
        // The image loads only for a non-empty URL and falls back to the app icon on error;
        // otherwise blog_img keeps its layout default.
        if (blog.getImageUrl() != null && !blog.getImageUrl().equals("")) {
            Glide.with(this).load(blog.getImageUrl()).error(R.mipmap.app_icon).into(blog_img);
        }
        blog_title_tv.setText(Utils.capitalize(blog.getTitle()));
        // Only the text before the first space is formatted, so a date-and-time value passes just
        // its date part.
        date_tv.setText(Utils.getPremiumExpireDateFormat(blog.getDate().split(" ")[0]));
        // The %d format needs getViews to return an integer type.
        total_views_tv.setText(String.format("%d views", blog.getViews()));
        blog_description_tv.setText(blog.getDescription());
    }

    /**
     * Reads the default SharedPreferences and returns null when the key is absent.
     */
    private static String getPrefString(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }
}
