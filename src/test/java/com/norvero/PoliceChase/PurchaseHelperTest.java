/*
 * Drives PurchaseHelper through MainActivity under Robolectric, where no store answers. It also
 * calls the helper's purchase listener directly with made-up results.
 */
package com.norvero.PoliceChase;

import static com.norvero.PoliceChase.MainActivityTest.idle;
import static com.norvero.PoliceChase.MainActivityTest.logs;
import static com.norvero.PoliceChase.MainActivityTest.start;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PurchaseHelperTest {

  @Test
  public void unavailableStoreFailsAndOtherIndexesAreIgnored() {
    MainActivity activity = start();
    activity.internalCreateBilling();
    idle();
    // With no store to connect to, the client is not ready, so buying index 0 must report failure
    // for coinSkus[0] and leave ads on.
    activity.internalBilling(0);
    idle();
    assertTrue(logs("Unity").contains("Platform.PurchaseFailed(" + Var.coinSkus[0] + ")"));
    assertFalse(activity.internalIsAdsFree());
    ShadowLog.clear();
    // 13 is one past the last of the 13 products, so nothing may reach Unity.
    activity.internalBilling(13);
    idle();
    assertTrue(logs("Unity").isEmpty());
  }

  @Test
  public void purchaseMakesAdsFreeAndCancelFails() throws Exception {
    MainActivity activity = start();
    activity.internalCreateBilling();
    idle();
    // The helper is a private field of MainActivity, so it is read by reflection.
    PurchaseHelper helper = ReflectionHelpers.getField(activity, "purchaseHelper");
    helper.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
    // No product was requested, so currentSku is still empty and the failure carries an empty
    // argument.
    assertTrue(logs("Unity").contains("Platform.PurchaseFailed()"));
    assertFalse(activity.internalIsAdsFree());
    // purchaseState 0 in the purchase JSON reads back as PURCHASED, so this purchase is granted.
    Purchase purchase = new Purchase("{\"productId\":\"" + Var.coinSkus[2]
        + "\",\"purchaseToken\":\"token\",\"purchaseState\":0}", "signature");
    helper.onPurchasesUpdated(result(BillingResponseCode.OK),
        Collections.singletonList(purchase));
    idle();
    assertTrue(activity.internalIsAdsFree());
    assertTrue(logs("Unity").contains("Platform.PurchaseSuccess(" + Var.coinSkus[2] + ")"));
  }

  @Test
  public void destroyWithoutBillingCreated() {
    // Destroying an activity whose billing was never created must not throw.
    Robolectric.buildActivity(MainActivity.class).setup().destroy();
  }

  private static BillingResult result(int code) {
    return BillingResult.newBuilder().setResponseCode(code).build();
  }
}
