// Stand-in for CountryCodePicker (com.gbksoft:countrycodepickerlib): shows the calling code of the device's country; a tap lists every country (libphonenumber's data) to pick another.
package com.gbksoft.countrycodepickerlib;

import android.app.AlertDialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** A TextView reading "<region> +<code>"; the device's country (SIM, else locale) is picked first. */
public class CountryCodePicker extends TextView {

    private int callingCode;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountryCodePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String region = phone == null ? null : phone.getSimCountryIso();
        if (region == null || region.isEmpty()) region = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        select(region.toUpperCase(Locale.ROOT));
        setOnClickListener(v -> showCountries());
    }

    /** The selected calling code, digits only, without "+". */
    public String getFormattedFullNumber() {
        return String.valueOf(callingCode);
    }

    private void select(String region) {
        callingCode = PhoneNumberUtil.getInstance().getCountryCodeForRegion(region);
        setText(region + " +" + callingCode);
    }

    /** A plain dialog listing every country by name with its code; a tap picks it. */
    private void showCountries() {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        List<String> regions = new ArrayList<>(util.getSupportedRegions());
        regions.sort((a, b) -> name(a).compareToIgnoreCase(name(b)));
        String[] rows = new String[regions.size()];
        for (int i = 0; i < rows.length; i++) rows[i] = name(regions.get(i)) + " (+" + util.getCountryCodeForRegion(regions.get(i)) + ")";
        new AlertDialog.Builder(getContext())
                .setItems(rows, (dialog, which) -> select(regions.get(which)))
                .show();
    }

    private static String name(String region) {
        return new Locale("", region).getDisplayCountry();
    }
}
