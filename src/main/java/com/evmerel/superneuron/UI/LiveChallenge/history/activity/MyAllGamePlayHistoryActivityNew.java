/*
 * Shows the signed-in user's game history in three tabs: practice games, one-on-one opponent
 * challenges and group live challenges, each in its own RecyclerView. A tap on a tab goes through
 * changeBackgroundColor, which resets paging, records current_tab, restyles the tabs, shows the
 * matching list and requests page 0 from that tab's endpoint. Each request sends the stored token
 * in an X-Custom-Token map along with the page number. Each response is dropped if the user has
 * since changed tabs; otherwise page 0 replaces the list and later pages are appended. The page,
 * loading, isScrolling and current_tab fields are shared by all three tabs and their scroll
 * listeners. Opponent responses also carry win and loss counts, which setStatsData turns into a
 * proportional two-part bar, and row taps come back through getClickPosition to open a detail
 * screen.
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
import com.evmerel.superneuron.UI.Adapter.GamePlayHistoryAdapter;
import com.evmerel.superneuron.UI.LiveChallenge.history.adapter.MyChallengesGroupAdapter;
import com.evmerel.superneuron.UI.LiveChallenge.history.adapter.MyChallengesOpponentAdapter;
import com.evmerel.superneuron.UI.LiveChallenge.history.model.getLiveChallengeGroupHistory.ResponseGetLiveChallengeGroupHistory;
import com.evmerel.superneuron.UI.LiveChallenge.history.model.getLiveChallengeOpponentHistory.ListItem;
import com.evmerel.superneuron.UI.LiveChallenge.history.model.getLiveChallengeOpponentHistory.ResponseGetLiveChallengeOpponentHistory;
import com.evmerel.superneuron.UI.Model.response.getGamePlayHistory.DataItem;
import com.evmerel.superneuron.UI.Model.response.getGamePlayHistory.ResponseGetGamePlayHistory;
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
 * Implements MvpView so the two challenge adapters, which receive this activity, can report a
 * tapped row and its type through getClickPosition.
 */
public class MyAllGamePlayHistoryActivityNew extends AppCompatActivity implements MvpView {

    LinearLayout back_lo, lose_stats_ll,
            win_stat_ll, wins_score_lo, losses_score_lo,
            challenge_stats_cv;
    RecyclerView practice_rv, opponent_rv, live_challenge_rv;
    ProgressBar progress_bar, win_progress_bar, lose_progress_bar;
    RelativeLayout challenge_data_lo, no_data_lo, no_practice_data_lo;
    TextView win_percentage_tv, lose_percentage_tv, win_count_tv, lose_count_tv, wins_txt, losses_txt, practice_tv, opponent_tv, live_challenge_tv;
    MyChallengesOpponentAdapter myChallengesOpponentAdapter;
    MyChallengesGroupAdapter myChallengesGroupAdapter;
    /**
     * Backing list handed to the opponent adapter and passed again on every updateListItem call.
     * getClickPosition indexes into it, so its order must match what the adapter shows.
     */
    List<ListItem> opponent_challenges_list = new ArrayList<>();
    /**
     * Backing list for the group live-challenge adapter, filled the same way as the opponent list.
     * It uses the group model's ListItem, which shares its simple name with the imported opponent
     * type, so the full name is written out.
     */
    List<com.evmerel.superneuron.UI.LiveChallenge.history.model.getLiveChallengeGroupHistory.ListItem> live_challenges_list_new = new ArrayList<>();
    /**
     * One flag serves all three lists. A drag or fling sets it, and reaching the end clears it, so
     * each gesture can start at most one page request.
     */
    boolean isScrolling = false;
    /**
     * Scratch values that each onScrolled call recomputes from whichever layout manager fired.
     * They hold no meaning between calls.
     */
    int currentItem, totalItem, scrollOutItem;
    LinearLayoutManager opponent_challenge_manager, live_challenge_manager;
    /**
     * Set when a scroll listener starts a page request. A response with data, a null body or a
     * failure clears it, and so does changeBackgroundColor. While it is set, the listeners do not
     * advance page. A later page that comes back empty does not clear it, so no more pages are
     * requested on that tab until the next tab change.
     */
    boolean loading = false;
    /**
     * Zero-based page index sent with every request and shared by all three tabs.
     * changeBackgroundColor resets it to 0, the scroll listeners increment it, and onFailure steps
     * it back.
     */
    int page = 0;
    /**
     * Totals taken from the latest non-empty opponent response and read by setStatsData. A tab
     * change does not reset them.
     */
    int won = 0, lose = 0;
    RefrenceWrapper refrenceWrapper;
    GamePlayHistoryAdapter practiceAdapter;
    List<DataItem> practice_list = new ArrayList<>();
    LinearLayoutManager practice_manager;
    /**
     * Value of the "from" extra. "challenge_click" (any case) opens on the opponent tab; any other
     * value opens on the practice tab.
     */
    String from_click = "";
    /**
     * Tag of the selected tab ("practice", "opponent" or "live_challenge"). Each response callback
     * compares it to its own tab so that a late reply cannot fill a list the user has left.
     */
    String current_tab = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout is inflated with the fixed font scale.
        getAdjustFontScale();
        setContentView(R.layout.activity_my_all_game_play_history_new);

