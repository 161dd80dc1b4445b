package com.evmerel.superneuron.UI.Game;

import android.graphics.Color;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmerel.superneuron.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * Single-player Dual Focus, after DualFocusGameLiveChallengeOpponentNew: a digit (imageviewquestion)
 * and a picture in one of 32 grid cells fade out together over a fade time that shortens from
 * 2000 ms as the player scores. Tap that cell and that digit (digitlayout0-9), in either order;
 * both right score 100 × multiplier, a wrong tap is wrong. 45 s and 3 lives as in Dual Focus Pro;
 * multiplier page Four.
 */
public class DualFocusGameNew extends BaseGameNew implements View.OnClickListener {
    /** The grid, rows of 6, 6, 4, 4, 6 and 6 cells. */
    private static final int[] CELLS = {
            R.id.columnlayout11, R.id.columnlayout12, R.id.columnlayout13, R.id.columnlayout14,
            R.id.columnlayout15, R.id.columnlayout16, R.id.columnlayout21, R.id.columnlayout22,
            R.id.columnlayout23, R.id.columnlayout24, R.id.columnlayout25, R.id.columnlayout26,
            R.id.columnlayout31, R.id.columnlayout32, R.id.columnlayout33, R.id.columnlayout34,
            R.id.columnlayout41, R.id.columnlayout42, R.id.columnlayout43, R.id.columnlayout44,
            R.id.columnlayout51, R.id.columnlayout52, R.id.columnlayout53, R.id.columnlayout54,
            R.id.columnlayout55, R.id.columnlayout56, R.id.columnlayout61, R.id.columnlayout62,
            R.id.columnlayout63, R.id.columnlayout64, R.id.columnlayout65, R.id.columnlayout66};
    private static final int[] CELL_IMAGES = {
            R.id.imagecolumn11, R.id.imagecolumn12, R.id.imagecolumn13, R.id.imagecolumn14,
            R.id.imagecolumn15, R.id.imagecolumn16, R.id.imagecolumn21, R.id.imagecolumn22,
            R.id.imagecolumn23, R.id.imagecolumn24, R.id.imagecolumn25, R.id.imagecolumn26,
            R.id.imagecolumn31, R.id.imagecolumn32, R.id.imagecolumn33, R.id.imagecolumn34,
            R.id.imagecolumn41, R.id.imagecolumn42, R.id.imagecolumn43, R.id.imagecolumn44,
            R.id.imagecolumn51, R.id.imagecolumn52, R.id.imagecolumn53, R.id.imagecolumn54,
            R.id.imagecolumn55, R.id.imagecolumn56, R.id.imagecolumn61, R.id.imagecolumn62,
            R.id.imagecolumn63, R.id.imagecolumn64, R.id.imagecolumn65, R.id.imagecolumn66};
    private static final int[] DIGITS = {R.id.digitlayout0, R.id.digitlayout1, R.id.digitlayout2, R.id.digitlayout3,
            R.id.digitlayout4, R.id.digitlayout5, R.id.digitlayout6, R.id.digitlayout7, R.id.digitlayout8, R.id.digitlayout9};
    private static final int[] DIGIT_TEXTS = {R.id.digitTv0, R.id.digitTv1, R.id.digitTv2, R.id.digitTv3, R.id.digitTv4,
            R.id.digitTv5, R.id.digitTv6, R.id.digitTv7, R.id.digitTv8, R.id.digitTv9};
    private static final int[] PICTURES = {R.mipmap.dual_focus_pro_image_4_new, R.mipmap.dual_focus_pro_image_1_new,
            R.mipmap.dual_focus_pro_image_3_new, R.mipmap.dual_focus_pro_image_2_new};

    /** Cells not yet used as the target; refilled once all 32 have been. */
    private final ArrayList<Integer> imagelist = new ArrayList<>();
    /** Fade time in ms of the digit and the picture. */
    private int levels = 2000;
    /** The digit shown and the target cell (an index into CELLS). */
    int digit, cell;
    private boolean rightdigit = false, rightimage = false;

    @Override
    int layoutId() {
        return R.layout.activity_dual_focus_game_new;
    }

    @Override
    void initGame() {
        progStep = 15;
        for (int id : CELLS) {
            findViewById(id).setOnClickListener(this);
        }
        for (int id : DIGITS) {
            findViewById(id).setOnClickListener(this);
        }
        refrence.setDualfocus(0);
    }

