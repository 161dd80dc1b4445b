/*
 * Match It Pro instruction page: passes its GIF and two caption strings to the shared looping GIF
 * base.
 */
package com.evmerel.superneuron.UI.GameInstruction.frgments;

import com.evmerel.superneuron.R;

public class MatchItProInstructionFragmentNew extends GameGifInstructionFragmentNew {

    public MatchItProInstructionFragmentNew() {
        super(R.raw.match_it_pro_instruction_new_gif, R.string.match_it_pro_instruction_text_1_new, R.string.match_it_instruction_text_2_new);
    }
}
