/*
 * Shows a swipeable set of instruction pages for whichever game the shared RefrenceWrapper names,
 * then starts that game. onCreate finds the views, calls init to pick the heading, about text,
 * pager adapter and page-change listener for that game key, and wires the buttons. The listeners
 * move the indicator dots and reveal the play button only on the last page. Play runs a two-step
 * zoom animation whose end calls GamePlay, which logs an analytics event, bumps a per-game view
 * counter in default shared preferences and starts the game activity. init reads those same
 * counters to skip straight to the last page. A separate challenge path checks the stored login,
 * opens login or the live-challenge screen, and createLink shares a short dynamic link and
 * registers the challenge with the server.
 */
package com.evmerel.superneuron.UI.HowToPlay;

import android.Manifest;
import android.app.Dialog;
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
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.gson.JsonObject;
import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.ApiClient.ApiInterface;
import com.evmerel.superneuron.Login.LoginActivity;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.Adapter.AfterMathInstructionAdapter;
import com.evmerel.superneuron.UI.Adapter.BlinkInstructionAdapter;
import com.evmerel.superneuron.UI.Adapter.BlinkProInstructionAdapter;
import com.evmerel.superneuron.UI.Adapter.BrainFlashInstructionAdapter;
import com.evmerel.superneuron.UI.Adapter.DancingBallsInstructionAdapter;
import com.evmerel.superneuron.UI.Adapter.DualFocusInstructionAdapter;
import com.evmerel.superneuron.UI.Adapter.DualFocusProInstructionAdapter;
import com.evmerel.superneuron.UI.Adapter.MatchItInstructionAdapter;
import com.evmerel.superneuron.UI.Adapter.MatchItProInstructionAdapter;
import com.evmerel.superneuron.UI.Adapter.MemoryMatrixInstructionAdapter;
import com.evmerel.superneuron.UI.Adapter.MemoryMatrixProInstructionAdapter;
import com.evmerel.superneuron.UI.Adapter.MoneyGameInstructionAdapter;
import com.evmerel.superneuron.UI.Adapter.ReversalInstructionAdapter;
import com.evmerel.superneuron.UI.Adapter.ReversalProInstructionAdapter;
import com.evmerel.superneuron.UI.Adapter.ShapesInstructionAdapter;
import com.evmerel.superneuron.UI.Adapter.SolveItInstructionAdapter;
import com.evmerel.superneuron.UI.Adapter.SpeedShopInstructionAdapter;
import com.evmerel.superneuron.UI.Adapter.SpotItInstructionAdapter;
import com.evmerel.superneuron.UI.Adapter.SpotItProInstructionAdapter;
import com.evmerel.superneuron.UI.Adapter.TrackTheRouteInstructionAdapter;
import com.evmerel.superneuron.UI.Game.AfterMatchGameNew;
import com.evmerel.superneuron.UI.Game.BlinkGameNew;
import com.evmerel.superneuron.UI.Game.BlinkProGameNew;
import com.evmerel.superneuron.UI.Game.BrainFlashGameNew;
import com.evmerel.superneuron.UI.Game.DancingBallGameNew;
import com.evmerel.superneuron.UI.Game.DualFocusGameNew;
import com.evmerel.superneuron.UI.Game.DualFocusProGameNew;
import com.evmerel.superneuron.UI.Game.MatchItGameNew;
import com.evmerel.superneuron.UI.Game.MatchItProGameNew;
import com.evmerel.superneuron.UI.Game.MemoryMatrixProGameNew;
import com.evmerel.superneuron.UI.Game.MemoryMatrixgameNew;
import com.evmerel.superneuron.UI.Game.MoneyGameNew;
import com.evmerel.superneuron.UI.Game.ReversalGameNew;
import com.evmerel.superneuron.UI.Game.ReversalProGameNew;
import com.evmerel.superneuron.UI.Game.ShapesGameNew;
import com.evmerel.superneuron.UI.Game.SolveItGameNew;
import com.evmerel.superneuron.UI.Game.SpeedShopGameNew;
import com.evmerel.superneuron.UI.Game.SpotItGameNew;
import com.evmerel.superneuron.UI.Game.SpotItProGameNew;
import com.evmerel.superneuron.UI.Game.TrackTheRouteGameNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.LiveChallengeOpponentActivity;
import com.evmerel.superneuron.UI.Model.response.getChallengeSave.ResponseGetChallengeSave;
import com.evmerel.superneuron.UI.Model.response.getChallengeStatus.ResponseGetChallengeStatus;
import com.evmerel.superneuron.Utilities.CheckNetwork;
import com.evmerel.superneuron.Utilities.ConstantData;
import com.evmerel.superneuron.Utilities.RefrenceWrapper;
import com.evmerel.superneuron.Utilities.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Instruction screen activity; every game-specific choice below is driven by the string key
 * returned from refrence.getInstructions().
 */
public class InstructionsNew extends AppCompatActivity {

    /**
     * Pager holding the instruction slides. init sets its adapter, and each listener treats the
     * adapter's last index as the page where play appears.
     */
    ViewPager slideViewPager;
    /**
     * image1 to image4 are the page indicator dots: the current page gets circle_purple and the
     * others get the hollow drawable. instruction_iv opens the about dialog.
     */
    ImageView image1, image2, image3, image4, instruction_iv;
    /**
     * Shared holder read for the game key, game, category and challenge id. It is fetched in
     * onCreate before init runs, because init switches on its game key.
     */
    RefrenceWrapper refrence;
    /**
     * about_st is filled by init and shown by showAboutDialog, and stays empty if no game case
     * matched. from starts as "direct", is overwritten from the "from" intent extra when extras
     * exist, and is passed to the game activity by GamePlay.
     */
    String about_st = "", from = "direct";
    /**
     * Set to the last page's index when a listener reaches it: 2 for three pages, 3 for four
     * pages, 1 for two pages.
     */
    int instruction_pos = 0;
    LinearLayout back_lo;
    TextView Heading, challenge_frnds_tv, play;
    /**
     * Created first thing in onCreate; GamePlay and the challenge-save callback log events through
     * it.
     */
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Short link produced by createLink's success callback and put into the share message.
     */
    private Uri mInvitationUrl;
    RelativeLayout invite_frnds_lo;
    /**
     * Request code and permission list used by checkSelfPermission. A request always asks for the
     * whole array, which holds only the external storage write permission.
     */
    private static final int PERMISSION_REQ_ID = 22;
    private static final String[] REQUESTED_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Spinner shown while a dynamic link is built or a challenge-status call is in flight, and
     * hidden on every outcome path.
     */
    ProgressBar progressBar;
    /**
     * When true, the last-page branch of each listener and onResume hide the challenge button and
     * relabel play as start-challenge. The intent-extras branch is checked first and takes
     * precedence.
     */
    boolean sendChallengeInvite = false;

