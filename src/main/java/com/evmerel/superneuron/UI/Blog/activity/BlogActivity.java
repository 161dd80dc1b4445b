/*
 * Shows blog articles fetched from the server in two sections, a horizontally scrolling
 * recommended row and a vertical top-articles list, with a search box that narrows both. onCreate
 * fixes the font scale, inflates the layout, binds the views and, when a connection is available,
 * calls getBlogList. getBlogList sends the stored user or guest token and fills both sections
 * asynchronously. The full lists from the response are kept in fields, so the search watcher can
 * filter them through filterRecommended and filterTopArticles and restore them when the query gets
 * short again.
 */
package com.evmerel.superneuron.UI.Blog.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.ApiClient.ApiInterface;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.Blog.adapter.BlogRecommendedAdapter;
import com.evmerel.superneuron.UI.Blog.adapter.BlogTopArticlesAdapter;
import com.evmerel.superneuron.UI.Blog.model.response.getBlogList.BlogsItem;
import com.evmerel.superneuron.UI.Blog.model.response.getBlogList.DataItem;
import com.evmerel.superneuron.UI.Blog.model.response.getBlogList.ResponseGetBlogList;
import com.evmerel.superneuron.Utilities.CheckNetwork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlogActivity extends AppCompatActivity {

    @BindView(R.id.stories_rv)
    RecyclerView stories_rv;
    @BindView(R.id.search_et)
    EditText search_et;
    @BindView(R.id.recommended_txt)
    TextView recommended_txt;
    @BindView(R.id.recommended_rv)
    RecyclerView recommended_rv;
    @BindView(R.id.top_articles_txt)
    TextView top_articles_txt;
    @BindView(R.id.top_articles_rv)
    RecyclerView top_articles_rv;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;

    /**
     * Full, unfiltered lists from the last successful response. The filters build new lists from
     * them and never change them, so they can be handed back to the adapters when the query is
     * cleared. Either one stays null if its section never loaded.
     */
    List<BlogsItem> recommended_list;
    List<BlogsItem> top_articles_list;

    /**
     * The adapters stay null until a response with items creates them, which is why the watcher
     * checks them before restoring the lists.
     */
    BlogRecommendedAdapter blogRecommendedAdapter;
    BlogTopArticlesAdapter blogTopArticlesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // This runs before setContentView, so the views inflated from the layout already use
            // the fixed font scale.
            getAdjustFontScale();
            setContentView(R.layout.activity_blog);
            // Binding has to follow setContentView, because it looks up the annotated views in the
            // inflated layout.
            ButterKnife.bind(this);
            updateStatusBarColorMain();

            // With no connection, only a toast is shown and nothing is loaded. The search watcher
            // below is still attached.
            if (CheckNetwork.isInternetAvailable(getApplicationContext())) {
                getBlogList();
            } else {
                Toast.makeText(this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
            }

            search_et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    try {
                        // Filtering starts at two characters. Typing "a" shows the full lists,
                        // while "ab" filters both. Deleting back to one or zero characters takes
                        // the else branch and restores the full lists.
                        if (s.toString().length() > 1) {
                            filterRecommended(s.toString());
                            filterTopArticles(s.toString());
                        } else {
                            // An adapter is null if the response has not arrived or its section
                            // was empty, and then the restore is skipped.
                            if (blogRecommendedAdapter != null) {
                                blogRecommendedAdapter.updateList(recommended_list);
                            }
                            if (blogTopArticlesAdapter != null) {
                                blogTopArticlesAdapter.updateList(top_articles_list);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the blog categories with Retrofit. The callback runs later on, so the views it
     * touches must still be bound then. The progress bar is shown here and hidden again in both
     * onResponse and onFailure.
     */
    private void getBlogList() {
        try {

            progress_bar.setVisibility(View.VISIBLE);
            ApiInterface mApiInterface = ApiClient.getClient().create(ApiInterface.class);


            HashMap<String, String> headerMap = new HashMap<>();
            // A saved user token takes priority. The guest token is sent only when no user token
            // is stored, and both go under the same header name.
            String token = getPrefString(BlogActivity.this, getString(R.string.token), null);
            if (token == null) {
                String guestToken = getPrefString(getApplicationContext(), getString(R.string.guest_token), null);
                headerMap.put("X-Custom-Token", guestToken);
            } else {
                token = getPrefString(BlogActivity.this, getString(R.string.token), null);
                headerMap.put("X-Custom-Token", token);
            }

            Call<ResponseGetBlogList> call = mApiInterface.getBlogList(headerMap);
            call.enqueue(new Callback<ResponseGetBlogList>() {
                @Override
                public void onResponse(@NonNull Call<ResponseGetBlogList> call, @NonNull Response<ResponseGetBlogList> response) {
                    try {
                        progress_bar.setVisibility(View.GONE);


                        // Only a body whose status equals "success", ignoring case, fills the
                        // lists. A missing body or any other status hides both sections and the
                        // search box.
                        if (response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {

                            // The server's order decides the roles. If the first entry's category
                            // is "Recommend", ignoring case, entry 0 feeds the recommended row and
                            // entry 1 the top articles; otherwise the two roles swap. Both
                            // branches expect at least two entries; with fewer, get(1) throws and
                            // the catch below only prints it.
                            if (response.body().getData().get(0).getCategory().equalsIgnoreCase("Recommend")) {
                                if (response.body().getData().get(0).getBlogs() != null && response.body().getData().get(0).getBlogs().size() > 0) {
                                    recommended_txt.setVisibility(View.VISIBLE);
                                    recommended_rv.setVisibility(View.VISIBLE);

                                    recommended_list = response.body().getData().get(0).getBlogs();

                                    blogRecommendedAdapter = new BlogRecommendedAdapter(BlogActivity.this, recommended_list);
                                    // Recommended articles scroll horizontally, while the top
                                    // articles below use a vertical list.
                                    recommended_rv.setLayoutManager(new LinearLayoutManager(BlogActivity.this, RecyclerView.HORIZONTAL, false));
                                    recommended_rv.setAdapter(blogRecommendedAdapter);
                                } else {
                                    // A null or empty list hides both the section title and its
                                    // list, and leaves the stored list and adapter unchanged.
                                    recommended_txt.setVisibility(View.GONE);
                                    recommended_rv.setVisibility(View.GONE);
                                }


                                if (response.body().getData().get(1).getBlogs() != null && response.body().getData().get(1).getBlogs().size() > 0) {
                                    top_articles_txt.setVisibility(View.VISIBLE);
                                    top_articles_rv.setVisibility(View.VISIBLE);
                                    top_articles_list = response.body().getData().get(1).getBlogs();

                                    blogTopArticlesAdapter = new BlogTopArticlesAdapter(BlogActivity.this, top_articles_list);
                                    top_articles_rv.setLayoutManager(new LinearLayoutManager(BlogActivity.this, LinearLayoutManager.VERTICAL, false));
                                    top_articles_rv.setAdapter(blogTopArticlesAdapter);
                                } else {
                                    top_articles_txt.setVisibility(View.GONE);
                                    top_articles_rv.setVisibility(View.GONE);
                                }
                            } else {
                                if (response.body().getData().get(0).getBlogs() != null && response.body().getData().get(0).getBlogs().size() > 0) {
                                    top_articles_txt.setVisibility(View.VISIBLE);
                                    top_articles_rv.setVisibility(View.VISIBLE);
                                    top_articles_list = response.body().getData().get(0).getBlogs();

                                    blogTopArticlesAdapter = new BlogTopArticlesAdapter(BlogActivity.this, top_articles_list);
                                    top_articles_rv.setLayoutManager(new LinearLayoutManager(BlogActivity.this, LinearLayoutManager.VERTICAL, false));
                                    top_articles_rv.setAdapter(blogTopArticlesAdapter);
                                } else {
                                    top_articles_txt.setVisibility(View.GONE);
                                    top_articles_rv.setVisibility(View.GONE);
                                }


                                if (response.body().getData().get(1).getBlogs() != null && response.body().getData().get(1).getBlogs().size() > 0) {
                                    recommended_txt.setVisibility(View.VISIBLE);
                                    recommended_rv.setVisibility(View.VISIBLE);

                                    recommended_list = response.body().getData().get(1).getBlogs();

                                    blogRecommendedAdapter = new BlogRecommendedAdapter(BlogActivity.this, recommended_list);
                                    recommended_rv.setLayoutManager(new LinearLayoutManager(BlogActivity.this, RecyclerView.HORIZONTAL, false));
                                    recommended_rv.setAdapter(blogRecommendedAdapter);
                                } else {
                                    recommended_txt.setVisibility(View.GONE);
                                    recommended_rv.setVisibility(View.GONE);
                                }
                            }

                        } else {
                            recommended_txt.setVisibility(View.GONE);
                            recommended_rv.setVisibility(View.GONE);
                            top_articles_txt.setVisibility(View.GONE);
                            top_articles_rv.setVisibility(View.GONE);

                            // The search box is hidden as well, since there is nothing to filter.
                            search_et.setVisibility(View.GONE);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseGetBlogList> call, @NonNull Throwable t) {
                    // Every transport failure, not only a lost connection, ends in the same
                    // no-internet toast.
                    t.printStackTrace();
                    progress_bar.setVisibility(View.GONE);
                    Toast.makeText(BlogActivity.this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tapping back_lo closes the screen.
     */
    @OnClick({R.id.back_lo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_lo:
                finish();
                break;

        }
    }

    /**
     * Keeps the items whose title or description contains the query, ignoring case, so "Sleep"
     * matches a title such as "Better sleep habits". A null title or description, or a null
     * recommended_list when the section never loaded, throws inside the loop. The catch prints it,
     * and the adapter keeps its current items.
     */
    void filterRecommended(String text) {
        try {
            List<BlogsItem> temp = new ArrayList();
            for (BlogsItem d : recommended_list) {
                if (d.getTitle().toLowerCase().contains(text.toLowerCase()) || d.getDescription().toLowerCase().contains(text.toLowerCase())) {
                    temp.add(d);
                } else if (text.length() == 0) {
                    temp.add(d);
                }
            }
            //update recycler of RecyclerViewAdapter
            Log.e("tempSize", String.valueOf(temp.size()));
            blogRecommendedAdapter.updateList(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same matching as filterRecommended, applied to the top-articles list and its
     * adapter.
     */
    void filterTopArticles(String text) {
        try {
            List<BlogsItem> temp = new ArrayList();
            for (BlogsItem d : top_articles_list) {
                if (d.getTitle().toLowerCase().contains(text.toLowerCase()) || d.getDescription().toLowerCase().contains(text.toLowerCase())) {
                    temp.add(d);
                } else if (text.length() == 0) {
                    temp.add(d);
                }
            }
            //update recycler of RecyclerViewAdapter
            Log.e("tempSize", String.valueOf(temp.size()));
            blogTopArticlesAdapter.updateList(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onUserLeaveHint() {
        // Called when the user leaves the screen through Home or a similar action, and it only
        // logs.
        Log.e("onUserLeaveHint", "Home button pressed");
        super.onUserLeaveHint();

    }

    /**
     * Reads from the app's default SharedPreferences and returns defaultValue when the key is
     * absent.
     */
    private static String getPrefString(Context context,
                                        String key, String defaultValue) {
        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(context);
        return settings.getString(key, defaultValue);
    }

    public void updateStatusBarColorMain() {// Color must be in hexadecimal format
        // Setting the status bar color needs API 21 and the system-bar background flag. The color
        // here is white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        }
        // On API 23 and later, the light-status-bar flag turns the status bar icons dark so they
        // stay visible on white. OR-ing the flag in keeps the other UI flags that are already set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }


    public void getAdjustFontScale() {


        try {

            Configuration configuration = getResources().getConfiguration();
            // Forces a font scale of 1, whatever text size the user has chosen in the system
            // settings.
            configuration.fontScale = (float) 1; //0.85 small size, 1 normal size, 1,15 big etc
            //get display metrics based on current configuration
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // sp sizes are drawn using scaledDensity. With fontScale 1 and a density of 2.0 it
            // becomes 2.0, so 14sp renders as 28px.
            metrics.scaledDensity = configuration.fontScale * metrics.density;

            // Applies the changed configuration to the base context's resources, which the views
            // inflated afterwards read.
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        } catch (Exception exp) {
            exp.printStackTrace();
        }


    }

}
