/*
 * Dancing Balls instruction page: one raw resource and two strings handed to the base fragment.
 */
package com.evmerel.superneuron.UI.GameInstruction.frgments;

import com.evmerel.superneuron.R;

public class DancingBallsInstructionFragmentNew extends GameGifInstructionFragmentNew {

    /**
     * Takes no arguments, so Android can recreate it after a configuration change.
     */
    public DancingBallsInstructionFragmentNew() {
        super(R.raw.dancing_balls_instruction_new_gif, R.string.dancing_balls_instruction_text_1_new, R.string.dancing_balls_instruction_text_2_new);
    }
}
