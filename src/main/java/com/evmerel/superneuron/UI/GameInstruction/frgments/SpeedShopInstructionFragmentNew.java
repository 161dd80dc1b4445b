/*
 * Speed Shop instruction page: passes its GIF and two caption strings to the shared looping GIF
 * page base.
 */
package com.evmerel.superneuron.UI.GameInstruction.frgments;

import com.evmerel.superneuron.R;

public class SpeedShopInstructionFragmentNew extends GameGifInstructionFragmentNew {

    public SpeedShopInstructionFragmentNew() {
        super(R.raw.speed_shop_instruction_new_gif, R.string.speed_shop_instruction_text_1_new, R.string.speed_shop_instruction_text_2_new);
    }
}
