package com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games;

import android.view.View;
import android.widget.TextView;

import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.BotGamePlay.MatchItProBotGamePlay;

import java.util.Random;

/**
 * One Match It Pro round of a live challenge, with the rule of MatchItProGameNew: a colour name and a second word
 * tinted in that colour or its neighbour; tick when the tint is the named colour, cross when it is not.
 */
public class MatchItProGameLiveChallengeOpponentNew extends LiveChallengeOpponentGameBase implements View.OnClickListener {

    /** The eight colour names and their tints, in the same order: equal indices are a match. */
    private static final int[] NAMES = {R.string.blue, R.string.green, R.string.white, R.string.red,
            R.string.yellow, R.string.violet, R.string.brown, R.string.pink};
    private static final int[] TINTS = {R.color.blue, R.color.green, R.color.white, R.color.red1,
            R.color.yellow, R.color.violet, R.color.brown, R.color.pink1};

    private TextView gametextviewmeaning, gametextviewcolor;
    private int indexMeaning, indexColor;
    private final Random rand = new Random();

    @Override
    int layoutId() {
        return R.layout.live_challenge_opponent_match_it_pro_game_new;
    }

    @Override
    int gameTitle() {
        return R.string.match_it_pro;
    }

    @Override
    String gameName() {
        return "MatchItPro";
    }

    @Override
    String gameCategory() {
        return "Flexible";
    }

    /** Five right answers in a row raise the multiplier. */
    @Override
    int progStep() {
        return 12;
    }

    @Override
    Object newBot() {
        return new MatchItProBotGamePlay();
    }

    @Override
    void initGame() {
        gametextviewmeaning = findViewById(R.id.gametextviewmeaning);
        gametextviewcolor = findViewById(R.id.gametextviewcolor);
        findViewById(R.id.rightimageview).setOnClickListener(this);
        findViewById(R.id.wrongimageview).setOnClickListener(this);
    }

    /** Half the words are a match; otherwise the tint is the next colour (the one before, for the last). */
    @Override
    void nextQuestion() {
        indexMeaning = rand.nextInt(NAMES.length);
        if (rand.nextInt(2) == 0) {
            indexColor = indexMeaning;
        } else {
            indexColor = indexMeaning < NAMES.length - 1 ? indexMeaning + 1 : indexMeaning - 1;
        }
        gametextviewmeaning.setText(getString(NAMES[indexMeaning]));
        gametextviewcolor.setText(getString(NAMES[rand.nextInt(NAMES.length)]));
        gametextviewcolor.setTextColor(getResources().getColor(TINTS[indexColor]));
    }

    @Override
    void setAnswering(boolean enabled) {
        enableDisableView(findViewById(R.id.rightimageview), enabled);
        enableDisableView(findViewById(R.id.wrongimageview), enabled);
    }

    @Override
    public void onClick(View view) {
        boolean match = indexMeaning == indexColor;
        if ((view.getId() == R.id.rightimageview) == match) {
            rightAnswer();
        } else {
            wrongAnswer();
        }
    }
}
