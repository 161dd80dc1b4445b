// Stand-in for World Country Data (com.blongho:country-data): every country gets the same placeholder flag.
package com.blongho.country_data;

public final class World {

    private World() {
    }

    /** A framework drawable in place of the flag of any country code, known or not (also null). */
    public static int getFlagOf(String countryCode) {
        return android.R.drawable.presence_online;
    }
}
