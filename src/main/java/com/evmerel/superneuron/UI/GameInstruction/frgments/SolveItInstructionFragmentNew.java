/*
 * Solve It instruction page: passes its GIF and two caption strings to the shared looping GIF page
 * base.
 */
package com.evmerel.superneuron.UI.GameInstruction.frgments;

import com.evmerel.superneuron.R;

public class SolveItInstructionFragmentNew extends GameGifInstructionFragmentNew {

    public SolveItInstructionFragmentNew() {
        super(R.raw.solve_it_instruction_new_gif, R.string.solve_it_instruction_text_1_new, R.string.solve_it_instruction_text_2_new);
    }
}
