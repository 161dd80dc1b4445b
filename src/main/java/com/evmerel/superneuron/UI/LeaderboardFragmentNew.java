/*
 * Shows the leaderboard screen inside HomeMainActivity: a carousel of seven categories (overall
 * plus six skill areas), a ranked list fetched from the API for the chosen category and time
 * period, and a profile dialog for a chosen row. onCreateView binds the views and picks one of
 * three states from saved preferences: a game-progress panel, a lock panel for guests or locked
 * unsubscribed users, or the list itself. The fields cat and filter_str are the shared state. The
 * carousel arrows, header taps and the drop-down write them, and leaderboard() or
 * CategoryLeaderBoard() read them when building each request. Replies refill modelLeaderBoards in
 * place and push it to LeaderAdapter, and getData(position) fetches the profile of the row at that
 * position and opens it in a dialog.
 */
package com.evmerel.superneuron.UI;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blongho.country_data.World;
import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.ApiClient.ApiInterface;
import com.evmerel.superneuron.Login.LoginActivity;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.Adapter.LaderboardHeaderAdapter;
import com.evmerel.superneuron.UI.Adapter.LeaderAdapter;
import com.evmerel.superneuron.UI.Model.ModelLeaderBoard;
import com.evmerel.superneuron.UI.Model.response.getUserProfileDetail.Data;
import com.evmerel.superneuron.UI.Model.response.getUserProfileDetail.ResponseGetUserProfileDetail;
import com.evmerel.superneuron.UI.subscription.activity.SubcriptionPlans;
import com.evmerel.superneuron.Utilities.CheckNetwork;
import com.evmerel.superneuron.Utilities.ConstantData;
import com.evmerel.superneuron.Utilities.MvpView;
import com.evmerel.superneuron.Utilities.MvpView3;
import com.evmerel.superneuron.Utilities.RefrenceWrapper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements MvpView3 and MvpView so it can be handed as the callback to both LeaderAdapter and
 * LaderboardHeaderAdapter; getClickPosition and getData are the callbacks it overrides.
 */
public class LeaderboardFragmentNew extends Fragment implements MvpView3, MvpView {
    RecyclerView recyclerView;
    RefrenceWrapper refrenceWrapper;
    LeaderAdapter leaderAdapter;
    /**
     * Backing list shared with LeaderAdapter: replies clear and refill this same instance rather
     * than replacing it, and getUserProfileDetail and userDetailDialog index into it by row
     * position.
     */
    ArrayList<ModelLeaderBoard> modelLeaderBoards;
    LinearLayout lock_ui_lo, lock_ui_detail_lo, no_data;
    RelativeLayout data_lo, rv_lo;
    RecyclerView recycler_view;
    ImageView left_iv, right_iv;
    ImageView center_category_img;
    TextView category_name_tv, upgrade_to_premium, retry, lock_desc_tv;
    LinearLayout no_internet_page;
    LaderboardHeaderAdapter leaLaderboardHeaderAdapter;
    ShimmerFrameLayout shimmer_container;
    ScrollView error_layout;
    LinearLayout overviewmain;
    Boolean isScrolling = false;
    Boolean loading = false;
    /**
     * Carousel position in -6..6. A value p and p-7 name the same category (1 and -6 are
     * attention, 6 and -1 are visual), so the left arrow walks through negatives and the right
     * arrow through positives, each wrapping to 0.
     */
    int slider_category_pos = 0;
    int page = 0;
    TextView attention_count_tv, memory_count_tv, flexibility_count_tv, processing_count_tv, visual_count_tv,problem_count_tv;
    ProgressBar progressBar;
    ViewPager pager;
    /**
     * Five icon views per category, in the order attention, memory, flexibility, processing,
     * visual, problem solving; gamePlayListCount holds the matching count labels at the same
     * indices, and CountGame reads the saved score list by these indices.
     */
    ArrayList<ArrayList<ImageView>> gameplaylist;
    ArrayList<TextView> gamePlayListCount;
    ArrayList<ImageView> AttentionList;
    ArrayList<ImageView> MemoryList;
    ArrayList<ImageView> FlexList;
    ArrayList<ImageView> ProblemList;
    ArrayList<ImageView> ProcessList;
    ArrayList<ImageView> VisualList;

    ImageButton Home,Brainprofile,Comparsion;

    ImageView attentiongame1,attentiongame2,attentiongame3,attentiongame4,attentiongame5;
    ImageView memorygame1,memorygame2,memorygame3,memorygame4,memorygame5;
    ImageView flexgame1,flexgame2,flexgame3,flexgame4,flexgame5;
    ImageView problemgame1,problemgame2,problemgame3,problemgame4,problemgame5;
    ImageView processgame1,processgame2,processgame3,processgame4,processgame5;
    ImageView visualgame1,visualgame2,visualgame3,visualgame4,visualgame5;

