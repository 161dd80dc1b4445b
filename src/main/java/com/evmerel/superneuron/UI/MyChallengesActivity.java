/*
 * Shows the signed-in user's challenge history as a paged server list, with a win/loss summary
 * above it, and lets the user open a result dialog, resume an open challenge or share a screenshot
 * of the dialog. onResume and the expired switch load page 0 through getMyChallengeHistory, and a
 * fling to the end of the list loads the next page. The fields page, loading, isScrolling,
 * isExpired, won and lose are shared between the scroll listener, the network callbacks and
 * setStatsData. The adapter reports taps through getClickPosition, which either shows
 * showChallengeDetailDialog straight away or first asks the server for the challenge status with
 * getChallengeStatus.
 */
package com.evmerel.superneuron.UI;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.ApiClient.ApiInterface;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.Adapter.MyChallengesAdapter;
import com.evmerel.superneuron.UI.GameInstruction.activity.GameInstructionsActivityNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.LiveChallengeOpponentFriendWaitingActivity;
import com.evmerel.superneuron.UI.Model.response.getChallengeHistory.ChallengesItem;
import com.evmerel.superneuron.UI.Model.response.getChallengeHistory.ResponseGetMyChallengeHistory;
import com.evmerel.superneuron.UI.Model.response.getChallengeStatus.ResponseGetChallengeStatus;
import com.evmerel.superneuron.Utilities.CheckNetwork;
import com.evmerel.superneuron.Utilities.ConstantData;
import com.evmerel.superneuron.Utilities.MvpView2;
import com.evmerel.superneuron.Utilities.RefrenceWrapper;
import com.evmerel.superneuron.Utilities.SwitchButton;

import de.hdodenhof.circleimageview.CircleImageView;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements MvpView2 so the adapter, which receives this activity both as its context and as its
 * callback, can report a tapped row through getClickPosition.
 */
