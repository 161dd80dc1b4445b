/*
 * Shows the instructions for whichever game the shared RefrenceWrapper names, then starts that
 * game. onCreate binds the views and calls init, which uses the wrapper's instruction key to pick
 * the background, heading, about text and pager pages. Most games get an instruction page plus a
 * second fragment page; Brain_Flash gets one page. Two page-change listeners keep the dot
 * indicators and the next/play label in step with the pager, and tell the first page's fragment
 * when it is shown. Tapping play on the last page runs a zoom animation and then GamePlay, which
 * logs an analytics event, raises a per-game counter in default SharedPreferences and opens the
 * game activity. init reads that counter back: once it reaches ConstantData.INSTRUCTION_MAX_LIMIT,
 * the pager opens straight on its last page.
 */
package com.evmerel.superneuron.UI.GameInstruction.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.evmerel.superneuron.R;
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
import com.evmerel.superneuron.UI.GameInstruction.adapter.GameInstructionAdapterNew;
import com.evmerel.superneuron.UI.GameInstruction.frgments.AfterMathInstructionFragmentNew;
import com.evmerel.superneuron.UI.GameInstruction.frgments.BlinkInstructionFragmentNew;
import com.evmerel.superneuron.UI.GameInstruction.frgments.BlinkProInstructionFragmentNew;
import com.evmerel.superneuron.UI.GameInstruction.frgments.BrainFlashInstructionFragmentNew;
import com.evmerel.superneuron.UI.GameInstruction.frgments.DancingBallsInstructionFragmentNew;
import com.evmerel.superneuron.UI.GameInstruction.frgments.DualFocusInstructionFragmentNew;
import com.evmerel.superneuron.UI.GameInstruction.frgments.DualFocusProInstructionFragmentNew;
import com.evmerel.superneuron.UI.GameInstruction.frgments.MatchItInstructionFragmentNew;
import com.evmerel.superneuron.UI.GameInstruction.frgments.MatchItProInstructionFragmentNew;
import com.evmerel.superneuron.UI.GameInstruction.frgments.MemoryMatrixInstructionFragmentNew;
import com.evmerel.superneuron.UI.GameInstruction.frgments.MemoryMatrixProInstructionFragmentNew;
import com.evmerel.superneuron.UI.GameInstruction.frgments.MoneyGameInstructionFragmentNew;
import com.evmerel.superneuron.UI.GameInstruction.frgments.MultiplierFiveFragmentNew;
import com.evmerel.superneuron.UI.GameInstruction.frgments.MultiplierFourFragmentNew;
import com.evmerel.superneuron.UI.GameInstruction.frgments.MultiplierThreeFragmentNew;
import com.evmerel.superneuron.UI.GameInstruction.frgments.MultiplierTwoFragmentNew;
import com.evmerel.superneuron.UI.GameInstruction.frgments.ReversalInstructionFragmentNew;
import com.evmerel.superneuron.UI.GameInstruction.frgments.ReversalProInstructionFragmentNew;
import com.evmerel.superneuron.UI.GameInstruction.frgments.ShapesInstructionFragmentNew;
import com.evmerel.superneuron.UI.GameInstruction.frgments.SolveItInstructionFragmentNew;
import com.evmerel.superneuron.UI.GameInstruction.frgments.SpeedShopInstructionFragmentNew;
import com.evmerel.superneuron.UI.GameInstruction.frgments.SpotItInstructionFragmentNew;
import com.evmerel.superneuron.UI.GameInstruction.frgments.SpotItProInstructionFragmentNew;
import com.evmerel.superneuron.UI.GameInstruction.frgments.TrackTheRouteInstructionFragmentNew;
import com.evmerel.superneuron.Utilities.ConstantData;
import com.evmerel.superneuron.Utilities.FragmentVisibleInterface;
import com.evmerel.superneuron.Utilities.LoggerUtil;
import com.evmerel.superneuron.Utilities.RefrenceWrapper;

/**
 * All screen state lives in instance fields. The two listener fields are created when the object
 * is constructed, before onCreate runs, so init can register them and getFirstFragmentVisible can
 * call them directly.
 */
public class GameInstructionsActivityNew extends AppCompatActivity {