    /**
     * Setup order matters: font scale before setContentView so inflation uses it, views before
     * init, init before the extras block that reads the adapter. Any exception aborts the rest of
     * setup and is only printed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Runs before setContentView so the layout inflates with a font scale of 1 and ignores the
        // user's system text size.
        getAdjustFontScale();
        setContentView(R.layout.activity_instructions_new);
        try {
            updateStatusBarColorMain();
            // Installs a process-wide VM policy built from a fresh builder. It replaces whatever
            // StrictMode VM policy was active before.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();

            play = findViewById(R.id.play);
            challenge_frnds_tv = findViewById(R.id.challenge_frnds_tv);
            progressBar = findViewById(R.id.progress_bar);
            back_lo = findViewById(R.id.back_lo);
            Heading = findViewById(R.id.textview);
            instruction_iv = findViewById(R.id.instruction_iv);
            slideViewPager = findViewById(R.id.slideViewPager);
            image1 = findViewById(R.id.image1);
            image2 = findViewById(R.id.image2);
            image3 = findViewById(R.id.image3);
            image4 = findViewById(R.id.image4);
            invite_frnds_lo = findViewById(R.id.invite_frnds_lo);
            // The wrapper must be in hand before init, because init switches on
            // refrence.getInstructions().
            refrence = RefrenceWrapper.getRefrenceWrapper(InstructionsNew.this);

            // Chooses the adapter and listener. After this, slideViewPager.getAdapter() is
            // non-null only if the game key matched a case.
            init();

            // Invite button: sends a plain-text share through the system chooser, built from the
            // invite string resources, the app name and the store listing link. Failures are
            // printed and the screen stays as it is.
            invite_frnds_lo.setOnClickListener(view -> {
                try {
                    Intent share = new Intent(android.content.Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_SUBJECT, "Super Neuron");
                    share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.invite_msg_part_1) + " " + getResources().getString(R.string.app_name) + " " + getResources().getString(R.string.invite_msg_part_2) + " https://play.google.com/store/apps/details?id=com.evmerel.superneuron");
                    startActivity(Intent.createChooser(share, "Share Via"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Opens the about dialog with whatever text init placed in about_st.
            instruction_iv.setOnClickListener(view -> {
                showAboutDialog();
            });

            // Play button: the game starts only after didTapButton's two animations finish,
            // because GamePlay is called from the second animation's end callback.
            play.setOnClickListener(view -> {
                if (!(getIntent().getExtras() == null)) {
                    String Type = getIntent().getExtras().getString("from");
                    Type.equalsIgnoreCase("challenge_deep_link");
                }
                didTapButton(view);
            });

            // Back arrow goes through onBackPressed, so the stored challenge id is cleared in both
            // cases.
            back_lo.setOnClickListener(view -> {
                onBackPressed();
            });

            // Challenge button: a missing token or a missing name counts as logged out. In that
            // case it shows a toast, records "Instruction" as the login origin, re-stores the
            // current game key in the wrapper and opens LoginActivity. Otherwise, with network
            // available, it opens the live-challenge opponent screen tagged "button_click".
            challenge_frnds_tv.setOnClickListener(view -> {
                try {
                    if (getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null) == null || getPrefString(getApplicationContext(), getResources().getString(R.string.name), null) == null) {
                        Toast.makeText(InstructionsNew.this, "Please Login with Google for Challenge a Friend", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(InstructionsNew.this, LoginActivity.class);
                        refrence.setLogin("Instruction");
                        refrence.setInstructions(refrence.getInstructions());
                        startActivity(intent);
                    } else {
                        if (CheckNetwork.isInternetAvailable(InstructionsNew.this)) {
                            Intent intent = new Intent(InstructionsNew.this, LiveChallengeOpponentActivity.class);
                            intent.putExtra("from", "button_click");
                            startActivity(intent);
                        } else {
                            Toast.makeText(this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });

            // Any launch with extras hides the challenge button, jumps to the last slide and
            // labels play. Only "challenge_a_friend_now" (case-insensitive) gets the
            // start-challenge label, and every other value gets start-game. If the bundle lacks
            // "from", from becomes null and the equalsIgnoreCase call throws into the outer catch.
            if (!(getIntent().getExtras() == null)) {
                from = getIntent().getExtras().getString("from");
                challenge_frnds_tv.setVisibility(View.GONE);
                // Because init has already attached the listener, this jump fires onPageSelected
                // for the last page, which repeats the same labelling and makes play visible.
                slideViewPager.setCurrentItem(slideViewPager.getAdapter().getCount() - 1);
                if (from.equalsIgnoreCase("challenge_a_friend_now")) {
                    play.setText(getResources().getString(R.string.start_challenge));
                } else {
                    play.setText(getResources().getString(R.string.start_game));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the permission is already granted. Otherwise it requests every entry of
     * REQUESTED_PERMISSIONS with the given code and returns false at once; the user's answer
     * arrives later through the activity's permission-result callback.
     */
    private boolean checkSelfPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(this, permission) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, REQUESTED_PERMISSIONS, requestCode);
            return false;
        }
        return true;
    }

    /**
     * Every case follows one pattern: set the heading, choose the about text, install that game's
     * adapter, attach the listener matching its page count, and hide the unused dots. If the
     * game's stored view count has reached INSTRUCTION_MAX_LIMIT, it jumps to the last page with
     * smooth scrolling. A key matching no case leaves the pager without an adapter, and a null key
     * makes the switch throw NullPointerException.
     */
    private void init() {
        switch (refrence.getInstructions()) {
            // Three-page layout: viewListener is used and the fourth dot is hidden.
            case "Blink":
                Heading.setText(getString(R.string.blink));
                about_st = getString(R.string.blink_instruction);
                BlinkInstructionAdapter blinkInstructionAdapter = new BlinkInstructionAdapter(this);
                slideViewPager.setAdapter(blinkInstructionAdapter);
                slideViewPager.addOnPageChangeListener(viewListener);
                image4.setVisibility(View.GONE);
                // Uses the counter that GamePlay increments. For example, with a limit of 3 the
                // first three visits start on page 0, and from the fourth visit (stored count 3)
                // the pager opens on the last page.
                if (getPrefInt(InstructionsNew.this, ConstantData.BLINK_INSTRUCTION_COUNT, 0) >= ConstantData.INSTRUCTION_MAX_LIMIT) {
                    slideViewPager.setCurrentItem(slideViewPager.getAdapter().getCount() - 1, true);
                }
                break;
            case "AfterMath":
                Heading.setText(getString(R.string.after_math));
                about_st = getString(R.string.Aftermath_instruction);
                AfterMathInstructionAdapter afterMathInstructionAdapter = new AfterMathInstructionAdapter(this);
                slideViewPager.setAdapter(afterMathInstructionAdapter);
                slideViewPager.addOnPageChangeListener(viewListener);
                image4.setVisibility(View.GONE);
                if (getPrefInt(InstructionsNew.this, ConstantData.AFTER_MATH_INSTRUCTION_COUNT, 0) >= ConstantData.INSTRUCTION_MAX_LIMIT) {
                    slideViewPager.setCurrentItem(slideViewPager.getAdapter().getCount() - 1, true);
                }
                break;
            case "Dancing_Ball":
                Heading.setText(getString(R.string.dancing_balls));
                about_st = getString(R.string.dancing_balls_instruction);
                DancingBallsInstructionAdapter dancingBallsInstructionAdapter = new DancingBallsInstructionAdapter(this);
                slideViewPager.setAdapter(dancingBallsInstructionAdapter);
                slideViewPager.addOnPageChangeListener(viewListener);
                image4.setVisibility(View.GONE);
                if (getPrefInt(InstructionsNew.this, ConstantData.DANCING_BALLS_INSTRUCTION_COUNT, 0) >= ConstantData.INSTRUCTION_MAX_LIMIT) {
                    slideViewPager.setCurrentItem(slideViewPager.getAdapter().getCount() - 1, true);
                }
                break;
            // Four-page layout: viewListenerFourPages is used and all four dots stay visible.
            case "Solve_It":
                Heading.setText(getString(R.string.solve_it));
                about_st = getString(R.string.solve_it_instruction);
                SolveItInstructionAdapter solveItInstructionAdapter = new SolveItInstructionAdapter(this);
                slideViewPager.setAdapter(solveItInstructionAdapter);
                slideViewPager.addOnPageChangeListener(viewListenerFourPages);
                if (getPrefInt(InstructionsNew.this, ConstantData.SOLVE_IT_INSTRUCTION_COUNT, 0) >= ConstantData.INSTRUCTION_MAX_LIMIT) {
                    slideViewPager.setCurrentItem(slideViewPager.getAdapter().getCount() - 1, true);
                }
                break;
            // Two-page layout: viewListenerTwoPages is used and dots three and four are hidden.
            case "Spot_It":
                Heading.setText(getString(R.string.spot_it));
                about_st = getString(R.string.spot_it_instruction_2);
                SpotItInstructionAdapter spotItInstructionAdapter = new SpotItInstructionAdapter(this);
                slideViewPager.setAdapter(spotItInstructionAdapter);
                slideViewPager.addOnPageChangeListener(viewListenerTwoPages);
                image3.setVisibility(View.GONE);
                image4.setVisibility(View.GONE);
                if (getPrefInt(InstructionsNew.this, ConstantData.SPOT_IT_INSTRUCTION_COUNT, 0) >= ConstantData.INSTRUCTION_MAX_LIMIT) {
                    slideViewPager.setCurrentItem(slideViewPager.getAdapter().getCount() - 1, true);
                }
                break;
            case "Spot_It_Pro":
                Heading.setText(getString(R.string.spot_it_pro));
                about_st = getString(R.string.spot_it_pro_instruction_2);
                SpotItProInstructionAdapter spotItProInstructionAdapter = new SpotItProInstructionAdapter(this);
                slideViewPager.setAdapter(spotItProInstructionAdapter);
                slideViewPager.addOnPageChangeListener(viewListenerTwoPages);
                image3.setVisibility(View.GONE);
                image4.setVisibility(View.GONE);
                if (getPrefInt(InstructionsNew.this, ConstantData.SPOT_IT_PRO_INSTRUCTION_COUNT, 0) >= ConstantData.INSTRUCTION_MAX_LIMIT) {
                    slideViewPager.setCurrentItem(slideViewPager.getAdapter().getCount() - 1, true);
                }
                break;
            case "Brain_Flash":
                Heading.setText(getString(R.string.brain_flash));
                about_st = getString(R.string.brain_flash_instruction);
                BrainFlashInstructionAdapter brainFlashInstructionAdapter = new BrainFlashInstructionAdapter(this);
                slideViewPager.setAdapter(brainFlashInstructionAdapter);
                slideViewPager.addOnPageChangeListener(viewListener);
                image4.setVisibility(View.GONE);
                if (getPrefInt(InstructionsNew.this, ConstantData.BRAIN_FLASH_INSTRUCTION_COUNT, 0) >= ConstantData.INSTRUCTION_MAX_LIMIT) {
                    slideViewPager.setCurrentItem(slideViewPager.getAdapter().getCount() - 1, true);
                }
                break;
            case "Track_The_Route":
                Heading.setText(getString(R.string.track_the_route));
                about_st = getString(R.string.track_the_route_instruction_3);
                TrackTheRouteInstructionAdapter trackTheRouteInstructionAdapter = new TrackTheRouteInstructionAdapter(this);
                slideViewPager.setAdapter(trackTheRouteInstructionAdapter);
                slideViewPager.addOnPageChangeListener(viewListener);
                image4.setVisibility(View.GONE);
                if (getPrefInt(InstructionsNew.this, ConstantData.TRACK_THE_ROUTE_INSTRUCTION_COUNT, 0) >= ConstantData.INSTRUCTION_MAX_LIMIT) {
                    slideViewPager.setCurrentItem(slideViewPager.getAdapter().getCount() - 1, true);
                }
                break;
            case "Memory_Matrix":
                Heading.setText(getString(R.string.memory_matrix));
                about_st = getString(R.string.memory_matrix_instruction);
                MemoryMatrixInstructionAdapter memoryMatrixInstructionAdapter = new MemoryMatrixInstructionAdapter(this);
                slideViewPager.setAdapter(memoryMatrixInstructionAdapter);
                slideViewPager.addOnPageChangeListener(viewListener);
                image4.setVisibility(View.GONE);
                if (getPrefInt(InstructionsNew.this, ConstantData.MEMORY_MATRIX_INSTRUCTION_COUNT, 0) >= ConstantData.INSTRUCTION_MAX_LIMIT) {
                    slideViewPager.setCurrentItem(slideViewPager.getAdapter().getCount() - 1, true);
                }
                break;
            case "Memory_Matrix_Pro":
                Heading.setText(getString(R.string.memory_matrix_pro));
                about_st = getString(R.string.memory_matrix_pro_instruction);
                MemoryMatrixProInstructionAdapter memoryMatrixProInstructionAdapter = new MemoryMatrixProInstructionAdapter(this);
                slideViewPager.setAdapter(memoryMatrixProInstructionAdapter);
                slideViewPager.addOnPageChangeListener(viewListenerFourPages);
                if (getPrefInt(InstructionsNew.this, ConstantData.MEMORY_MATRIX_PRO_INSTRUCTION_COUNT, 0) >= ConstantData.INSTRUCTION_MAX_LIMIT) {
                    slideViewPager.setCurrentItem(slideViewPager.getAdapter().getCount() - 1, true);
                }
                break;
            case "Money":
                Heading.setText(getString(R.string.money_game));
                about_st = getString(R.string.money_game_instruction);
                MoneyGameInstructionAdapter moneyGameInstructionAdapter = new MoneyGameInstructionAdapter(this);
                slideViewPager.setAdapter(moneyGameInstructionAdapter);
                slideViewPager.addOnPageChangeListener(viewListenerFourPages);
                if (getPrefInt(InstructionsNew.this, ConstantData.MONEY_GAME_INSTRUCTION_COUNT, 0) >= ConstantData.INSTRUCTION_MAX_LIMIT) {
                    slideViewPager.setCurrentItem(slideViewPager.getAdapter().getCount() - 1, true);
                }
                break;
            case "Reversal":
                Heading.setText(getString(R.string.reversal));
                about_st = getString(R.string.reversal_instruction);
                ReversalInstructionAdapter reversalInstructionAdapter = new ReversalInstructionAdapter(this);
                slideViewPager.setAdapter(reversalInstructionAdapter);
                slideViewPager.addOnPageChangeListener(viewListenerFourPages);
                if (getPrefInt(InstructionsNew.this, ConstantData.REVERSAL_INSTRUCTION_COUNT, 0) >= ConstantData.INSTRUCTION_MAX_LIMIT) {
                    slideViewPager.setCurrentItem(slideViewPager.getAdapter().getCount() - 1, true);
                }
                break;
            case "Reversal_Pro":
                Heading.setText(getString(R.string.reversal_pro));
                about_st = getString(R.string.reversal_pro_instruction);
                ReversalProInstructionAdapter reversalProInstructionAdapter = new ReversalProInstructionAdapter(this);
                slideViewPager.setAdapter(reversalProInstructionAdapter);
                slideViewPager.addOnPageChangeListener(viewListener);
                image4.setVisibility(View.GONE);
                if (getPrefInt(InstructionsNew.this, ConstantData.REVERSAL_PRO_INSTRUCTION_COUNT, 0) >= ConstantData.INSTRUCTION_MAX_LIMIT) {
                    slideViewPager.setCurrentItem(slideViewPager.getAdapter().getCount() - 1, true);
                }
                break;
            case "Dual_Focus":
                Heading.setText(getString(R.string.dual_focus));
                about_st = getString(R.string.dual_focus_instruction);
                DualFocusInstructionAdapter dualFocusInstructionAdapter = new DualFocusInstructionAdapter(this);
                slideViewPager.setAdapter(dualFocusInstructionAdapter);
                slideViewPager.addOnPageChangeListener(viewListener);
                image4.setVisibility(View.GONE);
                if (getPrefInt(InstructionsNew.this, ConstantData.DUAL_FOCUS_INSTRUCTION_COUNT, 0) >= ConstantData.INSTRUCTION_MAX_LIMIT) {
                    slideViewPager.setCurrentItem(slideViewPager.getAdapter().getCount() - 1, true);
                }
                break;
            case "Dual_Focus_Pro":
                Heading.setText(getString(R.string.dual_focus_pro));
                about_st = getString(R.string.dual_focus_pro_instruction);
                DualFocusProInstructionAdapter dualFocusProInstructionAdapter = new DualFocusProInstructionAdapter(this);
                slideViewPager.setAdapter(dualFocusProInstructionAdapter);
                slideViewPager.addOnPageChangeListener(viewListener);
                image4.setVisibility(View.GONE);
                if (getPrefInt(InstructionsNew.this, ConstantData.DUAL_FOCUS_PRO_INSTRUCTION_COUNT, 0) >= ConstantData.INSTRUCTION_MAX_LIMIT) {
                    slideViewPager.setCurrentItem(slideViewPager.getAdapter().getCount() - 1, true);
                }
                break;
            case "Match_It":
                Heading.setText(getString(R.string.match_it));
                about_st = getString(R.string.match_it_instruction);
                MatchItInstructionAdapter matchItInstructionAdapter = new MatchItInstructionAdapter(this);
                slideViewPager.setAdapter(matchItInstructionAdapter);
                slideViewPager.addOnPageChangeListener(viewListener);
                image4.setVisibility(View.GONE);
                if (getPrefInt(InstructionsNew.this, ConstantData.MATCH_IT_INSTRUCTION_COUNT, 0) >= ConstantData.INSTRUCTION_MAX_LIMIT) {
                    slideViewPager.setCurrentItem(slideViewPager.getAdapter().getCount() - 1, true);
                }
                break;
            case "Match_It_Pro":
                Heading.setText(getString(R.string.match_it_pro));
                about_st = getString(R.string.match_it_pro_instruction);
                MatchItProInstructionAdapter matchItProInstructionAdapter = new MatchItProInstructionAdapter(this);
                slideViewPager.setAdapter(matchItProInstructionAdapter);
                slideViewPager.addOnPageChangeListener(viewListener);
                image4.setVisibility(View.GONE);
                if (getPrefInt(InstructionsNew.this, ConstantData.MATCH_IT_PRO_INSTRUCTION_COUNT, 0) >= ConstantData.INSTRUCTION_MAX_LIMIT) {
                    slideViewPager.setCurrentItem(slideViewPager.getAdapter().getCount() - 1, true);
                }
                break;
            // Blink_Pro reuses the plain Blink about text but keeps its own adapter and its own
            // counter key.
            case "Blink_Pro":
                Heading.setText(getString(R.string.blink_pro));
                about_st = getString(R.string.blink_instruction);
                BlinkProInstructionAdapter blinkProInstructionAdapter = new BlinkProInstructionAdapter(this);
                slideViewPager.setAdapter(blinkProInstructionAdapter);
                slideViewPager.addOnPageChangeListener(viewListener);
                image4.setVisibility(View.GONE);
                if (getPrefInt(InstructionsNew.this, ConstantData.BLINK_PRO_INSTRUCTION_COUNT, 0) >= ConstantData.INSTRUCTION_MAX_LIMIT) {
                    slideViewPager.setCurrentItem(slideViewPager.getAdapter().getCount() - 1, true);
                }
                break;
            case "Shapes":
                Heading.setText(getString(R.string.shapes));
                about_st = getString(R.string.shapes_instruction_3);
                ShapesInstructionAdapter shapesInstructionAdapter = new ShapesInstructionAdapter(this);
                slideViewPager.setAdapter(shapesInstructionAdapter);
                slideViewPager.addOnPageChangeListener(viewListener);
                image4.setVisibility(View.GONE);
                if (getPrefInt(InstructionsNew.this, ConstantData.SHAPES_INSTRUCTION_COUNT, 0) >= ConstantData.INSTRUCTION_MAX_LIMIT) {
                    slideViewPager.setCurrentItem(slideViewPager.getAdapter().getCount() - 1, true);
                }
                break;
            case "Speed_Shop":
                Heading.setText(getString(R.string.speed_shop));
                about_st = getString(R.string.speed_shop_instruction);
                SpeedShopInstructionAdapter speedShopInstructionAdapter = new SpeedShopInstructionAdapter(this);
                slideViewPager.setAdapter(speedShopInstructionAdapter);
                slideViewPager.addOnPageChangeListener(viewListenerTwoPages);
                image3.setVisibility(View.GONE);
                image4.setVisibility(View.GONE);
                if (getPrefInt(InstructionsNew.this, ConstantData.SPEED_SHOP_INSTRUCTION_COUNT, 0) >= ConstantData.INSTRUCTION_MAX_LIMIT) {
                    slideViewPager.setCurrentItem(slideViewPager.getAdapter().getCount() - 1, true);
                }
                break;
        }
    }

    /**
     * Listener for three-slide games. Each selection re-hides the fourth dot and fills exactly one
     * of the first three. Pages 0 and 1 keep play INVISIBLE, which holds its layout space, and
     * hide the challenge button. Only page 2 shows play.
     */
    ViewPager.OnPageChangeListener viewListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            image4.setVisibility(View.GONE);
            if (position == 0) {
                image1.setBackgroundResource(R.drawable.circle_purple);
                image2.setBackgroundResource(R.drawable.ic_dot_hollow_purple_new);
                image3.setBackgroundResource(R.drawable.ic_dot_hollow_purple_new);
                challenge_frnds_tv.setVisibility(View.GONE);
                play.setVisibility(View.INVISIBLE);
            } else if (position == 1) {
                image1.setBackgroundResource(R.drawable.ic_dot_hollow_purple_new);
                image2.setBackgroundResource(R.drawable.circle_purple);
                image3.setBackgroundResource(R.drawable.ic_dot_hollow_purple_new);
                challenge_frnds_tv.setVisibility(View.GONE);
                play.setVisibility(View.INVISIBLE);
            } else if (position == 2) {
                // Last page: the button labels are decided in priority order, first intent extras,
                // then sendChallengeInvite, then the default of showing the challenge button.
                instruction_pos = 2;
                image1.setBackgroundResource(R.drawable.ic_dot_hollow_purple_new);
                image2.setBackgroundResource(R.drawable.ic_dot_hollow_purple_new);
                image3.setBackgroundResource(R.drawable.circle_purple);
                // from is re-read from the intent here, so the value forwarded by GamePlay matches
                // the extras even if the setup in onCreate was cut short.
                if (!(getIntent().getExtras() == null)) {
                    from = getIntent().getExtras().getString("from");
                    challenge_frnds_tv.setVisibility(View.GONE);
                    if (from.equalsIgnoreCase("challenge_a_friend_now")) {
                        play.setText(getResources().getString(R.string.start_challenge));
                    } else {
                        play.setText(getResources().getString(R.string.start_game));
                    }
                } else if (sendChallengeInvite) {
                    challenge_frnds_tv.setVisibility(View.GONE);
                    play.setText(getResources().getString(R.string.start_challenge));
                } else {
                    challenge_frnds_tv.setVisibility(View.VISIBLE);
                }
                play.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Logs "start_game" with the game and category prefixed by their field names, then maps the
     * game key to its activity. It increments that game's counter only while the stored value is
     * at most INSTRUCTION_MAX_LIMIT + 1. The intent carries from, and the activity always
     * finishes. REFILL_MOVE holds the new count written back to preferences.
     */
    private void GamePlay() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("game_name", "game_name_" + refrence.getGame());
            bundle.putString("game_category", "game_category_" + refrence.getCategory());
            mFirebaseAnalytics.logEvent("start_game", bundle);
            int REFILL_MOVE = 0;
            Intent intent = null;
            switch (refrence.getInstructions()) {
                case "Blink":
                    intent = new Intent(InstructionsNew.this, BlinkGameNew.class);
                    // With a limit of 3, stored values 0 through 4 pass the test and become 1
                    // through 5. At 5 the test 5 <= 4 fails, so the counter stops at 5 and stays
                    // at or above the limit that init checks.
                    if (getPrefInt(InstructionsNew.this, ConstantData.BLINK_INSTRUCTION_COUNT, 0) <= ConstantData.INSTRUCTION_MAX_LIMIT + 1) {
                        REFILL_MOVE = getPrefInt(InstructionsNew.this, ConstantData.BLINK_INSTRUCTION_COUNT, 0) + 1;
                        setPrefInt(InstructionsNew.this, ConstantData.BLINK_INSTRUCTION_COUNT, REFILL_MOVE);
                    }
                    break;
                case "AfterMath":
                    intent = new Intent(InstructionsNew.this, AfterMatchGameNew.class);
                    if (getPrefInt(InstructionsNew.this, ConstantData.AFTER_MATH_INSTRUCTION_COUNT, 0) <= ConstantData.INSTRUCTION_MAX_LIMIT + 1) {
                        REFILL_MOVE = getPrefInt(InstructionsNew.this, ConstantData.AFTER_MATH_INSTRUCTION_COUNT, 0) + 1;
                        setPrefInt(InstructionsNew.this, ConstantData.AFTER_MATH_INSTRUCTION_COUNT, REFILL_MOVE);
                    }
                    break;
                case "Dancing_Ball":
                    intent = new Intent(InstructionsNew.this, DancingBallGameNew.class);
                    if (getPrefInt(InstructionsNew.this, ConstantData.DANCING_BALLS_INSTRUCTION_COUNT, 0) <= ConstantData.INSTRUCTION_MAX_LIMIT + 1) {
                        REFILL_MOVE = getPrefInt(InstructionsNew.this, ConstantData.DANCING_BALLS_INSTRUCTION_COUNT, 0) + 1;
                        setPrefInt(InstructionsNew.this, ConstantData.DANCING_BALLS_INSTRUCTION_COUNT, REFILL_MOVE);
                    }
                    break;
                case "Solve_It":
                    intent = new Intent(InstructionsNew.this, SolveItGameNew.class);
                    if (getPrefInt(InstructionsNew.this, ConstantData.SOLVE_IT_INSTRUCTION_COUNT, 0) <= ConstantData.INSTRUCTION_MAX_LIMIT + 1) {
                        REFILL_MOVE = getPrefInt(InstructionsNew.this, ConstantData.SOLVE_IT_INSTRUCTION_COUNT, 0) + 1;
                        setPrefInt(InstructionsNew.this, ConstantData.SOLVE_IT_INSTRUCTION_COUNT, REFILL_MOVE);
                    }
                    break;
                case "Spot_It":
                    intent = new Intent(InstructionsNew.this, SpotItGameNew.class);
                    if (getPrefInt(InstructionsNew.this, ConstantData.SPOT_IT_INSTRUCTION_COUNT, 0) <= ConstantData.INSTRUCTION_MAX_LIMIT + 1) {
                        REFILL_MOVE = getPrefInt(InstructionsNew.this, ConstantData.SPOT_IT_INSTRUCTION_COUNT, 0) + 1;
                        setPrefInt(InstructionsNew.this, ConstantData.SPOT_IT_INSTRUCTION_COUNT, REFILL_MOVE);
                    }
                    break;
                case "Spot_It_Pro":
                    intent = new Intent(InstructionsNew.this, SpotItProGameNew.class);
                    if (getPrefInt(InstructionsNew.this, ConstantData.SPOT_IT_PRO_INSTRUCTION_COUNT, 0) <= ConstantData.INSTRUCTION_MAX_LIMIT + 1) {
                        REFILL_MOVE = getPrefInt(InstructionsNew.this, ConstantData.SPOT_IT_PRO_INSTRUCTION_COUNT, 0) + 1;
                        setPrefInt(InstructionsNew.this, ConstantData.SPOT_IT_PRO_INSTRUCTION_COUNT, REFILL_MOVE);
                    }
                    break;
                case "Track_The_Route":
                    intent = new Intent(InstructionsNew.this, TrackTheRouteGameNew.class);
                    if (getPrefInt(InstructionsNew.this, ConstantData.TRACK_THE_ROUTE_INSTRUCTION_COUNT, 0) <= ConstantData.INSTRUCTION_MAX_LIMIT + 1) {
                        REFILL_MOVE = getPrefInt(InstructionsNew.this, ConstantData.TRACK_THE_ROUTE_INSTRUCTION_COUNT, 0) + 1;
                        setPrefInt(InstructionsNew.this, ConstantData.TRACK_THE_ROUTE_INSTRUCTION_COUNT, REFILL_MOVE);
                    }
                    break;
                case "Brain_Flash":
                    intent = new Intent(InstructionsNew.this, BrainFlashGameNew.class);
                    if (getPrefInt(InstructionsNew.this, ConstantData.BRAIN_FLASH_INSTRUCTION_COUNT, 0) <= ConstantData.INSTRUCTION_MAX_LIMIT + 1) {
                        REFILL_MOVE = getPrefInt(InstructionsNew.this, ConstantData.BRAIN_FLASH_INSTRUCTION_COUNT, 0) + 1;
                        setPrefInt(InstructionsNew.this, ConstantData.BRAIN_FLASH_INSTRUCTION_COUNT, REFILL_MOVE);
                    }
                    break;
                case "Memory_Matrix":
                    intent = new Intent(InstructionsNew.this, MemoryMatrixgameNew.class);
                    if (getPrefInt(InstructionsNew.this, ConstantData.MEMORY_MATRIX_INSTRUCTION_COUNT, 0) <= ConstantData.INSTRUCTION_MAX_LIMIT + 1) {
                        REFILL_MOVE = getPrefInt(InstructionsNew.this, ConstantData.MEMORY_MATRIX_INSTRUCTION_COUNT, 0) + 1;
                        setPrefInt(InstructionsNew.this, ConstantData.MEMORY_MATRIX_INSTRUCTION_COUNT, REFILL_MOVE);
                    }
                    break;
                case "Memory_Matrix_Pro":
                    intent = new Intent(InstructionsNew.this, MemoryMatrixProGameNew.class);
                    if (getPrefInt(InstructionsNew.this, ConstantData.MEMORY_MATRIX_PRO_INSTRUCTION_COUNT, 0) <= ConstantData.INSTRUCTION_MAX_LIMIT + 1) {
                        REFILL_MOVE = getPrefInt(InstructionsNew.this, ConstantData.MEMORY_MATRIX_PRO_INSTRUCTION_COUNT, 0) + 1;
                        setPrefInt(InstructionsNew.this, ConstantData.MEMORY_MATRIX_PRO_INSTRUCTION_COUNT, REFILL_MOVE);
                    }
                    break;
                case "Money":
                    intent = new Intent(InstructionsNew.this, MoneyGameNew.class);
                    if (getPrefInt(InstructionsNew.this, ConstantData.MONEY_GAME_INSTRUCTION_COUNT, 0) <= ConstantData.INSTRUCTION_MAX_LIMIT + 1) {
                        REFILL_MOVE = getPrefInt(InstructionsNew.this, ConstantData.MONEY_GAME_INSTRUCTION_COUNT, 0) + 1;
                        setPrefInt(InstructionsNew.this, ConstantData.MONEY_GAME_INSTRUCTION_COUNT, REFILL_MOVE);
                    }
                    break;
                case "Match_It":
                    intent = new Intent(InstructionsNew.this, MatchItGameNew.class);
                    if (getPrefInt(InstructionsNew.this, ConstantData.MATCH_IT_INSTRUCTION_COUNT, 0) <= ConstantData.INSTRUCTION_MAX_LIMIT + 1) {
                        REFILL_MOVE = getPrefInt(InstructionsNew.this, ConstantData.MATCH_IT_INSTRUCTION_COUNT, 0) + 1;
                        setPrefInt(InstructionsNew.this, ConstantData.MATCH_IT_INSTRUCTION_COUNT, REFILL_MOVE);
                    }
                    break;
                case "Match_It_Pro":
                    intent = new Intent(InstructionsNew.this, MatchItProGameNew.class);
                    if (getPrefInt(InstructionsNew.this, ConstantData.MATCH_IT_PRO_INSTRUCTION_COUNT, 0) <= ConstantData.INSTRUCTION_MAX_LIMIT + 1) {
                        REFILL_MOVE = getPrefInt(InstructionsNew.this, ConstantData.MATCH_IT_PRO_INSTRUCTION_COUNT, 0) + 1;
                        setPrefInt(InstructionsNew.this, ConstantData.MATCH_IT_PRO_INSTRUCTION_COUNT, REFILL_MOVE);
                    }
                    break;
                case "Reversal":
                    intent = new Intent(InstructionsNew.this, ReversalGameNew.class);
                    if (getPrefInt(InstructionsNew.this, ConstantData.REVERSAL_INSTRUCTION_COUNT, 0) <= ConstantData.INSTRUCTION_MAX_LIMIT + 1) {
                        REFILL_MOVE = getPrefInt(InstructionsNew.this, ConstantData.REVERSAL_INSTRUCTION_COUNT, 0) + 1;
                        setPrefInt(InstructionsNew.this, ConstantData.REVERSAL_INSTRUCTION_COUNT, REFILL_MOVE);
                    }
                    break;
                case "Dual_Focus":
                    intent = new Intent(InstructionsNew.this, DualFocusGameNew.class);
                    if (getPrefInt(InstructionsNew.this, ConstantData.DUAL_FOCUS_INSTRUCTION_COUNT, 0) <= ConstantData.INSTRUCTION_MAX_LIMIT + 1) {
                        REFILL_MOVE = getPrefInt(InstructionsNew.this, ConstantData.DUAL_FOCUS_INSTRUCTION_COUNT, 0) + 1;
                        setPrefInt(InstructionsNew.this, ConstantData.DUAL_FOCUS_INSTRUCTION_COUNT, REFILL_MOVE);
                    }
                    break;
                case "Dual_Focus_Pro":
                    intent = new Intent(InstructionsNew.this, DualFocusProGameNew.class);
                    if (getPrefInt(InstructionsNew.this, ConstantData.DUAL_FOCUS_PRO_INSTRUCTION_COUNT, 0) <= ConstantData.INSTRUCTION_MAX_LIMIT + 1) {
                        REFILL_MOVE = getPrefInt(InstructionsNew.this, ConstantData.DUAL_FOCUS_PRO_INSTRUCTION_COUNT, 0) + 1;
                        setPrefInt(InstructionsNew.this, ConstantData.DUAL_FOCUS_PRO_INSTRUCTION_COUNT, REFILL_MOVE);
                    }
                    break;
                case "Blink_Pro":
                    intent = new Intent(InstructionsNew.this, BlinkProGameNew.class);
                    if (getPrefInt(InstructionsNew.this, ConstantData.BLINK_PRO_INSTRUCTION_COUNT, 0) <= ConstantData.INSTRUCTION_MAX_LIMIT + 1) {
                        REFILL_MOVE = getPrefInt(InstructionsNew.this, ConstantData.BLINK_PRO_INSTRUCTION_COUNT, 0) + 1;
                        setPrefInt(InstructionsNew.this, ConstantData.BLINK_PRO_INSTRUCTION_COUNT, REFILL_MOVE);
                    }
                    break;
                case "Shapes":
                    intent = new Intent(InstructionsNew.this, ShapesGameNew.class);
                    if (getPrefInt(InstructionsNew.this, ConstantData.SHAPES_INSTRUCTION_COUNT, 0) <= ConstantData.INSTRUCTION_MAX_LIMIT + 1) {
                        REFILL_MOVE = getPrefInt(InstructionsNew.this, ConstantData.SHAPES_INSTRUCTION_COUNT, 0) + 1;
                        setPrefInt(InstructionsNew.this, ConstantData.SHAPES_INSTRUCTION_COUNT, REFILL_MOVE);
                    }
                    break;
                case "Reversal_Pro":
                    intent = new Intent(InstructionsNew.this, ReversalProGameNew.class);
                    if (getPrefInt(InstructionsNew.this, ConstantData.REVERSAL_PRO_INSTRUCTION_COUNT, 0) <= ConstantData.INSTRUCTION_MAX_LIMIT + 1) {
                        REFILL_MOVE = getPrefInt(InstructionsNew.this, ConstantData.REVERSAL_PRO_INSTRUCTION_COUNT, 0) + 1;
                        setPrefInt(InstructionsNew.this, ConstantData.REVERSAL_PRO_INSTRUCTION_COUNT, REFILL_MOVE);
                    }
                    break;
                case "Speed_Shop":
                    intent = new Intent(InstructionsNew.this, SpeedShopGameNew.class);
                    if (getPrefInt(InstructionsNew.this, ConstantData.SPEED_SHOP_INSTRUCTION_COUNT, 0) <= ConstantData.INSTRUCTION_MAX_LIMIT + 1) {
                        REFILL_MOVE = getPrefInt(InstructionsNew.this, ConstantData.SPEED_SHOP_INSTRUCTION_COUNT, 0) + 1;
                        setPrefInt(InstructionsNew.this, ConstantData.SPEED_SHOP_INSTRUCTION_COUNT, REFILL_MOVE);
                    }
                    break;
            }
            // The "from" extra lets the game screen know whether this run was a direct start, a
            // deep link or a challenge.
            if (intent != null) {
                intent.putExtra("from", from);
                startActivity(intent);
                finish();
            }
            // Runs whether or not an intent was built, so an unrecognised game key closes the
            // instruction screen without starting anything.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays zoom_out on the tapped view, then zoom_in when it ends, and calls GamePlay only when
     * the second animation ends. The click therefore leads to navigation after both animations
     * finish.
     */
    public void didTapButton(View view) {
        final Animation myAnim = AnimationUtils.loadAnimation(InstructionsNew.this, R.anim.zoom_out);
        view.startAnimation(myAnim);
        myAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The second animation is loaded with the application context; it only needs
                // resources, not the activity.
                final Animation myAnim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
                view.startAnimation(myAnim2);
                myAnim2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        GamePlay();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Listener for four-slide games. Every selection sets all four dots explicitly, with one
     * filled and three hollow. Pages 0 to 2 hide play and the challenge button, and page 3 is the
     * last page.
     */
    ViewPager.OnPageChangeListener viewListenerFourPages = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                image1.setBackgroundResource(R.drawable.circle_purple);
                image2.setBackgroundResource(R.drawable.ic_dot_hollow_purple_new);
                image3.setBackgroundResource(R.drawable.ic_dot_hollow_purple_new);
                image4.setBackgroundResource(R.drawable.ic_dot_hollow_purple_new);
                challenge_frnds_tv.setVisibility(View.GONE);
                play.setVisibility(View.INVISIBLE);
            } else if (position == 1) {
                image1.setBackgroundResource(R.drawable.ic_dot_hollow_purple_new);
                image2.setBackgroundResource(R.drawable.circle_purple);
                image3.setBackgroundResource(R.drawable.ic_dot_hollow_purple_new);
                image4.setBackgroundResource(R.drawable.ic_dot_hollow_purple_new);
                challenge_frnds_tv.setVisibility(View.GONE);
                play.setVisibility(View.INVISIBLE);
            } else if (position == 2) {
                image1.setBackgroundResource(R.drawable.ic_dot_hollow_purple_new);
                image2.setBackgroundResource(R.drawable.ic_dot_hollow_purple_new);
                image3.setBackgroundResource(R.drawable.circle_purple);
                image4.setBackgroundResource(R.drawable.ic_dot_hollow_purple_new);
                challenge_frnds_tv.setVisibility(View.GONE);
                play.setVisibility(View.INVISIBLE);
            } else if (position == 3) {
                // Last page: same priority as the three-page listener, extras first, then
                // sendChallengeInvite, then showing the challenge button.
                instruction_pos = 3;
                image1.setBackgroundResource(R.drawable.ic_dot_hollow_purple_new);
                image2.setBackgroundResource(R.drawable.ic_dot_hollow_purple_new);
                image3.setBackgroundResource(R.drawable.ic_dot_hollow_purple_new);
                image4.setBackgroundResource(R.drawable.circle_purple);
                if (!(getIntent().getExtras() == null)) {
                    from = getIntent().getExtras().getString("from");
                    challenge_frnds_tv.setVisibility(View.GONE);
                    if (from.equalsIgnoreCase("challenge_a_friend_now")) {
                        play.setText(getResources().getString(R.string.start_challenge));
                    } else {
                        play.setText(getResources().getString(R.string.start_game));
                    }
                } else if (sendChallengeInvite) {
                    challenge_frnds_tv.setVisibility(View.GONE);
                    play.setText(getResources().getString(R.string.start_challenge));
                } else {
                    challenge_frnds_tv.setVisibility(View.VISIBLE);
                }
                play.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Listener for two-slide games. Dots three and four are hidden on every selection, page 0
     * hides play, and page 1 is the last page with the same button logic as the others.
     */
    ViewPager.OnPageChangeListener viewListenerTwoPages = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            image3.setVisibility(View.GONE);
            image4.setVisibility(View.GONE);
            if (position == 0) {
                image1.setBackgroundResource(R.drawable.circle_purple);
                image2.setBackgroundResource(R.drawable.ic_dot_hollow_purple_new);
                challenge_frnds_tv.setVisibility(View.GONE);
                play.setVisibility(View.INVISIBLE);
            } else if (position == 1) {
                // Records index 1 as the last page reached for two-slide games.
                instruction_pos = 1;
                image1.setBackgroundResource(R.drawable.ic_dot_hollow_purple_new);
                image2.setBackgroundResource(R.drawable.circle_purple);
                if (!(getIntent().getExtras() == null)) {
                    from = getIntent().getExtras().getString("from");
                    challenge_frnds_tv.setVisibility(View.GONE);
                    if (from.equalsIgnoreCase("challenge_a_friend_now")) {
                        play.setText(getResources().getString(R.string.start_challenge));
                    } else {
                        play.setText(getResources().getString(R.string.start_game));
                    }
                } else if (sendChallengeInvite) {
                    challenge_frnds_tv.setVisibility(View.GONE);
                    play.setText(getResources().getString(R.string.start_challenge));
                } else {
                    challenge_frnds_tv.setVisibility(View.VISIBLE);
                }
                play.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Builds a deep link describing the challenge, shortens it with Firebase Dynamic Links for
     * this app's package, and on success shares it and registers it. The query carries the stored
     * user id (default "-5"), type challenge_friend, the game key, the URI-encoded player name and
     * a challenge id from Utils.randomString(100). The spinner is hidden on success, failure and
     * any thrown Exception or Error.
     */
    private void createLink() {

        try {
            progressBar.setVisibility(View.VISIBLE);
            // This id is both embedded in the link and sent to the server by getCreateChallenge,
            // so the invitee's link and the saved challenge share the same value.
            String challengeId = Utils.randomString(100);
            String name = getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.name), null);
            String playStoreUrl = "https://invite-links.example/?" +
                    "invitedby=" + getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.used_id), "-5") +
                    "&type=challenge_friend" +
                    "&gameName=" + refrence.getInstructions() +
                    "&userName=" + Uri.encode(name) +
                    "&gameChallengeId=" + challengeId;

            Log.e("link==>", playStoreUrl);
            FirebaseDynamicLinks.getInstance()
                    .createDynamicLink()
                    .setLink(Uri.parse(playStoreUrl))
                    .setDomainUriPrefix("https://invite-links.example")
                    .setAndroidParameters(
                            new DynamicLink.AndroidParameters.Builder("com.evmerel.superneuron")
                                    .build())
                    .buildShortDynamicLink()
                    .addOnSuccessListener(new OnSuccessListener<ShortDynamicLink>() {
                        @Override
                        public void onSuccess(ShortDynamicLink shortDynamicLink) {
                            try {
                                progressBar.setVisibility(View.GONE);
                                // Only once shortening succeeds does the challenge id reach the
                                // wrapper. A failure leaves any previous id in place.
                                mInvitationUrl = shortDynamicLink.getShortLink();
                                Log.e("game_challenge_id==>", challengeId);
                                Log.e("mInvitationUrl==>", mInvitationUrl.toString());
                                refrence.setGameChallengeId(challengeId);

                                String invitationLink = mInvitationUrl.toString();
                                String msg = getResources().getString(R.string.challenge_invite_msg_part_1) + " " + getResources().getString(R.string.app_name) + " " + getResources().getString(R.string.challenge_invite_msg_part_2) + " " + invitationLink;
                                Intent sendIntent = new Intent();
                                sendIntent.setAction(Intent.ACTION_SEND);
                                sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
                                sendIntent.setType("text/plain");
                                // The chooser opens asynchronously, so getCreateChallenge is
                                // called right away rather than after the user picks a target.
                                startActivity(Intent.createChooser(sendIntent, "choose one"));
                                progressBar.setVisibility(View.GONE);
                                getCreateChallenge(challengeId);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    })
                    .addOnFailureListener(e -> {
                                e.printStackTrace();
                                progressBar.setVisibility(View.GONE);
                                Log.e("onFailure==>", "=================================");
                            }

                    );

        } catch (Exception | Error e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
        }

    }

    /**
     * Captures the root view that contains screenshot_lo from its drawing cache. The bitmap is
     * created while the cache is enabled, and the cache is turned off right after.
     */
    public Bitmap getScreenShot() {
        View screenView = findViewById(R.id.screenshot_lo).getRootView();
        screenView.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(screenView.getDrawingCache());
        screenView.setDrawingCacheEnabled(false);

        return bitmap;
    }

    /**
     * Writes the bitmap as PNG into the app's external cache directory, named by the current time
     * in milliseconds, and returns a content URI through FileProvider with this app's provider
     * authority. Any failure, including a missing cache directory, returns null. The quality value
     * is ignored for PNG, which is lossless.
     */
    private Uri getImageToShare(Bitmap bitmap) {

        Uri uri = null;
        try {
            File file = new File(getExternalCacheDir(), System.currentTimeMillis() + ".png");
            FileOutputStream outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
            outputStream.close();

            uri = FileProvider.getUriForFile(InstructionsNew.this, "com.evmerel.superneuron.provider", file);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    /**
     * POSTs challengeId, game and userId with the stored token in the X-Custom-Token header.
     * Retrofit calls onResponse for any HTTP reply, including error statuses, so the "challenge"
     * analytics event is logged whenever the server answers. Network failure only prints the
     * error.
     */
    public void getCreateChallenge(String game_challenge_id) {
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("challengeId", game_challenge_id);
            jsonObject.addProperty("game", refrence.getGame());
            jsonObject.addProperty("userId", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.used_id), null));

            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Map<String, String> header = new HashMap<>();
            header.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null));

            Call<ResponseGetChallengeSave> call = apiService.getChallengeSave(header, jsonObject);
            call.enqueue(new Callback<ResponseGetChallengeSave>() {
                @Override
                public void onResponse(Call<ResponseGetChallengeSave> call, Response<ResponseGetChallengeSave> response) {
                    try {
                        Bundle bundle = new Bundle();
                        // Each value gets a field-name prefix, so for example id abc is logged as
                        // challenge_id_abc.
                        bundle.putString("challenge_id", "challenge_id_" + game_challenge_id);
                        bundle.putString("game_name", "game_name_" + refrence.getGame());
                        bundle.putString("game_category", "game_category_" + refrence.getCategory());
                        mFirebaseAnalytics.logEvent("challenge", bundle);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseGetChallengeSave> call, Throwable t) {
                    t.printStackTrace();

                }

            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Looks up the status of the challenge id stored in the wrapper and, on any server reply,
     * hides the spinner and runs the play animation on the given view, which leads on to GamePlay.
     * A network failure only hides the spinner, so the game is not started.
     */
    public void getSaveChallengeStatus(View view) {
        try {
            progressBar.setVisibility(View.VISIBLE);
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Map<String, String> header = new HashMap<>();
            header.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null));

            Call<ResponseGetChallengeStatus> call = apiService.getSaveChallengeStatus(header, refrence.getGameChallengeId());
            call.enqueue(new Callback<ResponseGetChallengeStatus>() {
                @Override
                public void onResponse(Call<ResponseGetChallengeStatus> call, Response<ResponseGetChallengeStatus> response) {
                    try {
                        progressBar.setVisibility(View.GONE);
                        didTapButton(view);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseGetChallengeStatus> call, Throwable t) {
                    t.printStackTrace();
                    progressBar.setVisibility(View.GONE);

                }

            });
        } catch (Exception e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);

        }
    }

    /**
     * Re-applies the challenge labelling each time the screen returns to the foreground, for
     * example after a share chooser closes, as long as sendChallengeInvite is set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            Log.e(">>>inside ", "onResume");
            if (sendChallengeInvite) {
                Log.e(">>>inside ", "onResume_true");
                challenge_frnds_tv.setVisibility(View.GONE);
                play.setText(getResources().getString(R.string.start_challenge));

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new dialog on every tap: no title, transparent background, centred, cancellable by
     * back or an outside touch. The full-width layout is applied after show(). The text comes from
     * about_st, so it is empty when init matched no game.
     */
    public void showAboutDialog() {
        try {
            Dialog dialog_a = new Dialog(this);
            dialog_a.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_a.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog_a.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_about, null, false));
            dialog_a.getWindow().setGravity(Gravity.CENTER);
            dialog_a.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog_a.setCancelable(true);
            dialog_a.setCanceledOnTouchOutside(true);
            dialog_a.show();
            dialog_a.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            TextView about_tv = dialog_a.findViewById(R.id.about_tv);
            ImageView close_iv = dialog_a.findViewById(R.id.close_iv);
            about_tv.setText(about_st);
            close_iv.setOnClickListener(v -> {

                dialog_a.dismiss();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads from the app's default shared preferences; returns defValue when the key is absent.
     */
    private static String getPrefString(Context context, String key, final String defValue) {

        SharedPreferences settings;
        String value;
        settings = PreferenceManager.getDefaultSharedPreferences(context);
        value = settings.getString(key, defValue);
        return value;
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background. A
     * following getPrefInt in the same process therefore already sees the new count.
     */
    private static void setPrefInt(Context context, String key, int value) {
        SharedPreferences prefs;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Returns defValue (0 at every call site here) for a game whose instructions were never
     * counted.
     */
    private static int getPrefInt(Context context, String key, final int defValue) {
        SharedPreferences settings;
        int value;
        settings = PreferenceManager.getDefaultSharedPreferences(context);
        value = settings.getInt(key, defValue);

        return value;
    }

    /**
     * From API 21 it lets the window draw the status bar background and sets its colour from the
     * ARGB hex string. From API 23 it ORs in the light-status-bar flag to get dark icons while
     * keeping any UI flags already set.
     */
    public void updateStatusBarColorMain() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#05C4C4C4"));//soft whitish

        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();

            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        }
    }

    /**
     * super.onBackPressed already finishes the activity. Clearing the challenge id means later
     * screens reading the wrapper do not receive this screen's challenge.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        refrence.setGameChallengeId("");
        finish();
    }

    /**
     * Forces font scale 1 and sets scaledDensity equal to density, so sp units render like dp. For
     * example, with density 2.75 a 14sp text becomes 38.5 px whatever the system font setting. It
     * updates the base context's resources and must run before inflation to take effect on this
     * layout.
     */
    public void getAdjustFontScale() {
        try {
            Configuration configuration = getResources().getConfiguration();
            configuration.fontScale = 1;//0.85 small size, 1 normal size, 1,15 bigger etc
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
