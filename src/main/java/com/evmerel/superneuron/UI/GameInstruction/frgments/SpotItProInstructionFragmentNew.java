/*
 * Spot It Pro instruction page: passes its GIF and two caption strings to the shared looping GIF
 * page base.
 */
package com.evmerel.superneuron.UI.GameInstruction.frgments;

import com.evmerel.superneuron.R;

public class SpotItProInstructionFragmentNew extends GameGifInstructionFragmentNew {

    public SpotItProInstructionFragmentNew() {
        super(R.raw.spot_it_pro_instruction_new_gif, R.string.spot_it_pro_instruction_text_1_new, R.string.spot_it_pro_instruction_text_2_new);
    }
}
