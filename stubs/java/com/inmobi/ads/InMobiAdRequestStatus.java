// Stand-in for the InMobi Ads SDK (com.inmobi.monetization:inmobi-ads): why an ad request failed.
package com.inmobi.ads;

public class InMobiAdRequestStatus {

    private final String message;

    InMobiAdRequestStatus(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
