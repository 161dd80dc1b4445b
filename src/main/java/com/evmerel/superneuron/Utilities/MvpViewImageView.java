package com.evmerel.superneuron.Utilities;

import android.widget.ImageView;

/**
 * Click callback that hands over the tapped image.
 */
public interface MvpViewImageView {
    void getClickPosition(ImageView imageView);
}
