// Stand-in for CountryCodePicker (com.gbksoft:countrycodepickerlib): shows the selected calling code; there is no country list to pick from.
package com.gbksoft.countrycodepickerlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The selected country is India, calling code 91. */
public class CountryCodePicker extends TextView {

    private static final String CALLING_CODE = "91";

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountryCodePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setText("+" + CALLING_CODE);
    }

    /** The selected calling code, digits only, without "+". */
    public String getFormattedFullNumber() {
        return CALLING_CODE;
    }
}
