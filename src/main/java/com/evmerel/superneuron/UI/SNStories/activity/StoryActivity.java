/*
 * Shows a full-screen run of image stories for one item fetched from the server. A
 * StoriesProgressView steps through the stories, and the activity moves to the previous or next
 * item in ConstantData.STORIES_LIST when the user goes past the first or last story. onCreate
 * reads the intent extras and calls getStories. On success, preloadAllImages and setData start the
 * progress view. It then calls back onNext, onPrev and onComplete, and each of these loads the
 * image with Glide, resumes or restarts progress once the load settles, refreshes the read-more
 * and like controls and reports a view. Moving between items starts a fresh StoryActivity and
 * finishes this one, with ConstantData.CURRENT_STORY_ITEM_CLICK as the shared cursor, while
 * opening read-more or the share dialog holds progress through the repeating updateTimerThread
 * pause.
 */
package com.evmerel.superneuron.UI.SNStories.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.ApiClient.ApiInterface;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.Blog.activity.BlogDetailActivity;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.model.response.getCloseRoom.ResponseGetCloseRoom;
import com.evmerel.superneuron.UI.SNStories.model.response.ResponseGetItemStories;
import com.evmerel.superneuron.UI.SNStories.model.response.StoriesItem;
import com.evmerel.superneuron.UI.WebViewActivity;
import com.evmerel.superneuron.Utilities.ConstantData;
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
 * Implements StoriesListener so that the progress view drives story changes through onNext, onPrev
 * and onComplete, which setData registers.
 */