        try {
            // Must run before any view lookup, because every failure inside this try is only
            // printed and the rest of setup would be skipped.
            updateStatusBarColorMain();
            refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(this);
            from_click=getIntent().getStringExtra("from");
            back_lo = findViewById(R.id.back_lo);
            practice_rv = findViewById(R.id.practice_rv);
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
            no_practice_data_lo = findViewById(R.id.no_practice_data_lo);
            wins_txt = findViewById(R.id.wins_txt);
            losses_txt = findViewById(R.id.losses_txt);
            wins_score_lo = findViewById(R.id.wins_score_lo);
            losses_score_lo = findViewById(R.id.losses_score_lo);
            challenge_stats_cv = findViewById(R.id.challenge_stats_cv);
            practice_tv = findViewById(R.id.practice_tv);
            opponent_tv = findViewById(R.id.opponent_tv);
            live_challenge_tv = findViewById(R.id.live_challenge_tv);

            back_lo.setOnClickListener(v -> onBackPressed());

            // Each list loads its next page once it has been scrolled to the end
            myChallengesOpponentAdapter = new MyChallengesOpponentAdapter(this, opponent_challenges_list, this);
            opponent_challenge_manager = new LinearLayoutManager(this);
            opponent_rv.setLayoutManager(opponent_challenge_manager);
            opponent_rv.setAdapter(myChallengesOpponentAdapter);
            opponent_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    try {
                        // A drag or a fling arms paging, so reaching the end either way loads
                        // more.
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                            isScrolling = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {
                        currentItem = opponent_challenge_manager.getChildCount();
                        totalItem = opponent_challenge_manager.getItemCount();
                        scrollOutItem = opponent_challenge_manager.findFirstVisibleItemPosition();
                        // Example: with 8 rows on screen (child count), the first visible at
                        // position 12 and 20 items in all, 8 + 12 = 20 ≥ 20, so the list counts as
                        // scrolled to its end and the next page is requested.
                        if (isScrolling && (currentItem + scrollOutItem >= totalItem)) {
                            isScrolling = false;
                            if (!loading) {
                                loading = true;
                                // Incremented before the call because the request reads the page
                                // field. If the request fails, onFailure steps it back.
                                page++;
                                getLiveChallengeOpponentHistory();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Set up like the opponent list, but this listener pages through
            // getLiveChallengeGroupHistory.
            myChallengesGroupAdapter = new MyChallengesGroupAdapter(this, live_challenges_list_new, this);
            live_challenge_manager = new LinearLayoutManager(this);
            live_challenge_rv.setLayoutManager(live_challenge_manager);
            live_challenge_rv.setAdapter(myChallengesGroupAdapter);
            live_challenge_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    try {
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                            isScrolling = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {
                        currentItem = live_challenge_manager.getChildCount();
                        totalItem = live_challenge_manager.getItemCount();
                        scrollOutItem = live_challenge_manager.findFirstVisibleItemPosition();
                        // Same end-of-list test as the opponent list, worked on the group list's
                        // own layout manager.
                        if (isScrolling && (currentItem + scrollOutItem >= totalItem)) {
                            isScrolling = false;
                            if (!loading) {
                                loading = true;
                                page++;
                                getLiveChallengeGroupHistory();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // This adapter is built without the MvpView argument the challenge adapters take.
            practiceAdapter = new GamePlayHistoryAdapter(this, practice_list);
            practice_manager = new LinearLayoutManager(this);
            practice_rv.setLayoutManager(practice_manager);
            practice_rv.setAdapter(practiceAdapter);
            practice_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    try {
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                            isScrolling = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {
                        currentItem = practice_manager.getChildCount();
                        totalItem = practice_manager.getItemCount();
                        scrollOutItem = practice_manager.findFirstVisibleItemPosition();
                        // Same end-of-list test, here paging through getGamePlayHistory.
                        if (isScrolling && (currentItem + scrollOutItem >= totalItem)) {
                            isScrolling = false;
                            if (!loading) {
                                loading = true;
                                page++;
                                getGamePlayHistory();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The first TextView passed is the tab to select. The other two are restyled as
            // unselected, and the tag picks which list and endpoint to use.
            practice_tv.setOnClickListener(v -> {
                try {
                    changeBackgroundColor(practice_tv, opponent_tv, live_challenge_tv, "practice");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            opponent_tv.setOnClickListener(v -> {
                try {
                    changeBackgroundColor(opponent_tv, practice_tv, live_challenge_tv, "opponent");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            live_challenge_tv.setOnClickListener(v -> {
                try {
                    changeBackgroundColor(live_challenge_tv, opponent_tv, practice_tv, "live_challenge");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // changeBackgroundColor already requests page 0. When the network check passes, the
            // call below sends a second page-0 request for the same tab. Each of those responses
            // clears the list before appending, so the list ends up holding one copy of the first
            // page.
            if (from_click.equalsIgnoreCase("challenge_click")){
                changeBackgroundColor(opponent_tv,practice_tv,live_challenge_tv,"opponent");
                if (CheckNetwork.isInternetAvailable(getApplicationContext())) {
                    getLiveChallengeOpponentHistory();
                } else {
                    Toast.makeText(this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                }
            }else {
                changeBackgroundColor(practice_tv, opponent_tv, live_challenge_tv, "practice");
                if (CheckNetwork.isInternetAvailable(getApplicationContext())) {
                    getGamePlayHistory();
                } else {
                    Toast.makeText(this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Resets page and loading and sets current_tab before fetching. That way the request goes out
     * for page 0, and any reply still pending for the previous tab is dropped by its callback's
     * tab check. Any tag other than "practice" or "opponent" selects the group live-challenge
     * view.
     */
    private void changeBackgroundColor(TextView bold_tc, TextView unbold1_tc, TextView unbold2_tc, String tag) {
        try {
            page=0;
            loading = false;
            current_tab = tag;
            bold_tc.setBackgroundColor(getResources().getColor(R.color.new_purple_2));
            bold_tc.setTextColor(getResources().getColor(R.color.new_heading_txt_color));
            bold_tc.setTypeface(ResourcesCompat.getFont(this, R.font.sansation_700));
            unbold1_tc.setBackgroundColor(getResources().getColor(R.color.white));
            unbold1_tc.setTextColor(getResources().getColor(R.color.new_purple_2));
            unbold1_tc.setTypeface(ResourcesCompat.getFont(this, R.font.sansation_400));
            unbold2_tc.setBackgroundColor(getResources().getColor(R.color.white));
            unbold2_tc.setTextColor(getResources().getColor(R.color.new_purple_2));
            unbold2_tc.setTypeface(ResourcesCompat.getFont(this, R.font.sansation_400));
            // Both empty-state views are hidden here and shown again only by a page-0 response
            // that comes back empty. The opponent and group tabs share no_data_lo.
            no_practice_data_lo.setVisibility(View.GONE);
            no_data_lo.setVisibility(View.GONE);

            if (tag.equalsIgnoreCase("practice")){
                practice_rv.setVisibility(View.VISIBLE);
                // The win/loss card belongs only to the opponent tab. It is hidden on the other
                // two tabs and shown on the opponent tab, where setStatsData may hide it again.
                challenge_stats_cv.setVisibility(View.GONE);
                opponent_rv.setVisibility(View.GONE);
                live_challenge_rv.setVisibility(View.GONE);
                getGamePlayHistory();
            }else if (tag.equalsIgnoreCase("opponent")) {
                challenge_stats_cv.setVisibility(View.VISIBLE);
                opponent_rv.setVisibility(View.VISIBLE);
                live_challenge_rv.setVisibility(View.GONE);
                practice_rv.setVisibility(View.GONE);
                getLiveChallengeOpponentHistory();
            }else {
                challenge_stats_cv.setVisibility(View.GONE);
                opponent_rv.setVisibility(View.GONE);
                live_challenge_rv.setVisibility(View.VISIBLE);
                practice_rv.setVisibility(View.GONE);
                getLiveChallengeGroupHistory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests one page of practice history for the current page value. The callback reads page
     * when the reply arrives, not when the request was sent, so its page==0 checks follow the live
     * field.
     */
    public void getGamePlayHistory() {
        try {
            progress_bar.setVisibility(View.VISIBLE);
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

            Map<String, String> params = new HashMap<>();
            params.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null));

            apiInterface.getGamePlayHistory(params, page).enqueue(new Callback<ResponseGetGamePlayHistory>() {
                @Override
                public void onResponse(Call<ResponseGetGamePlayHistory> call, Response<ResponseGetGamePlayHistory> response) {
                    try {
                        progress_bar.setVisibility(View.GONE);
                        // The progress bar is hidden before this check, so a dropped stale reply
                        // can also hide the spinner of a request that is still pending for the new
                        // tab.
                        if (!current_tab.equalsIgnoreCase("practice")) {
                            return;
                        }
                        // Retrofit leaves the body null for a non-2xx status, so the HTTP status
                        // message is shown instead. Clearing loading lets another scroll to the
                        // end send a new request.
                        if (response.body() == null) {
                            loading = false;
                            Toast.makeText(MyAllGamePlayHistoryActivityNew.this, response.message(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (response.body().getData() != null && response.body().getData().size() > 0) {
                            // On page 0 the old rows are cleared first, so that reselecting the
                            // tab replaces the list instead of appending a duplicate first page.
                            if (page == 0) {
                                practice_list.clear();
                            }
                            loading = false;
                            no_practice_data_lo.setVisibility(View.GONE);
                            practice_rv.setVisibility(View.VISIBLE);
                            practice_list.addAll(response.body().getData());
                            practiceAdapter.updateListItem(practice_list);
                        } else {
                            if (page == 0) {
                                no_practice_data_lo.setVisibility(View.VISIBLE);
                                practice_rv.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseGetGamePlayHistory> call, Throwable t) {
                    t.printStackTrace();
                    // Example: a scroll raises page from 1 to 2 and that request fails, so page
                    // returns to 1 and the next scroll to the end asks for page 2 again. The
                    // loading && page > 0 test keeps a failed page-0 request from pushing page
                    // below zero.
                    if (loading && page > 0) {
                        page = page - 1;
                    }
                    loading = false;
                    progress_bar.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Reached when building or sending the request throws on this thread, so no callback
            // will hide the spinner.
            progress_bar.setVisibility(View.GONE);
        }
    }


    public void getLiveChallengeOpponentHistory() {
        try {

            progress_bar.setVisibility(View.VISIBLE);
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

            Map<String, String> params = new HashMap<>();
            params.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null));

            // Captures the page this request was sent for. The clear-on-first-page decision below
            // then holds even if page changes before the reply, though the empty-result branch
            // still reads the live field.
            final int requestPage = page;
            apiInterface.getLiveChallengeOpponentHistory(params, page).enqueue(new Callback<ResponseGetLiveChallengeOpponentHistory>() {
                @Override
                public void onResponse(Call<ResponseGetLiveChallengeOpponentHistory> call, Response<ResponseGetLiveChallengeOpponentHistory> response) {
                    try {
                        progress_bar.setVisibility(View.GONE);
                        if (!current_tab.equalsIgnoreCase("opponent")) {
                            return;
                        }
                        if (response.body() == null) {
                            loading = false;
                            Toast.makeText(MyAllGamePlayHistoryActivityNew.this, response.message(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // getList() is dereferenced for the size check. A data object with a null
                        // list throws, and the catch below only prints it.
                        if (response.body().getData() != null && response.body().getData().getList().size() > 0) {
                            if (requestPage == 0) {
                                opponent_challenges_list.clear();
                            }
                            loading = false;
                            no_data_lo.setVisibility(View.GONE);
                            opponent_rv.setVisibility(View.VISIBLE);
                            // Overwritten with the counts from each new page rather than added up
                            // across pages.
                            won = response.body().getData().getCountWinner();
                            lose = response.body().getData().getCountLooser();
                            opponent_challenges_list.addAll(response.body().getData().getList());
                            myChallengesOpponentAdapter.updateListItem(opponent_challenges_list);
                            setStatsData();
                        } else {
                            if (page == 0) {
                                no_data_lo.setVisibility(View.VISIBLE);
                                opponent_rv.setVisibility(View.GONE);
                                // On an empty first page won and lose are not updated, so the card
                                // shows the last values stored. If no opponent page has arrived
                                // yet, both are 0 and the card is hidden.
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
                    if (loading && page > 0) {
                        page = page - 1;
                    }
                    loading = false;
                    progress_bar.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            progress_bar.setVisibility(View.GONE);
        }
    }

    /**
     * Requests one page of group live-challenge history. Its reply is handled the same way as in
     * the other two methods, except that the counts and the stats card are not touched.
     */
    public void getLiveChallengeGroupHistory() {
        try {
            progress_bar.setVisibility(View.VISIBLE);
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

            Map<String, String> params = new HashMap<>();
            params.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null));

            apiInterface.getLiveChallengeGroupHistory(params, page).enqueue(new Callback<ResponseGetLiveChallengeGroupHistory>() {
                @Override
                public void onResponse(Call<ResponseGetLiveChallengeGroupHistory> call, Response<ResponseGetLiveChallengeGroupHistory> response) {
                    try {
                        progress_bar.setVisibility(View.GONE);
                        // This tab is identified by exclusion: a reply is kept unless the selected
                        // tab is practice or opponent.
                        if (current_tab.equalsIgnoreCase("practice") || current_tab.equalsIgnoreCase("opponent")) {
                            return;
                        }
                        if (response.body() == null) {
                            loading = false;
                            Toast.makeText(MyAllGamePlayHistoryActivityNew.this, response.message(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (response.body().getData() != null && response.body().getData().getList().size() > 0) {
                            if (page == 0) {
                                live_challenges_list_new.clear();
                            }
                            loading = false;
                            // Shares no_data_lo with the opponent tab, and changeBackgroundColor
                            // hides it on every tab change.
                            no_data_lo.setVisibility(View.GONE);
                            live_challenge_rv.setVisibility(View.VISIBLE);
                            live_challenges_list_new.addAll(response.body().getData().getList());
                            myChallengesGroupAdapter.updateListItem(live_challenges_list_new);
                        } else {
                            if (page == 0) {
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
                    loading = false;
                    progress_bar.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            progress_bar.setVisibility(View.GONE);
        }
    }

    /**
     * Splits the bar's width between the win and loss segments by weight; the width of 0 and
     * height of -2 (WRAP_CONTENT) leave the split to the weights. Example: won 3, lose 1 gives a
     * total of 4, percentages of 75 and 25, weights 0.75 and 0.25, counts "(3)" and "(1)" and
     * labels "75%" and "25%".
     */
    private void setStatsData() {
        try {
            int total = won + lose;
            if (total != 0) {
                challenge_stats_cv.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams win_params, lose_params;
                float win_percent = ((float) won / total) * 100;
                float lose_percent = ((float) lose / total) * 100;
                // With no wins the win segment gets weight 0 and is hidden along with its labels,
                // and the loss segment takes weight 1 and the whole width. The next branch mirrors
                // this for no losses.
                if (win_percent == 0) {
                    win_params = new LinearLayout.LayoutParams(0, -2, 0f);
                    win_params.setMarginEnd(4);
                    lose_params = new LinearLayout.LayoutParams(0, -2, 1f);
                    lose_stats_ll.setVisibility(View.VISIBLE);
                    losses_txt.setVisibility(View.VISIBLE);
                    losses_score_lo.setVisibility(View.VISIBLE);
                    win_stat_ll.setVisibility(View.GONE);
                    wins_txt.setVisibility(View.GONE);
                    wins_score_lo.setVisibility(View.GONE);
                } else if (lose_percent == 0) {
                    win_params = new LinearLayout.LayoutParams(0, -2, 1f);
                    win_params.setMarginEnd(4);
                    lose_params = new LinearLayout.LayoutParams(0, -2, 0f);
                    lose_stats_ll.setVisibility(View.GONE);
                    losses_txt.setVisibility(View.GONE);
                    losses_score_lo.setVisibility(View.GONE);
                    win_stat_ll.setVisibility(View.VISIBLE);
                    wins_txt.setVisibility(View.VISIBLE);
                    wins_score_lo.setVisibility(View.VISIBLE);
                } else {
                    win_params = new LinearLayout.LayoutParams(0, -2, win_percent / 100);
                    // A 4-pixel end margin separates the win segment from the loss segment in
                    // every branch.
                    win_params.setMarginEnd(4);
                    lose_params = new LinearLayout.LayoutParams(0, -2, lose_percent / 100);
                    lose_stats_ll.setVisibility(View.VISIBLE);
                    losses_txt.setVisibility(View.VISIBLE);
                    losses_score_lo.setVisibility(View.VISIBLE);
                    win_stat_ll.setVisibility(View.VISIBLE);
                    wins_txt.setVisibility(View.VISIBLE);
                    wins_score_lo.setVisibility(View.VISIBLE);
                }

                // "#.#" gives at most one decimal and drops a trailing zero. Example: won 1, lose
                // 2 gives 33.333… and 66.666…, shown as "33.3%" and "66.7%", while 100 shows as
                // "100%".
                DecimalFormat df = new DecimalFormat("#.#");
                win_count_tv.setText(String.format("(%d)", won));
                lose_count_tv.setText(String.format("(%d)", lose));
                win_percentage_tv.setText(df.format(win_percent).concat("%"));
                lose_percentage_tv.setText(df.format(lose_percent).concat("%"));

                // The new params replace the segments' existing layout params, so the weights
                // computed above decide the split.
                win_stat_ll.setLayoutParams(win_params);
                lose_stats_ll.setLayoutParams(lose_params);
            } else {
                // With no finished challenges the card is hidden and both progress bars are set to
                // 1.
                win_progress_bar.setProgress(1);
                lose_progress_bar.setProgress(1);
                challenge_stats_cv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the challenge adapters. Type "opponent" opens the opponent detail screen with the
     * row's roomId and result; any other type opens the group detail screen with roomId only. The
     * position must be valid for the list matching the type, and an out-of-range index throws into
     * the catch below and starts nothing.
     */
    @Override
    public void getClickPosition(int position, String type) {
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
     * Reads from the app's default SharedPreferences. The callers pass the text of R.string.token
     * as the key and null as the default, so a missing token puts a null header value into the
     * request map.
     */
    private static String getPrefString(Context context, String key,
                                        final String defValue) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(key, defValue);
    }

    /**
     * From Lollipop (API 21) the window draws the status bar background, which is set to white.
     * From Marshmallow (API 23) the light-status-bar flag is OR-ed into the existing flags so the
     * icons are drawn dark and stay visible on the white background.
     */
    public void updateStatusBarColorMain() {// Color must be in hexadecimal fromat
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

    }

    /**
     * Forces the font scale to 1.0 and sets scaledDensity to equal density. Sp sizes then render
     * like dp, whatever text size the user has chosen in system settings, and the base context's
     * resources are updated with the result.
     */
    public void getAdjustFontScale() {
        try {
            Configuration configuration = getResources().getConfiguration();
            configuration.fontScale = (float) 1.0; //0.85 small size, 1 normal size, 1.15 big etc
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
