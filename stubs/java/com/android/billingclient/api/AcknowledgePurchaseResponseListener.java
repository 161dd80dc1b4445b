// Stand-in for Google Play Billing (com.android.billingclient:billing 5.x, SkuDetails API): told the outcome of acknowledging a purchase.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {

    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
