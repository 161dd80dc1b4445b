/*
 * Shows a full-screen sequence of image stories for one item, fetched from the server by item_id,
 * with a segmented progress bar that moves on every 5 seconds. getStories loads the list and
 * setData picks the starting index and wires up StoriesProgressView and the pager. The listener
 * callbacks onNext, onPrev and onComplete then keep counter, the pager page, the read-more bar and
 * the like icon in step. Moving past the first or last story of an item opens a new StoryActivity2
 * for the neighbouring item in ConstantData.STORIES_LIST, tracked by the shared
 * ConstantData.CURRENT_STORY_ITEM_CLICK, and finishes this one. The read-more swipe and the share
 * sheet both freeze progress with a self-reposting runnable on mHandler until onResume or the
 * sheet's cancel removes it.
 */
package com.evmerel.superneuron.UI.SNStories.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.ApiClient.ApiInterface;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.Blog.activity.BlogDetailActivity;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.model.response.getCloseRoom.ResponseGetCloseRoom;
import com.evmerel.superneuron.UI.SNStories.adapter.ImagePagerAdapter;
import com.evmerel.superneuron.UI.SNStories.model.response.ResponseGetItemStories;
import com.evmerel.superneuron.UI.SNStories.model.response.StoriesItem;
import com.evmerel.superneuron.UI.WebViewActivity;
import com.evmerel.superneuron.Utilities.ConstantData;
import com.evmerel.superneuron.Utilities.MvpViewImageView;
import com.evmerel.superneuron.Utilities.OnSwipeTouchListener;
import com.evmerel.superneuron.Utilities.story_progress.StoriesProgressView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own StoriesListener for the progress bar, and as the MvpViewImageView callback given
 * to ImagePagerAdapter, so the adapter can call getClickPosition with an image view.
 */
public class StoryActivity2 extends AppCompatActivity implements StoriesProgressView.StoriesListener, MvpViewImageView {

    private StoriesProgressView storiesProgressView;
    /**
     * Holds the current item's stories and is replaced by the server list in getStories; every
     * handler indexes it with counter.
     */
    List<StoriesItem> stories_list = new ArrayList<>();
    private ImageView image, like_iv, share_iv,screenshot_img;

    private ProgressBar progress_bar,progress_bar_img;

    /**
     * isReadMoreSwipe is true only between a read-more swipe and the next onResume; isLike is the
     * like state shown for the current story.
     */
    boolean isReadMoreSwipe = false, isLike = false;

    /**
     * counter is the index in stories_list of the story on screen; item_id is the item whose
     * stories are fetched, read from the intent with 0 when absent.
     */
    private int counter = 0,item_id = 0;

    /**
     * pressTime is set on ACTION_DOWN; limit is the hold length in ms past which a release counts
     * as a hold rather than a tap.
     */
    long pressTime = 0L;
    long limit = 500L;

    /**
     * Created only in the read-more swipe and in showShareDialog, so it stays null until one of
     * them runs; onDestroy checks for that.
     */
    Handler mHandler;

    ViewPager view_pager;
    /**
     * Caps decoded images at 800 x 800 pixels; used by preloadAllImages.
     */
    RequestOptions requestOptions = new RequestOptions().override(800, 800);
    /**
     * Minimum horizontal travel in pixels, from x1 at ACTION_DOWN to x2 at ACTION_UP, for a touch
     * on the reverse or skip area to count as a swipe.
     */
    static final int MIN_DISTANCE = 150;
    float x1, x2;
    /**
     * Set from the intent: "reverse_or_prev" makes setData start at the last story, and any other
     * value starts at the first.
     */
    String from = "";
    LinearLayout read_more_lo;
    TextView cta_tv;
    LottieAnimationView gif_iv;
    RelativeLayout story_lo;
    View reverse, skip;

