/*
 * Blink Pro instruction page with its own raw resource and first text.
 */
package com.evmerel.superneuron.UI.GameInstruction.frgments;

import com.evmerel.superneuron.R;

public class BlinkProInstructionFragmentNew extends GameGifInstructionFragmentNew {

    public BlinkProInstructionFragmentNew() {
        // The second text is Blink's blink_instruction_text_2_new, shared between the two pages.
        super(R.raw.blink_pro_instruction_new_gif, R.string.blink_pro_instruction_text_1_new, R.string.blink_instruction_text_2_new);
    }
}