    /**
     * filter_str is the time period sent with every leaderboard request; cat is the category key,
     * where "ALL" selects the overall call instead of the category call.
     */
    String filter_str = "all";
    String cat = "ALL";

    /**
     * Each slide_images_* array holds the five header icons around one category, with 0 in the
     * centre slot because the centre is drawn separately in center_category_img. The matching
     * slide_pos_* array gives, slot by slot, the slider position of that icon (0 overall, 1
     * attention, 2 memory, 3 flexibility, 4 processing, 5 problem solving, 6 visual). For overall,
     * {5,6,0,1,2} puts problem solving and visual on the left and attention and memory on the
     * right.
     */
    public int[] slide_images_overall = {R.mipmap.ic_problem_icon_new_dark, R.mipmap.ic_visual_icon_new_dark, 0,
            R.mipmap.ic_attention_icon_new_dark,R.mipmap.ic_memory_icon_new_dark};

    public int[] slide_pos_overall = {5,6,0,1,2};

    /**
     * Two neighbours on each side in the cycle of seven: for attention (1) they are 6 and 0 on the
     * left, 2 and 3 on the right.
     */
    public int[] slide_images_attention = {R.mipmap.ic_visual_icon_new_dark,R.mipmap.ic_leader_board_cat_icon_new, 0,
            R.mipmap.ic_memory_icon_new_dark, R.mipmap.ic_flexibility_icon_new_dark};

    public int[] slide_pos_attention= {6,0,1,2,3};

    public int[] slide_images_memory = {R.mipmap.ic_leader_board_cat_icon_new, R.mipmap.ic_attention_icon_new_dark,
            0, R.mipmap.ic_flexibility_icon_new_dark, R.mipmap.ic_processing_icon_new_dark};
    public int[] slide_pos_memory = {0,1,2,3,4};

    public int[] slide_images_flexibility = {R.mipmap.ic_attention_icon_new_dark, R.mipmap.ic_memory_icon_new_dark,
            0, R.mipmap.ic_processing_icon_new_dark, R.mipmap.ic_problem_icon_new_dark};
    public int[] slide_pos_flexibility = {1,2,3,4,5};

    public int[] slide_images_processing = {R.mipmap.ic_memory_icon_new_dark, R.mipmap.ic_flexibility_icon_new_dark,
            0, R.mipmap.ic_problem_icon_new_dark, R.mipmap.ic_visual_icon_new_dark};
    public int[] slide_pos_processing = {2,3,4,5,6};

    public int[] slide_images_problem = {R.mipmap.ic_flexibility_icon_new_dark, R.mipmap.ic_processing_icon_new_dark,
            0, R.mipmap.ic_visual_icon_new_dark, R.mipmap.ic_leader_board_cat_icon_new};
    /**
     * Positions wrap past 6 back to 0, so problem solving (5) is flanked by 3 and 4 on the left, 6
     * and 0 on the right.
     */
    public int[] slide_pos_problem = {3,4,5,6,0};