    @Override
    void setAnswersEnabled(boolean enabled) {
        for (int id : CELLS) {
            enableDisableView(findViewById(id), enabled);
        }
        for (int id : DIGITS) {
            enableDisableView(findViewById(id), enabled);
        }
    }

    @Override
    void startRound() {
        nextQuestion();
    }

    /**
     * The fade time: 2000 ms, then 1500, 1200 and 1000 ms after the second, third and fourth right
     * answer; from x2 on it follows the multiplier: 400, 200, 100, 80, 60 and 50 ms.
     */
    @Override
    void nextQuestion() {
        rightdigit = false;
        rightimage = false;
        if (rightval < 2) {
            levels = 2000;
        } else if (rightval == 2) {
            levels = 1500;
        } else if (rightval == 3) {
            levels = 1200;
        } else {
            levels = 1000;
        }
        if (multiplierval == 2) {
            levels = 400;
        } else if (multiplierval == 3) {
            levels = 200;
        } else if (multiplierval == 4) {
            levels = 100;
        } else if (multiplierval == 5) {
            levels = 80;
        } else if (multiplierval == 6) {
            levels = 60;
        } else if (multiplierval >= 7) {
            levels = 50;
        }
        gamestart();
    }

    private void gamestart() {
        resetbtn();
        setAnswersEnabled(true);
        ((TextView) findViewById(R.id.scoretextview)).setText(String.format("%d", refrence.getDualfocus()));
        digit = new Random().nextInt(10);
        if (imagelist.size() == 0) {
            for (int i = 0; i < CELLS.length; i++) {
                imagelist.add(i);
            }
        }
        cell = imagelist.get(new Random().nextInt(imagelist.size()));
        ImageView image = findViewById(CELL_IMAGES[cell]);
        ((TextView) findViewById(R.id.imageviewquestion)).setText("" + digit);
        // any of the four pictures; the cell is what counts
        image.setImageResource(PICTURES[new Random().nextInt(PICTURES.length)]);
        // Both fade out over "levels" ms and stay hidden, so the player answers from memory.
        Animation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(levels);
        fadeOut.setFillAfter(true);
        findViewById(R.id.imageviewquestion).startAnimation(fadeOut);
        image.startAnimation(fadeOut);
    }

    /** Clears the previous question's highlight and picture. */
    private void resetbtn() {
        for (int i = 0; i < DIGITS.length; i++) {
            findViewById(DIGITS[i]).setBackgroundResource(R.mipmap.dual_focus_digit_background_new_1);
            ((TextView) findViewById(DIGIT_TEXTS[i])).setTextColor(Color.parseColor("#D87631"));
        }
        for (int i = 0; i < CELLS.length; i++) {
            findViewById(CELLS[i]).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((ImageView) findViewById(CELL_IMAGES[i])).setImageResource(0);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < DIGITS.length; i++) {
            if (v.getId() == DIGITS[i]) {
                if (digit == i) {
                    findViewById(DIGITS[i]).setBackgroundResource(R.mipmap.dual_focus_digit_selected_background_new_1);
                    ((TextView) findViewById(DIGIT_TEXTS[i])).setTextColor(Color.parseColor("#FFFFFF"));
                    rightdigit = true;
                    checkanswer();
                } else {
                    wrong();
                }
                return;
            }
        }
        for (int i = 0; i < CELLS.length; i++) {
            if (v.getId() == CELLS[i]) {
                if (cell == i) {
                    findViewById(CELLS[i]).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                    // a found cell is not the target again until all 32 have been
                    if (!rightimage) {
                        imagelist.remove(Integer.valueOf(i));
                    }
                    rightimage = true;
                    checkanswer();
                } else {
                    wrong();
                }
                return;
            }
        }
    }

    /** Both halves of the pair, in either order, make a right answer. */
    private void checkanswer() {
        if (rightdigit && rightimage) {
            rightanswer();
        }
    }

    /** The answers stay disabled until the next question. */
    private void wrong() {
        setAnswersEnabled(false);
        wronganswer();
    }

    @Override
    void addPoints(int points) {
        refrence.setDualfocus(refrence.getDualfocus() + points);
    }

    @Override
    int roundScore() {
        return refrence.getDualfocus();
    }

    @Override
    String gameKey() {
        return "DualFocus";
    }

    @Override
    String category() {
        return "Attention";
    }

    @Override
    String instructionsKey() {
        return "Dual_Focus";
    }

    @Override
    int gameCardImage() {
        return R.mipmap.cognitive_game_bg_dual_focus_new;
    }

    @Override
    int gameNameString() {
        return R.string.dual_focus;
    }
}
