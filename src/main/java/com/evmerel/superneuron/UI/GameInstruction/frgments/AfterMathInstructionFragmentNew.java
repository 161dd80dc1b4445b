/*
 * AfterMath instruction page, set up entirely through the base fragment's constructor.
 */
package com.evmerel.superneuron.UI.GameInstruction.frgments;

import com.evmerel.superneuron.R;

public class AfterMathInstructionFragmentNew extends GameGifInstructionFragmentNew {

    /**
     * Public and argument-free, as Android needs to recreate fragments.
     */
    public AfterMathInstructionFragmentNew() {
        super(R.raw.after_math_instruction_new_gif, R.string.after_math_instruction_text_1_new, R.string.after_math_instruction_text_2_new);
    }
}
