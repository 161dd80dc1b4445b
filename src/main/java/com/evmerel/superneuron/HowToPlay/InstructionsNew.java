/*
 * Shows a paged tutorial for one game, picked by the game key held in the shared RefrenceWrapper,
 * then starts that game's activity. init sets the heading, the about text, the slide adapter and
 * one of three page listeners (two, three or four pages); these fill the matching indicator dot
 * and show the play and challenge buttons only on the last page. Play runs a zoom-out then zoom-in
 * animation and then GamePlay, but when the screen was opened with extras for a challenge deep
 * link it first calls the challenge status endpoint. Challenging a friend needs a stored token and
 * name plus storage permission; it then builds a Firebase short dynamic link, stores its path as
 * the challenge id, shares it with a screenshot and saves the challenge on the server, and
 * onResume later starts the game. A Firebase auth listener, added in onStart and removed in
 * onDestroy, signs in anonymously whenever no user is present.
 */
package com.evmerel.superneuron.HowToPlay;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.gson.JsonObject;
import com.evmerel.superneuron.Adapter.AfterMathInstructionAdapter;
import com.evmerel.superneuron.Adapter.BlinkInstructionAdapter;
import com.evmerel.superneuron.Adapter.BlinkProInstructionAdapter;
import com.evmerel.superneuron.Adapter.BrainFlashInstructionAdapter;
import com.evmerel.superneuron.Adapter.DancingBallsInstructionAdapter;
import com.evmerel.superneuron.Adapter.DualFocusInstructionAdapter;
import com.evmerel.superneuron.Adapter.DualFocusProInstructionAdapter;
import com.evmerel.superneuron.Adapter.MatchItInstructionAdapter;
import com.evmerel.superneuron.Adapter.MatchItProInstructionAdapter;
import com.evmerel.superneuron.Adapter.MemoryMatrixInstructionAdapter;
import com.evmerel.superneuron.Adapter.MemoryMatrixProInstructionAdapter;
import com.evmerel.superneuron.Adapter.MoneyGameInstructionAdapter;
import com.evmerel.superneuron.Adapter.ReversalInstructionAdapter;
import com.evmerel.superneuron.Adapter.ReversalProInstructionAdapter;
import com.evmerel.superneuron.Adapter.SolveItInstructionAdapter;
import com.evmerel.superneuron.Adapter.SpeedShopInstructionAdapter;
import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.ApiClient.ApiInterface;
import com.evmerel.superneuron.Game.AfterMatchGameNew;
import com.evmerel.superneuron.Game.BlinkGameNew;
import com.evmerel.superneuron.Game.BlinkProGameNew;
import com.evmerel.superneuron.Game.BrainFlashGameNew;
import com.evmerel.superneuron.Game.DancingBallGameNew;
import com.evmerel.superneuron.Game.DualFocusGameNew;
import com.evmerel.superneuron.Game.DualFocusProGameNew;
import com.evmerel.superneuron.Game.MatchItGameNew;
import com.evmerel.superneuron.Game.MatchItProGameNew;
import com.evmerel.superneuron.Game.MemoryMatrixProGameNew;
import com.evmerel.superneuron.Game.MemoryMatrixgameNew;
import com.evmerel.superneuron.Game.MoneyGameNew;
import com.evmerel.superneuron.Game.ReversalGameNew;
import com.evmerel.superneuron.Game.ReversalProGameNew;
import com.evmerel.superneuron.Game.SolveItGameNew;
import com.evmerel.superneuron.Game.SpeedShopGameNew;
import com.evmerel.superneuron.Login.LoginActivity;
import com.evmerel.superneuron.Model.response.getChallengeSave.ResponseGetChallengeSave;
import com.evmerel.superneuron.Model.response.getChallengeStatus.ResponseGetChallengeStatus;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.Utilities.LoggerUtil;
import com.evmerel.superneuron.Utilities.RefrenceWrapper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InstructionsNew extends AppCompatActivity{
    ViewPager slideViewPager;
    TextView play,Heading;
    /**
     * Text for the about dialog, set per game in init; it stays empty when the game key matches no
     * case there.
     */
    String about_st="";
    /**
     * Current Firebase user, written by the auth listener and by the anonymous sign-in callback;
     * createLink reads its uid for logging.
     */
    private FirebaseUser user;
    ProgressBar progressBar;
    LinearLayout back_lo;
    ImageView instruction_iv,image1,image2,image3,image4;
    /**
     * Index of the last tutorial page, recorded only when a page listener selects that page;
     * createLink returns the pager to it after the screenshot. It stays 0 until the last page has
     * been reached.
     */
    int instruction_pos = 0;
    RelativeLayout invite_frnds_lo;
    TextView challenge_frnds_tv;
    /**
     * Only entry 0 is checked by the challenge click, but checkSelfPermission requests the whole
     * array.
     */
    private static final String[] REQUESTED_PERMISSIONS =
            {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Request code for the storage permission prompt; no result handling follows it in this class,
     * so the user taps the challenge button again once permission is granted.
     */
    private static final int PERMISSION_REQ_ID = 22;
    RefrenceWrapper refrence;
    /**
     * Set true when a challenge link is being made; onResume checks it and starts the game, so
     * once set every later resume of this screen launches the game.
     */
    boolean sendChallengeInvite = false;
    /**
     * Short dynamic link returned by Firebase for the latest challenge; its text is both shared
     * and trimmed into the challenge id.
     */
    private Uri mInvitationUrl;
    private FirebaseAuth auth_user = FirebaseAuth.getInstance();

    @Override
    public void onDestroy() {
        // Pairs with the registration in onStart so the listener does not outlive the activity.
        auth_user.removeAuthStateListener(authStateListener);
        super.onDestroy();
    }

    /**
     * Runs on each auth state change Firebase reports after the listener is added, including an
     * initial call right after registration.
     */
    FirebaseAuth.AuthStateListener authStateListener = new FirebaseAuth.AuthStateListener() {
        @Override
        public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
            user = firebaseAuth.getCurrentUser();
            LoggerUtil.logItem("AUTH**********************");
            LoggerUtil.logItem(firebaseAuth.getUid());
            // With no signed-in user, an anonymous account is requested so that a user object
            // exists before a challenge link is created.
            if (user == null ) {
                try {
                    LoggerUtil.logItem("AUTH NULL");
                    auth_user.signInAnonymously().addOnCompleteListener(task -> {
                        // getResult is read only when sign-in succeeded, since this completion
                        // callback runs outside the surrounding try.
                        if (task.isSuccessful()) {
                            user = task.getResult().getUser();
                        }
                    });
                } catch (Error | Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    @Override
    public void onStart() {
        super.onStart();
        // Removing before adding keeps a single registration when onStart runs again after the
        // activity was stopped.
        auth_user.removeAuthStateListener(authStateListener);
        auth_user.addAuthStateListener(authStateListener);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_instructions_new);
        updateStatusBarColorMain();
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        play= findViewById(R.id.play);
        challenge_frnds_tv= findViewById(R.id.challenge_frnds_tv);
        progressBar= findViewById(R.id.progress_bar);
        back_lo= findViewById(R.id.back_lo);
        Heading= findViewById(R.id.textview);
        instruction_iv= findViewById(R.id.instruction_iv);
        slideViewPager = findViewById(R.id.slideViewPager);
        image1=findViewById(R.id.image1);
        image2=findViewById(R.id.image2);
        image3=findViewById(R.id.image3);
        image4=findViewById(R.id.image4);
        invite_frnds_lo=findViewById(R.id.invite_frnds_lo);
        // The wrapper has to be fetched before init and the click handlers, since all of them read
        // the game key or challenge id from it.
        refrence= RefrenceWrapper.getRefrenceWrapper(this);
        init();

        // Plain app invite: shares a text with the stored user name and the store link through the
        // system chooser, without a challenge link.
        invite_frnds_lo.setOnClickListener(view -> {
            try{

                Intent sendIntent = new Intent();

                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Super Neuron");
                sendIntent.putExtra(Intent.EXTRA_TEXT, " Hi,\n" + getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.name), null)+" Inviting you to download Super Neuron game app.\n\n"+ "To know more download the app now. " +
                        "\nDownload app from link : https://play.google.com/store/apps/details?id=com.evmerel.superneuron");
                startActivity(Intent.createChooser(sendIntent, "Share Via"));
            }
            catch (Exception e){
                e.printStackTrace();
            }



        });
        // Opens the about dialog, which shows whatever init stored in about_st.
        instruction_iv.setOnClickListener(view -> {
            showAboutDialog();
        });
        play.setOnClickListener(view -> {
            // Any extras send play through the challenge path; with extras present, only a "from"
            // value of challenge_deep_link (case ignored) leads on, to the status call, which in
            // turn runs the animation and launches the game.
            if (getIntent().getExtras()!=null){
                if(getIntent().getExtras().getString("from").equalsIgnoreCase("challenge_deep_link")){
                    getSaveChallengeStatus(view);
                }

            }else{
                didTapButton(view);
            }



        });
        // Back clears the stored challenge id through onBackPressed.
        back_lo.setOnClickListener(view -> onBackPressed());
        challenge_frnds_tv.setOnClickListener(view -> {
            try{
                // A challenge needs both a token and a name in preferences; either one missing
                // sends the user to login instead.
                if (getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null)!=null && getPrefString(getApplicationContext(), getResources().getString(R.string.name), null)!= null ) {
                    // On the first tap without permission this only raises the system prompt and
                    // returns false, so no link is built on that tap.
                    if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {
                        // Set before the link is made so that returning from the share sheet lets
                        // onResume start the game.
                        sendChallengeInvite  = true;
                        createLink();
                    }else {
                        Toast.makeText(this, "Please check app permissions", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(this, "Please Login with Google for Challenge a Friend", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(this, LoginActivity.class);
                    // "Instruction" tells the login screen where the user came from, and the
                    // current game key is written back so it is still set afterward.
                    refrence.setLogin("Instruction");
                    refrence.setInstructions(refrence.getInstructions());
                    startActivity(intent);
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
        });
        // A screen opened with extras never offers the challenge button, and play reads as the
        // start-game label from the start.
        if (getIntent().getExtras()!=null){
            challenge_frnds_tv.setVisibility(View.GONE);
            play.setText(getResources().getString(R.string.start_game));
        }
    }
    /**
     * Returns true only when the permission is already granted; otherwise it raises the prompt for
     * every entry of REQUESTED_PERMISSIONS and returns false, and only the permission argument is
     * checked.
     */
    private boolean checkSelfPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(this,
                permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,  REQUESTED_PERMISSIONS,  requestCode);
            return false;
        }
        return true;
    }

    /**
     * Picks content by game key. Keys with three slides use viewListener and hide the fourth dot;
     * Memory_Matrix_Pro, Money, Reversal and Solve_It use the four-page listener with all dots
     * shown; Speed_Shop uses the two-page listener and hides dots three and four. An unknown key
     * leaves the pager without an adapter.
     */
    private void init(){
        switch (refrence.getInstructions()){
            case "AfterMath":
                Heading.setText(getString(R.string.after_math));
                about_st = getString(R.string.Aftermath_instruction);
                AfterMathInstructionAdapter afterMathInstructionAdapter = new AfterMathInstructionAdapter(this);
                slideViewPager.setAdapter(afterMathInstructionAdapter);
                // Listeners react only to page selection, so the state of page 0 before any swipe
                // comes from the layout itself.
                slideViewPager.addOnPageChangeListener(viewListener);
                image4.setVisibility(View.GONE);
                break;
            case "Blink":
                Heading.setText(getString(R.string.blink));
                about_st = getString(R.string.blink_instruction);
                BlinkInstructionAdapter blinkInstructionAdapter = new BlinkInstructionAdapter(this);
                slideViewPager.setAdapter(blinkInstructionAdapter);
                slideViewPager.addOnPageChangeListener(viewListener);
                image4.setVisibility(View.GONE);
                break;
            case "Blink_Pro":
                Heading.setText(getString(R.string.blink_pro));
                about_st = getString(R.string.blink_instruction);
                BlinkProInstructionAdapter blinkProInstructionAdapter = new BlinkProInstructionAdapter(this);
                slideViewPager.setAdapter(blinkProInstructionAdapter);
                slideViewPager.addOnPageChangeListener(viewListener);
                image4.setVisibility(View.GONE);
                break;
            case "Brain_Flash":
                Heading.setText(getString(R.string.brain_flash));
                about_st = getString(R.string.brain_flash_instruction);
                BrainFlashInstructionAdapter brainFlashInstructionAdapter = new BrainFlashInstructionAdapter(this);
                slideViewPager.setAdapter(brainFlashInstructionAdapter);
                slideViewPager.addOnPageChangeListener(viewListener);
                image4.setVisibility(View.GONE);
                break;
            case "Dancing_Ball":
                Heading.setText(getString(R.string.dancing_balls));
                about_st = getString(R.string.dancing_balls_instruction);
                DancingBallsInstructionAdapter dancingBallsInstructionAdapter = new DancingBallsInstructionAdapter(this);
                slideViewPager.setAdapter(dancingBallsInstructionAdapter);
                slideViewPager.addOnPageChangeListener(viewListener);
                image4.setVisibility(View.GONE);
                break;
            case "Dual_Focus":
                Heading.setText(getString(R.string.dual_focus));
                about_st = getString(R.string.dual_focus_instruction);
                DualFocusInstructionAdapter dualFocusInstructionAdapter = new DualFocusInstructionAdapter(this);
                slideViewPager.setAdapter(dualFocusInstructionAdapter);
                slideViewPager.addOnPageChangeListener(viewListener);
                image4.setVisibility(View.GONE);
                break;
            case "Dual_Focus_Pro":
                Heading.setText(getString(R.string.dual_focus_pro));
                about_st = getString(R.string.dual_focus_pro_instruction);
                DualFocusProInstructionAdapter dualFocusProInstructionAdapter = new DualFocusProInstructionAdapter(this);
                slideViewPager.setAdapter(dualFocusProInstructionAdapter);
                slideViewPager.addOnPageChangeListener(viewListener);
                image4.setVisibility(View.GONE);
                break;
            case "Match_It":
                Heading.setText(getString(R.string.match_it));
                about_st = getString(R.string.match_it_instruction);
                MatchItInstructionAdapter matchItInstructionAdapter = new MatchItInstructionAdapter(this);
                slideViewPager.setAdapter(matchItInstructionAdapter);
                slideViewPager.addOnPageChangeListener(viewListener);
                image4.setVisibility(View.GONE);
                break;
            case "Match_It_Pro":
                Heading.setText(getString(R.string.match_it_pro));
                about_st = getString(R.string.match_it_pro_instruction);
                MatchItProInstructionAdapter matchItProInstructionAdapter = new MatchItProInstructionAdapter(this);
                slideViewPager.setAdapter(matchItProInstructionAdapter);
                slideViewPager.addOnPageChangeListener(viewListener);
                image4.setVisibility(View.GONE);
                break;
            case "Memory_Matrix":
                Heading.setText(getString(R.string.memory_matrix));
                about_st = getString(R.string.memory_matrix_instruction);
                MemoryMatrixInstructionAdapter memoryMatrixInstructionAdapter = new MemoryMatrixInstructionAdapter(this);
                slideViewPager.setAdapter(memoryMatrixInstructionAdapter);
                slideViewPager.addOnPageChangeListener(viewListener);
                image4.setVisibility(View.GONE);
                break;
            case "Memory_Matrix_Pro":
                Heading.setText(getString(R.string.memory_matrix_pro));
                about_st = getString(R.string.memory_matrix_pro_instruction);

                MemoryMatrixProInstructionAdapter memoryMatrixProInstructionAdapter = new MemoryMatrixProInstructionAdapter(this);
                slideViewPager.setAdapter(memoryMatrixProInstructionAdapter);
                // The four-page listener is used here, so image4 stays visible as the fourth dot.
                slideViewPager.addOnPageChangeListener(viewListenerFourPages);
                break;
            case "Money":
                Heading.setText(getString(R.string.money_game));
                about_st = getString(R.string.money_game_instruction);

                MoneyGameInstructionAdapter moneyGameInstructionAdapter = new MoneyGameInstructionAdapter(this);
                slideViewPager.setAdapter(moneyGameInstructionAdapter);
                slideViewPager.addOnPageChangeListener(viewListenerFourPages);
                break;
            case "Reversal":

                Heading.setText(getString(R.string.reversal));
                about_st = getString(R.string.reversal_instruction);

                ReversalInstructionAdapter reversalInstructionAdapter = new ReversalInstructionAdapter(this);
                slideViewPager.setAdapter(reversalInstructionAdapter);
                slideViewPager.addOnPageChangeListener(viewListenerFourPages);
                break;
            case "Reversal_Pro":
                Heading.setText(getString(R.string.reversal_pro));
                about_st = getString(R.string.reversal_pro_instruction);

                ReversalProInstructionAdapter reversalProInstructionAdapter = new ReversalProInstructionAdapter(this);
                slideViewPager.setAdapter(reversalProInstructionAdapter);
                slideViewPager.addOnPageChangeListener(viewListener);
                image4.setVisibility(View.GONE);
                break;
            case "Solve_It":

                Heading.setText(getString(R.string.solve_it));
                about_st = getString(R.string.solve_it_instruction);
                SolveItInstructionAdapter solveItInstructionAdapter = new SolveItInstructionAdapter(this);
                slideViewPager.setAdapter(solveItInstructionAdapter);
                slideViewPager.addOnPageChangeListener(viewListenerFourPages);
                break;
            case "Speed_Shop":

                Heading.setText(getString(R.string.speed_shop));
                about_st = getString(R.string.speed_shop_instruction);

                SpeedShopInstructionAdapter speedShopInstructionAdapter = new SpeedShopInstructionAdapter(this);
                slideViewPager.setAdapter(speedShopInstructionAdapter);
                // Speed_Shop has two slides, so index 1 is its last page and both unused dots are
                // hidden.
                slideViewPager.addOnPageChangeListener(viewListenerTwoPages);
                image3.setVisibility(View.GONE);
                image4.setVisibility(View.GONE);
                break;
        }


    }
    /**
     * Maps the same game keys used in init to their game activities. An unknown key starts
     * nothing, but finish still runs, so the tutorial always closes.
     */
    private void GamePlay(){
        Intent intent=null;
        switch (refrence.getInstructions()) {
            case "AfterMath":
                intent=new Intent(this, AfterMatchGameNew.class);
                break;
            case "Blink":
                intent=new Intent(this, BlinkGameNew.class);
                break;
            case "Blink_Pro":
                intent=new Intent(this, BlinkProGameNew.class);
                break;
            case "Brain_Flash":
                intent=new Intent(this, BrainFlashGameNew.class);
                break;
            case "Dancing_Ball":
                intent=new Intent(this, DancingBallGameNew.class);
                break;
            case "Dual_Focus":
                intent= new Intent(this, DualFocusGameNew.class);
                break;
            case "Dual_Focus_Pro":
                intent= new Intent(this, DualFocusProGameNew.class);
                break;
            case "Memory_Matrix":
                intent=new Intent(this, MemoryMatrixgameNew.class);
                break;
            case "Memory_Matrix_Pro":
                intent=new Intent(this, MemoryMatrixProGameNew.class);
                break;
            case "Money":
                intent=new Intent(this, MoneyGameNew.class);
                break;
            case "Match_It":
                intent=new Intent(this, MatchItGameNew.class);
                break;
            case "Match_It_Pro":
                intent=new Intent(this, MatchItProGameNew.class);
                break;
            case "Reversal":
                intent=new Intent(this, ReversalGameNew.class);
                break;
            case "Reversal_Pro":
                intent=new Intent(this, ReversalProGameNew.class);
                break;
            case "Solve_It":
                intent=new Intent(this, SolveItGameNew.class);
                break;
            case "Speed_Shop":
                intent=new Intent(this, SpeedShopGameNew.class);
                break;
        }
        if (intent!=null){
            startActivity(intent);
        }
        // Finishing here keeps this tutorial out of the back stack, so leaving the game does not
        // return to it.
        finish();
    }
    /**
     * Chains two animations on the tapped view: zoom_out, then on its end zoom_in, and only when
     * zoom_in ends is GamePlay called, so the game starts after the full press effect.
     */
    public  void  didTapButton(View view) {
        final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
        view.startAnimation(myAnim);

        myAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation zoomOutAnimation) {
                // Zoom in animation
                final Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
                view.startAnimation(myAnim);
                myAnim.setAnimationListener(new Animation.AnimationListener() {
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
     * Page listener for three-page tutorials. Example: swiping to index 2 fills dot three, hollows
     * dots one and two, sets instruction_pos to 2 and shows play, with the challenge button shown
     * only when the screen has no extras.
     */
    ViewPager.OnPageChangeListener viewListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // The fourth dot is hidden on every selection since these tutorials have three pages.
            image4.setVisibility(View.GONE);
            if (i == 0) {
                image1.setBackgroundResource(R.drawable.circle_purple);
                image2.setBackgroundResource(R.drawable.ic_dot_hollow_purple_new);
                image3.setBackgroundResource(R.drawable.ic_dot_hollow_purple_new);
                challenge_frnds_tv.setVisibility(View.GONE);
                // INVISIBLE keeps the button's space in the layout while it is hidden on the
                // earlier pages, unlike GONE.
                play.setVisibility(View.INVISIBLE);
            } else if (i == 1) {
                image1.setBackgroundResource(R.drawable.ic_dot_hollow_purple_new);
                image2.setBackgroundResource(R.drawable.circle_purple);
                image3.setBackgroundResource(R.drawable.ic_dot_hollow_purple_new);
                challenge_frnds_tv.setVisibility(View.GONE);
                play.setVisibility(View.INVISIBLE);
            } else if(i == 2){
                // Only the last page updates instruction_pos, so it keeps 2 even after swiping
                // back to earlier pages.
                instruction_pos = 2;
                image1.setBackgroundResource(R.drawable.ic_dot_hollow_purple_new);
                image2.setBackgroundResource(R.drawable.ic_dot_hollow_purple_new);
                image3.setBackgroundResource(R.drawable.circle_purple);
                // Extras mean a deep-link challenge entry, where inviting others is not offered
                // and play reads as the start-game label.
                if (getIntent().getExtras()!=null){
                    challenge_frnds_tv.setVisibility(View.GONE);
                    play.setText(getResources().getString(R.string.start_game));
                }else{
                    challenge_frnds_tv.setVisibility(View.VISIBLE);
                }

                play.setVisibility(View.VISIBLE);

            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * Page listener for four-page tutorials; pages 0 to 2 keep play hidden and only index 3 shows
     * play and records instruction_pos as 3.
     */
    ViewPager.OnPageChangeListener viewListenerFourPages = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            if (i == 0) {
                image1.setBackgroundResource(R.drawable.circle_purple);
                image2.setBackgroundResource(R.drawable.ic_dot_hollow_purple_new);
                image3.setBackgroundResource(R.drawable.ic_dot_hollow_purple_new);
                image4.setBackgroundResource(R.drawable.ic_dot_hollow_purple_new);
                challenge_frnds_tv.setVisibility(View.GONE);
                play.setVisibility(View.INVISIBLE);
            } else if (i == 1) {
                image1.setBackgroundResource(R.drawable.ic_dot_hollow_purple_new);
                image2.setBackgroundResource(R.drawable.circle_purple);
                image3.setBackgroundResource(R.drawable.ic_dot_hollow_purple_new);
                image4.setBackgroundResource(R.drawable.ic_dot_hollow_purple_new);
                challenge_frnds_tv.setVisibility(View.GONE);
                play.setVisibility(View.INVISIBLE);
            } else if(i == 2){
                image1.setBackgroundResource(R.drawable.ic_dot_hollow_purple_new);
                image2.setBackgroundResource(R.drawable.ic_dot_hollow_purple_new);
                image3.setBackgroundResource(R.drawable.circle_purple);
                image4.setBackgroundResource(R.drawable.ic_dot_hollow_purple_new);
                challenge_frnds_tv.setVisibility(View.GONE);
                play.setVisibility(View.INVISIBLE);

            }else if (i==3){
                instruction_pos = 3;
                image1.setBackgroundResource(R.drawable.ic_dot_hollow_purple_new);
                image2.setBackgroundResource(R.drawable.ic_dot_hollow_purple_new);
                image3.setBackgroundResource(R.drawable.ic_dot_hollow_purple_new);
                image4.setBackgroundResource(R.drawable.circle_purple);
                // Same extras rule as the three-page listener: with extras the challenge button
                // stays hidden.
                if (getIntent().getExtras()!=null){
                    challenge_frnds_tv.setVisibility(View.GONE);
                    play.setText(getResources().getString(R.string.start_game));
                }else{
                    challenge_frnds_tv.setVisibility(View.VISIBLE);
                }

                play.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };
    /**
     * Page listener for two-page tutorials; index 1 is the last page, so it records
     * instruction_pos as 1 and reveals play.
     */
    ViewPager.OnPageChangeListener viewListenerTwoPages = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Dots three and four are hidden on every selection, matching the two-page layout set
            // up in init.
            image3.setVisibility(View.GONE);
            image4.setVisibility(View.GONE);
            if (i == 0) {
                image1.setBackgroundResource(R.drawable.circle_purple);
                image2.setBackgroundResource(R.drawable.ic_dot_hollow_purple_new);
                challenge_frnds_tv.setVisibility(View.GONE);
                play.setVisibility(View.INVISIBLE);
            } else if (i == 1) {
                instruction_pos = 1;
                image1.setBackgroundResource(R.drawable.ic_dot_hollow_purple_new);
                image2.setBackgroundResource(R.drawable.circle_purple);
                if (getIntent().getExtras()!=null){
                    challenge_frnds_tv.setVisibility(View.GONE);
                    play.setText(getResources().getString(R.string.start_game));
                }else{
                    challenge_frnds_tv.setVisibility(View.VISIBLE);
                }
                play.setVisibility(View.VISIBLE);

            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };
    /**
     * Builds and shares a challenge. It shows the progress bar, builds a long link naming the
     * inviter, game and user, asks Firebase for a short link, and on success stores the challenge
     * id, screenshots the first page, shares text and image, then saves the challenge on the
     * server.
     */
    private void createLink() {

        try{
            progressBar.setVisibility(View.VISIBLE);
            // Moving to page 0 fires the page listener, which hides play and the challenge button,
            // so the screenshot taken in the callback shows the first slide without them.
            slideViewPager.setCurrentItem(0);
            // If user is still null, the exception thrown here is caught by the outer catch, which
            // hides the progress bar, and no link is requested.
            Log.e("uid==>",user.getUid());
            String name = getPrefString(getApplicationContext(),getApplication().getResources().getString(R.string.name),null);
            // The query carries the stored user id (default "-5" when absent), the fixed type
            // challenge_friend, the current game key and the URI-encoded name, so the name may
            // contain spaces or symbols.
            String link = "https://invite-links.example/?"+
                    "invitedby="
                    + getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.used_id),"-5") +
                    "&type=challenge_friend"+
                    "&gameName="+refrence.getInstructions() +
                    "&userName="+Uri.encode(name);
            Log.e("link==>", link);
            // The short link is built asynchronously; only one of the success or failure listeners
            // below runs, and only they hide the progress bar on that path.
            FirebaseDynamicLinks.getInstance().createDynamicLink()
                    .setLink(Uri.parse(link))
                    .setDomainUriPrefix("https://invite-links.example")
                    // Set parameters
                    .setAndroidParameters(new DynamicLink.AndroidParameters.Builder("com.evmerel.superneuron").build())
                    .buildShortDynamicLink()
                    .addOnSuccessListener(shortDynamicLink -> {
                        try {
                            progressBar.setVisibility(View.GONE);
                            // short link
                            mInvitationUrl = shortDynamicLink.getShortLink();
                            // Removing the domain prefix leaves just the short link's path, which
                            // becomes the challenge id stored in the wrapper and sent to the
                            // server.
                            String refCode = mInvitationUrl.toString().replace("https://invite-links.example/","");
                            Log.e("game_challenge_id==>",refCode);
                            Log.e("mInvitationUrl==>",mInvitationUrl.toString());
                            refrence.setGameChallengeId(refCode);
                            // The screenshot is saved to a file; when saving fails the file is
                            // null and the share falls back to text only.
                            Bitmap screenShot = getScreenShot();
                            File imagePath = saveBitmap(screenShot);
                            Uri imageUri = imagePath != null ? Uri.fromFile(imagePath) : null;

                            // Returns the pager to the last page the user had reached, which
                            // re-shows play and the challenge button through the listener.
                            slideViewPager.setCurrentItem(instruction_pos);
                            String referrerName = " Hi,\n" + name+" Inviting you to challenge a game from Super Neuron.\n\n"+ "To know more download the app now. " +
                                    "\nDownload app from link : "+mInvitationUrl.toString();
                            // EXTRA_TEXT carries the short link, and EXTRA_STREAM attaches the
                            // screenshot when it was saved.
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            // The MIME type follows what is attached: image when a screenshot file
                            // exists, plain text otherwise.
                            intent.setType(imageUri != null ? "image/*" : "text/plain");
                            intent.putExtra(Intent.EXTRA_SUBJECT, "Welcome to Super Neuron");
                            intent.putExtra(Intent.EXTRA_TEXT, referrerName);
                            if (imageUri != null)
                                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                            // Grants receivers read access to the attached URI for the duration of
                            // the share.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // The chooser is opened only when some app can handle the intent;
                            // either way the challenge is still saved below.
                            if (intent.resolveActivity(getPackageManager()) != null)
                                startActivity(Intent.createChooser(intent, "choose one"));
                            progressBar.setVisibility(View.GONE);
                            // The challenge is saved right after the chooser opens, whatever the
                            // user picks or cancels in it.
                            getCreateChallenge(refCode);



                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }).addOnFailureListener(e -> {
                // On failure no challenge id is stored and nothing is shared; only the spinner is
                // cleared.
                e.printStackTrace();
                progressBar.setVisibility(View.GONE);
                Log.e("onFailure==>","=================================");
            });
        }catch (Error | Exception e){
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
        }


    }
    /**
     * Captures the whole window through the root view's drawing cache; the cache is switched off
     * again after the bitmap is created from it.
     */
    public Bitmap getScreenShot(){
        View v1 = findViewById(R.id.screenshot_lo).getRootView();
        v1.setDrawingCacheEnabled(true);

        Bitmap bm = Bitmap.createBitmap(v1.getDrawingCache());
        v1.setDrawingCacheEnabled(false);
        return bm;
    }
    /**
     * Writes the bitmap as PNG to one fixed file at the external storage root, replacing the
     * previous screenshot each time; PNG is lossless, so the quality value of 100 does not change
     * the output.
     */
    public File saveBitmap(Bitmap bm)  {
        String path = Environment.getExternalStorageDirectory() + "/screenshot.png";
        File f = new File(path);

        try {
            FileOutputStream fos = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            Log.e("GREC", e.getMessage(), e);
            return null;
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
            return null;
        }
        // Null is returned when writing failed, so the share never points to a stale or
        // missing image.
        return f;
    }
    /**
     * Posts the challenge to the server: the challenge id from the link, the game value from the
     * wrapper's getGame (not the tutorial key) and the stored user id, with the stored token in
     * the X-Custom-Token header.
     */
    public void getCreateChallenge(String challengeId) {

        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("challengeId", challengeId);
            jsonObject.addProperty("game", refrence.getGame());
            jsonObject.addProperty("userId", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.used_id),null));

            final ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
            Map mHeader = new HashMap<String, String>();
            mHeader.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token),null));
            ai.getChallengeSave(mHeader, jsonObject).enqueue(new Callback<ResponseGetChallengeSave>() {
                // The response body is not read; a successful call leaves the screen unchanged.
                @Override
                public void onResponse(Call<com.evmerel.superneuron.Model.response.getChallengeSave.ResponseGetChallengeSave> call, Response<ResponseGetChallengeSave> response) {

                }

                @Override
                public void onFailure(Call<com.evmerel.superneuron.Model.response.getChallengeSave.ResponseGetChallengeSave> call, Throwable t) {
                    t.printStackTrace();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Asks the server about the challenge id stored in the wrapper before the deep-link player
     * starts the game.
     */
    public void getSaveChallengeStatus(View view) {
        try {
            progressBar.setVisibility(View.VISIBLE);
            final ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);

            Map mHeader = new HashMap<String, String>();
            mHeader.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token),null));
            ai.getSaveChallengeStatus(mHeader, refrence.getGameChallengeId()).enqueue(new Callback<ResponseGetChallengeStatus>() {
                        @Override
                        public void onResponse(Call<ResponseGetChallengeStatus> call, Response<ResponseGetChallengeStatus> response) {
                            try {

                                // Any response, whatever its HTTP status, hides the progress bar
                                // and runs the play animation, which then launches the game.
                                progressBar.setVisibility(View.GONE);
                                didTapButton(view);



                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseGetChallengeStatus> call, Throwable t) {
                            // On a network failure only the spinner is cleared, so the game does
                            // not start from this tap.
                            t.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                    );
        }
        catch (Exception e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            Log.e(">>>inside ", "onResume");
            // Returning from the challenge share sheet starts the game shortly after
            if (sendChallengeInvite) {
                Log.e(">>>inside ", "onResume_true");
                // Handler() binds to the main looper here, since onResume runs on the UI thread,
                // so GamePlay runs there too.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GamePlay();
                    }
                }, 700);
            }
        }catch (Exception e){
            e.printStackTrace();

        }
    }
    /**
     * Shows a cancelable centered dialog with a transparent window background, full width and
     * content height, holding the current game's about text and a close icon.
     */
    public void showAboutDialog() {
        try {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_about, null, false));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            // The size is applied to the window of the already shown dialog so that it spans the
            // screen width.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Views are looked up on the dialog, not the activity, because they belong to the
            // inflated dialog layout.
            TextView about_tv = dialog.findViewById(R.id.about_tv);
            ImageView close_iv = dialog.findViewById(R.id.close_iv);
            about_tv.setText(about_st);
            close_iv.setOnClickListener(view->dialog.dismiss());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Reads from the app's default shared preferences; the keys used by callers come from string
     * resources, and the default is returned when the key is absent.
     */
    private static String getPrefString(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(key, defaultValue);
    }
    /**
     * Colors the status bar on API 21 and later and, on API 23 and later, adds the light status
     * bar flag so its icons draw dark; the flag is OR'ed into the current flags so others set on
     * the decor view are kept.
     */
    public void updateStatusBarColorMain(){

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#05C4C4C4"));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int flags = this.getWindow().getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

            this.getWindow().getDecorView().setSystemUiVisibility(flags);

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clearing the challenge id on back keeps a later screen from reading this challenge as
        // still pending.
        refrence.setGameChallengeId("");
        finish();

    }
}