public class StoryActivity extends AppCompatActivity implements StoriesProgressView.StoriesListener {
    /**
     * Id of the item whose stories are requested in getStories, read from the "item_id" extra with
     * 0 when the extra is absent.
     */
    private int item_id = 0;
    TextView cta_tv;
    LottieAnimationView gif_iv;
    ProgressBar progress_bar_img;
    RelativeLayout story_lo;
    /**
     * Index into stories_list of the story on screen. setData sets it to 0 or to the last index,
     * onNext and onPrev move it, and every handler that reads the current story uses it.
     */
    int counter = 0;
    LinearLayout read_more_lo;
    private ProgressBar progress_bar;
    private ImageView share_iv;
    private ImageView like_iv;
    /**
     * Time of the last ACTION_DOWN in milliseconds. The touch listener compares it with limit, in
     * milliseconds, to tell a hold from a tap.
     */
    long pressTime = 0L;
    long limit = 500L;
    StoriesProgressView storiesProgressView;
    private ImageView image;
    View reverse, skip;
    /**
     * Main-looper handler that carries the updateTimerThread loop. A new one is made each time
     * read-more or sharing starts, and it stays null until then, which the cancel listener and
     * onDestroy check.
     */
    Handler mHandler;
    /**
     * X positions of the finger at down and at up, whose difference decides whether a touch on
     * reverse or skip was a swipe.
     */
    float x1, x2;
    /**
     * Horizontal travel in pixels, since MotionEvent.getX is in pixels, above which an up event
     * counts as a swipe. For example, down at 100 and up at 300 gives 200 > 150, a right swipe.
     */
    static final int MIN_DISTANCE = 150;
    /**
     * Empty until getStories replaces it with the server's list, so handlers that index it before
     * the response arrives fall into their catch blocks.
     */
    List<StoriesItem> stories_list = new ArrayList<>();
    /**
     * Applied only in preloadAllImages, asking Glide for loads sized to 800 by 800 pixels.
     */
    RequestOptions requestOptions = new RequestOptions().override(800, 800);
    /**
     * Set when a swipe up opens another screen, so that onResume knows to end the pause loop and
     * resume progress on return.
     */
    boolean isReadMoreSwipe=false;
    /**
     * Like state shown for the current story. A tap flips it before the request is sent, and
     * getLikeUnlike resets it from the story item when the request does not succeed.
     */
    boolean  isLike=false;
    /**
     * The value "reverse_or_prev" makes setData open at the last story, and any other value opens
     * at the first.
     */
    String from="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so that the layout is inflated under the fixed font scale.
        getAdjustFontScale();
        setContentView(R.layout.activity_tools_story);
        try {
            // Hides the action bar and sets the fullscreen window flag so that the story image
            // takes the whole screen.
            getSupportActionBar().hide();
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            storiesProgressView = (StoriesProgressView) findViewById(R.id.stories);
            progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
            progress_bar_img = findViewById(R.id.progress_bar_img);
            image = findViewById(R.id.image);

            reverse = findViewById(R.id.reverse);
            skip = findViewById(R.id.skip);
            share_iv = findViewById(R.id.share_iv);
            like_iv = findViewById(R.id.like_iv);
            read_more_lo = findViewById(R.id.read_more_lo);
            gif_iv = findViewById(R.id.gif_iv);
            cta_tv = findViewById(R.id.cta_tv);
            story_lo = findViewById(R.id.story_lo);

            // Both extras come from this activity's own navigation intents or from whatever screen
            // first launched it.
            item_id=getIntent().getIntExtra("item_id",0);
            from=getIntent().getStringExtra("from");
            // The request is asynchronous, so the listeners below are attached while stories_list
            // is still empty.
            getStories();

            // Limits the Lottie animation to the first third of its timeline.
            gif_iv.setMinAndMaxProgress(0,0.33f);


            // On the first story, a tap moves the shared cursor back one item and relaunches at
            // that item with "reverse_or_prev", so it opens at its last story. At item 0 the
            // cursor is clamped back to 0 and nothing else happens. On a later story, the tap
            // steps back within this item.
            reverse.setOnClickListener(view -> {
                try {
                    if(counter==0){
                        ConstantData.CURRENT_STORY_ITEM_CLICK--;
                        if (ConstantData.CURRENT_STORY_ITEM_CLICK < 0) {
                            ConstantData.CURRENT_STORY_ITEM_CLICK=0;
                        } else {
                            // Stops the progress view at the current index before the replacement
                            // activity starts.
                            storiesProgressView.stop(counter);
                            Intent intent=new Intent(StoryActivity.this,StoryActivity.class);
                            intent.putExtra("item_id",ConstantData.STORIES_LIST.get(ConstantData.CURRENT_STORY_ITEM_CLICK).getId());
                            intent.putExtra("from","reverse_or_prev");
                            startActivity(intent);
                            overridePendingTransition(R.anim.animate_swipe_right_enter, R.anim.animate_swipe_right_exit);
                            // Finishing keeps a single StoryActivity on the back stack as the user
                            // moves between items.
                            finish();
                        }
                    }
                    else{
                        storiesProgressView.reverse();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // The same touch listener serves reverse and skip. It sees the touch events first and
            // can consume the up event, which suppresses the click handler.
            reverse.setOnTouchListener(onTouchListener);

            // On the last story, a tap advances the cursor. If another item exists, it starts that
            // item with "skip_or_next". Either way this activity finishes, so skipping past the
            // final item closes the viewer. For example, with 3 items and the cursor at 2, the
            // cursor becomes 3, which is not below 3, so the activity only finishes.
            skip.setOnClickListener(view -> {
                try {
                    if(counter==stories_list.size()-1){
                        ConstantData.CURRENT_STORY_ITEM_CLICK++;
                        if (ConstantData.CURRENT_STORY_ITEM_CLICK < ConstantData.STORIES_LIST.size()) {
                                Intent intent=new Intent(StoryActivity.this,StoryActivity.class);
                                intent.putExtra("item_id",ConstantData.STORIES_LIST.get(ConstantData.CURRENT_STORY_ITEM_CLICK).getId());
                                intent.putExtra("from","skip_or_next");
                                startActivity(intent);
                                overridePendingTransition(R.anim.animate_swipe_left_enter, R.anim.animate_swipe_left_exit);
                        }
                        finish();
                    }
                    else{
                        // Not on the last story, so the progress view moves to the next segment
                        // within this item.
                        storiesProgressView.skip();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            skip.setOnTouchListener(onTouchListener);

            share_iv.setOnClickListener(view -> {
                try {
                    // The dialog starts the pause loop itself, so progress holds while the user
                    // picks a target.
                    showShareDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            like_iv.setOnClickListener(view -> {

                try {
                    // The state is flipped before the request, and getLikeUnlike sends this new
                    // value and restores the old one if the call does not succeed.
                    isLike=!isLike;
                    getLikeUnlike();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });


            // Only an upward swipe on the read-more area does anything. The other three directions
            // are left empty.
            read_more_lo.setOnTouchListener(new OnSwipeTouchListener(StoryActivity.this) {
                @Override
                public void onSwipeTop() {
                    try {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Tells onResume that this screen was left for read-more content,
                                // so it must resume progress and stop the pause loop.
                                isReadMoreSwipe=true;
                                //for stopping touch and auto next/prev on story
                                mHandler= new Handler(Looper.getMainLooper());
                                // Calling run directly pauses at once and schedules the next pause
                                // 10 ms later on mHandler. This repeats until onResume removes the
                                // callback.
                                updateTimerThread.run();

                                // A story with a non-zero blog id and no external URL opens the
                                // blog detail screen. Any other story opens the web view with its
                                // external URL. For example, blog id 12 with URL "" goes to blog
                                // detail, and blog id 12 with a URL set goes to the web view.
                                if(stories_list.get(counter).getBlogId()!=0
                                        && ( stories_list.get(counter).getExternalUrl()==null
                                        || stories_list.get(counter).getExternalUrl().equalsIgnoreCase("")
                                )){
                                    Intent intent=new Intent(StoryActivity.this, BlogDetailActivity.class);
                                    intent.putExtra("blog_id",stories_list.get(counter).getBlogId());
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
                                }
                                else{
                                    Intent intent=new Intent(StoryActivity.this, WebViewActivity.class);
                                    intent.putExtra("link",stories_list.get(counter).getExternalUrl());
                                    intent.putExtra("header","");
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
                                }
                                // Reported after the new screen is started, using the story at
                                // counter when the swipe happened.
                                getUpdateReadMoreCount();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onSwipeRight() {
                }

                @Override
                public void onSwipeLeft() {
                }

                @Override
                public void onSwipeBottom() {

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the stories for item_id. The progress bar stays visible until the reply or failure
     * arrives.
     */
    private void getStories(){
        try{
            progress_bar.setVisibility(View.VISIBLE);
            ApiInterface ai=ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> headers = new HashMap();
            // Sends the signed-in token from default shared preferences when one is stored, and
            // falls back to the guest token otherwise. Every request method below builds the
            // header the same way.
            if(getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null)==null)
                headers.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.guest_token), null));
            else
                headers.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null));

            // Retrofit on Android delivers these callbacks on the main thread, so they can touch
            // views directly.
            ai.getItemStories(headers,item_id).enqueue(new Callback<ResponseGetItemStories>() {
                @Override
                public void onResponse(Call<ResponseGetItemStories> call, Response<ResponseGetItemStories> response) {
                    try{
                        progress_bar.setVisibility(View.GONE);
                        // A non-200 reply or an empty or missing story list shows a toast and
                        // closes the viewer. A network failure does the same.
                        if(response.code()==200 && response.body().getData().getStories()!=null && response.body().getData().getStories().size()>0){
                            // The list is swapped in before preloading and setData, both of which
                            // read the new list.
                            stories_list=response.body().getData().getStories();
                            preloadAllImages();
                            setData();
                        }else{
                            Toast.makeText(StoryActivity.this,"No Stories",Toast.LENGTH_SHORT).show();
                            finish();
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseGetItemStories> call, Throwable t) {
                    t.printStackTrace();
                    progress_bar.setVisibility(View.GONE);
                    Toast.makeText(StoryActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setData() {
        try {
            // Chooses the starting story: the last one when arriving backwards from the following
            // item, otherwise the first.
            if(from.equalsIgnoreCase("reverse_or_prev")){
                counter=stories_list.size()-1;
            }
            else {
                counter=0;
            }
                // Each story gets 5000 ms of progress, and the view starts at counter, which can
                // be the last segment.
                storiesProgressView.setStoriesCount(stories_list.size());
                storiesProgressView.setStoryDuration(5000L);
                storiesProgressView.setStoriesListener(this);
                storiesProgressView.startStories(counter);
                // Pauses 1 ms after starting so that the segment holds until the first image is
                // ready. The Glide listener below resumes it whether the load succeeds or fails,
                // so a broken image does not stall the viewer.
                new Handler().postDelayed(() -> {
                    storiesProgressView.pause();
                }, 1);
            progress_bar_img.setVisibility(View.VISIBLE);
            // Posted at 2 ms, after the 1 ms pause on the same looper, so a fast cached load
            // cannot resume before the pause has run.
            new Handler().postDelayed(() -> {
              try{

                  // Shows the read-more bar only for stories that have one. It uses the story's
                  // call-to-action text and falls back to "Read More" when that text is null or
                  // empty.
                  if (stories_list.get(counter).isReadMore()) {
                      read_more_lo.setVisibility(View.VISIBLE);
                      if (stories_list.get(counter).getCta() != null && !stories_list.get(counter).getCta().equalsIgnoreCase(""))
                          cta_tv.setText(stories_list.get(counter).getCta());
                      else
                          cta_tv.setText("Read More");
                  } else {
                      read_more_lo.setVisibility(View.GONE);
                  }

                  // RESOURCE caches the decoded, transformed image on disk. The listener returns
                  // false so Glide still places the drawable into image.
                  Glide.with(this)
                          .load(stories_list.get(counter).getStory())
                          .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                          .listener(new RequestListener<Drawable>() {
                              @Override
                              public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                                  progress_bar_img.setVisibility(View.GONE);
                                  storiesProgressView.resume();
                                  return false;
                              }

                              @Override
                              public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                  progress_bar_img.setVisibility(View.GONE);
                                  storiesProgressView.resume();
                                  return false;
                              }
                          })
                          .into(image);

                  // Syncs isLike and the icon with the story's stored like flag so that the next
                  // tap toggles from the right state.
                  if(stories_list.get(counter).isLike()){
                      isLike=true;
                      like_iv.setImageResource(R.mipmap.like_filled_white_thumb_ic_new);
                  }
                  else{
                      isLike=false;
                      like_iv.setImageResource(R.mipmap.like_white_thumb_ic_new);
                  }
                  // Reports one view for the story now shown.
                  getUpdateViewCount();

            }catch (Exception e){
                e.printStackTrace();
            }
            }, 2);

            // Debug log of the starting index.
            Log.e("counter>> ", ""+counter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the progress view to move forward within the item. It advances counter, then
     * starts the new segment's progress only after the image load succeeds or fails, so the 5000
     * ms covers the time the image is on screen.
     */
    @Override
    public void onNext() {

        try {
            counter += 1;
            progress_bar_img.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(stories_list.get(counter).getStory())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .listener(new RequestListener<Drawable>() {

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                            progress_bar_img.setVisibility(View.GONE);
                            // A failed load still starts progress so that the viewer keeps moving
                            // past a broken image.
                            storiesProgressView.startNextProgress(counter);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            progress_bar_img.setVisibility(View.GONE);
                            Log.e("counter_nxt>> ", ""+counter);
                            storiesProgressView.startNextProgress(counter);
                            return false;
                        }
                    })
                    .into(image);

            // The read-more bar and its text follow the new story while its image is loading.
            if(stories_list.get(counter).isReadMore()){
                read_more_lo.setVisibility(View.VISIBLE);
                if(stories_list.get(counter).getCta()!=null && !stories_list.get(counter).getCta().equalsIgnoreCase(""))
                    cta_tv.setText(stories_list.get(counter).getCta());
                else
                    cta_tv.setText("Read More");
            }else{
                read_more_lo.setVisibility(View.GONE);
            }

            // Resets the like state and icon for the new story from its stored flag.
            if(stories_list.get(counter).isLike()){
                isLike=true;
                like_iv.setImageResource(R.mipmap.like_filled_white_thumb_ic_new);
            }
            else{
                isLike=false;
                like_iv.setImageResource(R.mipmap.like_white_thumb_ic_new);
            }
            // Each story reached through onNext is counted as a view.
            getUpdateViewCount();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the progress view to go back. Before the first story, it crosses to the previous
     * item with "reverse_or_prev", or clamps the cursor at 0 on the first item. Otherwise it steps
     * counter back one and reloads, using the same pause-then-load timing as setData.
     */
    @Override
    public void onPrev() {
        try {
            if ((counter - 1) < 0) {
                ConstantData.CURRENT_STORY_ITEM_CLICK--;
                if (ConstantData.CURRENT_STORY_ITEM_CLICK < 0) {
                    ConstantData.CURRENT_STORY_ITEM_CLICK=0;
                } else {
                    storiesProgressView.stop(counter);
                    Intent intent=new Intent(StoryActivity.this,StoryActivity.class);
                    intent.putExtra("item_id",ConstantData.STORIES_LIST.get(ConstantData.CURRENT_STORY_ITEM_CLICK).getId());
                    intent.putExtra("from","reverse_or_prev");
                    startActivity(intent);
                    overridePendingTransition(R.anim.animate_swipe_right_enter, R.anim.animate_swipe_right_exit);
                    finish();
                }
            } else {
                // Moves back within this item, for example from index 2 to 1.
                counter = counter - 1;

                // Holds progress 1 ms later so the earlier segment does not run while its image
                // loads. The load posted at 2 ms resumes it.
                new Handler().postDelayed(() -> {
                    storiesProgressView.pause();
                }, 1);
                progress_bar_img.setVisibility(View.VISIBLE);
                // Posted after the pause so that the resume in either Glide callback always comes
                // after it.
                new Handler().postDelayed(() -> {
                  try{
                      Glide.with(this)
                              .load(stories_list.get(counter).getStory())
                              .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                              .listener(new RequestListener<Drawable>() {
                                  @Override
                                  public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                                      progress_bar_img.setVisibility(View.GONE);
                                      storiesProgressView.resume();
                                      return false;
                                  }

                                  @Override
                                  public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                      progress_bar_img.setVisibility(View.GONE);
                                      Log.e("counter_prev>> ", ""+counter);
                                      storiesProgressView.resume();
                                      return false;
                                  }
                              })
                              .into(image);
                  }catch (Exception e){
                      e.printStackTrace();
                  }
                }, 2);
                // The controls update at once, while the image load waits in the posted runnable.
                if (stories_list.get(counter).isReadMore()) {
                    read_more_lo.setVisibility(View.VISIBLE);
                    if (stories_list.get(counter).getCta() != null && !stories_list.get(counter).getCta().equalsIgnoreCase(""))
                        cta_tv.setText(stories_list.get(counter).getCta());
                    else
                        cta_tv.setText("Read More");
                } else {
                    read_more_lo.setVisibility(View.GONE);
                }

                if(stories_list.get(counter).isLike()){
                    isLike=true;
                    like_iv.setImageResource(R.mipmap.like_filled_white_thumb_ic_new);
                }
                else{
                    isLike=false;
                    like_iv.setImageResource(R.mipmap.like_white_thumb_ic_new);
                }
                // Going back to a story reports another view for it.
                getUpdateViewCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when the last segment's progress ends. It behaves like a tap on skip at the last
     * story: it opens the next item if there is one and finishes in every case.
     */
    @Override
    public void onComplete() {
        try {
            ConstantData.CURRENT_STORY_ITEM_CLICK++;
            if (ConstantData.CURRENT_STORY_ITEM_CLICK < ConstantData.STORIES_LIST.size()) {
                Intent intent=new Intent(StoryActivity.this,StoryActivity.class);
                intent.putExtra("item_id",ConstantData.STORIES_LIST.get(ConstantData.CURRENT_STORY_ITEM_CLICK).getId());
                intent.putExtra("from","skip_or_next");
                startActivity(intent);
                overridePendingTransition(R.anim.animate_swipe_left_enter, R.anim.animate_swipe_left_exit);
            }
                // Reached whether or not a next item was started, so the viewer closes after the
                // final item.
                finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by reverse and skip. A down event records the position and time and pauses progress,
     * and returns false so the view still gets the rest of the touch and can fire its click.
     */
    private View.OnTouchListener onTouchListener = (view, motionEvent) -> {
        boolean status=false;
        switch (motionEvent.getAction()){
            case MotionEvent.ACTION_DOWN:
                x1=motionEvent.getX();
                    pressTime = System.currentTimeMillis();
                    storiesProgressView.pause();
                return false;
            case MotionEvent.ACTION_UP:
                try {
                    x2 = motionEvent.getX();
                    // A horizontal move over MIN_DISTANCE crosses items whatever story is showing:
                    // right goes to the previous item, left to the next. For example, x1 400 and
                    // x2 200 is a left swipe to the next item.
                    if (Math.abs(x2 - x1) > MIN_DISTANCE) {
                        if (x2 > x1) {
                            ConstantData.CURRENT_STORY_ITEM_CLICK--;
                            if (ConstantData.CURRENT_STORY_ITEM_CLICK < 0) {
                                ConstantData.CURRENT_STORY_ITEM_CLICK = 0;
                            } else {
                                storiesProgressView.stop(counter);
                                Intent intent=new Intent(StoryActivity.this,StoryActivity.class);
                                intent.putExtra("item_id",ConstantData.STORIES_LIST.get(ConstantData.CURRENT_STORY_ITEM_CLICK).getId());
                                intent.putExtra("from","reverse_or_prev");
                                startActivity(intent);
                                overridePendingTransition(R.anim.animate_swipe_right_enter, R.anim.animate_swipe_right_exit);
                                finish();
                            }
                        } else {
                            ConstantData.CURRENT_STORY_ITEM_CLICK++;
                            if (ConstantData.CURRENT_STORY_ITEM_CLICK < ConstantData.STORIES_LIST.size()) {
                                Intent intent=new Intent(StoryActivity.this,StoryActivity.class);
                                intent.putExtra("item_id",ConstantData.STORIES_LIST.get(ConstantData.CURRENT_STORY_ITEM_CLICK).getId());
                                intent.putExtra("from","skip_or_next");
                                startActivity(intent);
                                overridePendingTransition(R.anim.animate_swipe_left_enter, R.anim.animate_swipe_left_exit);
                                finish();
                            } else {
                                // A left swipe past the final item clamps the cursor back to the
                                // last index and keeps this viewer open, unlike skip and
                                // onComplete. For example, with 3 items the cursor goes from 2 to
                                // 3 and back to 2.
                                ConstantData.CURRENT_STORY_ITEM_CLICK = ConstantData.STORIES_LIST.size() - 1;
                            }
                        }
                    }
                    // Taken after any item change so that the hold test uses the full press
                    // length.
                    long now = System.currentTimeMillis();
                    // Every up event resumes progress, ending the pause taken at ACTION_DOWN.
                    storiesProgressView.resume();
                    // A press longer than 500 ms returns true, which consumes the up event, so the
                    // click listener on reverse or skip never fires. Holding the finger down
                    // therefore only pauses and then resumes. For example, a 700 ms hold gives 500
                    // < 700, returns true and changes no story. A 200 ms tap returns false, and
                    // the click runs. A swipe returns true as well, so it does not also click.
                    return limit < now - pressTime || Math.abs(x2 - x1) > MIN_DISTANCE;
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Reached only when the try block throws, and returns false so the click still
                // runs.
                return status;
        }
        // Other actions, such as moves, return false without resuming, so the pause holds until an
        // up event.
        return status;
    };

    /**
     * On return from a read-more screen, this clears the flag, resumes progress and removes the
     * pending pause so the loop stops. Other resumes, such as after a share app, leave the loop as
     * it is.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if(isReadMoreSwipe){
                isReadMoreSwipe=false;
                storiesProgressView.resume();
                mHandler.removeCallbacks(updateTimerThread);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the pause loop and shows a bottom sheet with three share targets. Cancelling it with
     * back or an outside tap resumes progress and removes the loop.
     */
    private void showShareDialog(){
        try{

            // A new main-looper handler for this pause loop, which the cancel listener and
            // onDestroy later use to remove the callback.
            mHandler= new Handler(Looper.getMainLooper());
            updateTimerThread.run();
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The window animation, transparent background, bottom gravity and full-width layout
            // make the dialog slide in as a bottom sheet.
            dialog.getWindow().getAttributes().windowAnimations = R.style.FilterDialogAnimation;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_stories_share, null, false));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout whatsapp_ll = dialog.findViewById(R.id.whatsapp_ll);
            LinearLayout insta_ll = dialog.findViewById(R.id.insta_ll);
            LinearLayout other_ll  = dialog.findViewById(R.id.other_ll);
            whatsapp_ll.setOnClickListener(v->{
                try{
                    whatsAppShare(dialog);
                }catch (Exception e){
                    e.printStackTrace();
                }
            });
            insta_ll.setOnClickListener(v->{
                try{
                    instaShare(dialog);
                }catch (Exception e){
                    e.printStackTrace();
                }
            });
            other_ll.setOnClickListener(v->{
                try{
                    shareOther(dialog);
                }catch (Exception e){
                    e.printStackTrace();
                }
            });
            dialog.show();
            // Runs only when the user cancels. It checks mHandler before resuming and removing the
            // loop.
            dialog.setOnCancelListener(dialog1 -> {
                try {
                    if(mHandler!=null){
                        storiesProgressView.resume();
                        mHandler.removeCallbacks(updateTimerThread);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Captures the shown image, writes it to a cache file and sends its content URI to the one app
     * package set below. An ActivityNotFoundException shows a toast instead. The share is counted
     * only when startActivity succeeds.
     */
    private void whatsAppShare(Dialog dialog) {
        try{
            Bitmap bitmap = getBitmap();
            Uri uri = getImageToShare(bitmap);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.setPackage("com.whatsapp");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            try {
                startActivity(shareIntent);
                getUpdateShareCount();
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same capture and file steps as the other targeted share, aimed at a different app package,
     * with its own toast when that app is missing.
     */
    private void instaShare(Dialog dialog) {
        try{
            Bitmap bitmap = getBitmap();
            Uri uri = getImageToShare(bitmap);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.setPackage("com.instagram.android");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            try {
                startActivity(shareIntent);
                getUpdateShareCount();
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(this, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the system chooser instead of a fixed package, so any app that takes an image can
     * receive it. The share is counted once the chooser opens, whatever the user then picks.
     */
    private void shareOther(Dialog dialog) {
        try{
            Bitmap bitmap = getBitmap();
            Uri uri = getImageToShare(bitmap);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(shareIntent,"choose one"));
            getUpdateShareCount();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Takes the image view's drawing cache, so the bitmap is what the view currently shows at the
     * view's size.
     */
    public Bitmap getBitmap() {
        image.buildDrawingCache();
        return image.getDrawingCache();
    }

    /**
     * Writes the bitmap as a PNG named with the current milliseconds into the external cache
     * directory and wraps it in a FileProvider content URI that other apps can read. Any
     * exception, including a missing provider for this authority, is caught and null is returned.
     */
    private Uri getImageToShare(Bitmap bitmap) {
        Uri uri=null;
        try{
            File imagefolder = new File(getExternalCacheDir(), System.currentTimeMillis() + ".png");
            try (FileOutputStream fileOutputStream = new FileOutputStream(imagefolder)) {
                // PNG is lossless, so Android ignores the quality value of 90.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
            }
            // getUriForFile needs a provider registered under this authority whose paths cover the
            // external cache directory, and throws otherwise.
            uri = FileProvider.getUriForFile(this, "com.evmerel.superneuron.provider", imagefolder);
        }catch (Exception e){
            e.printStackTrace();
        }
        return uri;
    }

    /**
     * Keeps progress paused by pausing again every 10 ms and re-posting itself on mHandler. Only
     * removeCallbacks on that handler ends it, as done in onResume, the dialog's cancel listener
     * and onDestroy.
     */
    private Runnable updateTimerThread = new Runnable() {
        public void run() {
            try {
                storiesProgressView.pause();
                //add runnable to mHandler again to have it executed again
                mHandler.postDelayed(this, 10);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    /**
     * Reports a read-more open for the story at counter with a count of 1. The reply is ignored,
     * and a failure is only logged.
     */
    private void getUpdateReadMoreCount() {
        try{
            ApiInterface ai=ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> headers = new HashMap();
            if(getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null)==null)
                headers.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.guest_token), null));
            else
                headers.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null));
            JsonObject jsonObject=new JsonObject();
            jsonObject.addProperty("storyId",stories_list.get(counter).getStoryId());
            jsonObject.addProperty("blogCount",1);
            ai.getUpdateReadMoreCountStories(headers,jsonObject).enqueue(new Callback<ResponseGetCloseRoom>() {
                @Override
                public void onResponse(Call<ResponseGetCloseRoom> call, Response<ResponseGetCloseRoom> response) {

                }

                @Override
                public void onFailure(Call<ResponseGetCloseRoom> call, Throwable t) {
                    t.printStackTrace();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reports one view for the story at counter. The request is sent and not awaited, and its
     * reply is ignored.
     */
    private void getUpdateViewCount() {
        try{
            ApiInterface ai=ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> headers = new HashMap();
            if(getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null)==null)
                headers.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.guest_token), null));
            else
                headers.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null));
            JsonObject jsonObject=new JsonObject();
            jsonObject.addProperty("storyId",stories_list.get(counter).getStoryId());
            jsonObject.addProperty("viewCount",1);
            ai.getUpdateViewCountStories(headers,jsonObject).enqueue(new Callback<ResponseGetCloseRoom>() {
                @Override
                public void onResponse(Call<ResponseGetCloseRoom> call, Response<ResponseGetCloseRoom> response) {

                }

                @Override
                public void onFailure(Call<ResponseGetCloseRoom> call, Throwable t) {
                    t.printStackTrace();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Marks the story at counter as shared. The reply is ignored.
     */
    private void getUpdateShareCount() {
        try{
            ApiInterface ai=ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> headers = new HashMap();
            if(getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null)==null)
                headers.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.guest_token), null));
            else
                headers.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null));
            JsonObject jsonObject=new JsonObject();
            jsonObject.addProperty("storyId",stories_list.get(counter).getStoryId());
            jsonObject.addProperty("share",true);
            ai.getUpdateShareStories(headers,jsonObject).enqueue(new Callback<ResponseGetCloseRoom>() {
                @Override
                public void onResponse(Call<ResponseGetCloseRoom> call, Response<ResponseGetCloseRoom> response) {

                }

                @Override
                public void onFailure(Call<ResponseGetCloseRoom> call, Throwable t) {
                    t.printStackTrace();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the new isLike for the current story while the progress bar is shown. On a "success"
     * status it updates the icon and the story's stored flag. On any other reply it restores
     * isLike from the stored flag and shows a toast, and the icon, never changed before the call,
     * stays correct.
     */
    private void getLikeUnlike(){
        try{
            progress_bar.setVisibility(View.VISIBLE);
            ApiInterface ai=ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> headers = new HashMap();
            if(getPrefString(this, getString(R.string.token), null)==null)
                headers.put("X-Custom-Token", getPrefString(this, getString(R.string.guest_token), null));
            else
                headers.put("X-Custom-Token", getPrefString(this, getString(R.string.token), null));
            JsonObject jsonObject=new JsonObject();
            jsonObject.addProperty("id",stories_list.get(counter).getStoryId());
            jsonObject.addProperty("like",isLike);

            ai.getStoryLikeUnlike(headers,jsonObject).enqueue(new Callback<ResponseGetCloseRoom>() {
                @Override
                public void onResponse(Call<ResponseGetCloseRoom> call, Response<ResponseGetCloseRoom> response) {
                    try{
                        progress_bar.setVisibility(View.GONE);
                        if(response.body()!=null && response.body().getStatus().equalsIgnoreCase("success")){
                            if(isLike){
                                like_iv.setImageResource(R.mipmap.like_filled_white_thumb_ic_new);
                                stories_list.get(counter).setLike(true);
                            }else{
                                like_iv.setImageResource(R.mipmap.like_white_thumb_ic_new);
                                stories_list.get(counter).setLike(false);
                            }
                        }else{
                            isLike=stories_list.get(counter).isLike();
                            Toast.makeText(StoryActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                        progress_bar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<ResponseGetCloseRoom> call, Throwable t) {
                    t.printStackTrace();
                    progress_bar.setVisibility(View.GONE);
                    // A network failure restores isLike silently, without a toast.
                    isLike=stories_list.get(counter).isLike();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
            progress_bar.setVisibility(View.GONE);
        }
    }

    /**
     * Queues every story image into Glide's cache right after the list arrives, so that later
     * stories tend to show without waiting on the network.
     */
    private void preloadAllImages() {
        try{
            for(int i=0;i<stories_list.size();i++){
               Glide.with(this).load(stories_list.get(i).getStory()).apply(requestOptions).preload();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Destroys the progress view and removes any pending pause loop so that no callback runs
     * against this finished activity.
     */
    @Override
    protected void onDestroy() {
        storiesProgressView.destroy();
        if(mHandler!=null){
            mHandler.removeCallbacks(updateTimerThread);
        }
        super.onDestroy();
    }

    /**
     * Reads from the default shared preferences. Callers pass null as the default and treat a null
     * result as "no token stored".
     */
    private static String getPrefString(Context context, String key, String defVal) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(key, defVal);
    }

    /**
     * Forces the font scale to 1.0 and sets scaledDensity to fontScale times density, so sp and dp
     * match whatever the system text size is. For example, a density of 2.75 gives a scaledDensity
     * of 2.75.
     */
    public void  getAdjustFontScale(){
        try{
            Configuration configuration = getResources().getConfiguration();
            configuration.fontScale = (float) 1.0; //0.85 small size, 1 normal size, 1,15 big etc
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        }catch (Exception e){
            e.printStackTrace();
        }
        }
}
