/*
 * Shows the user's past live challenges in two tabs, one-on-one opponent games and group games,
 * each in a RecyclerView that loads further pages from the API when scrolled to its end. Both tabs
 * share one page counter, the loading and isScrolling flags and the opponentTab flag. Switching
 * tabs resets the page to zero and fetches that tab's first page, and each response is dropped if
 * the tab changed while it was in flight. Opponent responses also carry win and loss counts, which
 * setStatsData turns into a proportional two-segment bar with percentages. Row taps come back
 * through getClickPosition and open the matching detail screen.
 */
package com.evmerel.superneuron.UI.LiveChallenge.history.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.ApiClient.ApiInterface;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.LiveChallenge.history.adapter.MyChallengesGroupAdapter;
import com.evmerel.superneuron.UI.LiveChallenge.history.adapter.MyChallengesOpponentAdapter;
import com.evmerel.superneuron.UI.LiveChallenge.history.model.getLiveChallengeGroupHistory.ResponseGetLiveChallengeGroupHistory;
import com.evmerel.superneuron.UI.LiveChallenge.history.model.getLiveChallengeOpponentHistory.ResponseGetLiveChallengeOpponentHistory;
import com.evmerel.superneuron.Utilities.CheckNetwork;
import com.evmerel.superneuron.Utilities.MvpView;
import com.evmerel.superneuron.Utilities.RefrenceWrapper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements MvpView so both adapters, which receive this activity as their listener, can report a
 * tapped row back through getClickPosition with its position and a type string.
 */
public class MyChallengesHistoryActivityNew extends AppCompatActivity implements MvpView {

    LinearLayout back_lo;
    RecyclerView opponent_rv,live_challenge_rv;
    MyChallengesOpponentAdapter myChallengesOpponentAdapter;
    ProgressBar progress_bar;

    LinearLayout win_stat_ll,lose_stats_ll;
    ProgressBar win_progress_bar,lose_progress_bar;
    TextView win_percentage_tv, win_count_tv, lose_percentage_tv, lose_count_tv,wins_txt,losses_txt;
    RelativeLayout challenge_data_lo,no_data_lo;
    LinearLayout wins_score_lo,losses_score_lo;
    LinearLayout challenge_stats_cv;
    TextView opponent_tv, live_challenge_tv;

