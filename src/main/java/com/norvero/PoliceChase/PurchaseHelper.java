/*
 * Runs Google Play purchases for the game and reports their outcome to Unity's Platform object.
 * createBilling must come first. callBilling then looks up one product's details and opens the
 * store's purchase screen. Its result reaches onPurchasesUpdated because this object is the
 * client's listener. Each completed purchase is consumed and turns on MainActivity's ad-free mode,
 * and each failure reports currentSku.
 */
package com.norvero.PoliceChase;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.unity3d.player.UnityPlayer;

import java.util.Collections;
import java.util.List;

/**
 * Google Play in-app purchases for MainActivity: every product is consumable, each purchase makes
 * the game ad-free, and Unity is told of each success or failure.
 */
public class PurchaseHelper implements PurchasesUpdatedListener {

  private final MainActivity activity;
  /**
   * Null until createBilling runs, and callBilling and onDestroy both check for that.
   */
  private BillingClient billingClient;
  /** The product of the purchase flow under way, named in a failure. */
  private String currentSku = "";

  public PurchaseHelper(MainActivity activity) {
    this.activity = activity;
  }

  public void createBilling() {
    // Pending purchases are allowed, so a purchase can arrive unfinished, and onPurchasesUpdated
    // must tell the states apart.
    billingClient = BillingClient.newBuilder(activity).setListener(this)
        .enablePendingPurchases().build();
    // The setup result is only logged. callBilling checks readiness later through isReady, so a
    // purchase asked for before setup succeeds is reported as failed.
    billingClient.startConnection(new BillingClientStateListener() {
      @Override
      public void onBillingSetupFinished(BillingResult billingResult) {
        LogUtils.out("billing setup finished: " + billingResult.getResponseCode() + " "
            + billingResult.getDebugMessage());
      }

      @Override
      public void onBillingServiceDisconnected() {
        LogUtils.out("billing service disconnected");
      }
    });
  }

  public void callBilling(String sku) {
    // Stored before any check so that each failure path, including the later callbacks, names this
    // product id.
    currentSku = sku;
    if (billingClient == null || !billingClient.isReady()) {
      purchaseFailed();
      return;
    }
    QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
        .setProductList(Collections.singletonList(QueryProductDetailsParams.Product.newBuilder()
            .setProductId(sku).setProductType(BillingClient.ProductType.INAPP).build()))
        .build();
    billingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
      @Override
      public void onProductDetailsResponse(BillingResult billingResult,
          List<ProductDetails> productDetailsList) {
        // No details for the id means nothing can be bought, so Unity is told of a failure.
        if (productDetailsList.isEmpty()) {
          purchaseFailed();
          return;
        }
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(Collections.singletonList(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetailsList.get(0)).build()))
            .build();
        billingClient.launchBillingFlow(activity, flowParams);
      }
    });
  }

  @Override
  public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
    // A cancel or error ends with a failure naming currentSku. With no callBilling before it, that
    // is the empty string, logged as PurchaseFailed().
    if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK
        || purchases == null) {
      purchaseFailed();
      return;
    }
    for (Purchase purchase : purchases) {
      // Purchases not in PURCHASED state, such as pending ones, are skipped with no message to
      // Unity.
      if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
        continue;
      }
      // Consuming lets the same product be bought again. The consume result is only logged, and
      // the ad-free flag and success messages below do not wait for it.
      billingClient.consumeAsync(
          ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
          new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult result, String purchaseToken) {
              LogUtils.out("consume finished: " + result.getResponseCode());
            }
          });
      activity.setAdsFree(true);
      for (String productId : purchase.getProducts()) {
        UnityPlayer.UnitySendMessage("Platform", "PurchaseSuccess", productId);
      }
    }
  }

  public void onDestroy() {
    if (billingClient != null) {
      billingClient.endConnection();
    }
  }

  private void purchaseFailed() {
    UnityPlayer.UnitySendMessage("Platform", "PurchaseFailed", currentSku);
  }
}
