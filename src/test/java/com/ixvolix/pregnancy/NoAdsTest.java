/*
 * Tests the ad-removal screen by calling its purchase listener directly with built billing
 * results, then opening every screen with a banner layout to see whether an ad view was added. The
 * checks read the "no_ads_mode" preference. A pending purchase or a plain button press leaves it
 * unset, while a completed or already owned purchase sets it and removes every banner.
 */
package com.ixvolix.pregnancy;

import android.app.Activity;
import android.widget.LinearLayout;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdView;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13 and 15: removing the ads, and the banner on every screen until then. */
public class NoAdsTest extends AppTest {

    /**
     * Every screen with a banner layout, including both note editors and the menu. Each is built
     * here with no intent extras.
     */
    static final Class<?>[] SCREENS = {GebelikHaftam.class, HaftaHaftaGebelik.class, BebegimdenMesajlar.class,
            BebegimeNotlar.class, YeniNot.class, NotDuzenle.class, KiloTakibi.class, IhtiyacListesi.class, TekmeSayar.class,
            MenuListe.class, NoAdsScreen.class};

    static void assertBanners(boolean shown) {
        for (Class<?> screen : SCREENS) {
            // Each screen is built fresh, so its banner reflects the preference as it is now. The
            // assertion message names the screen that failed.
            LinearLayout banner = open(screen.asSubclass(Activity.class)).findViewById(R.id.banner);
            assertEquals(screen.getSimpleName(), shown ? 1 : 0, banner.getChildCount());
            // When the banner has no child, getChildAt(0) is null and instanceof is false, so this
            // check holds in both modes.
            assertEquals(shown, banner.getChildAt(0) instanceof AdView);
        }
    }

    static void purchase(NoAdsScreen screen, int response, int state) throws JSONException {
        // Builds the purchase data as JSON for the no-ads product with a placeholder token, marked
        // acknowledged. Only purchaseState changes between calls, and the signature is empty.
        String json = "{\"productId\":\"no_ads_mode\",\"purchaseToken\":\"token\",\"purchaseState\":" + state + ",\"acknowledged\":true}";
        BillingResult result = BillingResult.newBuilder().setResponseCode(response).build();
        screen.onPurchasesUpdated(result, Collections.singletonList(new Purchase(json, "")));
    }

    @Test
    public void theStoreAnswersUnpaidHereSoTheBannersStay() {
        periodDaysAgo(45);
        assertBanners(true);
        NoAdsScreen screen = fromMenu(9);
        assertEquals(text(R.string.remove_ads), screen.getSupportActionBar().getTitle());
        // In the test environment, pressing the remove-ads button leaves the preference unset, so
        // every banner stays.
        click(screen.btn_remove_ads);
        assertFalse(prefs().getBoolean("no_ads_mode", false));
        assertBanners(true);
    }

    @Test
    public void aCompletedPurchaseRemovesEveryBanner() throws JSONException {
        periodDaysAgo(45);
        NoAdsScreen screen = open(NoAdsScreen.class);
        // In the store's purchase data, state 4 is pending and 0 purchased.
        purchase(screen, BillingResponseCode.OK, 4);
        // An OK result for a pending purchase must not set the preference; only state 0 does.
        assertFalse(prefs().getBoolean("no_ads_mode", false));
        purchase(screen, BillingResponseCode.OK, 0);
        assertTrue(prefs().getBoolean("no_ads_mode", false));
        assertBanners(false);
    }

    @Test
    public void anAlreadyOwnedItemRestoresNoAdsModeAndUpAndBackGoHome() {
        NoAdsScreen screen = open(NoAdsScreen.class);
        // An already-owned answer sets the preference even though the purchase list is null.
        screen.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingResponseCode.ITEM_ALREADY_OWNED).build(), null);
        assertTrue(prefs().getBoolean("no_ads_mode", false));

        // Back starts the week screen, and so does Up, which also finishes the screen.
        screen.onBackPressed();
        assertEquals(GebelikHaftam.class, shadowOf(started()).getIntentClass());
        screen = open(NoAdsScreen.class);
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(GebelikHaftam.class, shadowOf(started()).getIntentClass());
        assertTrue(screen.isFinishing());
    }
}
