/*
 * Brain Flash instruction page, set up only through the base fragment's constructor.
 */
package com.evmerel.superneuron.UI.GameInstruction.frgments;

import com.evmerel.superneuron.R;

public class BrainFlashInstructionFragmentNew extends GameGifInstructionFragmentNew {

    /**
     * Raw resource first, then the two strings, in the base constructor's order.
     */
    public BrainFlashInstructionFragmentNew() {
        super(R.raw.brain_flash_instruction_new_gif, R.string.brain_flash_instruction_text_1_new, R.string.brain_flash_instruction_text_2_new);
    }
}