    /**
     * Binds the views, reads item_id and from, starts the fetch, and sets up the tap, swipe and
     * like handlers.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout is inflated with the fixed font scale.
        getAdjustFontScale();
        setContentView(R.layout.activity_tools_story_2);
        try {
            getSupportActionBar().hide();
            // Hides the status bar so the story fills the whole screen.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            storiesProgressView = (StoriesProgressView) findViewById(R.id.stories);
            progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
            progress_bar_img = (ProgressBar) findViewById(R.id.progress_bar_img);
            image = (ImageView) findViewById(R.id.image);
            reverse = findViewById(R.id.reverse);
            skip =  findViewById(R.id.skip);
            like_iv = (ImageView) findViewById(R.id.like_iv);

            read_more_lo = (LinearLayout) findViewById(R.id.read_more_lo);
            gif_iv = (LottieAnimationView) findViewById(R.id.gif_iv);
            cta_tv = (TextView) findViewById(R.id.cta_tv);
            story_lo = (RelativeLayout) findViewById(R.id.story_lo);

              view_pager =  findViewById(R.id.view_pager);
            item_id = getIntent().getIntExtra("item_id",0);
            from = getIntent().getStringExtra("from");
            // The request is asynchronous: counter stays 0 and stories_list stays empty until
            // setData runs from the response.
            getStories();
            // Limits the Lottie animation to the first third of its progress.
            gif_iv.setMinAndMaxProgress(0, 0.33f);

            reverse.setOnClickListener(view -> {
                try {
                    // At the first story a tap steps back to the previous item, not within this
                    // one. If the shared index is already at item 0 it is clamped back to 0 and
                    // nothing else happens, so the tap does nothing.
                    if (counter == 0) {
                        ConstantData.CURRENT_STORY_ITEM_CLICK--;
                        if (ConstantData.CURRENT_STORY_ITEM_CLICK < 0) {
                            ConstantData.CURRENT_STORY_ITEM_CLICK = 0;
                        } else {
                            // Stops the bar before leaving; the new activity gets the previous
                            // item's id and "reverse_or_prev", so it opens on that item's last
                            // story.
                            storiesProgressView.stop(counter);
                            Intent intent = new Intent(StoryActivity2.this, StoryActivity2.class);
                            intent.putExtra("item_id", ConstantData.STORIES_LIST.get(ConstantData.CURRENT_STORY_ITEM_CLICK).getId());
                            intent.putExtra("from", "reverse_or_prev");
                            startActivity(intent);
                            overridePendingTransition(R.anim.animate_swipe_right_enter, R.anim.animate_swipe_right_exit);
                            finish();
                        }
                    } else {
                        storiesProgressView.reverse();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // The shared touch listener pauses on press and consumes long holds and swipes, so
            // this click fires only for a short tap.
            reverse.setOnTouchListener(onTouchListener);
            skip.setOnClickListener(view -> {
                try {
                    // At the last story a tap moves to the next item; when there is no next item
                    // the activity just finishes and returns to whatever opened it.
                    if (counter == stories_list.size()-1) {
                        ConstantData.CURRENT_STORY_ITEM_CLICK++;
                        if (ConstantData.CURRENT_STORY_ITEM_CLICK < ConstantData.STORIES_LIST.size()) {
                            Intent intent = new Intent(StoryActivity2.this, StoryActivity2.class);
                            intent.putExtra("item_id", ConstantData.STORIES_LIST.get(ConstantData.CURRENT_STORY_ITEM_CLICK).getId());
                            intent.putExtra("from", "skip_or_next");
                            startActivity(intent);
                            overridePendingTransition(R.anim.animate_swipe_left_enter, R.anim.animate_swipe_left_exit);
                        }
                        finish();
                    } else {
                        // Otherwise the progress view moves to the next segment within this item.
                        storiesProgressView.skip();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            skip.setOnTouchListener(onTouchListener);
            like_iv.setOnClickListener(view -> {
                try {
                    // Flips the state first; getLikeUnlike sends the new value and restores it
                    // from the list if the request fails.
                    isLike = !isLike;
                    getLikeUnlike();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Only an upward swipe on the read-more bar acts; the other three directions do
            // nothing.
            read_more_lo.setOnTouchListener(new OnSwipeTouchListener(StoryActivity2.this) {
                public void onSwipeTop() {
                    try {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Marks that onResume must undo the pause, then starts the 10 ms
                                // pause loop so the bar cannot advance while the linked page is
                                // open.
                                isReadMoreSwipe = true;
                                mHandler = new Handler(Looper.getMainLooper());
                                updateTimerThread.run();
                                // Opens the in-app blog page when the story has a nonzero blog id
                                // and a null or blank external URL; otherwise the external URL is
                                // loaded in WebViewActivity. Example: blog id 12 with no URL opens
                                // the blog, and blog id 12 with a URL opens the web view.
                                if (stories_list.get(counter).getBlogId() != 0 && (stories_list.get(counter).getExternalUrl() == null || stories_list.get(counter).getExternalUrl().equalsIgnoreCase(""))) {
                                    Intent intent = new Intent(StoryActivity2.this, BlogDetailActivity.class);
                                    intent.putExtra("blog_id", stories_list.get(counter).getBlogId());
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
                                } else {
                                    Intent intent = new Intent(StoryActivity2.this, WebViewActivity.class);
                                    intent.putExtra("link", stories_list.get(counter).getExternalUrl());
                                    intent.putExtra("header", "");
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
                                }
                                // Reported after launching the page, using counter, which still
                                // points at the swiped story.
                                getUpdateReadMoreCount();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                public void onSwipeRight() {
                }

                public void onSwipeLeft() {
                }

                public void onSwipeBottom() {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the stories of item_id and hands them to setData. The request carries the saved user
     * token in X-Custom-Token, or the guest token when no user token is saved.
     */
    private void getStories() {
        try {
            progress_bar.setVisibility(View.VISIBLE);
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> HeaderMap = new HashMap<>();
            if (getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null) == null) {
                HeaderMap.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.guest_token), null));
            } else {
                HeaderMap.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null));
            }
            Call<ResponseGetItemStories> call = apiService.getItemStories(HeaderMap, item_id);
            call.enqueue(new Callback<ResponseGetItemStories>() {
                @Override
                public void onResponse(Call<ResponseGetItemStories> call, Response<ResponseGetItemStories> response) {
                    try {
                        progress_bar.setVisibility(View.GONE);
                        // Only a 200 reply with a non-null, non-empty list is shown; any other
                        // reply, including an empty list, shows a toast and closes the screen.
                        if (response.code() == 200 && response.body().getData().getStories() != null &&response.body().getData().getStories().size() > 0) {
                            stories_list = response.body().getData().getStories();
                            setData();
                        } else {
                            Toast.makeText(StoryActivity2.this, "No Stories", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseGetItemStories> call, Throwable t) {
                    // A network failure also closes the screen after a toast, so the user never
                    // sees an empty story screen.
                    t.printStackTrace();
                    progress_bar.setVisibility(View.GONE);
                    Toast.makeText(StoryActivity2.this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts playback once the list is loaded. Example: arriving from a backward move with 4
     * stories gives counter 3, so the bar starts on its fourth segment and the pager jumps there
     * without animation; any other origin starts at 0.
     */
    private void setData() {
        try {
            if (from.equalsIgnoreCase("reverse_or_prev")) {
                counter = stories_list.size() - 1;
            } else {
                counter = 0;
            }
            // Each story runs for 5000 ms, and from here on this activity receives onNext, onPrev
            // and onComplete.
            storiesProgressView.setStoriesCount(stories_list.size());
            storiesProgressView.setStoryDuration(5000L);
            storiesProgressView.setStoriesListener(this);
            storiesProgressView.startStories(counter);
            // The adapter gets this activity as its callback, which is how getClickPosition is
            // reached.
            ImagePagerAdapter adapter = new ImagePagerAdapter(StoryActivity2.this,stories_list,this);
            view_pager.setAdapter(adapter);
            view_pager.setCurrentItem(counter, false);
            progress_bar_img.setVisibility(View.GONE);
            // The per-story UI update and the view count are posted to the main thread to run 2 ms
            // later instead of inline.
            new Handler().postDelayed(() -> {
                try {
                    // Shows the read-more bar only for stories that have one, labelled with the
                    // story's CTA text, or "Read More" when that is null or blank. The same block
                    // is repeated in onNext and onPrev, so a change here needs all three.
                    if (stories_list.get(counter).isReadMore()) {
                        read_more_lo.setVisibility(View.VISIBLE);
                        if (stories_list.get(counter).getCta() != null && !stories_list.get(counter).getCta().equalsIgnoreCase("")) {
                            cta_tv.setText(stories_list.get(counter).getCta());
                        } else {
                            cta_tv.setText("Read More");
                        }
                    } else {
                        read_more_lo.setVisibility(View.GONE);
                    }
                    // isLike mirrors the shown story's server state, so the next tap on the like
                    // icon toggles from the right value.
                    if (stories_list.get(counter).isLike()) {
                        isLike = true;
                        like_iv.setImageResource(R.mipmap.like_filled_white_thumb_ic_new);
                    } else {
                        isLike = false;
                        like_iv.setImageResource(R.mipmap.like_white_thumb_ic_new);
                    }
                    // Counts a view for the first story shown.
                    getUpdateViewCount();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }, 2);
            Log.e("counter>> ", counter + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves to the next story within this item. counter is incremented before the pager page, the
     * progress segment and the story's read-more bar and like icon are updated, and one view is
     * then reported for the new story.
     */
    @Override
    public void onNext() {
        try {
            ++counter;
            progress_bar_img.setVisibility(View.VISIBLE);
            // The pager jumps without animation so the image changes together with the new
            // segment.
            view_pager.setCurrentItem(counter,false);
            progress_bar_img.setVisibility(View.GONE);
            storiesProgressView.startNextProgress(counter);
            if (stories_list.get(counter).isReadMore()) {
                read_more_lo.setVisibility(View.VISIBLE);
                if (stories_list.get(counter).getCta() != null && !stories_list.get(counter).getCta().equalsIgnoreCase("")) {
                    cta_tv.setText(stories_list.get(counter).getCta());
                } else {
                    cta_tv.setText("Read More");
                }
            } else {
                read_more_lo.setVisibility(View.GONE);
            }
            if (stories_list.get(counter).isLike()) {
                isLike = true;
                like_iv.setImageResource(R.mipmap.like_filled_white_thumb_ic_new);
            } else {
                isLike = false;
                like_iv.setImageResource(R.mipmap.like_white_thumb_ic_new);
            }
            getUpdateViewCount();
            Log.e("counter_nxt>> ", counter + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * At the first story it opens the previous item the same way as the reverse tap, clamping the
     * shared index at 0. Otherwise it steps counter back, shows that page, resumes the bar and
     * refreshes the read-more bar, like icon and view count.
     */
    @Override
    public void onPrev() {
        try {
            if ((counter - 1) < 0) {
                ConstantData.CURRENT_STORY_ITEM_CLICK--;
                if (ConstantData.CURRENT_STORY_ITEM_CLICK < 0) {
                    ConstantData.CURRENT_STORY_ITEM_CLICK = 0;
                } else {
                    storiesProgressView.stop(counter);
                    Intent intent = new Intent(StoryActivity2.this, StoryActivity2.class);
                    intent.putExtra("item_id", ConstantData.STORIES_LIST.get(ConstantData.CURRENT_STORY_ITEM_CLICK).getId());
                    intent.putExtra("from", "reverse_or_prev");
                    startActivity(intent);
                    overridePendingTransition(R.anim.animate_swipe_right_enter, R.anim.animate_swipe_right_exit);
                    finish();
                }
                return;
            } else {
                counter--;
                view_pager.setCurrentItem(counter,false);
                progress_bar_img.setVisibility(View.GONE);
                storiesProgressView.resume();
                if (stories_list.get(counter).isReadMore()) {
                    read_more_lo.setVisibility(View.VISIBLE);
                    if (stories_list.get(counter).getCta() != null && !stories_list.get(counter).getCta().equalsIgnoreCase("")) {
                        cta_tv.setText(stories_list.get(counter).getCta());
                    } else {
                        cta_tv.setText("Read More");
                    }
                } else {
                    read_more_lo.setVisibility(View.GONE);
                }
                if (stories_list.get(counter).isLike()) {
                    isLike = true;
                    like_iv.setImageResource(R.mipmap.like_filled_white_thumb_ic_new);
                } else {
                    isLike = false;
                    like_iv.setImageResource(R.mipmap.like_white_thumb_ic_new);
                }
                getUpdateViewCount();
                Log.e("counter_prev>> ", counter + "");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached after the last segment of this item. It advances the shared index and opens the next
     * item in the forward direction, or just finishes when there is no next item.
     */
    @Override
    public void onComplete() {
        try {
            ConstantData.CURRENT_STORY_ITEM_CLICK++;
            if (ConstantData.CURRENT_STORY_ITEM_CLICK < ConstantData.STORIES_LIST.size()) {
                Intent intent = new Intent(StoryActivity2.this, StoryActivity2.class);
                intent.putExtra("item_id", ConstantData.STORIES_LIST.get(ConstantData.CURRENT_STORY_ITEM_CLICK).getId());
                intent.putExtra("from", "skip_or_next");
                startActivity(intent);
                overridePendingTransition(R.anim.animate_swipe_left_enter, R.anim.animate_swipe_left_exit);
            }
            // Finishing in both cases removes this screen, so story screens do not pile up on the
            // back stack as the user moves between items.
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Undoes the read-more pause when the user comes back from the opened page. The flag is
     * cleared first so later resumes leave the bar alone; then the bar resumes and the 10 ms pause
     * loop is removed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (isReadMoreSwipe) {
                isReadMoreSwipe = false;
                storiesProgressView.resume();
                mHandler.removeCallbacks(updateTimerThread);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Pauses progress while pressed; a horizontal swipe opens the previous or next story item
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // ACTION_DOWN records the start x and time and pauses the bar; returning false there
            // lets the view still receive the release and perform its click.
            int action = event.getAction();
            try {
                if (action == MotionEvent.ACTION_DOWN) {
                    x1 = event.getX();
                    pressTime = System.currentTimeMillis();
                    storiesProgressView.pause();
                    return false;
                }
                if (action == MotionEvent.ACTION_UP) {
                    x2 = event.getX();
                    // Example: x1 300 and x2 500 give 200 > 150 with x2 > x1, a right swipe to the
                    // previous item. x2 100 gives a left swipe to the next item, and a 100 px move
                    // is neither, so the tap logic applies.
                    if (Math.abs(x2 - x1) > MIN_DISTANCE) {
                        if (x2 > x1) {
                            ConstantData.CURRENT_STORY_ITEM_CLICK--;
                            if (ConstantData.CURRENT_STORY_ITEM_CLICK < 0) {
                                ConstantData.CURRENT_STORY_ITEM_CLICK = 0;
                            } else {
                                storiesProgressView.stop(counter);
                                Intent intent = new Intent(StoryActivity2.this, StoryActivity2.class);
                                intent.putExtra("item_id", ConstantData.STORIES_LIST.get(ConstantData.CURRENT_STORY_ITEM_CLICK).getId());
                                intent.putExtra("from", "reverse_or_prev");
                                startActivity(intent);
                                overridePendingTransition(R.anim.animate_swipe_right_enter, R.anim.animate_swipe_right_exit);
                                finish();
                            }

                        } else {
                            // Moving forward from the last item undoes the increment, so the
                            // shared index stays on the current item and the screen stays open.
                            ConstantData.CURRENT_STORY_ITEM_CLICK++;
                            if (ConstantData.CURRENT_STORY_ITEM_CLICK < ConstantData.STORIES_LIST.size()) {
                                Intent intent = new Intent(StoryActivity2.this, StoryActivity2.class);
                                intent.putExtra("item_id", ConstantData.STORIES_LIST.get(ConstantData.CURRENT_STORY_ITEM_CLICK).getId());
                                intent.putExtra("from", "skip_or_next");
                                startActivity(intent);
                                overridePendingTransition(R.anim.animate_swipe_left_enter, R.anim.animate_swipe_left_exit);
                                finish();
                            } else {
                                ConstantData.CURRENT_STORY_ITEM_CLICK--;
                            }
                        }
                    }
                    long now = System.currentTimeMillis();
                    // The bar is resumed on every release, including after a swipe that has
                    // already started another screen.
                    storiesProgressView.resume();
                    // Returning true for a press held longer than limit consumes ACTION_UP, so the
                    // view's click never fires and a hold only pauses. Example: held 700 ms gives
                    // 500 < 700, true, so there is no skip or reverse. A 200 ms tap returns false
                    // and the click runs. A swipe returns true as well, so it does not also click.
                    return limit < now - pressTime || Math.abs(x2 - x1) > MIN_DISTANCE;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    };

    @Override
    protected void onDestroy() {
        // Releases the progress view and stops any pause loop, so the runnable stops reposting to
        // the main looper once the screen is gone.
        storiesProgressView.destroy();
        if (mHandler != null) {
            mHandler.removeCallbacks(updateTimerThread);
        }
        super.onDestroy();
    }

    /**
     * Reads a string from the app's default shared preferences, returning value when the key is
     * absent; every token lookup in this class goes through here.
     */
    private static String getPrefString(Context context, String key, String value) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, value);
    }

    /**
     * Receives the image to share through MvpViewImageView. It must be stored before the share
     * sheet opens, because every share option reads it through getBitmap.
     */
    @Override
    public void getClickPosition(ImageView screenshot_img) {
        try {
            this.screenshot_img = screenshot_img;
            showShareDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Keeps the story progress paused until the callbacks are removed
    private Runnable updateTimerThread = new Runnable() {
        // Each run pauses the bar and reposts itself on mHandler 10 ms later, so mHandler must be
        // assigned before the first run.
        public void run() {
            try {
                storiesProgressView.pause();
                mHandler.postDelayed(this, 10);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void showShareDialog() {
        try {
            // A new handler is made for each sheet so the pause loop can be cancelled; starting
            // the loop before the sheet shows stops the bar while the user chooses.
            mHandler = new Handler(Looper.getMainLooper());
            updateTimerThread.run();
            final Dialog bottomSheetDialog = new Dialog(StoryActivity2.this);
            bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            bottomSheetDialog.getWindow().getAttributes().windowAnimations = R.style.FilterDialogAnimation;
            bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            LayoutInflater inflater = LayoutInflater.from(StoryActivity2.this);
            View bottomSheet = inflater.inflate(R.layout.dialog_stories_share, null, false);
            bottomSheetDialog.setContentView(bottomSheet);
            bottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
            bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            bottomSheetDialog.setCancelable(true);
            bottomSheetDialog.setCanceledOnTouchOutside(true);
            // A full-width sheet sized to its content at the bottom.
            bottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            LinearLayout whatsapp_ll = (LinearLayout) bottomSheetDialog.findViewById(R.id.whatsapp_ll);
            LinearLayout insta_ll = (LinearLayout) bottomSheetDialog.findViewById(R.id.insta_ll);
            LinearLayout other_ll = (LinearLayout) bottomSheetDialog.findViewById(R.id.other_ll);
            whatsapp_ll.setOnClickListener(v -> {
                try {
                    whatsAppShare(bottomSheetDialog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            insta_ll.setOnClickListener(v -> {
                try {
                    instaShare(bottomSheetDialog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            other_ll.setOnClickListener(v -> {
                try {
                    shareOther(bottomSheetDialog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            bottomSheetDialog.show();
            // Cancelling the sheet, with back or a touch outside, resumes the bar and ends the
            // pause loop.
            bottomSheetDialog.setOnCancelListener(dialog -> {
                try {
                    if (mHandler != null) {
                        storiesProgressView.resume();
                        mHandler.removeCallbacks(updateTimerThread);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the current image to a cache file and sends it to one fixed app package. The share is
     * counted only when startActivity succeeds; if that app is missing, a toast shows and nothing
     * is counted.
     */
    private void whatsAppShare(Dialog bottomSheetDialog) {
        try {
            Uri uri = getImageToShare(getBitmap());
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");

            intent.setPackage("com.whatsapp");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            try {
                startActivity(intent);
                getUpdateShareCount();
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as whatsAppShare, with a different target package and a different toast when that
     * app is missing.
     */
    private void instaShare(Dialog bottomSheetDialog) {
        try {
            Uri uri = getImageToShare(getBitmap());
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.setPackage("com.instagram.android");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            try {
                startActivity(intent);
                getUpdateShareCount();
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the user pick any app that accepts an image through the system chooser; the share is
     * counted as soon as the chooser is launched.
     */
    private void shareOther(Dialog bottomSheetDialog) {
        try {
            Uri uri = getImageToShare(getBitmap());
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");

            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(intent, "choose one"));
            getUpdateShareCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the drawing cache of the image passed to getClickPosition, so that method must have
     * run first.
     */
    public Bitmap getBitmap() {
        screenshot_img.buildDrawingCache();
        return screenshot_img.getDrawingCache();
    }

    /**
     * Writes the bitmap to a PNG file in the app's external cache, named by the current time in
     * ms, then turns it into a content URI through the app's FileProvider authority so the
     * receiving app can read it. Returns null if any step throws.
     */
    private Uri getImageToShare(Bitmap bitmap) {
        File imagefolder;
        Uri uri = null;
        try {
            imagefolder = new File(getExternalCacheDir(), System.currentTimeMillis() + ".png");
            // try-with-resources closes the stream before the URI is made, so the file is complete
            // when it is shared.
            try (FileOutputStream out = new FileOutputStream(imagefolder)) {
                // PNG is lossless, so the quality value 90 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            }
            uri = FileProvider.getUriForFile(this, "com.evmerel.superneuron.provider", imagefolder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }


    /**
     * Reports one read-more open for the story at counter, sent as storyId with blogCount 1. The
     * reply is ignored and a failure is only logged, so the UI never waits on it.
     */
    private void getUpdateReadMoreCount() {
        try {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> HeaderMap = new HashMap<>();
            if (getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null) == null) {
                HeaderMap.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.guest_token), null));
            } else {
                HeaderMap.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null));
            }
            JsonObject post_param = new JsonObject();
            post_param.addProperty("storyId", stories_list.get(counter).getStoryId());
            post_param.addProperty("blogCount", 1);
            Call<ResponseGetCloseRoom> call = apiService.getUpdateReadMoreCountStories(HeaderMap, post_param);
            call.enqueue(new Callback<ResponseGetCloseRoom>() {
                @Override
                public void onResponse(Call<ResponseGetCloseRoom> call, Response<ResponseGetCloseRoom> response) {

                }

                @Override
                public void onFailure(Call<ResponseGetCloseRoom> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports one view for the story at counter with viewCount 1. setData, onNext and onPrev each
     * call it when a story is shown, so going back to a story counts it again.
     */
    private void getUpdateViewCount() {
        try {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> HeaderMap = new HashMap<>();
            if (getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null) == null) {
                HeaderMap.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.guest_token), null));
            } else {
                HeaderMap.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null));
            }
            JsonObject post_param = new JsonObject();
            post_param.addProperty("storyId", stories_list.get(counter).getStoryId());
            post_param.addProperty("viewCount", 1);
            Call<ResponseGetCloseRoom> call = apiService.getUpdateViewCountStories(HeaderMap, post_param);
            call.enqueue(new Callback<ResponseGetCloseRoom>() {
                @Override
                public void onResponse(Call<ResponseGetCloseRoom> call, Response<ResponseGetCloseRoom> response) {

                }

                @Override
                public void onFailure(Call<ResponseGetCloseRoom> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a share of the story at counter with share true; the reply is ignored and a failure
     * is only logged.
     */
    private void getUpdateShareCount() {
        try {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> HeaderMap = new HashMap<>();
            if (getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null) == null) {
                HeaderMap.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.guest_token), null));
            } else {
                HeaderMap.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null));
            }
            JsonObject post_param = new JsonObject();
            post_param.addProperty("storyId", stories_list.get(counter).getStoryId());
            post_param.addProperty("share", true);
            Call<ResponseGetCloseRoom> call = apiService.getUpdateShareStories(HeaderMap, post_param);
            call.enqueue(new Callback<ResponseGetCloseRoom>() {
                @Override
                public void onResponse(Call<ResponseGetCloseRoom> call, Response<ResponseGetCloseRoom> response) {

                }

                @Override
                public void onFailure(Call<ResponseGetCloseRoom> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the already toggled isLike for the story at counter. The icon and the list entry
     * change only on a "success" status; otherwise isLike is restored from the list. Example: for
     * a story not liked, a tap sets isLike to true. On success the icon fills and the entry
     * becomes liked; on failure isLike goes back to false, and the icon was never changed.
     */
    private void getLikeUnlike() {
        try {
            progress_bar.setVisibility(View.VISIBLE);
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> HeaderMap = new HashMap<>();
            if (getPrefString(this, getString(R.string.token), null) == null) {
                HeaderMap.put("X-Custom-Token", getPrefString(this, getString(R.string.guest_token), null));
            } else {
                HeaderMap.put("X-Custom-Token", getPrefString(this, getString(R.string.token), null));
            }
            JsonObject post_param = new JsonObject();
            post_param.addProperty("id", stories_list.get(counter).getStoryId());
            post_param.addProperty("like", isLike);
            Call<ResponseGetCloseRoom> call = apiService.getStoryLikeUnlike(HeaderMap, post_param);
            call.enqueue(new Callback<ResponseGetCloseRoom>() {

                @Override
                public void onResponse(@NonNull Call<ResponseGetCloseRoom> call, @NonNull Response<ResponseGetCloseRoom> response) {
                    try {
                        progress_bar.setVisibility(View.GONE);
                        // A null body or any status other than "success" counts as a failure.
                        if (response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                            if (isLike) {
                                like_iv.setImageResource(R.mipmap.like_filled_white_thumb_ic_new);
                                stories_list.get(counter).setLike(true);
                            } else {
                                like_iv.setImageResource(R.mipmap.like_white_thumb_ic_new);
                                stories_list.get(counter).setLike(false);
                            }
                        } else {
                            isLike = stories_list.get(counter).isLike();
                            Toast.makeText(StoryActivity2.this, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progress_bar.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onFailure(@NonNull Call<ResponseGetCloseRoom> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    progress_bar.setVisibility(View.GONE);
                    // Restoring from the list keeps the next tap toggling from the story's real
                    // state.
                    isLike = stories_list.get(counter).isLike();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            progress_bar.setVisibility(View.GONE);
        }
    }

    /**
     * Warms Glide's cache with every story image at the 800 x 800 override in requestOptions, so a
     * later load with the same options can be served from it.
     */
    private void preloadAllImages() {
        try {
            for (int i = 0; i < stories_list.size(); i++) {
                Glide.with(this).load(stories_list.get(i).getStory()).apply(requestOptions).preload();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pins the font scale to 1.0 so text ignores the system font size setting, and sets
     * scaledDensity to match. Example: density 2.0 gives scaledDensity 2.0, so 16 sp is drawn at
     * 32 px whatever font size the user has chosen.
     */
    public void getAdjustFontScale() {
        try {
            Configuration configuration = getResources().getConfiguration();
            configuration.fontScale = (float) 1.0;

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
