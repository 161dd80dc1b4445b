// Stand-in for Google Play Billing (com.android.billingclient:billing 5.x, SkuDetails API): which purchase to acknowledge.
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {

    AcknowledgePurchaseParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        public Builder setPurchaseToken(String purchaseToken) {
            return this;
        }

        public AcknowledgePurchaseParams build() {
            return new AcknowledgePurchaseParams();
        }
    }
}