    /**
     * Rows of the opponent tab. This same list is passed to the adapter and re-sent through
     * updateListItem after each append. Page 0 responses clear it and later pages add to it, and
     * getClickPosition indexes into it by row position.
     */
    List<com.evmerel.superneuron.UI.LiveChallenge.history.model.getLiveChallengeOpponentHistory.ListItem> opponent_challenges_list = new ArrayList<>();
    /**
     * Rows of the group tab, handled the same way as the opponent list but by the group request
     * and adapter.
     */
    List<com.evmerel.superneuron.UI.LiveChallenge.history.model.getLiveChallengeGroupHistory.ListItem> live_challenges_list_new = new ArrayList<>();
    MyChallengesGroupAdapter myChallengesGroupAdapter;
    /**
     * Set by a drag or fling and cleared once the end is reached, so onScrolled calls that happen
     * without a user scroll do not start a load.
     */
    boolean isScrolling=false;
    /**
     * Blocks a second page request while one is pending. The callbacks clear it and also use it to
     * tell a scroll-triggered request, whose page was already incremented, from a first-page one.
     */
    boolean loading=false;
    /**
     * Zero-based page number sent to the API. It is shared by both tabs and reset to 0 on every
     * tab switch.
     */
    int page=0;
    /**
     * True while the opponent tab is shown. Each response callback checks it and discards results
     * meant for the other tab.
     */
    boolean opponentTab=true;
    RefrenceWrapper refrenceWrapper;
    /**
     * Win and loss totals from the latest non-empty opponent page, read by setStatsData. They keep
     * their old values when a response carries no rows.
     */
    int won=0,lose=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout is inflated with the fixed font scale already
        // applied.
        getAdjustFontScale();
        setContentView(R.layout.activity_my_challenges_new);
        try{
            updateStatusBarColorMain();
            refrenceWrapper=RefrenceWrapper.getRefrenceWrapper(this);
            back_lo = findViewById(R.id.back_lo);
            opponent_rv = findViewById(R.id.opponent_rv);
            live_challenge_rv = findViewById(R.id.live_challenge_rv);
            progress_bar = findViewById(R.id.progress_bar);
            win_stat_ll = findViewById(R.id.win_stat_ll);
            lose_stats_ll = findViewById(R.id.lose_stats_ll);
            win_progress_bar = findViewById(R.id.win_progress_bar);
            lose_progress_bar = findViewById(R.id.lose_progress_bar);
            win_percentage_tv = findViewById(R.id.win_percentage_tv);
            win_count_tv = findViewById(R.id.win_count_tv);
            lose_percentage_tv = findViewById(R.id.lose_percentage_tv);
            lose_count_tv = findViewById(R.id.lose_count_tv);
            challenge_data_lo = findViewById(R.id.challenge_data_lo);
            no_data_lo = findViewById(R.id.no_data_lo);
            wins_txt = findViewById(R.id.wins_txt);
            losses_txt = findViewById(R.id.losses_txt);
            wins_score_lo = findViewById(R.id.wins_score_lo);
            losses_score_lo = findViewById(R.id.losses_score_lo);
            challenge_stats_cv = findViewById(R.id.challenge_stats_cv);
            opponent_tv = findViewById(R.id.opponent_tv);
            live_challenge_tv = findViewById(R.id.live_challenge_tv);


            back_lo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            // The activity is passed twice: once as the context and once as the MvpView that
            // receives row taps.
            myChallengesOpponentAdapter = new MyChallengesOpponentAdapter(this,opponent_challenges_list,this);
            final LinearLayoutManager manager = new LinearLayoutManager(this);
            opponent_rv.setLayoutManager(manager);
            opponent_rv.setAdapter(myChallengesOpponentAdapter);
            opponent_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                int currentItem;
                int totalItem;
                int scrollOutItem;

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // A drag or a fling sets isScrolling, so reaching the bottom either way
                    // loads the next page.
                    if(newState==RecyclerView.SCROLL_STATE_DRAGGING || newState==RecyclerView.SCROLL_STATE_SETTLING){
                        try {
                            isScrolling = true;
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {
                        // End test: the number of visible children plus the first visible position
                        // reaching the item count means the last row is on screen. For example, 5
                        // children shown from position 15 of 20 items gives 20 >= 20.
                        currentItem = manager.getChildCount();
                        totalItem = manager.getItemCount();
                        scrollOutItem = manager.findFirstVisibleItemPosition();
                        if (isScrolling && (currentItem + scrollOutItem) >= totalItem) {
                            isScrolling = false;
                            // Setting loading before the request stops further scroll events
                            // during the call from advancing page again. The callbacks step page
                            // back if the request returns no body or fails.
                            if (!loading) {
                                loading = true;
                                page = page + 1;
                                getLiveChallengeOpponentHistory();
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });

            myChallengesGroupAdapter=new MyChallengesGroupAdapter(this,live_challenges_list_new,this);
            final LinearLayoutManager manager2 = new LinearLayoutManager(this);
            live_challenge_rv.setLayoutManager(manager2);
            live_challenge_rv.setAdapter(myChallengesGroupAdapter);
            // Mirrors the opponent listener but loads group history. Because page and the flags
            // are shared, the group list is only shown, and so only scrolled, while the group tab
            // is active.
            live_challenge_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                int currentItem;
                int totalItem;
                int scrollOutItem;

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if(newState==RecyclerView.SCROLL_STATE_DRAGGING || newState==RecyclerView.SCROLL_STATE_SETTLING){
                        try {
                            isScrolling = true;
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {
                        currentItem = manager2.getChildCount();
                        totalItem = manager2.getItemCount();
                        scrollOutItem = manager2.findFirstVisibleItemPosition();
                        if (isScrolling && (currentItem + scrollOutItem) >= totalItem) {
                            isScrolling = false;
                            if (!loading) {
                                loading = true;
                                page = page + 1;
                                getLiveChallengeGroupHistory();
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });

            // Tapping a tab header restyles both headers, switches the visible list and reloads
            // that tab from page 0.
            opponent_tv.setOnClickListener(view -> {
                try{
                    changeBackgroundColor(opponent_tv,live_challenge_tv,"opponent");
                }catch (Exception e){
                    e.printStackTrace();
                }
            });
            live_challenge_tv.setOnClickListener(view -> {
                try{
                    changeBackgroundColor(live_challenge_tv,opponent_tv,"live_challenge");
                }catch (Exception e){
                    e.printStackTrace();
                }
            });
            // Selects the opponent tab at start, which resets page to 0, shows the stats card and
            // requests the first opponent page.
            changeBackgroundColor(opponent_tv,live_challenge_tv,"opponent");

            if (CheckNetwork.isInternetAvailable(getApplicationContext())) {
                getLiveChallengeOpponentHistory();
            }else {
                Toast.makeText(this,getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Styles the first view as the active tab and the second as inactive, then shows the matching
     * list and fetches its first page. A status of "opponent", in any letter case, selects the
     * opponent tab; any other value selects the group tab.
     */
    private void changeBackgroundColor(TextView logInView, TextView signUpView, String status) {
        try {
            // Resetting page before the fetch makes the response clear the list rather than append
            // to rows the tab held earlier.
            page=0;
            opponentTab = status.equalsIgnoreCase("opponent");
            logInView.setBackgroundColor(getResources().getColor(R.color.new_purple_2));
            logInView.setTextColor(getResources().getColor(R.color.new_heading_txt_color));
            logInView.setTypeface(ResourcesCompat.getFont(this, R.font.sansation_700));
            signUpView.setBackgroundColor(getResources().getColor(R.color.white));
            signUpView.setTextColor(getResources().getColor(R.color.new_purple_2));
            signUpView.setTypeface(ResourcesCompat.getFont(this, R.font.sansation_400));
            if (status.equalsIgnoreCase("opponent")) {
                // The stats card belongs to the opponent tab only. setStatsData may hide it again
                // when the counts total zero.
                challenge_stats_cv.setVisibility(View.VISIBLE);
                opponent_rv.setVisibility(View.VISIBLE);
                live_challenge_rv.setVisibility(View.GONE);
                getLiveChallengeOpponentHistory();
            } else {
                challenge_stats_cv.setVisibility(View.GONE);
                opponent_rv.setVisibility(View.GONE);
                live_challenge_rv.setVisibility(View.VISIBLE);
                getLiveChallengeGroupHistory();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Requests the opponent history page held in page. Retrofit's enqueue runs the call off the
     * main thread and, on Android, delivers the callback on the main thread, where the views are
     * updated.
     */
    public void getLiveChallengeOpponentHistory(){
        try{
                progress_bar.setVisibility(View.VISIBLE);
                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                Map<String, String> paramHeaders = new HashMap<>();
                // The token is read from the default shared preferences under the key named by
                // R.string.token. If no token is stored, the header value is null.
                paramHeaders.put("X-Custom-Token",getPrefString(getApplicationContext(),getApplication().getResources().getString(R.string.token) ,null));
            Call<ResponseGetLiveChallengeOpponentHistory> call1 = apiInterface.getLiveChallengeOpponentHistory(paramHeaders, page);
            call1.enqueue(new Callback<ResponseGetLiveChallengeOpponentHistory>() {
                    @Override
                    public void onResponse(Call<ResponseGetLiveChallengeOpponentHistory> call, Response<ResponseGetLiveChallengeOpponentHistory> response) {
                        try {
                                progress_bar.setVisibility(View.GONE);
                                // The user switched to the group tab while this request was
                                // pending. The result is dropped and only loading is released.
                                if (!opponentTab) {
                                    loading = false;
                                    return;
                                }
                                // A null body, which Retrofit returns for a non-2xx response,
                                // shows the empty state on the first page. On a later
                                // scroll-triggered page it undoes the increment so the next scroll
                                // asks for the same page again.
                                if (response.body() == null) {
                                    if (page == 0) {
                                        no_data_lo.setVisibility(View.VISIBLE);
                                        opponent_rv.setVisibility(View.GONE);
                                    } else if (loading) {
                                        page = page - 1;
                                    }
                                    loading = false;
                                    return;
                                }
                                // A null body is handled above, so the body can be read here.
                                if (response.body().getData()!=null && response.body().getData().getList().size() > 0) {
                                // The first page replaces the list and later pages append. For
                                // example, page 0 with 10 items followed by page 1 with 10 items
                                // gives 20 rows.
                                if(page==0){
                                    opponent_challenges_list.clear();
                                }
                                loading=false;
                                no_data_lo.setVisibility(View.GONE);
                                opponent_rv.setVisibility(View.VISIBLE);
                                // The counts arrive with each non-empty page and overwrite the
                                // previous values instead of adding to them.
                                won=response.body().getData().getCountWinner();
                                lose=response.body().getData().getCountLooser();
                                opponent_challenges_list.addAll(response.body().getData().getList());
                                myChallengesOpponentAdapter.updateListItem(opponent_challenges_list);
                                setStatsData();
                            } else {
                                // An empty first page shows the empty state and redraws the stats
                                // from the won and lose values still held, which stay 0 unless an
                                // earlier response set them.
                                if(page==0){
                                    no_data_lo.setVisibility(View.VISIBLE);
                                    opponent_rv.setVisibility(View.GONE);
                                    setStatsData();
                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseGetLiveChallengeOpponentHistory> call, Throwable t) {
                        t.printStackTrace();
                        // Only a scroll-triggered request has incremented page. So page is stepped
                        // back only while loading is set and page is above 0, which keeps it from
                        // going negative.
                        if (loading && page > 0) {
                            page = page - 1;
                        }
                        loading=false;
                        progress_bar.setVisibility(View.GONE);
                    }
                });

        }catch (Exception e){
            e.printStackTrace();
            progress_bar.setVisibility(View.GONE);
        }
    }

    /**
     * Same flow as the opponent request, but for group history, and it never touches the win and
     * loss stats.
     */
    public void getLiveChallengeGroupHistory(){
        try{
            progress_bar.setVisibility(View.VISIBLE);
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Map<String, String> paramHeaders = new HashMap<>();
            paramHeaders.put("X-Custom-Token",getPrefString(getApplicationContext(),getApplication().getResources().getString(R.string.token) ,null));
            Call<ResponseGetLiveChallengeGroupHistory> call1= apiInterface.
                    getLiveChallengeGroupHistory(paramHeaders, page);
            call1.enqueue(new Callback<ResponseGetLiveChallengeGroupHistory>() {
                @Override
                public void onResponse(Call<ResponseGetLiveChallengeGroupHistory> call, Response<ResponseGetLiveChallengeGroupHistory> response) {
                    try {
                        progress_bar.setVisibility(View.GONE);
                        // The user switched back to the opponent tab while this request was
                        // pending, so the group result is discarded.
                        if (opponentTab) {
                            loading = false;
                            return;
                        }
                        if (response.body() == null) {
                            if (page == 0) {
                                no_data_lo.setVisibility(View.VISIBLE);
                                live_challenge_rv.setVisibility(View.GONE);
                            } else if (loading) {
                                page = page - 1;
                            }
                            loading = false;
                            return;
                        }
                        // Page 0 clears the group list and later pages append to it. The stats
                        // card stays hidden on this tab, so nothing here recalculates it.
                        if (response.body().getData()!=null && response.body().getData().getList().size() > 0) {
                            if(page==0){
                                live_challenges_list_new.clear();
                            }
                            loading=false;
                            no_data_lo.setVisibility(View.GONE);
                            live_challenge_rv.setVisibility(View.VISIBLE);
                            live_challenges_list_new.addAll(response.body().getData().getList());
                            myChallengesGroupAdapter.updateListItem(live_challenges_list_new);
                        } else {
                            if(page==0) {
                                no_data_lo.setVisibility(View.VISIBLE);
                                live_challenge_rv.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseGetLiveChallengeGroupHistory> call, Throwable t) {
                    t.printStackTrace();
                    if (loading && page > 0) {
                        page = page - 1;
                    }
                    loading=false;
                    progress_bar.setVisibility(View.GONE);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            progress_bar.setVisibility(View.GONE);
        }
    }

    /**
     * Splits the stats row between wins and losses. Each segment gets zero width and a layout
     * weight equal to its share, so the LinearLayout sizes them in proportion.
     */
    private  void setStatsData(){
        try {
            int totalCount = won + lose;
            if (totalCount != 0) {
                challenge_stats_cv.setVisibility(View.VISIBLE);
                // For example, won 2 and lose 1 give a total of 3, so the shares are about 66.67%
                // and 33.33%, with weights of about 0.667 and 0.333. The float casts avoid integer
                // division, which would give 0.
                float percent_win = ((float)won / (float)totalCount) * 100;
                float percent_lose = ((float)lose / (float)totalCount) * 100;
                LinearLayout.LayoutParams win_lp;
                LinearLayout.LayoutParams lose_lp;
                // When one side is 0%, its segment, label and score are hidden and the other side
                // gets weight 1 so it fills the row. For example, won 0 and lose 4 shows only the
                // losses at 100%.
                if (percent_win == 0) {
                    win_lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
                    win_lp.setMarginEnd(4);
                    lose_lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
                    lose_stats_ll.setVisibility(View.VISIBLE);
                    losses_txt.setVisibility(View.VISIBLE);
                    losses_score_lo.setVisibility(View.VISIBLE);
                    win_stat_ll.setVisibility(View.GONE);
                    wins_txt.setVisibility(View.GONE);
                    wins_score_lo.setVisibility(View.GONE);
                } else if (percent_lose == 0) {
                    win_lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
                    win_lp.setMarginEnd(4);
                    lose_lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
                    lose_stats_ll.setVisibility(View.GONE);
                    losses_txt.setVisibility(View.GONE);
                    losses_score_lo.setVisibility(View.GONE);
                    win_stat_ll.setVisibility(View.VISIBLE);
                    wins_txt.setVisibility(View.VISIBLE);
                    wins_score_lo.setVisibility(View.VISIBLE);
                } else {
                    win_lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, (percent_win/100));
                    win_lp.setMarginEnd(4);
                    lose_lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, (percent_lose/100));
                    lose_stats_ll.setVisibility(View.VISIBLE);
                    losses_txt.setVisibility(View.VISIBLE);
                    losses_score_lo.setVisibility(View.VISIBLE);
                    win_stat_ll.setVisibility(View.VISIBLE);
                    wins_txt.setVisibility(View.VISIBLE);
                    wins_score_lo.setVisibility(View.VISIBLE);
                }
                // "#.#" keeps at most one decimal and drops a trailing zero, so 75.0 prints as
                // "75" and 66.666 prints as "66.7".
                DecimalFormat df = new DecimalFormat("#.#");
                win_count_tv.setText(String.format("(%d)", won));
                lose_count_tv.setText(String.format("(%d)", lose));
                win_percentage_tv.setText(df.format(percent_win).concat("%"));
                lose_percentage_tv.setText(df.format(percent_lose).concat("%"));
                win_stat_ll.setLayoutParams(win_lp);
                lose_stats_ll.setLayoutParams(lose_lp);
            } else {
                // With no games counted, the card is hidden, so the division above never runs with
                // a zero total.
                win_progress_bar.setProgress(1);
                lose_progress_bar.setProgress(1);
                challenge_stats_cv.setVisibility(View.GONE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Called by the adapters through MvpView. Type "opponent" opens the opponent detail screen
     * with the room id and result; any other type opens the group detail screen with the room id
     * only. The position indexes the list of the same kind, so it has to match that list's current
     * contents.
     */
    @Override
    public void getClickPosition(int position,String type) {
        try {
            if (type.equalsIgnoreCase("opponent")) {
                Intent intent = new Intent(this, MyChallengesHistoryOpponentDetailActivity.class);
                intent.putExtra("roomId", opponent_challenges_list.get(position).getRoomId());
                intent.putExtra("result", opponent_challenges_list.get(position).getResult());
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, MyChallengesHistoryGroupDetailActivity.class);
                intent.putExtra("roomId", live_challenges_list_new.get(position).getRoomId());
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a string from the app's default shared preferences, returning defaultValue when the
     * key is absent.
     */
    private static String getPrefString(Context context, String key, String defaultValue) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getString(key, defaultValue);
    }

    /**
     * Makes the status bar white on Lollipop and later. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS has to
     * be set for setStatusBarColor to take effect.
     */
    public void updateStatusBarColorMain() {// Color must be in hexadecimal fromat
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        }

        // The light status bar flag exists only from Marshmallow. ORing it into the current flags
        // keeps the other flags already set on the decor view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = getWindow().getDecorView().getSystemUiVisibility(); // get current flag
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; // dark status bar icons on the white bar
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }

    }

    /**
     * Pins the font scale to 1 and sets scaledDensity equal to density, so sp text sizes render
     * like dp whatever font size the system settings choose. Any failure is only logged and the
     * system scale stays in effect.
     */
    public void getAdjustFontScale() {
        try {
            Configuration configuration = this.getResources().getConfiguration();
            configuration.fontScale = (float) 1; //0.85 small size, 1 normal size, 1,15 big etc
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
