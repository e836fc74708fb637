/*
 * Wraps the Play Billing client for one-time in-app products. The constructor starts the service
 * connection; once setup reports OK the ready flag is set and the IDs in the iap_ids resource
 * array are queried, with each returned SkuDetails cached by SKU. doBilling looks an ID up in that
 * cache and opens the purchase screen on the UI thread, so it does nothing until setup and the
 * detail query have both completed. Purchases that onPurchasesUpdated receives in the PURCHASED
 * state are consumed, and the plugin listener hears of the SKU only after a successful consume. A
 * lost connection starts a new connection attempt, which repeats the setup path.
 */
package com.lu.channel;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.lu.plugin.ILUPluginListener;
import com.lu.plugin.LUPlugin;
import com.lu.plugin.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BillingHelper implements PurchasesUpdatedListener, BillingClientStateListener, SkuDetailsResponseListener {
    private static String TAG = "BillingHelper";
    private BillingClient mBillingClient;
    /**
     * Becomes true once setup reports OK, and doBilling refuses to start a purchase until then;
     * nothing in this class sets it back to false.
     */
    private boolean mBillingInitFlag;
    private Activity mActivity;
    private ILUPluginListener mListener;
    /**
     * Maps each SKU to its details and is filled by handleProductDetails; doBilling can only buy
     * IDs present here.
     */
    private Map<String, SkuDetails> mProductDetailsMap;
    /**
     * Holds the ID of the purchase most recently started through doBilling after the ready check.
     */
    private String mCurrentIapId;

    public BillingHelper(Activity activity, ILUPluginListener listener) {
        mActivity = activity;
        mListener = listener;
        mProductDetailsMap = new HashMap<String, SkuDetails>();

        // setListener routes purchase results to onPurchasesUpdated, and enablePendingPurchases
        // lets the client accept purchases that complete later.
        mBillingClient = BillingClient.newBuilder(activity)
                .setListener(this)
                .enablePendingPurchases()
                .build();

        // 1. 连接Google
        startConnection();

        // 2. 恢复商品
        billingQueryPurchases();
    }

    /**
     * Empty hook, called from GoogleHelper.onResume.
     */
    public void onResume() {

    }

    /**
     * 1. 启动连接Play
     */
    private void startConnection() {
        // The call is asynchronous; its outcome arrives in onBillingSetupFinished or
        // onBillingServiceDisconnected below.
        mBillingClient.startConnection(this);
    }

    /**
     * 2. 恢复商品（非消耗）
     */
    private void billingQueryPurchases() {
        // 这里的INAPP可以改成SUBS订阅
        mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
    }

    /**
     * 3. 触发购买流程
     */
    public void doBilling(String id) {
        // Until setup has succeeded, a purchase request only writes a log line.
        if (!mBillingInitFlag) {
            Log.e(TAG, "Billing Not Init!!");
            return;
        }
        mCurrentIapId = id;
        // If the ID was not among the details the query returned, this yields null and no purchase
        // screen opens, with no callback to the listener.
        SkuDetails skuDetails = mProductDetailsMap.get(id);
        if (skuDetails != null) {
            Runnable launchBillingFlow = () -> {
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                BillingResult result = mBillingClient.launchBillingFlow(mActivity, billingFlowParams);
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.e(TAG, "start billing success!");
                } else {
                    Log.e(TAG, "start billing fail:" + result.getDebugMessage());
                }
            };
            // launchBillingFlow needs the activity, so it is posted to the UI thread. Its result
            // only says whether the screen started; the purchase outcome comes later through
            // onPurchasesUpdated.
            mActivity.runOnUiThread(launchBillingFlow);
        }
    }

    /**
     * 4. 拉取后台的商品信息
     */
    private void queryProductDetails() {
        // Product IDs come from a string array resource, so only IDs listed there can later be
        // bought.
        String[] iapIds = LUPlugin.res.getStringArray(R.array.iap_ids);
        List<String> skuList = Arrays.asList(iapIds);
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setType(BillingClient.SkuType.INAPP).setSkusList(skuList).build();
        mBillingClient.querySkuDetailsAsync(params, this);
    }


    /**
     * 5.手机消耗商品
     */
    private void handlePurchase(Purchase purchase) {
        // Consuming the purchase token lets the same one-time product be bought again.
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // 处理消耗商品
                String sku = purchase.getSkus().get(0);
                mListener.onBillingSuccess(sku);
            }
        };
        mBillingClient.consumeAsync(consumeParams, listener);
    }

    /////////////////以下为回调接口///////////////////

    /**
     * 2.1恢复商品回调
     * 3.1购买商品回调
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int code = billingResult.getResponseCode();
        String message = billingResult.getDebugMessage();
        Log.e(TAG, "onPurchasesUpdated: " + code + " " + message);
        // Failed or cancelled results and a null list are only logged.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            // 处理恢复商品
            for (int i = 0; i < purchases.size(); i++) {
                Purchase purchase = purchases.get(i);
                // Purchases in any other state, such as pending, are skipped here.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    // 处理未消耗商品
                    handlePurchase(purchase);
                }
            }
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.e(TAG, "onBillingServiceDisconnected");
        // Reconnecting restarts the whole setup path, so a successful reconnect queries the
        // product details again and refreshes the cache.
        startConnection();
    }

    /**
     * 1.1 callback
     *
     * @param billingResult
     */
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int code = billingResult.getResponseCode();
        String message = billingResult.getDebugMessage();
        Log.e(TAG, "onBillingSetupFinished: " + code + " " + message);
        // Product details are queried only after a successful setup, because the client must be
        // connected first.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            mBillingInitFlag = true;
            queryProductDetails();
        }
    }

    /**
     * 4.1拉取后台的商品回调
     *
     * @param billingResult
     * @param productDetailsList
     */
    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> productDetailsList) {
        int code = billingResult.getResponseCode();
        String message = billingResult.getDebugMessage();
        // An OK result with an empty list leaves the cache unchanged.
        if (code == BillingClient.BillingResponseCode.OK && !productDetailsList.isEmpty()) {
            handleProductDetails(productDetailsList);
        }
        Log.e(TAG, "onProductDetailsResponse：" + code + " " + message);
    }

    /**
     * Caches each detail by SKU and builds a JSON object keyed by SKU, used here only for logging;
     * e.g. a SKU "coin_100" yields {"coin_100":{"productID":"coin_100","price":...,"title":...}}.
     */
    private void handleProductDetails(List<SkuDetails> list) {
        try {
            JSONObject gInfo = new JSONObject();
            for (SkuDetails details : list) {
                String sku = details.getSku();
                mProductDetailsMap.put(sku, details);
                JSONObject info = new JSONObject();
                info.put("productID", sku);
                info.put("price", details.getPrice());
                info.put("title", details.getTitle());
                gInfo.put(sku, info);
            }

            Log.e(TAG, "products = " + gInfo.toString());
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }
}
