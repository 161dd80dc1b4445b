// Stand-in for Google Play Billing (com.android.billingclient:billing 5.x, SkuDetails API): a product and its price. Plain fields, so Gson can store and read it.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {

    private final String sku;
    private final String price;
    private final long priceAmountMicros;

    /** From the store's JSON, as in the library ("productId", "price", "price_amount_micros"). */
    public SkuDetails(String jsonSkuDetails) throws JSONException {
        JSONObject json = new JSONObject(jsonSkuDetails);
        sku = json.getString("productId");
        price = json.optString("price");
        priceAmountMicros = json.optLong("price_amount_micros");
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    @Override
    public String toString() {
        return "SkuDetails{sku=" + sku + ", price=" + price + ", priceAmountMicros=" + priceAmountMicros + "}";
    }
}