    public int[] slide_images_visual = {R.mipmap.ic_processing_icon_new_dark, R.mipmap.ic_problem_icon_new_dark,
            0, R.mipmap.ic_leader_board_cat_icon_new, R.mipmap.ic_attention_icon_new_dark};
    public int[] slide_pos_visual = {4,5,6,0,1};



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Everything after inflating runs inside one try block, so an exception in any binding or
        // listener setup is only logged and the partly set-up root is still returned.
        View root = inflater.inflate(R.layout.activity_leader_board, container, false);
        try {
            refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(getActivity());


            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;


            lock_ui_lo = root.findViewById(R.id.lock_ui_lo);
            lock_ui_detail_lo = root.findViewById(R.id.lock_ui_detail_lo);
            no_data = root.findViewById(R.id.no_data);
            data_lo = root.findViewById(R.id.data_lo);
            recycler_view = root.findViewById(R.id.recycler_view);
            rv_lo = root.findViewById(R.id.rv_lo);
            left_iv = root.findViewById(R.id.left_iv);
            right_iv = root.findViewById(R.id.right_iv);
            center_category_img = root.findViewById(R.id.center_category_img);
            category_name_tv = root.findViewById(R.id.category_name_tv);
            upgrade_to_premium = root.findViewById(R.id.upgrade_to_premium);
            lock_desc_tv = root.findViewById(R.id.lock_desc_tv);
            no_internet_page = root.findViewById(R.id.no_internet);
            retry = root.findViewById(R.id.retry);
            shimmer_container = root.findViewById(R.id.shimmer_container);
            // The shimmer runs from creation until a reply with code 200 stops and hides it; the
            // lock and progress states hide it directly.
            shimmer_container.startShimmer();
            attention_count_tv = root.findViewById(R.id.attention_count_tv);
            memory_count_tv = root.findViewById(R.id.memory_count_tv);
            flexibility_count_tv = root.findViewById(R.id.flexibility_count_tv);
            processing_count_tv = root.findViewById(R.id.processing_count_tv);
            visual_count_tv = root.findViewById(R.id.visual_count_tv);
            progressBar = root.findViewById(R.id.progress_bar);
            problem_count_tv = root.findViewById(R.id.problem_count_tv);

            // The add order here must match gameplaylist below and the saved score list, since
            // CountGame pairs all three by index.
            gamePlayListCount=new ArrayList<>();
            gamePlayListCount.add(attention_count_tv);
            gamePlayListCount.add(memory_count_tv);
            gamePlayListCount.add(flexibility_count_tv);
            gamePlayListCount.add(processing_count_tv);
            gamePlayListCount.add(visual_count_tv);
            gamePlayListCount.add(problem_count_tv);


            AttentionList=new ArrayList<>();
            MemoryList=new ArrayList<>();
            FlexList=new ArrayList<>();
            ProblemList=new ArrayList<>();
            ProcessList=new ArrayList<>();
            VisualList=new ArrayList<>();
            gameplaylist=new ArrayList<>();

            attentiongame1=root.findViewById(R.id.attentiongame1);
            attentiongame2=root.findViewById(R.id.attentiongame2);
            attentiongame3=root.findViewById(R.id.attentiongame3);
            attentiongame4=root.findViewById(R.id.attentiongame4);
            attentiongame5=root.findViewById(R.id.attentiongame5);
            AttentionList.add(attentiongame1);
            AttentionList.add(attentiongame2);
            AttentionList.add(attentiongame3);
            AttentionList.add(attentiongame4);
            AttentionList.add(attentiongame5);

            memorygame1=root.findViewById(R.id.memorygame1);
            memorygame2=root.findViewById(R.id.memorygame2);
            memorygame3=root.findViewById(R.id.memorygame3);
            memorygame4=root.findViewById(R.id.memorygame4);
            memorygame5=root.findViewById(R.id.memorygame5);
            MemoryList.add(memorygame1);
            MemoryList.add(memorygame2);
            MemoryList.add(memorygame3);
            MemoryList.add(memorygame4);
            MemoryList.add(memorygame5);

            flexgame1=root.findViewById(R.id.flexgame1);
            flexgame2=root.findViewById(R.id.flexgame2);
            flexgame3=root.findViewById(R.id.flexgame3);
            flexgame4=root.findViewById(R.id.flexgame4);
            flexgame5=root.findViewById(R.id.flexgame5);
            FlexList.add(flexgame1);
            FlexList.add(flexgame2);
            FlexList.add(flexgame3);
            FlexList.add(flexgame4);
            FlexList.add(flexgame5);

            visualgame1=root.findViewById(R.id.visualgame1);
            visualgame2=root.findViewById(R.id.visualgame2);
            visualgame3=root.findViewById(R.id.visualgame3);
            visualgame4=root.findViewById(R.id.visualgame4);
            visualgame5=root.findViewById(R.id.visualgame5);
            VisualList.add(visualgame1);
            VisualList.add(visualgame2);
            VisualList.add(visualgame3);
            VisualList.add(visualgame4);
            VisualList.add(visualgame5);

            problemgame1=root.findViewById(R.id.problem_solvinggame1);
            problemgame2=root.findViewById(R.id.problem_solvinggame2);
            problemgame3=root.findViewById(R.id.problem_solvinggame3);
            problemgame4=root.findViewById(R.id.problem_solvinggame4);
            problemgame5=root.findViewById(R.id.problem_solvinggame5);
            ProblemList.add(problemgame1);
            ProblemList.add(problemgame2);
            ProblemList.add(problemgame3);
            ProblemList.add(problemgame4);
            ProblemList.add(problemgame5);

            processgame1=root.findViewById(R.id.processgame1);
            processgame2=root.findViewById(R.id.processgame2);
            processgame3=root.findViewById(R.id.processgame3);
            processgame4=root.findViewById(R.id.processgame4);
            processgame5=root.findViewById(R.id.processgame5);
            ProcessList.add(processgame1);
            ProcessList.add(processgame2);
            ProcessList.add(processgame3);
            ProcessList.add(processgame4);
            ProcessList.add(processgame5);

            // Order is attention, memory, flexibility, processing, visual, problem solving; this
            // differs from the slider numbering, where 5 is problem solving and 6 is visual.
            gameplaylist.add(AttentionList);
            gameplaylist.add(MemoryList);
            gameplaylist.add(FlexList);
            gameplaylist.add(ProcessList);
            gameplaylist.add(VisualList);
            gameplaylist.add(ProblemList);


            error_layout=root.findViewById(R.id.error_layout);
            overviewmain = root.findViewById(R.id.overviewmain);
            // For a guest (no token saved) the button leads to LoginActivity, recording
            // "leaderboard" in RefrenceWrapper first; otherwise it opens SubcriptionPlans only
            // when the network is available, and shows a toast when it is not.
            upgrade_to_premium.setOnClickListener(view -> {
                try {
                    if (getPrefString(FacebookSdk.getApplicationContext(), getResources().getString(R.string.token), null) == null) {
                        Intent intent_upgradePro1 = new Intent(getActivity(), LoginActivity.class);
                        refrenceWrapper.setLogin("leaderboard");
                        startActivity(intent_upgradePro1);
                    } else {
                        if (CheckNetwork.isInternetAvailable(getActivity())) {
                            startActivity(new Intent(getActivity(), SubcriptionPlans.class));
                        } else {
                            Toast.makeText(getActivity(), R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });


            retry.setOnClickListener(view -> {
                // Retry reloads whichever view is current, keyed on cat.
                if (cat.equals("ALL")) {
                    leaderboard();
                } else {
                    CategoryLeaderBoard();
                }
            });

            recyclerView = root.findViewById(R.id.recycle);
            // The adapter holds the same modelLeaderBoards instance that later replies refill, and
            // gets this fragment as its callback.
            modelLeaderBoards = new ArrayList<>();
            recyclerView.setHasFixedSize(true);
            leaderAdapter = new LeaderAdapter(getActivity(), modelLeaderBoards, this);
            LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager1);
            recyclerView.setAdapter(leaderAdapter);

                // Three exclusive states, checked in order. A missing game_completed flag with a
                // saved Score_list shows the per-category progress panel filled by CountGame. A
                // guest, or an unsubscribed user with the lock flag set, sees the lock panel.
                // Everyone else sees the list. No request is sent here; loads come from
                // setCenterCategoryImage, retry and the drop-down listener.
                if (getPrefString(FacebookSdk.getApplicationContext(), FacebookSdk.getApplicationContext().getResources().getString(R.string.game_completed), null) == null && getArrayList("Score_list",FacebookSdk.getApplicationContext()) != null) {
                    CountGame(getArrayList("Score_list",FacebookSdk.getApplicationContext()));
                    error_layout.setVisibility(View.VISIBLE);
                    overviewmain.setVisibility(View.GONE);
                    lock_ui_lo.setVisibility(View.GONE);
                    shimmer_container.setVisibility(View.GONE);

                }
                else if ( (!getPrefBoolean(getActivity(), "is_subscribed", false) && getPrefBoolean(getActivity(), ConstantData.LEADERBOARD_IS_LOCKED, false))
                        || getPrefString(FacebookSdk.getApplicationContext(), getResources().getString(R.string.token), null) == null) {
                    error_layout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    shimmer_container.setVisibility(View.GONE);
                    lock_ui_lo.setVisibility(View.VISIBLE);

                    // Guests get the login text and button label instead of the upgrade wording,
                    // and the detail block is hidden.
                    if (getPrefString(FacebookSdk.getApplicationContext(), getResources().getString(R.string.token), null) == null) {
                        lock_desc_tv.setText(getResources().getString(R.string.you_can_not_access_this_section_guest_login_text));
                        upgrade_to_premium.setText(getResources().getString(R.string.LoginWithGoogleplus));
                        lock_ui_detail_lo.setVisibility(View.GONE);
                    }
                } else {
                    error_layout.setVisibility(View.GONE);
                    // Only the list is made visible here; the shimmer keeps running until a reply
                    // arrives.
                    recyclerView.setVisibility(View.VISIBLE);
                    lock_ui_lo.setVisibility(View.GONE);
                }

            // The header starts on the overall neighbours, matching slider_category_pos 0 and cat
            // "ALL".
            leaLaderboardHeaderAdapter = new LaderboardHeaderAdapter(getActivity(), this, slide_images_overall, slide_pos_overall, this);
            LinearLayoutManager horizontal = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recycler_view.setLayoutManager(horizontal);
            recycler_view.setAdapter(leaLaderboardHeaderAdapter);

            left_iv.setOnClickListener(view -> {
                try {

                    // Left steps down through -1..-6 (visual back to attention) and wraps from -6
                    // to 0, so seven presses return to overall.
                    if (slider_category_pos == -6) {
                        slider_category_pos = 0;
                    } else {
                        slider_category_pos--;
                    }
                    setCenterCategoryImage(slider_category_pos);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            right_iv.setOnClickListener(view -> {
                try {
                    // Right steps up through 1..6 and wraps from 6 to 0; setCenterCategoryImage
                    // then updates the header and reloads.
                    if (Math.round(slider_category_pos) == 6) {
                        slider_category_pos = 0;
                    } else {
                        slider_category_pos++;
                    }
                    setCenterCategoryImage(slider_category_pos);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            leaderAdapter.notifyDataSetChanged();

            /// Drop Down Code
            createDropDown();

            ((HomeMainActivity) requireActivity()).leaderboard_drop_down_lo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click anywhere on the drop-down area in HomeMainActivity opens the spinner
                    // by forwarding the click to it.
                    try {
                        ((HomeMainActivity) requireActivity()).leaderboard_spinner.performClick();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        } catch (
                Exception e) {
            e.printStackTrace();
        }
        return root;

    }


    /**
     * clickPosition is treated as a slider position, the same kind of value held in slide_pos_*,
     * so a tap on a header icon jumps straight to that category; catgory is not used.
     */
    @Override
    public void getClickPosition(int clickPosition, String catgory) {
        try {
            slider_category_pos = clickPosition;
            setCenterCategoryImage(slider_category_pos);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps pos to a category: 0 is overall, and each of 1..6 shares a branch with pos-7 so the
     * arrows reach the same category from either side. It swaps the header neighbours, centre
     * icon, label and cat, then clears the rows and either shows the lock panel or reloads. A pos
     * outside -6..6 matches no branch and leaves cat and the header unchanged, but still reaches
     * the reload. Example: pressing left from overall gives -1, which lands in the visual branch
     * with cat "VISUAL PERCEPTION".
     */
    private void setCenterCategoryImage(int pos) {
        try {
            Log.e(">>>>pos ", String.valueOf(pos));
            if (pos == 0) {
                leaLaderboardHeaderAdapter.updateListItem(slide_images_overall, slide_pos_overall);
                center_category_img.setImageDrawable(getResources().getDrawable(R.mipmap.ic_leader_board_cat_icon_new));
                category_name_tv.setText(getResources().getString(R.string.over_all));
                // cat values are the category keys sent to getLeaderBoardCategory; "ALL" is only
                // the marker that selects the overall call.
                cat = "ALL";
            } else if (pos == 1 || pos == -6) {
                leaLaderboardHeaderAdapter.updateListItem(slide_images_attention, slide_pos_attention);
                center_category_img.setImageDrawable(getResources().getDrawable(R.mipmap.ic_attention_icon_new_dark));
                category_name_tv.setText(getResources().getString(R.string.attention));
                cat = "ATTENTION";
            } else if (pos == 2 || pos == -5) {
                leaLaderboardHeaderAdapter.updateListItem(slide_images_memory, slide_pos_memory);
                center_category_img.setImageDrawable(getResources().getDrawable(R.mipmap.ic_memory_icon_new_dark));
                category_name_tv.setText(getResources().getString(R.string.memory));
                cat = "MEMORY";
            } else if (pos == 3 || pos == -4) {
                leaLaderboardHeaderAdapter.updateListItem(slide_images_flexibility, slide_pos_flexibility);
                center_category_img.setImageDrawable(getResources().getDrawable(R.mipmap.ic_flexibility_icon_new_dark));
                category_name_tv.setText(getResources().getString(R.string.flexibility));
                cat = "FLEXIBLE";
            } else if (pos == 4 || pos == -3) {
                leaLaderboardHeaderAdapter.updateListItem(slide_images_processing, slide_pos_processing);
                center_category_img.setImageDrawable(getResources().getDrawable(R.mipmap.ic_processing_icon_new_dark));
                category_name_tv.setText(getResources().getString(R.string.speed));
                cat = "PROCESSING SPEED";
            } else if (pos == 5 || pos == -2) {
                leaLaderboardHeaderAdapter.updateListItem(slide_images_problem, slide_pos_problem);
                center_category_img.setImageDrawable(getResources().getDrawable(R.mipmap.ic_problem_icon_new_dark));
                category_name_tv.setText(getResources().getString(R.string.problem));
                cat = "PROBLEM SOLVING";
            } else if (pos == 6 || pos == -1) {
                leaLaderboardHeaderAdapter.updateListItem(slide_images_visual, slide_pos_visual);
                center_category_img.setImageDrawable(getResources().getDrawable(R.mipmap.ic_visual_icon_new_dark));
                category_name_tv.setText(getResources().getString(R.string.visual_only));
                cat = "VISUAL PERCEPTION";
            }
            // The shared list is emptied before the new reply arrives, and page is reset along
            // with it.
            modelLeaderBoards.clear();
            page = 0;
            // Same lock test as in onCreateView, repeated so that a category change cannot bypass
            // the lock panel.
            if ( (!getPrefBoolean(getActivity(), "is_subscribed", false) && getPrefBoolean(getActivity(), ConstantData.LEADERBOARD_IS_LOCKED, false))
                    || getPrefString(FacebookSdk.getApplicationContext(), getResources().getString(R.string.token), null) == null) {
                error_layout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                lock_ui_lo.setVisibility(View.VISIBLE);

                if (getPrefString(FacebookSdk.getApplicationContext(), getResources().getString(R.string.token), null) == null) {
                    lock_desc_tv.setText(getResources().getString(R.string.you_can_not_access_this_section_guest_login_text));
                    upgrade_to_premium.setText(getResources().getString(R.string.LoginWithGoogleplus));
                }
            } else {
                error_layout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                lock_ui_lo.setVisibility(View.GONE);

                // pos 0 is the only value that sets cat to "ALL", so this choice agrees with the
                // checks on cat in retry and the drop-down.
                if (pos == 0) {
                    leaderboard();
                } else {
                    CategoryLeaderBoard();
                }
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * For each of the six categories, a saved count of 5 or more shows "(5/5)" and marks all five
     * icons; a lower count n shows "(n/5)" and marks the first n. Example: a list starting 2, 7
     * gives attention "(2/5)" with icons 1 and 2 marked, and memory "(5/5)" with all five marked.
     * sumlist needs at least six entries or get throws; when called from onCreateView, that throw
     * is caught by its try block.
     */
    public void CountGame(ArrayList<Integer>sumlist) {
        for(int i=0;i<gameplaylist.size();i++)
        {

                if ((sumlist.get(i)) >= 5) {
                    gamePlayListCount.get(i).setText("(5/5)");
                    // The cap at five is needed because each category has exactly five icons;
                    // looping up to a larger count would index past them.
                    for(int j=0;j<5;j++){
                        gameplaylist.get(i).get(j).setImageDrawable(getResources().getDrawable(R.drawable.ic_game_played_img));

                    }

                } else {

                    gamePlayListCount.get(i).setText(String.format("(%d/5)",sumlist.get(i)));
                    for(int j=0;j<sumlist.get(i);j++){
                        gameplaylist.get(i).get(j).setImageDrawable(getResources().getDrawable(R.drawable.ic_game_played_img));
                    }
                }

        }


    }



    /**
     * Requests the overall ranking, with the saved token in the X-Custom-Token header and
     * filter_str as the period. When offline it only shows the no-internet page and sends nothing.
     */
    public void leaderboard() {
        try {
            if (CheckNetwork.isInternetAvailable(FacebookSdk.getApplicationContext())) {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Custom-Token", getPrefString(FacebookSdk.getApplicationContext(), requireActivity().getResources().getString(R.string.token), null));
                ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
                Call<List<ModelLeaderBoard>> call = ai.getLeaderBoard(headers, filter_str);
                call.enqueue(new Callback<List<ModelLeaderBoard>>() {
                    @Override
                    public void onResponse(Call<List<ModelLeaderBoard>> call, Response<List<ModelLeaderBoard>> response) {
                        try {
                            // Any reply, even one with an error code, hides the no-internet page
                            // left from an earlier offline attempt.
                            no_internet_page.setVisibility(View.GONE);
                            if (response != null) {
                                // A 200 with a non-empty body shows the rows; a 200 with an empty
                                // or missing body clears them and shows no_data. Any other code or
                                // onFailure leaves the shimmer and the earlier rows as they are.
                                if (response.code() == 200 && (response.body() != null && response.body().size() != 0)) {
                                    no_data.setVisibility(View.GONE);
                                    shimmer_container.stopShimmer();
                                    shimmer_container.setVisibility(View.GONE);
                                    data_lo.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    modelLeaderBoards.clear();
                                    modelLeaderBoards.addAll(response.body());
                                    // The pad string has one zero fewer than the digit count of
                                    // the last row's rank once that rank reaches three digits, and
                                    // is "0" otherwise. Example: a last rank of 1234 has four
                                    // digits, so len is 3 and the adapter gets "000"; a last rank
                                    // of 42 gives "0".
                                    if (modelLeaderBoards.get(modelLeaderBoards.size() - 1).getUserRank() > 99) {
                                        int len = (String.valueOf(modelLeaderBoards.get(modelLeaderBoards.size() - 1).getUserRank()).length()) - 1;
                                        // new char[len] is len NUL characters, and replacing each
                                        // one with "0" yields a run of len zeros.
                                        String zeroString = new String(new char[len]).replace("\0", "0");
                                        leaderAdapter.updateListItem(modelLeaderBoards, zeroString);
                                    } else {
                                        leaderAdapter.updateListItem(modelLeaderBoards, "0");
                                    }
                                } else if (response.code() == 200) {
                                    showNoRows();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<ModelLeaderBoard>> call, Throwable e) {
                        e.printStackTrace();
                    }
                });
            } else {
                no_internet_page.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A 200 with an empty or missing body: the rows are cleared and no_data is shown. */
    private void showNoRows() {
        shimmer_container.stopShimmer();
        shimmer_container.setVisibility(View.GONE);
        data_lo.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        // The emptied list is still pushed to the adapter so rows from an earlier period or
        // category disappear.
        modelLeaderBoards.clear();
        leaderAdapter.updateListItem(modelLeaderBoards, "0");
        no_data.setVisibility(View.VISIBLE);
    }

    /**
     * Same handling as leaderboard(), with cat added to the request. Here, exceptions inside the
     * reply handler and network failures are logged and reported with a toast.
     */
    public void CategoryLeaderBoard() {
        try {
            if (CheckNetwork.isInternetAvailable(FacebookSdk.getApplicationContext())) {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Custom-Token", getPrefString(FacebookSdk.getApplicationContext(), requireActivity().getResources().getString(R.string.token), null));
                ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
                // cat and filter_str are read when the call is built, so a change made after this
                // point does not alter this request.
                Call<List<ModelLeaderBoard>> call = ai.getLeaderBoardCategory(headers, filter_str, cat);
                call.enqueue(new Callback<List<ModelLeaderBoard>>() {
                    @Override
                    public void onResponse(Call<List<ModelLeaderBoard>> call, Response<List<ModelLeaderBoard>> response) {
                        try {
                            no_internet_page.setVisibility(View.GONE);
                            if (response != null) {
                                if (response.code() == 200 && (response.body() != null && response.body().size() != 0)) {
                                    no_data.setVisibility(View.GONE);
                                    shimmer_container.stopShimmer();
                                    shimmer_container.setVisibility(View.GONE);
                                    data_lo.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    modelLeaderBoards.clear();
                                    modelLeaderBoards.addAll(response.body());
                                    // Same pad rule as in leaderboard(): for example, a last rank
                                    // of 150 has three digits and gives "00".
                                    if (modelLeaderBoards.get(modelLeaderBoards.size() - 1).getUserRank() > 99) {
                                        int len = (String.valueOf(modelLeaderBoards.get(modelLeaderBoards.size() - 1).getUserRank()).length()) - 1;
                                        String zeroString = new String(new char[len]).replace("\0", "0");
                                        leaderAdapter.updateListItem(modelLeaderBoards, zeroString);
                                    } else {
                                        leaderAdapter.updateListItem(modelLeaderBoards, "0");
                                    }
                                } else if (response.code() == 200) {
                                    showNoRows();
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            Toast.makeText(FacebookSdk.getApplicationContext(), "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<ModelLeaderBoard>> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(FacebookSdk.getApplicationContext(), "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                no_internet_page.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills HomeMainActivity's leaderboard spinner with four periods and, on each selection, sets
     * filter_str and reloads the current view. The host must be HomeMainActivity; otherwise the
     * cast throws, the try block only logs it, and the spinner stays unset.
     */
    private void createDropDown() {
        try {
            List<String> filter_list = new ArrayList<>();
            filter_list.add(getString(R.string.all_time));
            filter_list.add(getString(R.string.one_year));
            filter_list.add(getString(R.string.thirty_days));
            filter_list.add(getString(R.string.seven_days));

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.custom_spinner_item, filter_list);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ((HomeMainActivity) requireActivity()).leaderboard_spinner.setAdapter(dataAdapter);
            ((HomeMainActivity) requireActivity()).leaderboard_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    ((HomeMainActivity) requireActivity()).leaderboard_drop_down_selected_tv.setText(filter_list.get(position));

                    // Positions follow the order of filter_list: all time, one year, thirty days
                    // and seven days map to "all", "365", "30" and "7"; any other position leaves
                    // filter_str unchanged.
                    if (position == 0) {
                        filter_str = "all";
                    } else if (position == 1) {
                        filter_str = "365";
                    } else if (position == 2) {
                        filter_str = "30";
                    } else if (position == 3) {
                        filter_str = "7";
                    }
                    // The list is not cleared first; a reply with code 200 replaces the rows when
                    // it arrives.
                    if (cat.equals("ALL")) {
                        leaderboard();
                    } else {
                        CategoryLeaderBoard();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The network check comes first, so an offline tap gives a toast and never shows the progress
     * bar.
     */
    @Override
    public void getData(int position) {
        try {
            if (CheckNetwork.isInternetAvailable(getActivity())) {
                getUserProfileDetail(position);
            } else {
                Toast.makeText(getActivity(), R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The request uses the userId of the row at click_position. The reply is handled
     * asynchronously and userDetailDialog reads the same index again, so it shows whatever row
     * sits at that index when the reply arrives.
     */
    private void getUserProfileDetail(int click_position) {
        try {
            progressBar.setVisibility(View.VISIBLE);
            ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-Custom-Token", getPrefString(getActivity(), getString(R.string.token), null));
            Call<ResponseGetUserProfileDetail> call = ai.getUserProfileDetail(headers, modelLeaderBoards.get(click_position).getUserId());
            call.enqueue(new Callback<ResponseGetUserProfileDetail>() {
                @Override
                public void onResponse(Call<ResponseGetUserProfileDetail> call, Response<ResponseGetUserProfileDetail> response) {
                    try {
                        // Hiding the progress bar first means it is cleared even if the checks
                        // below throw, for example on a missing body.
                        progressBar.setVisibility(View.GONE);
                        // Both a 200 code and a status of "success", in any letter case, are
                        // needed; anything else shows a toast.
                        if (response.code() == 200 && response.body().getStatus().equalsIgnoreCase("success")) {
                            userDetailDialog(response.body().getData(), click_position);
                        } else {
                            Toast.makeText(getActivity(), "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseGetUserProfileDetail> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a centred, full-width dialog that mixes two sources: the name and photo come from the
     * leaderboard row, while the country, online state, email and per-category scores come from
     * the profile Data.
     */
    private void userDetailDialog(Data data, int click_position) {
        try {
            Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The layout is inflated without a parent and set as the content before the
            // findViewById calls below, which search inside the dialog.
            dialog.setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.dialog_user_profile_detail, null, false));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            // setLayout after setContentView makes the window as wide as the screen, while its
            // height follows the content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            ImageView close_iv = dialog.findViewById(R.id.close_iv);
            CircleImageView profile_civ = dialog.findViewById(R.id.profile_civ);
            ImageView country_flag_iv = dialog.findViewById(R.id.country_flag_iv);
            TextView user_name_tv = dialog.findViewById(R.id.user_name_tv);
            ImageView online_status_iv = dialog.findViewById(R.id.online_status_iv);
            TextView user_email_tv = dialog.findViewById(R.id.user_email_tv);
            TextView total_games_played_tv = dialog.findViewById(R.id.total_games_played_tv);
            TextView snq_tv = dialog.findViewById(R.id.snq_tv);
            TextView attention_tv = dialog.findViewById(R.id.attention_tv);
            TextView memory_tv = dialog.findViewById(R.id.memory_tv);
            TextView flexibility_tv = dialog.findViewById(R.id.flexibility_tv);
            TextView processing_speed_tv = dialog.findViewById(R.id.processing_speed_tv);
            TextView problem_solving_tv = dialog.findViewById(R.id.problem_solving_tv);
            TextView visual_tv = dialog.findViewById(R.id.visual_tv);

            // A photo is loaded only when the URL is non-null, non-empty and not the literal
            // "string" in any letter case, and Glide falls back to leaderboard_avatar_4 on a load
            // error. Without a photo the border width is set to 0, so the layout's own image shows
            // without a ring.
            if (modelLeaderBoards.get(click_position).getUserImageUrl() != null && !modelLeaderBoards.get(click_position).getUserImageUrl().equalsIgnoreCase("") && !modelLeaderBoards.get(click_position).getUserImageUrl().equalsIgnoreCase("string")) {
                profile_civ.setBorderWidth(2);
                Glide.with(this).load(modelLeaderBoards.get(click_position).getUserImageUrl())
                        .error(R.mipmap.leaderboard_avatar_4)
                        .into(profile_civ);
            } else {
                profile_civ.setBorderWidth(0);
            }

            // World.getFlagOf is given the lower-cased country code; a null code throws here and
            // the dialog is not shown, since the outer try only logs.
            country_flag_iv.setImageResource(World.getFlagOf(data.getCountryCode().toLowerCase()));
            user_name_tv.setText(modelLeaderBoards.get(click_position).getName());
            // The online dot is tinted green or grey with MULTIPLY, which multiplies the tint
            // colour over the icon's own colours.
            if (data.isIsUserOnline()) {
                online_status_iv.setColorFilter(ContextCompat.getColor(getActivity(), R.color.green_online_color), PorterDuff.Mode.MULTIPLY);
            } else {
                online_status_iv.setColorFilter(ContextCompat.getColor(getActivity(), R.color.grey_offline_color), PorterDuff.Mode.MULTIPLY);
            }
            user_email_tv.setText(data.getUserEmail());
            total_games_played_tv.setText(data.getTotalGamePlayed());
            snq_tv.setText(data.getSnq());
            attention_tv.setText(data.getATTENTION());
            memory_tv.setText(data.getMEMORY());
            flexibility_tv.setText(data.getFLEXIBILITY());
            processing_speed_tv.setText(data.getPROCESSINGSPEED());
            problem_solving_tv.setText(data.getPROBLEMSOLVING());
            visual_tv.setText(data.getVISUALPERCEPTION());

            // close_iv dismisses the dialog; the back key and taps outside it also close it,
            // through setCancelable and setCanceledOnTouchOutside.
            close_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads from the app's default SharedPreferences; keys such as the token come from string
     * resources, and null is the usual default that marks a guest.
     */
    private static String getPrefString(Context mContext, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString(key, defValue);
    }
 /**
  * Parses the JSON list stored under key into integers with Gson. When the key is absent the
  * stored string is null and Gson returns null, which is what the Score_list check in onCreateView
  * relies on.
  */
 public  ArrayList<Integer>getArrayList(String key,Context context){

     SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
     Gson gson = new Gson();
     String json = prefs.getString(key, null);
     Type type = new TypeToken<ArrayList<Integer>>() {}.getType();
     return  gson.fromJson(json, type);


 }
    /**
     * Reads a flag from the same default SharedPreferences; is_subscribed and the lock flag both
     * default to false, so a missing lock flag leaves the leaderboard open.
     */
    private static boolean getPrefBoolean(Context mContext, String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean(key, defValue);
    }
}
