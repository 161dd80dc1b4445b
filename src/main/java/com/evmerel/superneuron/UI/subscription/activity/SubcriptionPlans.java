/*
 * Lists the app's subscription products from Google Play Billing, lets the user pick one and buy
 * it, then reports the purchase to the backend. Each onStart builds a BillingClient and connects.
 * On a successful connection the product list comes either from the static cache in ConstantData
 * or from a fresh Play query, and it is handed to the adapter with the yearly plan preselected.
 * getClickPosition, the MvpView4 callback, sets subscriptionId, and the pay button launches the
 * Play flow for that id. Play's purchase callback acknowledges the purchase and the
 * acknowledgement callback posts it to the server. A success then stores a local flag and shows a
 * dialog that leads home.
 */
package com.evmerel.superneuron.UI.subscription.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.ApiClient.ApiInterface;
import com.evmerel.superneuron.Login.LoginActivity;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.HomeMainActivity;
import com.evmerel.superneuron.UI.subscription.adapter.SubscriptionAdapterIAP;
import com.evmerel.superneuron.UI.subscription.model.SubscriptionBuy.ModelSubscriptionBuy;
import com.evmerel.superneuron.Utilities.ConstantData;
import com.evmerel.superneuron.Utilities.MvpView4;
import com.evmerel.superneuron.Utilities.RefrenceWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubcriptionPlans extends AppCompatActivity implements MvpView4 {

    /**
     * Log tag shared by the billing log lines in this activity.
     */
    private static final String TAG_INAPP = "TAG_INAPP";

    LinearLayout back_lo;
    RelativeLayout pay_lo;
    RefrenceWrapper refrenceWrapper;
    RecyclerView subscription_rv;
    SubscriptionAdapterIAP adapter;
    ProgressBar progressBar;
    /**
     * Starts empty and is given to the adapter at construction. Once products load it is
     * reassigned to the cached list and pushed again through updateList, and getBillingFlow
     * searches it for the chosen SKU.
     */
    List<SkuDetails> skuDetailsListAll = new ArrayList<>();

    private BillingClient billingClient;
    /**
     * "-1" marks that no plan is chosen. While it holds this value, initializeSubscription refuses
     * to launch billing and handlePurchase skips the server call.
     */
    String subscriptionId = "-1";
    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Runs before setContentView so the layout is inflated with the fixed font scale.
        getAdjustFontScale();
        setContentView(R.layout.subscription_plan_layout);
        try {
            updateStatusBarColorMain();
            refrenceWrapper=RefrenceWrapper.getRefrenceWrapper(this);

            pay_lo = findViewById(R.id.pay_lo);
            back_lo = findViewById(R.id.back_lo);
            progressBar = findViewById(R.id.progressBar);

            subscription_rv = findViewById(R.id.subscription_rv);

            adapter = new SubscriptionAdapterIAP(this, skuDetailsListAll, this);
            subscription_rv.setLayoutManager(new GridLayoutManager(SubcriptionPlans.this, 1));
            subscription_rv.setAdapter(adapter);

            back_lo.setOnClickListener(view -> {
                finish();
            });

            pay_lo.setOnClickListener(view -> {
                try {
                    // A null value under the app's token key means no signed-in user, so the user
                    // is sent to login instead of billing. The "subscription" value is stored on
                    // the shared wrapper before the login screen starts.
                    String token = getPrefString(getApplicationContext(), getResources().getString(R.string.token), null);
                    if (token == null) {
                        Intent intent = new Intent(SubcriptionPlans.this, LoginActivity.class);
                        refrenceWrapper.setLogin("subscription");
                        startActivity(intent);

                    } else {
                        initializeSubscription();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning to this screen builds a new client, reconnects and
        // reloads the list into the adapter.
        setUpBillingClient();
    }

    /**
     * Reads from the app's default SharedPreferences and returns defValue when the key is absent.
     */
    private static String getPrefString(Context context, String key, final String defValue) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(key, defValue);
    }

    @Override
    public void getClickPosition(String id, String state) {
        // Only the "selected" state changes the choice; any other state leaves subscriptionId as
        // it was. The same id is passed back to the adapter.
        if (state.equals("selected")) {
            subscriptionId = id;
            adapter.updateData(id, 1);
        }
    }

    /**
     * Guards the pay button: with no plan chosen it only shows a toast.
     */
    private void initializeSubscription() {
        try {
            if (subscriptionId.equals("-1"))
                Toast.makeText(SubcriptionPlans.this, "Select subscription plan", Toast.LENGTH_SHORT).show();
            else
                getBillingFlow(subscriptionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the loaded products for the one whose SKU equals the chosen id and launches Play's
     * purchase screen with it. For example, "com.evmerel.superneuron.yearly" matches only the
     * yearly entry. If nothing matches, nothing happens, and an empty list gives a toast instead.
     * The account id passed to Play is the stored google_id preference, which is null when it was
     * never saved.
     */
    private void getBillingFlow(String sku) {
        try {
            if (skuDetailsListAll != null && skuDetailsListAll.size() > 0) {
                for (int i = 0; i < skuDetailsListAll.size(); i++) {
                    if (skuDetailsListAll.get(i).getSku().equals(sku)) {
                        Log.e(">>>sku ", skuDetailsListAll.get(i).getSku());
                        Log.e(">>>type ", sku);

                        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                .setObfuscatedAccountId(getPrefString(this, "google_id", null))
                                .setSkuDetails(skuDetailsListAll.get(i))
                                .build();

                        // launchBillingFlow only opens Play's UI. The outcome arrives later
                        // through purchasesUpdatedListener, not here.
                        billingClient.launchBillingFlow(this, flowParams);
                    }
                }

            } else {
                Toast.makeText(SubcriptionPlans.this, "no billing list found", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The progress bar shows until the product list arrives. The listener field is already set
     * here because field initializers run before onCreate.
     */
    private void setUpBillingClient() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            billingClient = BillingClient.newBuilder(this)
                    .setListener(purchasesUpdatedListener)
                    .enablePendingPurchases()
                    .build();
            startConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startConnection() {
        try {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // Only an OK setup result goes on to load products. A non-empty static cache
                    // is reused so repeat visits skip the Play query.
                    int responseCode = billingResult.getResponseCode();
                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                        Log.v(TAG_INAPP, "Setup Billing Done");
                        // Reuse the cached product list if one was already fetched
                        if (ConstantData.skuDetailsListGlobal != null && ConstantData.skuDetailsListGlobal.size() > 0) {
                            // The activity's list now refers to the cache object itself.
                            skuDetailsListAll = ConstantData.skuDetailsListGlobal;
                            runOnUiThread(() -> {
                                adapter.updateList(skuDetailsListAll);
                                // After every load the yearly plan is preselected, so the pay
                                // button works without a tap on the list.
                                subscriptionId = "com.evmerel.superneuron.yearly";
                                adapter.updateData(subscriptionId, 1);
                                progressBar.setVisibility(View.GONE);
                            });
                        } else {
                            queryAvailableProducts();
                        }
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks Play for the three subscription SKUs listed here. A SKU that Play does not know is left
     * out of the result.
     */
    private void queryAvailableProducts() {
        try {
            List<String> skuList = new ArrayList<>();
            skuList.add("com.evmerel.superneuron.monthly");
            skuList.add("com.evmerel.superneuron.halfyearly");
            skuList.add("com.evmerel.superneuron.yearly");

            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
            billingClient.querySkuDetailsAsync(params.build(),
                    (billingResult, skuDetailsList) -> {
                        Log.v(TAG_INAPP, "skuDetailsList : " + billingResult.getResponseCode());
                        // The bar is hidden on every result, successful or not.
                        progressBar.setVisibility(View.GONE);
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null && !skuDetailsList.isEmpty()) {
                            Log.v(TAG_INAPP, "skuDetailsList : " + skuDetailsList);
                                // clear() empties the previous cache list object. The cache is
                                // then pointed at the list Play returned, so the reordering below
                                // edits that list in place.
                                ConstantData.skuDetailsListGlobal.clear();
                                ConstantData.skuDetailsListGlobal = skuDetailsList;

                            // Move the monthly plan to the front of the list
                            for(int i=0;i<skuDetailsList.size();i++){
                                // Example: [yearly, monthly, halfyearly] has monthly at i = 1, and
                                // removing and reinserting it gives [monthly, yearly, halfyearly].
                                // Because each SKU appears once, the move happens at most once.
                                if(skuDetailsList.get(i).getSku().equals( "com.evmerel.superneuron.monthly")){
                                    SkuDetails obj= skuDetailsList.get(i);
                                    ConstantData.skuDetailsListGlobal.remove(i);
                                    ConstantData.skuDetailsListGlobal.add(0,obj);
                                }
                            }

                            skuDetailsListAll = ConstantData.skuDetailsListGlobal;
                            runOnUiThread(() -> {
                                adapter.updateList(skuDetailsListAll);
                                subscriptionId = "com.evmerel.superneuron.yearly";
                                adapter.updateData(subscriptionId, 1);
                            });
                        } else {
                            Log.v(TAG_INAPP, "skuDetailsList : not fetch");
                            // A non-OK code or an empty result lands here with only a toast, and
                            // the list stays as it was.
                            Toast.makeText(SubcriptionPlans.this, "Something went wrong.\nPlease try again.", Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Log.v(TAG_INAPP, "skuDetailsList : exception");
        }
    }

    /**
     * Play calls this after a billing flow ends. An OK result with purchases passes each purchase
     * to handlePurchase. A user cancel and an already-owned item each get a toast, and other codes
     * are only logged.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> purchases) {
            try {
                Log.v(TAG_INAPP, "billingResult responseCode : " + billingResult.getResponseCode());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                    for (Purchase purchase : purchases) {
                        handlePurchase(purchase);
                    }
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    Toast.makeText(SubcriptionPlans.this, "Purchased Canceled", Toast.LENGTH_SHORT).show();
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    Toast.makeText(SubcriptionPlans.this, "Already Purchased", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    void handlePurchase(Purchase purchase) {
        try {
            // Only completed purchases that are not yet acknowledged go on. Pending ones, which
            // enablePendingPurchases allows, and already acknowledged ones are left alone here.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                progressBar.setVisibility(View.VISIBLE);
                Log.e(">>>>order_id ", purchase.getOrderId());
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

                // The server call waits for Play to answer the acknowledgement and is sent only
                // while a plan is chosen. The plan id comes from subscriptionId, not from the
                // purchase.
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {

                    Log.d(TAG_INAPP, "acknowledgePurchaseResponseListener : " + billingResult);
                    Log.d(TAG_INAPP, "acknowledgePurchaseResponseListener_getResponseCode : " + billingResult.getResponseCode());
                    Log.d(TAG_INAPP, "acknowledgePurchaseResponseListener_getDebugMessage : " + billingResult.getDebugMessage());

                    if (!subscriptionId.equalsIgnoreCase("-1")) {
                        buySubscription(subscriptionId, purchase.getOrderId());
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Reports the purchase. The body carries the Play order id as txnId, the chosen plan id and
     * freeTrial set to true. The header token is the signed-in token, or the guest token when no
     * sign-in token is stored. For example, with no token saved but a guest token present,
     * X-Custom-Token carries the guest token.
     */
    private void buySubscription(String planId, String orderId) {
        try {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> headers = new HashMap<>();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("txnId", orderId);
            jsonObject.addProperty("planId", planId);
            jsonObject.addProperty("freeTrial", true);
            String tokenVal;
            if (getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null) == null) {
                tokenVal = getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.guest_token), null);
            } else {
                tokenVal = getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null);
            }
            headers.put("X-Custom-Token", tokenVal);
            apiInterface.buySubscriptionV2(headers, jsonObject).enqueue(new Callback<ModelSubscriptionBuy>() {
                @Override
                public void onResponse(Call<ModelSubscriptionBuy> call, Response<ModelSubscriptionBuy> response) {
                    try {
                        progressBar.setVisibility(View.GONE);
                        // A missing body or status throws here and is caught below, after the
                        // progress bar is already hidden. Only a "Success" status, in any letter
                        // case, marks the user subscribed and logs a purchase event.
                        if (response.body().getStatus().equalsIgnoreCase("Success")) {
                            setPrefBoolean(SubcriptionPlans.this, "is_subscribed", true);
                            showSuccessDialog();

                            Bundle bundle = new Bundle();
                            // The transaction id sent to Firebase Analytics is the order id with a
                            // fixed prefix.
                            bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, "transaction_id_" + orderId);
                            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);

                        } else {
                            Toast.makeText(SubcriptionPlans.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ModelSubscriptionBuy> call, Throwable t) {
                    // Network failures are only logged.
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a dialog that cannot be cancelled, so back presses and outside taps do not close it.
     * Both the close icon and the start button dismiss it and go home.
     */
    private void showSuccessDialog() {
        try {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            LayoutInflater factory = LayoutInflater.from(this);
            @SuppressLint("InflateParams") View dialogLayout = factory.inflate(R.layout.subscription_buy_successfully_dialog, null, false);
            dialog.setContentView(dialogLayout);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // Takes 90% of the screen width; on a 1080-pixel-wide screen this gives 972 pixels,
            // while the height follows the content.
            int width = (int) (displayMetrics.widthPixels * 0.9);
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setLayout(width, height);

            ImageView cross_iv = dialog.findViewById(R.id.cross_iv);
            TextView get_start_tv = dialog.findViewById(R.id.get_start_tv);
            cross_iv.setOnClickListener(view -> {
                dialog.dismiss();
                goToHome();
            });
            get_start_tv.setOnClickListener(view -> {
                dialog.dismiss();
                goToHome();
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void goToHome() {
        try {
            Intent intent = new Intent(getApplicationContext(), HomeMainActivity.class);
            // CLEAR_TOP finishes every activity above an existing HomeMainActivity in the task,
            // including this one when home sits below it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * apply() writes to disk in the background, while the in-memory value changes at once.
     */
    private static void setPrefBoolean(Context context, String key, final boolean value) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * On Lollipop and later the window draws the system bar background and gets the fixed status
     * bar color. On Marshmallow and later the light-status-bar flag is ORed into the existing
     * flags, so status icons are drawn dark.
     */
    public void updateStatusBarColorMain() {// Color must be in hexadecimal format
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#05C4C4C4"));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int newUiOptions = getWindow().getDecorView().getSystemUiVisibility();
            newUiOptions |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
        }
    }


    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Pins the font scale to 1.0 so text ignores the user's system font-size setting, and sets
     * scaledDensity equal to density. Example: density 2.75 with a system scale of 1.3 would give
     * 3.575, but here it becomes 2.75. The change is applied to the base context's Resources, so
     * later inflation in this activity uses it.
     */
    public void getAdjustFontScale() {
        try {
            Configuration configuration = getResources().getConfiguration();
            configuration.fontScale = (float) 1.0;
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