public class MyChallengesActivity extends AppCompatActivity implements MvpView2 {
    /**
     * The list handed to the adapter when it is built; each page's items are appended to it, and
     * it is cleared when the switch changes or when a page-0 response with items arrives.
     */
    List<ChallengesItem> challenges_list = new ArrayList<>();
    /**
     * The list that getClickPosition and the dialog index by adapter position; after any non-empty
     * response it is the same object as challenges_list, while filter points it at a separate
     * filtered list.
     */
    List<ChallengesItem> challenges_list_new = new ArrayList<>();
    LinearLayout back_lo;
    RefrenceWrapper refrenceWrapper;
    RecyclerView challenges_rv;
    ProgressBar progress_bar,lose_progress_bar,win_progress_bar;
    TextView challenges_won_tv,win_percentage_tv,win_count_tv,lose_count_tv,lose_percentage_tv;
    MyChallengesAdapter myChallengesAdapter;
    SwitchButton expired_sb;
    /**
     * Set only when the list enters the settling state, as after a fling, so a slow drag that ends
     * without settling never triggers the next page.
     */
    boolean isScrolling = false;
    /**
     * True while a page request is in flight, so the scroll listener does not start a second
     * request for the same end of the list.
     */
    boolean loading = false;
    /**
     * Zero-based page index sent to the server; a response for page 0 replaces the list, and any
     * higher page appends to it.
     */
    int page = 0;
    /**
     * Win and loss totals from the last response that had items; setStatsData derives the
     * percentages from these two fields.
     */
    int won = 0;
    CardView challenge_stats_cv;
    int lose = 0;
    LinearLayout win_stat_ll,lose_stats_ll,wins_score_lo,losses_score_lo;
    RelativeLayout challenge_data_lo,no_data_lo;
    /**
     * Mirrors the expired switch and is sent as the last argument of the history query.
     */
    boolean isExpired = false;
    TextView challenge_friend_now_tv;
    TextView wins_txt,losses_txt;
    /**
     * Request code passed to the permission request that checkSelfPermission starts before Android
     * 10.
     */
    private static final int PERMISSION_REQ_ID = 22;
    private static final String[] REQUESTED_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout is inflated with the fixed font scale.
        getAdjustFontScale();
        setContentView(R.layout.activity_my_challenges);
        // Every lookup and listener below is inside one try, so an exception at any step is
        // printed and the steps after it are skipped.
        try {
            updateStatusBarColorMain();
            refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(this);
            back_lo = findViewById(R.id.back_lo);
            challenges_rv = findViewById(R.id.challenges_rv);
            progress_bar = findViewById(R.id.progress_bar);
            challenges_won_tv = findViewById(R.id.challenges_won_tv);
            expired_sb = findViewById(R.id.expired_sb);
            win_stat_ll = findViewById(R.id.win_stat_ll);
            lose_stats_ll = findViewById(R.id.lose_stats_ll);
            win_progress_bar = findViewById(R.id.win_progress_bar);
            lose_progress_bar = findViewById(R.id.lose_progress_bar);
            win_percentage_tv = findViewById(R.id.win_percentage_tv);
            win_count_tv = findViewById(R.id.win_count_tv);
            lose_percentage_tv = findViewById(R.id.lose_percentage_tv);
            lose_count_tv = findViewById(R.id.lose_count_tv);
            challenge_friend_now_tv = findViewById(R.id.challenge_friend_now_tv);
            challenge_data_lo = findViewById(R.id.challenge_data_lo);
            no_data_lo = findViewById(R.id.no_data_lo);
            wins_txt = findViewById(R.id.wins_txt);
            losses_txt = findViewById(R.id.losses_txt);
            wins_score_lo = findViewById(R.id.wins_score_lo);
            losses_score_lo = findViewById(R.id.losses_score_lo);
            challenge_stats_cv = findViewById(R.id.challenge_stats_cv);
            back_lo.setOnClickListener(view -> onBackPressed());
            // The adapter keeps challenges_list, and later calls to updateListItem pass it the
            // current list.
            myChallengesAdapter = new MyChallengesAdapter(this, challenges_list, this);

            LinearLayoutManager manager = new LinearLayoutManager(this);
            challenges_rv.setLayoutManager(manager);
            challenges_rv.setAdapter(myChallengesAdapter);
            // Loads the next page when a fling brings the last item into view;
            // getMyChallengeHistory appends it because page is then above 0.
            challenges_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        try {
                            isScrolling = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Scratch values refreshed on each scroll event: the number of visible rows, the
                // total item count and the first visible position.
                int currentItem, totalItem, scrollOutItem;

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {
                        currentItem = manager.getChildCount();
                        totalItem = manager.getItemCount();
                        scrollOutItem = manager.findFirstVisibleItemPosition();
                        // With 10 items loaded, 6 rows on screen and the first visible at position
                        // 4, 6 + 4 >= 10 holds, so after a fling page goes from 0 to 1 and one
                        // request is sent; isScrolling is cleared first so later scroll events in
                        // the same settle do not repeat it.
                        if (isScrolling && (currentItem + scrollOutItem) >= totalItem) {
                            isScrolling = false;
                            if (!loading) {
                                loading = true;
                                page = page + 1;
                                getMyChallengeHistory();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Switching between expired and active history restarts paging from page 0 and empties
            // both lists before the request, so rows from the other mode are not mixed in; unlike
            // onResume, no network check is made here.
            expired_sb.setOnCheckedChangeListener((compoundButton, b) -> {
                try {
                    page = 0;
                    challenges_list.clear();
                    challenges_list_new.clear();
                    isExpired = b;
                    getMyChallengeHistory();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Opens the friend-waiting screen, marked as coming from a button click, only when a
            // network connection is reported; otherwise it shows the no-internet toast.
            challenge_friend_now_tv.setOnClickListener(view -> {
                try {
                    if (CheckNetwork.isInternetAvailable(this)) {
                        Intent intent = new Intent(MyChallengesActivity.this, LiveChallengeOpponentFriendWaitingActivity.class);
                        intent.putExtra("from", "button_click");
                        startActivity(intent);
                    } else
                        Toast.makeText(this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Paging restarts from page 0 here, so a resume after scrolling reloads the list
            // rather than appending the current page again.
            if (CheckNetwork.isInternetAvailable(getApplicationContext())) {
                page = 0;
                getMyChallengeHistory();
            } else
                Toast.makeText(this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one asynchronous request for the current page and mode, authenticated with the token
     * saved in default SharedPreferences, and merges the result into the list in the Retrofit
     * callback. The callers set page before calling: 0 from onResume and the switch, and page + 1
     * from the scroll listener.
     */
    public void getMyChallengeHistory() {
        try {
            progress_bar.setVisibility(View.VISIBLE);
            ApiInterface apiInterfaceCaller = ApiClient.getClient().create(ApiInterface.class);
            Map<String, String> headers = new HashMap<>();
            // The token and the user id are read from preferences under keys held in string
            // resources; a missing entry is sent as null.
            headers.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null));
            Call<ResponseGetMyChallengeHistory> responseCall = apiInterfaceCaller.getChallengeHistoryNew(headers, page, getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.used_id), null), isExpired);
            responseCall.enqueue(new Callback<ResponseGetMyChallengeHistory>() {
                @Override
                public void onResponse(@NotNull Call<ResponseGetMyChallengeHistory> call, @NotNull Response<ResponseGetMyChallengeHistory> response) {
                    try {
                        progress_bar.setVisibility(View.GONE);
                        // A null body, as with an error HTTP status, throws inside this try, so
                        // only the hidden progress bar takes effect and loading stays set.
                        if (response.body().getChallenges() != null && response.body().getChallenges().size() > 0) {
                            // Clearing here rather than in onResume means a resume keeps showing
                            // the old rows until the new first page has arrived.
                            if (page == 0) {
                                challenges_list.clear();
                                challenges_list_new.clear();
                            }
                            // loading is cleared only when the page has items (or in onFailure),
                            // so an empty later page leaves it set and the scroll listener sends
                            // no more page requests.
                            loading = false;
                            no_data_lo.setVisibility(View.GONE);
                            challenges_rv.setVisibility(View.VISIBLE);
                            won = response.body().getWinChallenge();
                            lose = response.body().getLooseChallenge();
                            // Shows wins over decided challenges: with 7 wins, 12 total and 2
                            // pending the text is "7/10".
                            challenges_won_tv.setText(String.format("%d/%d", response.body().getWinChallenge(), response.body().getTotalChallenge() - response.body().getPendingChallenge()));
                            challenges_list.addAll(response.body().getChallenges());
                            // From here both fields refer to the same list object, so the clears
                            // in the switch listener and above empty both at once.
                            challenges_list_new = challenges_list;
                            myChallengesAdapter.updateListItem(challenges_list);
                            setStatsData();
                        } else if (page == 0) {
                            no_data_lo.setVisibility(View.VISIBLE);
                            challenges_rv.setVisibility(View.GONE);
                            // won and lose are not updated on this path, so the summary is drawn
                            // from the last response that had items, or stays hidden if none has
                            // arrived.
                            setStatsData();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NotNull Call<ResponseGetMyChallengeHistory> call, @NotNull Throwable t) {
                    t.printStackTrace();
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
     * Draws the win/loss bar as two weighted LinearLayout children sized by the share of wins and
     * losses, and hides the summary card when no challenge has been won or lost.
     */
    private void setStatsData() {
        try {
            // Pending challenges are not in won or lose, so gameCount counts decided challenges
            // only.
            int gameCount = won + lose;
            if (gameCount != 0) {
                challenge_stats_cv.setVisibility(View.VISIBLE);
                // With 3 wins and 1 loss, gameCount is 4, giving 75.0 and 25.0.
                float wonPercentage = (float) won / gameCount * 100;
                float losePercentage = (float) lose / gameCount * 100;
                LinearLayout.LayoutParams param_win, param_lose;
                // The float is exactly 0 only when won is 0, so this branch gives the whole bar to
                // losses and hides every win view.
                if (wonPercentage == 0) {
                    param_win = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
                    param_win.setMarginEnd(2);
                    param_lose = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                    lose_stats_ll.setVisibility(View.VISIBLE);
                    losses_txt.setVisibility(View.VISIBLE);
                    losses_score_lo.setVisibility(View.VISIBLE);
                    win_stat_ll.setVisibility(View.GONE);
                    wins_txt.setVisibility(View.GONE);
                    wins_score_lo.setVisibility(View.GONE);
                } else if (losePercentage == 0) {
                    param_win = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                    param_win.setMarginEnd(2);
                    param_lose = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
                    lose_stats_ll.setVisibility(View.GONE);
                    losses_txt.setVisibility(View.GONE);
                    losses_score_lo.setVisibility(View.GONE);
                    win_stat_ll.setVisibility(View.VISIBLE);
                    wins_txt.setVisibility(View.VISIBLE);
                    wins_score_lo.setVisibility(View.VISIBLE);
                } else {
                    // Weights are fractions of 1: for 3 wins and 1 loss the win side gets 0.75 and
                    // the loss side 0.25 of the width left after the 2-pixel end margin.
                    param_win = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, wonPercentage / 100);
                    param_win.setMarginEnd(2);
                    param_lose = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, losePercentage / 100);
                    lose_stats_ll.setVisibility(View.VISIBLE);
                    losses_txt.setVisibility(View.VISIBLE);
                    losses_score_lo.setVisibility(View.VISIBLE);
                    win_stat_ll.setVisibility(View.VISIBLE);
                    wins_txt.setVisibility(View.VISIBLE);
                    wins_score_lo.setVisibility(View.VISIBLE);
                }
                // "#.#" keeps at most one decimal and drops a trailing zero: 2 wins of 3 gives
                // 66.666… shown as "66.7%", and 75.0 shows as "75%".
                DecimalFormat df = new DecimalFormat("#.#");
                win_count_tv.setText(String.format("(%d)", won));
                lose_count_tv.setText(String.format("(%d)", lose));
                win_percentage_tv.setText(df.format(wonPercentage).concat("%"));
                lose_percentage_tv.setText(df.format(losePercentage).concat("%"));
                win_stat_ll.setLayoutParams(param_win);
                lose_stats_ll.setLayoutParams(param_lose);
            } else {
                // With no decided challenges the card is hidden, and both progress bars are set to
                // 1.
                win_progress_bar.setProgress(1);
                lose_progress_bar.setProgress(1);
                challenge_stats_cv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getClickPosition(int position, String from, String launched_before, boolean onCheckChanged, String game_name) {
        try {
            // getStatus is dereferenced without a null check, so a row without a status throws and
            // the tap does nothing beyond the printed trace.
            if (challenges_list_new.get(position).getWinner() != null && !challenges_list_new.get(position).getStatus().equalsIgnoreCase("EXPIRED")) {
                showChallengeDetailDialog(position, "result");
            } else if (challenges_list_new.get(position).getStatus().equalsIgnoreCase("EXPIRED")) {
                Toast.makeText(this, getResources().getString(R.string.expired_toast), Toast.LENGTH_LONG).show();
            } else
                getChallengeStatus(challenges_list_new.get(position).getGame().toLowerCase(), challenges_list_new.get(position).getChallengeId(), position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for the current state of one challenge and, in the callback, either shows
     * the pending dialog, starts the game or reports the challenge as expired.
     */
    public void getChallengeStatus(String game_name, String game_challenge_id, int position) {
        try {
            progress_bar.setVisibility(View.VISIBLE);
            ApiInterface apiInterfaceCaller = ApiClient.getClient().create(ApiInterface.class);
            Map<String, String> headers = new HashMap<>();
            headers.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null));
            Call<ResponseGetChallengeStatus> responseCall = apiInterfaceCaller.getChallengeStatus(headers, game_challenge_id, getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.used_id), null));
            responseCall.enqueue(new Callback<ResponseGetChallengeStatus>() {
                @Override
                public void onResponse(@NotNull Call<ResponseGetChallengeStatus> call, @NotNull Response<ResponseGetChallengeStatus> response) {
                    try {
                        progress_bar.setVisibility(View.GONE);
                        // A message of "open" with score "Saved" means this user has already
                        // played, so the pending dialog is shown; "open" with any other score
                        // starts the game; any other message shows the expired toast, compared
                        // without regard to case.
                        if (response.body().getMessage().equalsIgnoreCase("open")) {
                            if (response.body().getScore().equalsIgnoreCase("Saved")) {
                                showChallengeDetailDialog(position, "pending");
                            } else
                                setInstructionsAndGame(game_name, game_challenge_id);
                        } else
                            Toast.makeText(MyChallengesActivity.this, getResources().getString(R.string.expired_toast), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(@NotNull Call<ResponseGetChallengeStatus> call, @NotNull Throwable t) {
                    t.printStackTrace();
                    progress_bar.setVisibility(View.GONE);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            progress_bar.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the challenge id and the instruction and game keys for the chosen game in
     * refrenceWrapper, then opens the instructions screen, which is started with "from" set to
     * "challenge_a_friend_now".
     */
    private void setInstructionsAndGame(String game_name, String game_challenge_id) {
        try {
            Intent intent = new Intent(MyChallengesActivity.this, GameInstructionsActivityNew.class);
            intent.putExtra("from", "challenge_a_friend_now");
            refrenceWrapper.setGameChallengeId(game_challenge_id);
            // Keys are the lower-cased server game names; a name with no case here sets neither
            // key, so refrenceWrapper keeps whatever instruction and game values it held, yet the
            // activity is still started with the new challenge id.
            switch (game_name) {
                case "aftermatch":
                    refrenceWrapper.setInstructions("AfterMath");
                    refrenceWrapper.setGame("AfterMatch");
                    break;
                case "blink":
                    refrenceWrapper.setInstructions("Blink");
                    refrenceWrapper.setGame("Blink");
                    break;
                case "blinkpro":
                    refrenceWrapper.setInstructions("Blink_Pro");
                    refrenceWrapper.setGame("BlinkPro");
                    break;
                case "brainflash":
                    refrenceWrapper.setInstructions("Brain_Flash");
                    refrenceWrapper.setGame("BrainFlash");
                    break;
                case "dancingball":
                    refrenceWrapper.setInstructions("Dancing_Ball");
                    refrenceWrapper.setGame("DancingBall");
                    break;
                case "dualfocus":
                    refrenceWrapper.setInstructions("Dual_Focus");
                    refrenceWrapper.setGame("DualFocus");
                    break;
                case "dualfocuspro":
                    refrenceWrapper.setInstructions("Dual_Focus_Pro");
                    refrenceWrapper.setGame("DualFocusPro");
                    break;
                case "matchit":
                    refrenceWrapper.setInstructions("Match_It");
                    refrenceWrapper.setGame("MatchIt");
                    break;
                case "matchitpro":
                    refrenceWrapper.setInstructions("Match_It_Pro");
                    refrenceWrapper.setGame("MatchItPro");
                    break;
                case "memorymatrix":
                    refrenceWrapper.setInstructions("Memory_Matrix");
                    refrenceWrapper.setGame("MemoryMatrix");
                    break;
                case "memorymatrixpro":
                    refrenceWrapper.setInstructions("Memory_Matrix_Pro");
                    refrenceWrapper.setGame("MemoryMatrixPro");
                    break;
                case "moneygame":
                    refrenceWrapper.setInstructions("Money");
                    refrenceWrapper.setGame("MoneyGame");
                    break;
                case "reversal":
                    refrenceWrapper.setInstructions("Reversal");
                    refrenceWrapper.setGame("Reversal");
                    break;
                case "reversalpro":
                    refrenceWrapper.setInstructions("Reversal_Pro");
                    refrenceWrapper.setGame("ReversalPro");
                    break;
                case "solveit":
                    refrenceWrapper.setInstructions("Solve_It");
                    refrenceWrapper.setGame("SolveIt");
                    break;
                case "speedshop":
                    refrenceWrapper.setInstructions("Speed_Shop");
                    refrenceWrapper.setGame("SpeedShop");
                    break;
                case "shapes":
                    refrenceWrapper.setInstructions("Shapes");
                    refrenceWrapper.setGame("Shapes");
                    break;
                case "spotit":
                    refrenceWrapper.setInstructions("Spot_It");
                    refrenceWrapper.setGame("SpotIt");
                    break;
                case "spotitpro":
                    refrenceWrapper.setInstructions("Spot_It_Pro");
                    refrenceWrapper.setGame("SpotItPro");
                    break;
                case "tracktheroute":
                    refrenceWrapper.setInstructions("Track_The_Route");
                    refrenceWrapper.setGame("TrackTheRoute");
                    break;
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the score dialog for one row of challenges_list_new. With from equal to "pending", the
     * user's own score sits in the loser slot and the opponent in the winner slot without a crown;
     * any other value draws a decided result or a draw. The three share buttons screenshot this
     * dialog.
     */
    public void showChallengeDetailDialog(int position, String from) {
        try {
            Dialog dialog = new Dialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_score_challange, null, false);
            // Android requires window features to be requested before content is set, so this call
            // must stay ahead of setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(view);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            // Back dismisses the dialog, but a tap outside it does not.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // Setting the layout after show stretches the dialog window to the full screen.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageView close_iv = dialog.findViewById(R.id.close_iv);
            TextView won_tv = dialog.findViewById(R.id.won_tv);
            TextView looser_score_tv = dialog.findViewById(R.id.looser_score_tv);
            CircleImageView looser_profile_img = dialog.findViewById(R.id.looser_profile_img);
            TextView looser_user_name_tv = dialog.findViewById(R.id.looser_user_name_tv);
            TextView winner_score_tv = dialog.findViewById(R.id.winner_score_tv);
            CircleImageView winner_profile_img = dialog.findViewById(R.id.winner_profile_img);
            TextView winner_user_name_tv = dialog.findViewById(R.id.winner_user_name_tv);
            TextView play_again_tv = dialog.findViewById(R.id.play_again_tv);
            ImageView crown_iv = dialog.findViewById(R.id.crown_iv);
            LinearLayout profile_lo = dialog.findViewById(R.id.profile_lo);
            RelativeLayout winner_rl = dialog.findViewById(R.id.winner_rl);
            LinearLayout whatsapp_ll = dialog.findViewById(R.id.whatsapp_ll);
            LinearLayout insta_ll = dialog.findViewById(R.id.insta_ll);
            LinearLayout other_ll = dialog.findViewById(R.id.other_ll);
            LinearLayout share_lo = dialog.findViewById(R.id.share_lo);
            LinearLayout game_name_lo = dialog.findViewById(R.id.game_name_lo);
            ImageView game_iv = dialog.findViewById(R.id.game_iv);
            TextView game_name_tv = dialog.findViewById(R.id.game_name_tv);
            // The game name row is always shown and the play-again button is hidden, though its
            // dismiss listener is still attached below.
            game_name_lo.setVisibility(View.VISIBLE);
            play_again_tv.setVisibility(View.GONE);
            setGameName(challenges_list_new.get(position).getGame().toLowerCase(), game_name_tv, game_iv);
            if (from.equalsIgnoreCase("pending")) {
                won_tv.setText(getString(R.string.result_pending));
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                param.setMargins(0, 0, 0, 0);
                winner_rl.setLayoutParams(param);
                Glide.with(this).load(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null)).error(R.mipmap.leaderboard_avatar_4).into(looser_profile_img);
                looser_user_name_tv.setText(getString(R.string.you));
                // A player-1 score of -1 is shown as the waiting text instead of the number.
                if (challenges_list_new.get(position).getPlayer1Score() == -1) {
                    looser_score_tv.setText(getString(R.string.waiting));
                } else {
                    looser_score_tv.setText(String.valueOf(challenges_list_new.get(position).getPlayer1Score()));
                }
                crown_iv.setVisibility(View.INVISIBLE);
                Glide.with(this).load(R.mipmap.leaderboard_avatar_3).error(R.mipmap.leaderboard_avatar_3).into(winner_profile_img);
                profile_lo.setBackground(getDrawable(R.mipmap.game_looser_bg_new));
                // Without a second player the winner slot shows the generic opponent label with a
                // smaller waiting text and extra bottom padding.
                if (challenges_list_new.get(position).getPlayer2() != null) {
                    winner_user_name_tv.setText(challenges_list_new.get(position).getPlayer2().getFirst());
                    winner_score_tv.setText(String.valueOf(challenges_list_new.get(position).getPlayer2Score()));
                    winner_score_tv.setBackground(getDrawable(R.mipmap.looser_score_bg_new));
                    winner_score_tv.setPadding(0, 0, 0, 14);
                } else {
                    winner_user_name_tv.setText(getString(R.string.oppenent));
                    winner_score_tv.setText(getString(R.string.waiting));
                    winner_score_tv.setTextSize(8);
                    winner_score_tv.setBackground(getDrawable(R.mipmap.looser_score_bg_new));
                    winner_score_tv.setPadding(0, 0, 0, 20);
                }
            } else {
                // Unequal scores mean a decided result; equal scores fall to the draw branch
                // further down.
                if (challenges_list_new.get(position).getPlayer1Score() != challenges_list_new.get(position).getPlayer2Score()) {
                    // The stored user id is parsed with Integer.parseInt, so a missing or
                    // non-numeric id throws and leaves the already shown dialog partly filled.
                    if (challenges_list_new.get(position).getWinner() != null && Integer.parseInt(getPrefString(getApplicationContext(), getResources().getString(R.string.used_id), null)) == challenges_list_new.get(position).getWinner().getId()) {
                        won_tv.setText(String.format("%s %s", getResources().getString(R.string.you), getResources().getString(R.string.won)));
                        winner_user_name_tv.setText(getResources().getString(R.string.you));
                        // The higher score always goes in the winner slot: with 12 for player 1
                        // and 8 for player 2, the slot shows 12 and the loser slot 8 with player
                        // 2's name.
                        if (challenges_list_new.get(position).getPlayer1Score() > challenges_list_new.get(position).getPlayer2Score()) {
                            winner_score_tv.setText(String.valueOf(challenges_list_new.get(position).getPlayer1Score()));
                            looser_score_tv.setText(String.valueOf(challenges_list_new.get(position).getPlayer2Score()));
                            looser_user_name_tv.setText(challenges_list_new.get(position).getPlayer2().getFirst());
                        } else {
                            winner_score_tv.setText(String.valueOf(challenges_list_new.get(position).getPlayer2Score()));
                            looser_score_tv.setText(String.valueOf(challenges_list_new.get(position).getPlayer1Score()));
                            looser_user_name_tv.setText(challenges_list_new.get(position).getPlayer1().getFirst());
                        }
                        Glide.with(this).load(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null)).error(R.mipmap.leaderboard_avatar_4).into(winner_profile_img);
                        Glide.with(this).load(challenges_list_new.get(position).getLooserImageUrl()).error(R.mipmap.leaderboard_avatar_3).into(looser_profile_img);
                    } else {
                        won_tv.setText(String.format("%s %s", challenges_list_new.get(position).getWinner().getFirst(),getResources().getString(R.string.won)));
                        winner_user_name_tv.setText(challenges_list_new.get(position).getWinner().getFirst());
                        looser_user_name_tv.setText(getResources().getString(R.string.you));
                        if (challenges_list_new.get(position).getPlayer1Score() > challenges_list_new.get(position).getPlayer2Score()) {
                            winner_score_tv.setText(String.valueOf(challenges_list_new.get(position).getPlayer1Score()));
                            looser_score_tv.setText(String.valueOf(challenges_list_new.get(position).getPlayer2Score()));
                        } else {
                            winner_score_tv.setText(String.valueOf(challenges_list_new.get(position).getPlayer2Score()));
                            looser_score_tv.setText(String.valueOf(challenges_list_new.get(position).getPlayer1Score()));
                        }
                        Glide.with(this).load(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null)).error(R.mipmap.leaderboard_avatar_4).into(looser_profile_img);
                        Glide.with(this).load(challenges_list_new.get(position).getUserImageUrl()).error(R.mipmap.leaderboard_avatar_3).into(winner_profile_img);
                    }
                } else {
                    // In a draw both slots show player 1's score, which equals player 2's; the
                    // crown is hidden and the winner slot takes the loser styling.
                    won_tv.setText(String.format("%s",getResources().getString(R.string.draw)));
                    // The opponent's name is chosen by comparing the stored user id with player
                    // 1's id: a match shows player 2, otherwise player 1.
                    if (challenges_list_new.get(position).getWinner() != null && Integer.parseInt(getPrefString(getApplicationContext(), getResources().getString(R.string.used_id), null)) == challenges_list_new.get(position).getPlayer1().getId()) {
                        looser_user_name_tv.setText(challenges_list_new.get(position).getPlayer2().getFirst());
                    } else {
                        looser_user_name_tv.setText(challenges_list_new.get(position).getPlayer1().getFirst());
                    }
                    winner_score_tv.setText(String.valueOf(challenges_list_new.get(position).getPlayer1Score()));
                    crown_iv.setVisibility(View.INVISIBLE);
                    winner_user_name_tv.setText(getResources().getString(R.string.you));
                    looser_score_tv.setText(String.valueOf(challenges_list_new.get(position).getPlayer1Score()));
                    winner_score_tv.setBackground(getDrawable(R.mipmap.looser_score_bg_new));
                    winner_score_tv.setPadding(0, 0, 0, 14);
                    profile_lo.setBackground(getDrawable(R.mipmap.game_looser_bg_new));
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    param.setMargins(0, 0, 0, 0);
                    winner_rl.setLayoutParams(param);
                    Glide.with(this).load(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null)).error(R.mipmap.leaderboard_avatar_4).into(winner_profile_img);
                    // If the user's saved profile image equals the row's user image, the other
                    // slot shows the loser image; otherwise it shows the user image.
                    if (getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null) != null && !getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null).equalsIgnoreCase("") && getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null).equalsIgnoreCase(challenges_list_new.get(position).getUserImageUrl())) {
                        Glide.with(this).load(challenges_list_new.get(position).getLooserImageUrl()).error(R.mipmap.leaderboard_avatar_3).into(looser_profile_img);
                    } else {
                        Glide.with(this).load(challenges_list_new.get(position).getUserImageUrl()).error(R.mipmap.leaderboard_avatar_3).into(looser_profile_img);
                    }
                }
            }
            close_iv.setOnClickListener(v -> dialog.dismiss());
            play_again_tv.setOnClickListener(v -> dialog.dismiss());
            // The shared text joins two invite strings around the app name and ends with the app's
            // store listing address.
            String sharedUrl = getResources().getString(R.string.invite_msg_part_1) + " " + getResources().getString(R.string.app_name) + " " + getResources().getString(R.string.invite_msg_part_2) + " https://play.google.com/store/apps/details?id=com.evmerel.superneuron";
            // Shares the screenshot and text with a fixed package; if that app is missing,
            // ActivityNotFoundException is caught and a toast is shown.
            whatsapp_ll.setOnClickListener(v -> {
                try {
                    // Before Android 10, the first tap without the permission only triggers the
                    // system request, so the user has to tap again after granting it.
                    if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {
                        Uri uri = getImageToShare(getScreenShot(dialog));
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.setPackage("com.whatsapp");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, sharedUrl);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.setType("image/*");
                        // Lets the receiving app read the content URI made by FileProvider.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(shareIntent);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "Please check app permissions", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Same flow as the handler above for a different fixed package; this intent carries no
            // read-permission flag.
            insta_ll.setOnClickListener(v -> {
                try {
                    if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {
                        Uri uri = getImageToShare(getScreenShot(dialog));
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, sharedUrl);
                        shareIntent.setPackage("com.instagram.android");
                        try {
                            startActivity(shareIntent);
                        } catch (ActivityNotFoundException ignored) {
                            Toast.makeText(this, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "Please check app permissions", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Shares through the system chooser; if no app can take the intent, nothing happens.
            other_ll.setOnClickListener(v -> {
                try {
                    if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {
                        Uri uri = getImageToShare(getScreenShot(dialog));
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, sharedUrl);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        if (shareIntent.resolveActivity(getPackageManager()) != null) {
                            startActivity(Intent.createChooser(shareIntent, "choose one"));
                        }
                    } else {
                        Toast.makeText(this, "Please check app permissions", Toast.LENGTH_SHORT).show();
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
     * Sets only the displayed name for a lower-case game key; "matrix" and "matrixpro" are
     * accepted as aliases for the two memory-matrix names, an unknown key leaves the text as it
     * was, and game_iv is not changed here.
     */
    private void setGameName(String what_game, TextView game_name_tv, ImageView game_iv) {
        switch (what_game) {
            case "aftermatch":
                game_name_tv.setText(getString(R.string.after_math));
                break;
            case "blink":
                game_name_tv.setText(getString(R.string.blink));
                break;
            case "blinkpro":
                game_name_tv.setText(getString(R.string.blink_pro));
                break;
            case "brainflash":
                game_name_tv.setText(getString(R.string.brain_flash));
                break;
            case "dancingball":
                game_name_tv.setText(getString(R.string.dancing_balls));
                break;
            case "dualfocus":
                game_name_tv.setText(getString(R.string.dual_focus));
                break;
            case "dualfocuspro":
                game_name_tv.setText(getString(R.string.dual_focus_pro));
                break;
            case "matchit":
                game_name_tv.setText(getString(R.string.match_it));
                break;
            case "matchitpro":
                game_name_tv.setText(getString(R.string.match_it_pro));
                break;
            case "memorymatrix":
            case "matrix":
                game_name_tv.setText(getString(R.string.memory_matrix));
                break;
            case "memorymatrixpro":
            case "matrixpro":
                game_name_tv.setText(getString(R.string.memory_matrix_pro));
                break;
            case "moneygame":
                game_name_tv.setText(getString(R.string.money_game));
                break;
            case "reversal":
                game_name_tv.setText(getString(R.string.reversal));
                break;
            case "reversalpro":
                game_name_tv.setText(getString(R.string.reversal_pro));
                break;
            case "solveit":
                game_name_tv.setText(getString(R.string.solve_it));
                break;
            case "speedshop":
                game_name_tv.setText(getString(R.string.speed_shop));
                break;
            case "shapes":
                game_name_tv.setText(getString(R.string.shapes));
                break;
            case "spotit":
                game_name_tv.setText(getString(R.string.spot_it));
                break;
            case "spotitpro":
                game_name_tv.setText(getString(R.string.spot_it_pro));
                break;
            case "tracktheroute":
                game_name_tv.setText(getString(R.string.track_the_route));
                break;
        }
    }

    /**
     * From Android 10 on it returns true, since the shared image is written to the app's own cache
     * directory. Before that it returns true only if the permission is already granted. Otherwise
     * it starts the system request for all REQUESTED_PERMISSIONS and returns false at once.
     */
    private boolean checkSelfPermission(String permission, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous, so this returns false at once and the caller shows its
            // permission toast.
            ActivityCompat.requestPermissions(this, REQUESTED_PERMISSIONS, requestCode);
            return false;
        }
        return true;
    }


    /**
     * Captures the whole dialog window, starting from the root of the view that holds the
     * screenshot area, so the buttons are included.
     */
    public Bitmap getScreenShot(Dialog dialog) {
        View screenView = dialog.findViewById(R.id.screenshot_lo).getRootView();
        screenView.setDrawingCacheEnabled(true);
        // The bitmap is taken from the drawing cache before caching is switched off again.
        Bitmap bitmap = Bitmap.createBitmap(screenView.getDrawingCache());
        screenView.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Writes the bitmap as a PNG to the app's external cache directory and returns a content URI
     * for it, or null if writing or the URI lookup throws.
     */
    private Uri getImageToShare(Bitmap getBitmap) {
        Uri imagePath = null;
        try {
            // Naming each file by the current time in milliseconds writes a new file on every
            // share.
            File file = new File(getExternalCacheDir(), System.currentTimeMillis() + ".png");
            try (FileOutputStream stream = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 90 has no effect on the output.
                getBitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
            }
            // The authority string has to match a FileProvider declared for this app, or
            // getUriForFile throws and null is returned.
            imagePath = FileProvider.getUriForFile(
                    this,
                    "com.evmerel.superneuron.provider",
                    file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imagePath;
    }

    /**
     * Shows only the loaded rows whose status does not contain the given text, ignoring case, and
     * makes that the list taps are resolved against. With "expired", a row with status "OPEN"
     * stays and one with "EXPIRED" is dropped; empty text keeps every row, since every string
     * contains "".
     */
    void filter(String text) {
        try {
            List<ChallengesItem> temp = new ArrayList<>();
            ChallengesItem checkGame ;
            for (int i = 0; i < challenges_list.size(); i++) {
                checkGame = challenges_list.get(i);
                if (!checkGame.getStatus().toLowerCase().contains(text.toLowerCase())) {
                    temp.add(challenges_list.get(i));
                } else if (text.length() == 0) {
                    temp.add(challenges_list.get(i));
                }
            }
            Log.e("tempSize", String.valueOf(temp.size()));
            challenges_list_new = new ArrayList<>();
            // challenges_list_new now refers to the filtered list rather than challenges_list,
            // until the next non-empty response makes them the same list again.
            challenges_list_new = temp;
            myChallengesAdapter.updateListItem(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a string from the app's default SharedPreferences and returns defValue when the key is
     * absent.
     */
    private static String getPrefString(Context context, String key, String defValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(key, defValue);
    }

    /**
     * On Lollipop and later the status bar is drawn by the app in the parsed color; from
     * Marshmallow the light-status-bar flag is added to the existing flags so the status bar icons
     * draw dark.
     */
    public void updateStatusBarColorMain() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = getWindow().getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    /**
     * Pins the font scale at 1.0 so a larger system font setting does not resize this screen's
     * text; with scaledDensity equal to density, text sizes in sp render the same as in dp, so a
     * user scale of 1.3 is ignored.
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