    /**
     * Pager adapter created in onCreate before init, which adds the selected game's page fragments
     * to it. The listeners later reach the first page's fragment through its instantiateItem.
     */
    GameInstructionAdapterNew gameInstructionAdapterNew;
    RelativeLayout main_lo;
    LinearLayout back_lo, invite_frnds_lo;
    TextView heading_tv;
    ViewPager slideViewPager;
    ProgressBar progressBar;
    TextView play;
    ImageView instruction_iv;
    /**
     * Indicator dots under the pager: image1 marks page 0 and image2 marks page 1. For
     * Brain_Flash, init hides both, so the one-page listener's background change on image1 is not
     * seen.
     */
    ImageView image1, image2;
    /**
     * Text for the about dialog, set by init from the matched game. It stays empty when the
     * instruction key matches no case, and the dialog then shows no text.
     */
    String about_st = "";
    /**
     * Shared wrapper. Its getInstructions key drives both init and GamePlay, and its game and
     * category values go into the analytics event.
     */
    RefrenceWrapper refrence;
    /**
     * Origin tag forwarded to the game activity. It starts as "direct" and is replaced by the
     * launching intent's "from" extra whenever extras exist. Bundle.getString gives null when the
     * extras lack that key, and that null is what gets forwarded then.
     */
    String from = "direct";
    /**
     * Obtained in onCreate; GamePlay uses it to log the start_game event.
     */
    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        try {
            // Lets the window draw under the system bars. It also hides the navigation bar in
            // sticky immersive mode, where a swipe shows it only briefly before it hides again.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            // Fixes the font scale at 1 before inflation, so the layout's text sizes ignore the
            // system font-size setting.
            getAdjustFontScale();
            setContentView(R.layout.activity_game_instructions_new);
            // Runs after the hide-navigation and immersive flags were set. It ORs into the current
            // flags rather than replacing them, so those flags are kept.
            updateStatusBarColorMain();
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
            // Only a non-null extras Bundle replaces the default "direct"; without extras the
            // default is forwarded.
            if (getIntent().getExtras() != null) from = getIntent().getExtras().getString("from");
            play = (TextView) findViewById(R.id.play);
            progressBar = (ProgressBar) findViewById(R.id.progress_bar);
            back_lo = (LinearLayout) findViewById(R.id.back_lo);
            heading_tv = (TextView) findViewById(R.id.heading_tv);
            instruction_iv = (ImageView) findViewById(R.id.instruction_iv);
            slideViewPager = (ViewPager) findViewById(R.id.slideViewPager);
            image1 = (ImageView) findViewById(R.id.image1);
            image2 = (ImageView) findViewById(R.id.image2);
            invite_frnds_lo = (LinearLayout) findViewById(R.id.invite_frnds_lo);
            main_lo = (RelativeLayout) findViewById(R.id.main_lo);
            // Must come before init, which switches on refrence.getInstructions().
            refrence = RefrenceWrapper.getRefrenceWrapper(this);
            // Uses the support fragment manager, so the page fragments belong to this activity.
            // init adds the pages and then attaches the adapter to the pager.
            gameInstructionAdapterNew = new GameInstructionAdapterNew(getSupportFragmentManager());
            // Runs before the click listeners exist, so a tap cannot reach the pager before its
            // adapter and page listener are set.
            init();
            // Builds a plain-text share intent. The message joins two string resources around the
            // app name, followed by a store link.
            invite_frnds_lo.setOnClickListener(view -> {
                try {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_SUBJECT, "Super Neuron");
                    share.putExtra(Intent.EXTRA_TEXT,
                            getResources().getString(R.string.invite_msg_part_1) + " "
                                    + getResources().getString(R.string.app_name) + " "
                                    + getResources().getString(R.string.invite_msg_part_2) + ""
                                    + " " + "https://play.google.com/store/apps/details?id=com.evmerel.superneuron");
                    // The chooser lets the user pick the receiving app each time instead of using
                    // a saved default. A failure to start it is printed and the screen stays as it
                    // is.
                    startActivity(Intent.createChooser(share, "Share Via"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // The info icon opens the about dialog with the text init chose for this game.
            instruction_iv.setOnClickListener(view -> {
                try {
                    showAboutDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Play acts as "next" on the first of two pages. Brain_Flash has one page, so a tap
            // always starts the game. For any other game, a tap on page 0 moves the pager to page
            // 1, and the listener then relabels the button. A tap on page 1 starts the game.
            // Example: Blink opened fresh shows page 0 with "next"; the first tap shows page 1
            // with "play", and the second tap animates and calls GamePlay.
            play.setOnClickListener(view -> {
                try {
                    if (refrence.getInstructions().equalsIgnoreCase("Brain_Flash")) {
                        didTapButton(view);
                    } else if (slideViewPager.getCurrentItem() == 0) {
                        // setCurrentItem(1) fires viewListenerTwoPages.onPageSelected(1), which
                        // swaps the dots and changes the label to play.
                        slideViewPager.setCurrentItem(1);
                    } else {
                        didTapButton(view);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Back only closes the screen. No game starts and no counter is raised.
            back_lo.setOnClickListener(view -> {
                try {
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the screen for the key in refrence.getInstructions(). A key with no case leaves the
     * pager without an adapter, the background and heading as the layout set them, and about_st
     * empty. Every case follows the same steps in the same order; the cases differ only in
     * background, heading, about text, the two fragments, the counter key and the listener used.
     */
    private void init() {
        switch (refrence.getInstructions()) {
            // Two pages: the game's instruction fragment, then a second fragment. Page count minus
            // one is therefore page 1.
            case "AfterMath":
                main_lo.setBackground(getResources().getDrawable(R.mipmap.aftermath_bg_new));
                heading_tv.setText(getString(R.string.after_math));
                about_st = getString(R.string.Aftermath_instruction);
                gameInstructionAdapterNew.add(new AfterMathInstructionFragmentNew());
                gameInstructionAdapterNew.add(new MultiplierThreeFragmentNew());
                // The adapter is attached only after both fragments were added, so the pager sees
                // the full page count when it first queries the adapter.
                slideViewPager.setAdapter(gameInstructionAdapterNew);
                // The listener is registered before any setCurrentItem call, so the jump to the
                // last page below reaches onPageSelected and updates the dots and the label.
                slideViewPager.addOnPageChangeListener(viewListenerTwoPages);
                // The counter here is the one GamePlay raises each time this game starts. Example
                // with a limit of 3: after the third start the stored value is 3, and 3 >= 3, so
                // the next visit skips the instruction page.
                if (getPrefInt(GameInstructionsActivityNew.this, ConstantData.AFTER_MATH_INSTRUCTION_COUNT, 0) >= ConstantData.INSTRUCTION_MAX_LIMIT) {
                    // getCount() - 1 is 1 here, and smooth scrolling is requested.
                    // getFirstFragmentVisible is not called on this path, so the first page's
                    // fragment gets no fragmentBecameVisible call.
                    slideViewPager.setCurrentItem(slideViewPager.getAdapter().getCount() - 1, true);
                } else {
                    // On a fresh screen the pager sits on page 0 without firing onPageSelected, so
                    // this call sets the dots and the next label and notifies the first fragment.
                    getFirstFragmentVisible();
                }
                break;
            // Each case from here on repeats the AfterMath steps with its own resources, fragments
            // and counter key.
            case "Blink":
                main_lo.setBackground(getResources().getDrawable(R.mipmap.blink_bg_new));
                heading_tv.setText(getString(R.string.blink));
                about_st = getString(R.string.blink_instruction);
                gameInstructionAdapterNew.add(new BlinkInstructionFragmentNew());
                gameInstructionAdapterNew.add(new MultiplierThreeFragmentNew());
                slideViewPager.setAdapter(gameInstructionAdapterNew);
                slideViewPager.addOnPageChangeListener(viewListenerTwoPages);
                if (getPrefInt(GameInstructionsActivityNew.this, ConstantData.BLINK_INSTRUCTION_COUNT, 0) >= ConstantData.INSTRUCTION_MAX_LIMIT) {
                    slideViewPager.setCurrentItem(slideViewPager.getAdapter().getCount() - 1, true);
                } else {
                    getFirstFragmentVisible();
                }
                break;
            case "Blink_Pro":
                main_lo.setBackground(getResources().getDrawable(R.mipmap.blink_bg_new));
                heading_tv.setText(getString(R.string.blink_pro));
                about_st = getString(R.string.blink_instruction);
                gameInstructionAdapterNew.add(new BlinkProInstructionFragmentNew());
                gameInstructionAdapterNew.add(new MultiplierThreeFragmentNew());
                slideViewPager.setAdapter(gameInstructionAdapterNew);
                slideViewPager.addOnPageChangeListener(viewListenerTwoPages);
                if (getPrefInt(GameInstructionsActivityNew.this, ConstantData.BLINK_PRO_INSTRUCTION_COUNT, 0) >= ConstantData.INSTRUCTION_MAX_LIMIT) {
                    slideViewPager.setCurrentItem(slideViewPager.getAdapter().getCount() - 1, true);
                } else {
                    getFirstFragmentVisible();
                }
                break;
            // The only one-page case. It has no counter check, so it always opens on its
            // instruction page. The play click handler also tests this key, so a single tap starts
            // the game.
            case "Brain_Flash":
                main_lo.setBackground(getResources().getDrawable(R.mipmap.brain_flash_bg_new));
                heading_tv.setText(getString(R.string.brain_flash));
                about_st = getString(R.string.brain_flash_instruction);
                gameInstructionAdapterNew.add(new BrainFlashInstructionFragmentNew());
                slideViewPager.setAdapter(gameInstructionAdapterNew);
                // Both dots are hidden because there is only one page to mark.
                image1.setVisibility(View.GONE);
                image2.setVisibility(View.GONE);
                // The label reads play from the start, since there is no second page to advance
                // to.
                play.setText(getResources().getString(R.string.play));
                // Registers the one-page listener instead of the two-page one;
                // getFirstFragmentVisible picks this listener by the page count of 1.
                slideViewPager.addOnPageChangeListener(viewListenerOnePage);
                getFirstFragmentVisible();
                break;
            case "Dancing_Ball":
                main_lo.setBackground(getResources().getDrawable(R.mipmap.dancing_balls_bg_new));
                heading_tv.setText(getString(R.string.dancing_balls));
                about_st = getString(R.string.dancing_balls_instruction);
                gameInstructionAdapterNew.add(new DancingBallsInstructionFragmentNew());
                gameInstructionAdapterNew.add(new MultiplierFiveFragmentNew());
                slideViewPager.setAdapter(gameInstructionAdapterNew);
                slideViewPager.addOnPageChangeListener(viewListenerTwoPages);
                if (getPrefInt(GameInstructionsActivityNew.this, ConstantData.DANCING_BALLS_INSTRUCTION_COUNT, 0) >= ConstantData.INSTRUCTION_MAX_LIMIT) {
                    slideViewPager.setCurrentItem(slideViewPager.getAdapter().getCount() - 1, true);
                } else {
                    getFirstFragmentVisible();
                }
                break;
            case "Dual_Focus":
                main_lo.setBackground(getResources().getDrawable(R.mipmap.dual_focus_bg_new));
                heading_tv.setText(getString(R.string.dual_focus));
                about_st = getString(R.string.dual_focus_instruction);
                gameInstructionAdapterNew.add(new DualFocusInstructionFragmentNew());
                gameInstructionAdapterNew.add(new MultiplierFourFragmentNew());
                slideViewPager.setAdapter(gameInstructionAdapterNew);
                slideViewPager.addOnPageChangeListener(viewListenerTwoPages);
                if (getPrefInt(GameInstructionsActivityNew.this, ConstantData.DUAL_FOCUS_INSTRUCTION_COUNT, 0) >= ConstantData.INSTRUCTION_MAX_LIMIT) {
                    slideViewPager.setCurrentItem(slideViewPager.getAdapter().getCount() - 1, true);
                } else {
                    getFirstFragmentVisible();
                }
                break;
            case "Dual_Focus_Pro":
                main_lo.setBackground(getResources().getDrawable(R.mipmap.dual_focus_bg_new));
                heading_tv.setText(getString(R.string.dual_focus_pro));
                about_st = getString(R.string.dual_focus_pro_instruction);
                gameInstructionAdapterNew.add(new DualFocusProInstructionFragmentNew());
                gameInstructionAdapterNew.add(new MultiplierThreeFragmentNew());
                slideViewPager.setAdapter(gameInstructionAdapterNew);
                slideViewPager.addOnPageChangeListener(viewListenerTwoPages);
                if (getPrefInt(GameInstructionsActivityNew.this, ConstantData.DUAL_FOCUS_PRO_INSTRUCTION_COUNT, 0) >= ConstantData.INSTRUCTION_MAX_LIMIT) {
                    slideViewPager.setCurrentItem(slideViewPager.getAdapter().getCount() - 1, true);
                } else {
                    getFirstFragmentVisible();
                }
                break;
            case "Match_It":
                main_lo.setBackground(getResources().getDrawable(R.mipmap.match_it_bg_new));
                heading_tv.setText(getString(R.string.match_it));
                about_st = getString(R.string.match_it_instruction);
                gameInstructionAdapterNew.add(new MatchItInstructionFragmentNew());
                gameInstructionAdapterNew.add(new MultiplierFiveFragmentNew());
                slideViewPager.setAdapter(gameInstructionAdapterNew);
                slideViewPager.addOnPageChangeListener(viewListenerTwoPages);
                if (getPrefInt(GameInstructionsActivityNew.this, ConstantData.MATCH_IT_INSTRUCTION_COUNT, 0) >= ConstantData.INSTRUCTION_MAX_LIMIT) {
                    slideViewPager.setCurrentItem(slideViewPager.getAdapter().getCount() - 1, true);
                } else {
                    getFirstFragmentVisible();
                }
                break;
            case "Match_It_Pro":
                main_lo.setBackground(getResources().getDrawable(R.mipmap.match_it_bg_new));
                heading_tv.setText(getString(R.string.match_it_pro));
                about_st = getString(R.string.match_it_pro_instruction);
                gameInstructionAdapterNew.add(new MatchItProInstructionFragmentNew());
                gameInstructionAdapterNew.add(new MultiplierFiveFragmentNew());
                slideViewPager.setAdapter(gameInstructionAdapterNew);
                slideViewPager.addOnPageChangeListener(viewListenerTwoPages);
                if (getPrefInt(GameInstructionsActivityNew.this, ConstantData.MATCH_IT_PRO_INSTRUCTION_COUNT, 0) >= ConstantData.INSTRUCTION_MAX_LIMIT) {
                    slideViewPager.setCurrentItem(slideViewPager.getAdapter().getCount() - 1, true);
                } else {
                    getFirstFragmentVisible();
                }
                break;
            case "Memory_Matrix":
                main_lo.setBackground(getResources().getDrawable(R.mipmap.memory_matrix_bg_new));
                heading_tv.setText(getString(R.string.memory_matrix));
                about_st = getString(R.string.memory_matrix_instruction);
                gameInstructionAdapterNew.add(new MemoryMatrixInstructionFragmentNew());
                gameInstructionAdapterNew.add(new MultiplierThreeFragmentNew());
                slideViewPager.setAdapter(gameInstructionAdapterNew);
                slideViewPager.addOnPageChangeListener(viewListenerTwoPages);
                if (getPrefInt(GameInstructionsActivityNew.this, ConstantData.MEMORY_MATRIX_INSTRUCTION_COUNT, 0) >= ConstantData.INSTRUCTION_MAX_LIMIT) {
                    slideViewPager.setCurrentItem(slideViewPager.getAdapter().getCount() - 1, true);
                } else {
                    getFirstFragmentVisible();
                }
                break;
            case "Memory_Matrix_Pro":
                main_lo.setBackground(getResources().getDrawable(R.mipmap.memory_matrix_bg_new));
                heading_tv.setText(getString(R.string.memory_matrix_pro));
                about_st = getString(R.string.memory_matrix_pro_instruction);
                gameInstructionAdapterNew.add(new MemoryMatrixProInstructionFragmentNew());
                gameInstructionAdapterNew.add(new MultiplierThreeFragmentNew());
                slideViewPager.setAdapter(gameInstructionAdapterNew);
                slideViewPager.addOnPageChangeListener(viewListenerTwoPages);
                if (getPrefInt(GameInstructionsActivityNew.this, ConstantData.MEMORY_MATRIX_PRO_INSTRUCTION_COUNT, 0) >= ConstantData.INSTRUCTION_MAX_LIMIT) {
                    slideViewPager.setCurrentItem(slideViewPager.getAdapter().getCount() - 1, true);
                } else {
                    getFirstFragmentVisible();
                }
                break;
            case "Money":
                main_lo.setBackground(getResources().getDrawable(R.mipmap.aftermath_bg_new));
                heading_tv.setText(getString(R.string.money_game));
                about_st = getString(R.string.money_game_instruction);
                gameInstructionAdapterNew.add(new MoneyGameInstructionFragmentNew());
                gameInstructionAdapterNew.add(new MultiplierThreeFragmentNew());
                slideViewPager.setAdapter(gameInstructionAdapterNew);
                slideViewPager.addOnPageChangeListener(viewListenerTwoPages);
                if (getPrefInt(GameInstructionsActivityNew.this, ConstantData.MONEY_GAME_INSTRUCTION_COUNT, 0) >= ConstantData.INSTRUCTION_MAX_LIMIT) {
                    slideViewPager.setCurrentItem(slideViewPager.getAdapter().getCount() - 1, true);
                } else {
                    getFirstFragmentVisible();
                }
                break;
            case "Reversal":
                main_lo.setBackground(getResources().getDrawable(R.mipmap.reversal_bg_new));
                heading_tv.setText(getString(R.string.reversal));
                about_st = getString(R.string.reversal_instruction);
                gameInstructionAdapterNew.add(new ReversalInstructionFragmentNew());
                gameInstructionAdapterNew.add(new MultiplierFiveFragmentNew());
                slideViewPager.setAdapter(gameInstructionAdapterNew);
                slideViewPager.addOnPageChangeListener(viewListenerTwoPages);
                if (getPrefInt(GameInstructionsActivityNew.this, ConstantData.REVERSAL_INSTRUCTION_COUNT, 0) >= ConstantData.INSTRUCTION_MAX_LIMIT) {
                    slideViewPager.setCurrentItem(slideViewPager.getAdapter().getCount() - 1, true);
                } else {
                    getFirstFragmentVisible();
                }
                break;
            case "Reversal_Pro":
                main_lo.setBackground(getResources().getDrawable(R.mipmap.reversal_bg_new));
                heading_tv.setText(getString(R.string.reversal_pro));
                about_st = getString(R.string.reversal_pro_instruction);
                gameInstructionAdapterNew.add(new ReversalProInstructionFragmentNew());
                gameInstructionAdapterNew.add(new MultiplierFourFragmentNew());
                slideViewPager.setAdapter(gameInstructionAdapterNew);
                slideViewPager.addOnPageChangeListener(viewListenerTwoPages);
                if (getPrefInt(GameInstructionsActivityNew.this, ConstantData.REVERSAL_PRO_INSTRUCTION_COUNT, 0) >= ConstantData.INSTRUCTION_MAX_LIMIT) {
                    slideViewPager.setCurrentItem(slideViewPager.getAdapter().getCount() - 1, true);
                } else {
                    getFirstFragmentVisible();
                }
                break;
            case "Solve_It":
                main_lo.setBackground(getResources().getDrawable(R.mipmap.aftermath_bg_new));
                heading_tv.setText(getString(R.string.solve_it));
                about_st = getString(R.string.solve_it_instruction);
                gameInstructionAdapterNew.add(new SolveItInstructionFragmentNew());
                gameInstructionAdapterNew.add(new MultiplierThreeFragmentNew());
                slideViewPager.setAdapter(gameInstructionAdapterNew);
                slideViewPager.addOnPageChangeListener(viewListenerTwoPages);
                if (getPrefInt(GameInstructionsActivityNew.this, ConstantData.SOLVE_IT_INSTRUCTION_COUNT, 0) >= ConstantData.INSTRUCTION_MAX_LIMIT) {
                    slideViewPager.setCurrentItem(slideViewPager.getAdapter().getCount() - 1, true);
                } else {
                    getFirstFragmentVisible();
                }
                break;
            case "Speed_Shop":
                main_lo.setBackground(getResources().getDrawable(R.mipmap.brain_flash_bg_new));
                heading_tv.setText(getString(R.string.speed_shop));
                about_st = getString(R.string.speed_shop_instruction);
                gameInstructionAdapterNew.add(new SpeedShopInstructionFragmentNew());
                gameInstructionAdapterNew.add(new MultiplierFourFragmentNew());
                slideViewPager.setAdapter(gameInstructionAdapterNew);
                slideViewPager.addOnPageChangeListener(viewListenerTwoPages);
                if (getPrefInt(GameInstructionsActivityNew.this, ConstantData.SPEED_SHOP_INSTRUCTION_COUNT, 0) >= ConstantData.INSTRUCTION_MAX_LIMIT) {
                    slideViewPager.setCurrentItem(slideViewPager.getAdapter().getCount() - 1, true);
                } else {
                    getFirstFragmentVisible();
                }
                break;
            case "Shapes":
                main_lo.setBackground(getResources().getDrawable(R.mipmap.dancing_balls_bg_new));
                heading_tv.setText(getString(R.string.shapes));
                about_st = getString(R.string.shapes_instruction_3);
                gameInstructionAdapterNew.add(new ShapesInstructionFragmentNew());
                gameInstructionAdapterNew.add(new MultiplierThreeFragmentNew());
                slideViewPager.setAdapter(gameInstructionAdapterNew);
                slideViewPager.addOnPageChangeListener(viewListenerTwoPages);
                if (getPrefInt(GameInstructionsActivityNew.this, ConstantData.SHAPES_INSTRUCTION_COUNT, 0) >= ConstantData.INSTRUCTION_MAX_LIMIT) {
                    slideViewPager.setCurrentItem(slideViewPager.getAdapter().getCount() - 1, true);
                } else {
                    getFirstFragmentVisible();
                }
                break;
            case "Spot_It":
                main_lo.setBackground(getResources().getDrawable(R.mipmap.spot_it_main_bg_new));
                heading_tv.setText(getString(R.string.spot_it));
                about_st = getString(R.string.spot_it_instruction_2);
                gameInstructionAdapterNew.add(new SpotItInstructionFragmentNew());
                gameInstructionAdapterNew.add(new MultiplierFourFragmentNew());
                slideViewPager.setAdapter(gameInstructionAdapterNew);
                slideViewPager.addOnPageChangeListener(viewListenerTwoPages);
                if (getPrefInt(GameInstructionsActivityNew.this, ConstantData.SPOT_IT_INSTRUCTION_COUNT, 0) >= ConstantData.INSTRUCTION_MAX_LIMIT) {
                    slideViewPager.setCurrentItem(slideViewPager.getAdapter().getCount() - 1, true);
                } else {
                    getFirstFragmentVisible();
                }
                break;
            case "Spot_It_Pro":
                main_lo.setBackground(getResources().getDrawable(R.mipmap.spot_it_main_bg_new));
                heading_tv.setText(getString(R.string.spot_it_pro));
                about_st = getString(R.string.spot_it_pro_instruction_2);
                gameInstructionAdapterNew.add(new SpotItProInstructionFragmentNew());
                gameInstructionAdapterNew.add(new MultiplierFourFragmentNew());
                slideViewPager.setAdapter(gameInstructionAdapterNew);
                slideViewPager.addOnPageChangeListener(viewListenerTwoPages);
                if (getPrefInt(GameInstructionsActivityNew.this, ConstantData.SPOT_IT_PRO_INSTRUCTION_COUNT, 0) >= ConstantData.INSTRUCTION_MAX_LIMIT) {
                    slideViewPager.setCurrentItem(slideViewPager.getAdapter().getCount() - 1, true);
                } else {
                    getFirstFragmentVisible();
                }
                break;
            case "Track_The_Route":
                main_lo.setBackground(getResources().getDrawable(R.mipmap.track_the_route_bg_main_new));
                heading_tv.setText(getString(R.string.track_the_route));
                about_st = getString(R.string.track_the_route_instruction_3);
                gameInstructionAdapterNew.add(new TrackTheRouteInstructionFragmentNew());
                gameInstructionAdapterNew.add(new MultiplierTwoFragmentNew());
                slideViewPager.setAdapter(gameInstructionAdapterNew);
                slideViewPager.addOnPageChangeListener(viewListenerTwoPages);
                if (getPrefInt(GameInstructionsActivityNew.this, ConstantData.TRACK_THE_ROUTE_INSTRUCTION_COUNT, 0) >= ConstantData.INSTRUCTION_MAX_LIMIT) {
                    slideViewPager.setCurrentItem(slideViewPager.getAdapter().getCount() - 1, true);
                } else {
                    getFirstFragmentVisible();
                }
                break;
        }
    }

    /**
     * Simulates selection of page 0, because ViewPager does not call onPageSelected for the page
     * it starts on. The call is posted to the pager's message queue, so it runs after the current
     * setup work, when the adapter is set and instantiateItem can return the first fragment. Only
     * a post failure lands in this catch; errors inside the listener are caught there.
     */
    private void getFirstFragmentVisible() {
        try {
            slideViewPager.post(new Runnable() {
                @Override
                public void run() {
                    // A single instruction page uses the one-page indicator logic
                    if (slideViewPager.getAdapter().getCount() == 1) {
                        viewListenerOnePage.onPageSelected(0);
                    } else {
                        viewListenerTwoPages.onPageSelected(0);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the one-page screen. Whatever position it gets, it marks the first dot, clears and
     * hides the second, labels the button play and notifies the fragment at index 0 through
     * FragmentVisibleInterface. A page fragment that does not implement that interface makes the
     * cast throw ClassCastException, which is caught and printed after the label is already set.
     */
    ViewPager.OnPageChangeListener viewListenerOnePage = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            try {
                LoggerUtil.logItem(position);
                image1.setBackgroundResource(R.drawable.circle_purple);
                // A resource id of 0 removes the background, so the second dot shows nothing even
                // before it is hidden.
                image2.setBackgroundResource(0);
                image2.setVisibility(View.GONE);
                // The resources are taken from the outer activity because this listener is an
                // anonymous inner class.
                play.setText(GameInstructionsActivityNew.this.getResources().getString(R.string.play));
                ((FragmentVisibleInterface) gameInstructionAdapterNew.instantiateItem(slideViewPager, 0)).fragmentBecameVisible();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Not Required
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Not Required
        }
    };


    /**
     * Drives the two-dot indicator. Page 0 fills the first dot, hollows the second, shows "next"
     * and tells the instruction fragment it is visible. Page 1 swaps the dots and shows play. Page
     * 1's fragment receives no visibility call, and positions above 1 change nothing.
     */
    ViewPager.OnPageChangeListener viewListenerTwoPages = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            try {
                LoggerUtil.logItem(position);
                if (position == 0) {
                    image1.setBackgroundResource(R.drawable.circle_purple);
                    image2.setBackgroundResource(R.drawable.ic_dot_hollow_purple_new);
                    // The "next" label matches the click handler, which on page 0 only advances
                    // the pager.
                    play.setText(GameInstructionsActivityNew.this.getResources().getString(R.string.next));
                    ((FragmentVisibleInterface) gameInstructionAdapterNew.instantiateItem(slideViewPager, 0)).fragmentBecameVisible();
                } else if (position == 1) {
                    image1.setBackgroundResource(R.drawable.ic_dot_hollow_purple_new);
                    image2.setBackgroundResource(R.drawable.circle_purple);
                    // The play label matches the click handler, which on page 1 starts the
                    // animation and then the game.
                    play.setText(GameInstructionsActivityNew.this.getResources().getString(R.string.play));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Not Required
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Not Required
        }
    };

    /**
     * Called only from the end of the zoom_in animation in didTapButton. It logs the analytics
     * event, maps the same instruction key init used to a game activity class, raises that game's
     * counter, forwards the origin tag and closes this screen.
     */
    private void GamePlay() {
        try {
            Bundle params = new Bundle();
            // Both values are prefixed strings. If a getter returns null, Java string
            // concatenation produces the text "null" after the prefix.
            params.putString("game_name", ("game_name_" + refrence.getGame()));
            params.putString("game_category", ("game_category_" + refrence.getCategory()));
            // Logged before the key is matched, so the event is recorded even when no game
            // activity is found.
            mFirebaseAnalytics.logEvent("start_game", params);
            Intent gameIntent = null;
            switch (refrence.getInstructions()) {
                case "AfterMath":
                    gameIntent = new Intent(GameInstructionsActivityNew.this, AfterMatchGameNew.class);
                    // The counter grows by one per game start while it is at most
                    // INSTRUCTION_MAX_LIMIT + 1, so it stops at INSTRUCTION_MAX_LIMIT + 2. init
                    // only tests >= INSTRUCTION_MAX_LIMIT, so any value from the limit upward
                    // behaves the same. Example with a limit of 3: successive starts store 1, 2,
                    // 3, 4, 5, and the value then stays 5. The inner read sees the value just
                    // compared, because apply updates memory at once.
                    if (getPrefInt(GameInstructionsActivityNew.this, ConstantData.AFTER_MATH_INSTRUCTION_COUNT, 0) <= ConstantData.INSTRUCTION_MAX_LIMIT + 1) {
                        setPrefInt(GameInstructionsActivityNew.this, ConstantData.AFTER_MATH_INSTRUCTION_COUNT, getPrefInt(GameInstructionsActivityNew.this, ConstantData.AFTER_MATH_INSTRUCTION_COUNT, 0) + 1);
                    }
                    break;
                // Every case below follows the AfterMath pattern with its own game class and
                // counter key. The counter keys match those init tests, so each game's skip
                // behaviour is tracked separately.
                case "Blink":
                    gameIntent = new Intent(GameInstructionsActivityNew.this, BlinkGameNew.class);
                    if (getPrefInt(GameInstructionsActivityNew.this, ConstantData.BLINK_INSTRUCTION_COUNT, 0) <= ConstantData.INSTRUCTION_MAX_LIMIT + 1) {
                        setPrefInt(GameInstructionsActivityNew.this, ConstantData.BLINK_INSTRUCTION_COUNT, getPrefInt(GameInstructionsActivityNew.this, ConstantData.BLINK_INSTRUCTION_COUNT, 0) + 1);
                    }
                    break;
                case "Blink_Pro":
                    gameIntent = new Intent(GameInstructionsActivityNew.this, BlinkProGameNew.class);
                    if (getPrefInt(GameInstructionsActivityNew.this, ConstantData.BLINK_PRO_INSTRUCTION_COUNT, 0) <= ConstantData.INSTRUCTION_MAX_LIMIT + 1) {
                        setPrefInt(GameInstructionsActivityNew.this, ConstantData.BLINK_PRO_INSTRUCTION_COUNT, getPrefInt(GameInstructionsActivityNew.this, ConstantData.BLINK_PRO_INSTRUCTION_COUNT, 0) + 1);
                    }
                    break;
                case "Brain_Flash":
                    gameIntent = new Intent(GameInstructionsActivityNew.this, BrainFlashGameNew.class);
                    if (getPrefInt(GameInstructionsActivityNew.this, ConstantData.BRAIN_FLASH_INSTRUCTION_COUNT, 0) <= ConstantData.INSTRUCTION_MAX_LIMIT + 1) {
                        setPrefInt(GameInstructionsActivityNew.this, ConstantData.BRAIN_FLASH_INSTRUCTION_COUNT, getPrefInt(GameInstructionsActivityNew.this, ConstantData.BRAIN_FLASH_INSTRUCTION_COUNT, 0) + 1);
                    }
                    break;
                case "Dancing_Ball":
                    gameIntent = new Intent(GameInstructionsActivityNew.this, DancingBallGameNew.class);
                    if (getPrefInt(GameInstructionsActivityNew.this, ConstantData.DANCING_BALLS_INSTRUCTION_COUNT, 0) <= ConstantData.INSTRUCTION_MAX_LIMIT + 1) {
                        setPrefInt(GameInstructionsActivityNew.this, ConstantData.DANCING_BALLS_INSTRUCTION_COUNT, getPrefInt(GameInstructionsActivityNew.this, ConstantData.DANCING_BALLS_INSTRUCTION_COUNT, 0) + 1);
                    }
                    break;
                case "Dual_Focus":
                    gameIntent = new Intent(GameInstructionsActivityNew.this, DualFocusGameNew.class);
                    if (getPrefInt(GameInstructionsActivityNew.this, ConstantData.DUAL_FOCUS_INSTRUCTION_COUNT, 0) <= ConstantData.INSTRUCTION_MAX_LIMIT + 1) {
                        setPrefInt(GameInstructionsActivityNew.this, ConstantData.DUAL_FOCUS_INSTRUCTION_COUNT, getPrefInt(GameInstructionsActivityNew.this, ConstantData.DUAL_FOCUS_INSTRUCTION_COUNT, 0) + 1);
                    }
                    break;
                case "Dual_Focus_Pro":
                    gameIntent = new Intent(GameInstructionsActivityNew.this, DualFocusProGameNew.class);
                    if (getPrefInt(GameInstructionsActivityNew.this, ConstantData.DUAL_FOCUS_PRO_INSTRUCTION_COUNT, 0) <= ConstantData.INSTRUCTION_MAX_LIMIT + 1) {
                        setPrefInt(GameInstructionsActivityNew.this, ConstantData.DUAL_FOCUS_PRO_INSTRUCTION_COUNT, getPrefInt(GameInstructionsActivityNew.this, ConstantData.DUAL_FOCUS_PRO_INSTRUCTION_COUNT, 0) + 1);
                    }
                    break;
                case "Memory_Matrix":
                    gameIntent = new Intent(GameInstructionsActivityNew.this, MemoryMatrixgameNew.class);
                    if (getPrefInt(GameInstructionsActivityNew.this, ConstantData.MEMORY_MATRIX_INSTRUCTION_COUNT, 0) <= ConstantData.INSTRUCTION_MAX_LIMIT + 1) {
                        setPrefInt(GameInstructionsActivityNew.this, ConstantData.MEMORY_MATRIX_INSTRUCTION_COUNT, getPrefInt(GameInstructionsActivityNew.this, ConstantData.MEMORY_MATRIX_INSTRUCTION_COUNT, 0) + 1);
                    }
                    break;
                case "Memory_Matrix_Pro":
                    gameIntent = new Intent(GameInstructionsActivityNew.this, MemoryMatrixProGameNew.class);
                    if (getPrefInt(GameInstructionsActivityNew.this, ConstantData.MEMORY_MATRIX_PRO_INSTRUCTION_COUNT, 0) <= ConstantData.INSTRUCTION_MAX_LIMIT + 1) {
                        setPrefInt(GameInstructionsActivityNew.this, ConstantData.MEMORY_MATRIX_PRO_INSTRUCTION_COUNT, getPrefInt(GameInstructionsActivityNew.this, ConstantData.MEMORY_MATRIX_PRO_INSTRUCTION_COUNT, 0) + 1);
                    }
                    break;
                case "Money":
                    gameIntent = new Intent(GameInstructionsActivityNew.this, MoneyGameNew.class);
                    if (getPrefInt(GameInstructionsActivityNew.this, ConstantData.MONEY_GAME_INSTRUCTION_COUNT, 0) <= ConstantData.INSTRUCTION_MAX_LIMIT + 1) {
                        setPrefInt(GameInstructionsActivityNew.this, ConstantData.MONEY_GAME_INSTRUCTION_COUNT, getPrefInt(GameInstructionsActivityNew.this, ConstantData.MONEY_GAME_INSTRUCTION_COUNT, 0) + 1);
                    }
                    break;
                case "Match_It":
                    gameIntent = new Intent(GameInstructionsActivityNew.this, MatchItGameNew.class);
                    if (getPrefInt(GameInstructionsActivityNew.this, ConstantData.MATCH_IT_INSTRUCTION_COUNT, 0) <= ConstantData.INSTRUCTION_MAX_LIMIT + 1) {
                        setPrefInt(GameInstructionsActivityNew.this, ConstantData.MATCH_IT_INSTRUCTION_COUNT, getPrefInt(GameInstructionsActivityNew.this, ConstantData.MATCH_IT_INSTRUCTION_COUNT, 0) + 1);
                    }
                    break;
                case "Match_It_Pro":
                    gameIntent = new Intent(GameInstructionsActivityNew.this, MatchItProGameNew.class);
                    if (getPrefInt(GameInstructionsActivityNew.this, ConstantData.MATCH_IT_PRO_INSTRUCTION_COUNT, 0) <= ConstantData.INSTRUCTION_MAX_LIMIT + 1) {
                        setPrefInt(GameInstructionsActivityNew.this, ConstantData.MATCH_IT_PRO_INSTRUCTION_COUNT, getPrefInt(GameInstructionsActivityNew.this, ConstantData.MATCH_IT_PRO_INSTRUCTION_COUNT, 0) + 1);
                    }
                    break;
                case "Reversal":
                    gameIntent = new Intent(GameInstructionsActivityNew.this, ReversalGameNew.class);
                    if (getPrefInt(GameInstructionsActivityNew.this, ConstantData.REVERSAL_INSTRUCTION_COUNT, 0) <= ConstantData.INSTRUCTION_MAX_LIMIT + 1) {
                        setPrefInt(GameInstructionsActivityNew.this, ConstantData.REVERSAL_INSTRUCTION_COUNT, getPrefInt(GameInstructionsActivityNew.this, ConstantData.REVERSAL_INSTRUCTION_COUNT, 0) + 1);
                    }
                    break;
                case "Reversal_Pro":
                    gameIntent = new Intent(GameInstructionsActivityNew.this, ReversalProGameNew.class);
                    if (getPrefInt(GameInstructionsActivityNew.this, ConstantData.REVERSAL_PRO_INSTRUCTION_COUNT, 0) <= ConstantData.INSTRUCTION_MAX_LIMIT + 1) {
                        setPrefInt(GameInstructionsActivityNew.this, ConstantData.REVERSAL_PRO_INSTRUCTION_COUNT, getPrefInt(GameInstructionsActivityNew.this, ConstantData.REVERSAL_PRO_INSTRUCTION_COUNT, 0) + 1);
                    }
                    break;
                case "Solve_It":
                    gameIntent = new Intent(GameInstructionsActivityNew.this, SolveItGameNew.class);
                    if (getPrefInt(GameInstructionsActivityNew.this, ConstantData.SOLVE_IT_INSTRUCTION_COUNT, 0) <= ConstantData.INSTRUCTION_MAX_LIMIT + 1) {
                        setPrefInt(GameInstructionsActivityNew.this, ConstantData.SOLVE_IT_INSTRUCTION_COUNT, getPrefInt(GameInstructionsActivityNew.this, ConstantData.SOLVE_IT_INSTRUCTION_COUNT, 0) + 1);
                    }
                    break;
                case "Speed_Shop":
                    gameIntent = new Intent(GameInstructionsActivityNew.this, SpeedShopGameNew.class);
                    if (getPrefInt(GameInstructionsActivityNew.this, ConstantData.SPEED_SHOP_INSTRUCTION_COUNT, 0) <= ConstantData.INSTRUCTION_MAX_LIMIT + 1) {
                        setPrefInt(GameInstructionsActivityNew.this, ConstantData.SPEED_SHOP_INSTRUCTION_COUNT, getPrefInt(GameInstructionsActivityNew.this, ConstantData.SPEED_SHOP_INSTRUCTION_COUNT, 0) + 1);
                    }
                    break;
                case "Shapes":
                    gameIntent = new Intent(GameInstructionsActivityNew.this, ShapesGameNew.class);
                    if (getPrefInt(GameInstructionsActivityNew.this, ConstantData.SHAPES_INSTRUCTION_COUNT, 0) <= ConstantData.INSTRUCTION_MAX_LIMIT + 1) {
                        setPrefInt(GameInstructionsActivityNew.this, ConstantData.SHAPES_INSTRUCTION_COUNT, getPrefInt(GameInstructionsActivityNew.this, ConstantData.SHAPES_INSTRUCTION_COUNT, 0) + 1);
                    }
                    break;
                case "Spot_It":
                    gameIntent = new Intent(GameInstructionsActivityNew.this, SpotItGameNew.class);
                    if (getPrefInt(GameInstructionsActivityNew.this, ConstantData.SPOT_IT_INSTRUCTION_COUNT, 0) <= ConstantData.INSTRUCTION_MAX_LIMIT + 1) {
                        setPrefInt(GameInstructionsActivityNew.this, ConstantData.SPOT_IT_INSTRUCTION_COUNT, getPrefInt(GameInstructionsActivityNew.this, ConstantData.SPOT_IT_INSTRUCTION_COUNT, 0) + 1);
                    }
                    break;
                case "Spot_It_Pro":
                    gameIntent = new Intent(GameInstructionsActivityNew.this, SpotItProGameNew.class);
                    if (getPrefInt(GameInstructionsActivityNew.this, ConstantData.SPOT_IT_PRO_INSTRUCTION_COUNT, 0) <= ConstantData.INSTRUCTION_MAX_LIMIT + 1) {
                        setPrefInt(GameInstructionsActivityNew.this, ConstantData.SPOT_IT_PRO_INSTRUCTION_COUNT, getPrefInt(GameInstructionsActivityNew.this, ConstantData.SPOT_IT_PRO_INSTRUCTION_COUNT, 0) + 1);
                    }
                    break;
                case "Track_The_Route":
                    gameIntent = new Intent(GameInstructionsActivityNew.this, TrackTheRouteGameNew.class);
                    if (getPrefInt(GameInstructionsActivityNew.this, ConstantData.TRACK_THE_ROUTE_INSTRUCTION_COUNT, 0) <= ConstantData.INSTRUCTION_MAX_LIMIT + 1) {
                        setPrefInt(GameInstructionsActivityNew.this, ConstantData.TRACK_THE_ROUTE_INSTRUCTION_COUNT, getPrefInt(GameInstructionsActivityNew.this, ConstantData.TRACK_THE_ROUTE_INSTRUCTION_COUNT, 0) + 1);
                    }
                    break;
            }
            // gameIntent stays null only when the key matched no case; then no game starts.
            if (null != gameIntent) {
                // Passes on the origin tag received from the launching intent, which may be
                // "direct" or null as described at the field.
                gameIntent.putExtra("from", from);
                startActivity(gameIntent);
                finish();
            }
            // Runs on both paths, so this screen never stays behind the game, and an unmatched key
            // simply closes it.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays zoom_out on the tapped view, then zoom_in, and calls GamePlay only when the second
     * animation ends. The click handlers pass the play button, so the view being animated is the
     * button itself.
     */
    public void didTapButton(View v) {
        try {
            final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
            // The listener is attached right after startAnimation. That is still in time, because
            // the animation begins on a later drawing frame and its callbacks fire from then on.
            v.startAnimation(myAnim);
            myAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {

                }

                @Override
                public void onAnimationRepeat(Animation arg0) {

                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    // Loads the second animation with the application context; only the resource
                    // lookup depends on that context.
                    final Animation myAnim1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
                    v.startAnimation(myAnim1);
                    myAnim1.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation arg0) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation arg0) {

                        }

                        @Override
                        public void onAnimationEnd(Animation arg0) {
                            // Runs on the UI thread after both animations, so the game activity
                            // opens once the button has zoomed back.
                            GamePlay();
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new titleless dialog on each call, inflated from dialog_about with a transparent
     * window background and centred. Back, a tap outside or the close icon dismisses it. A failure
     * at any step is printed and no dialog stays open unless show() already ran.
     */
    public void showAboutDialog() {
        try {
            final Dialog dialog1 = new Dialog(GameInstructionsActivityNew.this);
            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Inflating with a null parent means the root view's layout parameters are not
            // applied; the window size is set explicitly after show().
            dialog1.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_about, null, false));
            dialog1.getWindow().setGravity(Gravity.CENTER);
            dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Cancelable lets the back key close the dialog; the next line adds closing on a tap
            // outside its window.
            dialog1.setCancelable(true);
            dialog1.setCanceledOnTouchOutside(true);
            dialog1.show();
            // The size is set after show(), once the dialog window has been created, so the
            // layout's own size does not replace it.
            dialog1.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // The views are looked up on the dialog rather than the activity, because they belong
            // to the dialog's layout and exist only after setContentView.
            TextView about_tv = (TextView) dialog1.findViewById(R.id.about_tv);
            ImageView close_iv = (ImageView) dialog1.findViewById(R.id.close_iv);
            // about_st was filled by init. For an unmatched key it is still empty, so the dialog
            // opens with blank text.
            about_tv.setText(about_st);
            close_iv.setOnClickListener(v -> dialog1.dismiss());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes to the app's default SharedPreferences with apply. apply updates the in-memory copy
     * at once and saves to disk in the background, so a getPrefInt straight afterwards sees the
     * new value.
     */
    private static void setPrefInt(Context context, String key, int value) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Reads from the same default preferences and returns defValue when the key was never written.
     * Every call in this class passes 0, so a game never started counts as 0.
     */
    private static int getPrefInt(Context context, String key, int defValue) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPref.getInt(key, defValue);
    }

    /**
     * Acts only on API 23 (M) and later; below that it does nothing. It reads the decor view's
     * current system UI flags and ORs in one more bit, so the hide-navigation and immersive flags
     * set in onCreate are preserved.
     */
    public void updateStatusBarColorMain() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            // The flags are read first rather than set outright; replacing them would drop the
            // hide-navigation and immersive bits.
            int flags = decor.getSystemUiVisibility();
            flags |= 8192;
            decor.setSystemUiVisibility(flags);
        }
    }

    /**
     * Forces the configuration's font scale to 1 and sets scaledDensity equal to density, so sp
     * text sizes render like dp sizes whatever the system text-size setting. Example: with density
     * 2.0 and a system font scale of 1.3, scaledDensity becomes 2.0 instead of 2.6, so 16sp text
     * draws at 32 px instead of 41.6 px. A failure is printed and leaves the system scale in
     * place.
     */
    public void getAdjustFontScale() {
        try {
            Configuration configuration = getResources().getConfiguration();
            // Changes the Configuration object returned by getResources(); the change takes effect
            // through the updateConfiguration call below.
            configuration.fontScale = (float) 1;
            DisplayMetrics metrics = new DisplayMetrics();
            // Fills the metrics from the default display, so density matches the screen this
            // activity is shown on.
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            // Pushes the changed configuration and metrics into the base context's resources. The
            // layout inflated in onCreate then picks up the fixed scale.
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
