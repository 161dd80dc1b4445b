/*
 * Dual Focus Pro instruction page: hands its own GIF and two caption strings to the shared looping
 * GIF base.
 */
package com.evmerel.superneuron.UI.GameInstruction.frgments;

import com.evmerel.superneuron.R;

public class DualFocusProInstructionFragmentNew extends GameGifInstructionFragmentNew {

    public DualFocusProInstructionFragmentNew() {
        super(R.raw.dual_focus_pro_instruction_new_gif, R.string.dual_focus_pro_instruction_text_1_new, R.string.dual_focus_pro_instruction_text_2_new);
    }
}
