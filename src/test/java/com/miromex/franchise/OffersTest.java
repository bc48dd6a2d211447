/*
 * Exercises the three offer pagers and the screens their pages start. Each test waits with
 * loaded() until the pager's adapter holds the expected number of offers. It then turns to a page
 * with page(), which finds that page's view by the franchise cost it shows, and clicks its
 * buttons. Started detail screens and Cash_activity are checked through the extras on the intent
 * Robolectric records. Native graphics mode gives real bitmap pixels, which awaitImage reads to
 * tell the loaded image from the placeholder.
 */
package com.miromex.franchise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.miromex.franchise.DynamicDetails.DynamicDetailsFive;
import com.miromex.franchise.DynamicDetails.DynamicDetailsFour;
import com.miromex.franchise.DynamicDetails.DynamicDetailsOne;
import com.miromex.franchise.DynamicDetails.DynamicDetailsSeven;
import com.miromex.franchise.DynamicDetails.DynamicDetailsSix;
import com.miromex.franchise.DynamicDetails.DynamicDetailsTwo;
import com.miromex.franchise.StaticDetails.StaticDetailFour;
import com.miromex.franchise.StaticDetails.StaticDetailSix;
import com.miromex.franchise.StaticDetails.StaticDetailThree;
import com.miromex.franchise.StaticDetails.StaticDetailone;
import com.miromex.franchise.StaticDetails.StaticDetailsFive;
import com.miromex.franchise.StaticDetails.StaticDetailtwo;
import com.miromex.franchise.activities.Cash_activity;
import com.miromex.franchise.activities.DistributionshipFranchise;
import com.miromex.franchise.activities.DynamicFranchise;
import com.miromex.franchise.activities.Static_Franchise;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The three offer screens (offers from stubs/backend/data.tsv) and the detail screens down to payment. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OffersTest {

    /**
     * Indexed by page: STATIC_COST[n] is the cost page n shows, and STATIC_TOTAL[n] is the
     * total_cost extra its detail screen receives. Each total is the cost plus that offer's fee,
     * written without grouping; for example, 1,50,000 plus the first page's 25,000 gives 175000.
     */
    static final String[] STATIC_COST = {"Rs. 1,50,000", "Rs. 2,00,000", "Rs. 1,20,000", "Rs. 3,50,000", "Rs. 2,75,000", "Rs. 1,80,000"};
    static final String[] STATIC_TOTAL = {"175000", "230000", "140000", "400000", "315000", "215000.50"};
    static final String[] DYNAMIC_COST = {"Rs. 5,00,000", "Rs. 4,00,000", "Rs. 3,00,000", "Rs. 6,50,000", "Rs. 2,50,000", "Rs. 8,00,000"};
    /**
     * Same layout for the dynamic pager; page 2 costs 3,00,000 and its fee of 45,000 gives 345000.
     * The last total keeps its fractional part as the string shows it.
     */
    static final String[] DYNAMIC_TOTAL = {"560000", "450000", "345000", "725000", "280000", "890000.75"};
    /** The colours of the backend's static and dynamic offer images (the placeholder is grey). */
    static final int STATIC_COLOUR = 0xFF1E88E5;
    /**
     * awaitImage compares pixel (0, 0) with these values, so while the placeholder or the other
     * offer type's image is shown, the wait keeps going.
     */
    static final int DYNAMIC_COLOUR = 0xFF43A047;

    @Test
    public void staticOfferPageShowsItsImageAndOpensItsDetailScreenWithTheTotal() {
        // The flag is stored before the build so that the first-visit slide, which
        // firstVisitSlidesThePagerOnceAndIsRemembered shows moving the pager, does not turn pages
        // during this test. The static screen uses the key "firstTimee".
        TestSupport.prefs().edit().putBoolean("firstTimee", true).commit();
        Static_Franchise activity = Robolectric.buildActivity(Static_Franchise.class).setup().get();
        View page = page(loaded(activity, 6), 0, STATIC_COST[0]);
        awaitImage(page.findViewById(R.id.image), STATIC_COLOUR);

        // The image button must open a dialog that loads the same image into its own view.
        page.findViewById(R.id.view_img).performClick();
        Dialog image = ShadowDialog.getLatestDialog();
        assertTrue(image.isShowing());
        awaitImage(image.findViewById(R.id.image1), STATIC_COLOUR);

        page.findViewById(R.id.submitForm).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(StaticDetailone.class.getName(), detail.getComponent().getClassName());
        // Page 0's extras carry the total, its package id and the cost and fee as displayed
        // strings, including the "Rs." prefix and Indian digit grouping.
        assertEquals("175000", detail.getStringExtra("total_cost"));
        assertEquals("11", detail.getStringExtra("package_id"));
        assertEquals("Rs. 1,50,000", detail.getStringExtra("myfranchise_cost"));
        assertEquals("Rs. 25,000", detail.getStringExtra("myfranchise_fees"));
    }

    @Test
    public void eachStaticPageOpensItsOwnScreenAndOnlyTheFirstFourShowTheImage() {
        // screens[0] is null because page 0 is covered by the test above and the loop starts at 1.
        Class<?>[] screens = {null, StaticDetailtwo.class, StaticDetailThree.class, StaticDetailFour.class,
                StaticDetailsFive.class, StaticDetailSix.class};
        TestSupport.prefs().edit().putBoolean("firstTimee", true).commit();
        Static_Franchise activity = Robolectric.buildActivity(Static_Franchise.class).setup().get();
        ViewPager pager = loaded(activity, 6);
        for (int n = 1; n < 6; n++) {
            View page = page(pager, n, STATIC_COST[n]);
            // Counting shown dialogs before and after the click tells whether this click opened
            // one. For pages 1 to 3 the count must rise by one, and for pages 4 and 5 it must stay
            // the same. Together with page 0, this means only the first four pages show the image.
            int dialogs = ShadowDialog.getShownDialogs().size();
            page.findViewById(R.id.view_img).performClick();
            assertEquals("image dialogs, page " + n, n <= 3 ? dialogs + 1 : dialogs, ShadowDialog.getShownDialogs().size());

            page.findViewById(R.id.submitForm).performClick();
            Intent detail = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[n].getName(), detail.getComponent().getClassName());
            assertEquals(STATIC_TOTAL[n], detail.getStringExtra("total_cost"));
            // Package ids join the offer type's digit to the one-based page number. For example,
            // static page n = 2 expects "13"; dynamic pages use 2 and distributionship pages use
            // 3.
            assertEquals("1" + (n + 1), detail.getStringExtra("package_id"));
        }
    }

    @Test
    public void dynamicThirdPageOpensDetailsFourAndMoreDetailsOpens() {
        // The dynamic screen reads the key "firstTime", spelled differently from the static
        // screen's key.
        TestSupport.prefs().edit().putBoolean("firstTime", true).commit();
        DynamicFranchise activity = Robolectric.buildActivity(DynamicFranchise.class).setup().get();
        // Index 2 is the third page, and its detail screen is DynamicDetailsFour.
        View page = page(loaded(activity, 6), 2, DYNAMIC_COST[2]);
        awaitImage(page.findViewById(R.id.imageView), DYNAMIC_COLOUR);
        page.findViewById(R.id.submitForm).performClick();

        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DynamicDetailsFour.class.getName(), detail.getComponent().getClassName());
        assertEquals("345000", detail.getStringExtra("total_cost"));
        assertEquals("23", detail.getStringExtra("package_id"));
        assertEquals("Rs. 3,00,000", detail.getStringExtra("myfranchise_cost"));
        assertEquals("Rs. 45,000", detail.getStringExtra("myfranchise_fees"));

        // The button is looked up in the offer screen's own window, because Robolectric only
        // records the detail intent and does not launch it.
        clickText(activity, "More Details");
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoreDetails.class.getName(), more.getComponent().getClassName());
        // Building MoreDetails from the recorded intent checks that it starts without finishing
        // itself.
        assertFalse(Robolectric.buildActivity(MoreDetails.class, more).setup().get().isFinishing());
    }

    @Test
    public void otherDynamicPagesOpenTheirOwnScreens() {
        // The null at index 2 stands for the page covered by the test above; the loop's index list
        // skips it.
        Class<?>[] screens = {DynamicDetailsOne.class, DynamicDetailsTwo.class, null, DynamicDetailsFive.class,
                DynamicDetailsSix.class, DynamicDetailsSeven.class};
        TestSupport.prefs().edit().putBoolean("firstTime", true).commit();
        DynamicFranchise activity = Robolectric.buildActivity(DynamicFranchise.class).setup().get();
        ViewPager pager = loaded(activity, 6);
        for (int n : new int[] {0, 1, 3, 4, 5}) {
            page(pager, n, DYNAMIC_COST[n]).findViewById(R.id.submitForm).performClick();
            Intent detail = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[n].getName(), detail.getComponent().getClassName());
            assertEquals(DYNAMIC_TOTAL[n], detail.getStringExtra("total_cost"));
            assertEquals("2" + (n + 1), detail.getStringExtra("package_id"));
        }
    }

    @Test
    public void eachDistributionshipPageOpensPaymentWithItsTotal() {
        // cost, fee and total are parallel by page. For example, 10,00,000 plus 1,00,000 gives
        // 1100000, and a fee of 50,000.50 carries its fraction into 550000.50.
        String[] cost = {"Rs. 10,00,000", "Rs. 7,50,000", "Rs. 15,00,000", "Rs. 5,00,000"};
        String[] fee = {"Rs. 1,00,000", "Rs. 80,000", "Rs. 1,50,000", "Rs. 50,000.50"};
        String[] total = {"1100000", "830000", "1650000", "550000.50"};
        DistributionshipFranchise activity = Robolectric.buildActivity(DistributionshipFranchise.class).setup().get();
        // The pager holds five offers, but only the first four have a price; the fifth is handled
        // after the loop.
        ViewPager pager = loaded(activity, 5);
        for (int n = 0; n < 4; n++) {
            page(pager, n, cost[n]).findViewById(R.id.submitForm).performClick();
            Intent pay = shadowOf(activity).getNextStartedActivity();
            assertEquals(Cash_activity.class.getName(), pay.getComponent().getClassName());
            assertEquals(total[n], pay.getStringExtra("total_cost"));
            assertEquals("3" + (n + 1), pay.getStringExtra("package_id"));
            assertEquals(cost[n], pay.getStringExtra("myfranchise_cost"));
            assertEquals(fee[n], pay.getStringExtra("myfranchise_fees"));
        }

        // The fifth page shows "On request" as its cost, so submitting must only show the toast.
        // assertNull confirms nothing was started.
        page(pager, 4, "On request").findViewById(R.id.submitForm).performClick();
        assertEquals("Price not available", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void everyDetailScreenProceedsThroughThePaymentDialogToPayment() {
        Class<?>[] screens = {StaticDetailone.class, StaticDetailtwo.class, StaticDetailThree.class,
                StaticDetailFour.class, StaticDetailsFive.class, StaticDetailSix.class, DynamicDetailsOne.class,
                DynamicDetailsTwo.class, DynamicDetailsFour.class, DynamicDetailsFive.class, DynamicDetailsSix.class,
                DynamicDetailsSeven.class};
        for (Class<?> screen : screens) {
            // Every screen gets the same extras, so the check is that each detail screen passes
            // its incoming extras through unchanged to Cash_activity.
            Intent offer = new Intent().putExtra("total_cost", "345000").putExtra("package_id", "23")
                    .putExtra("myfranchise_cost", "Rs. 3,00,000").putExtra("myfranchise_fees", "Rs. 45,000");
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), offer).setup().get();
            clickText(activity, "Proceed");
            Dialog payment = ShadowDialog.getLatestDialog();
            // The screen's simple name is the assertion message, so a failure names the detail
            // screen that did not show the dialog.
            assertTrue(screen.getSimpleName(), payment.isShowing());

            payment.findViewById(R.id.ok_dialog).performClick();
            Intent pay = shadowOf(activity).getNextStartedActivity();
            assertEquals(Cash_activity.class.getName(), pay.getComponent().getClassName());
            assertEquals("345000", pay.getStringExtra("total_cost"));
            assertEquals("23", pay.getStringExtra("package_id"));
            assertEquals("Rs. 3,00,000", pay.getStringExtra("myfranchise_cost"));
            assertEquals("Rs. 45,000", pay.getStringExtra("myfranchise_fees"));
            // The OK click must also dismiss the payment dialog, not only start the payment
            // screen.
            assertFalse(payment.isShowing());
        }
    }

    @Test
    public void firstVisitSlidesThePagerOnceAndIsRemembered() {
        // Neither first-visit flag is set here, so both screens take the first-visit path. The
        // listeners are added after setup(), so only page changes from then on are recorded, and
        // the await below waits for them.
        List<Integer> staticSlides = slides(Robolectric.buildActivity(Static_Franchise.class).setup().get());
        List<Integer> dynamicSlides = slides(Robolectric.buildActivity(DynamicFranchise.class).setup().get());

        TestSupport.await(() -> staticSlides.size() == 2 && dynamicSlides.size() == 2);
        // List.of(1, 0) means the pager was turned to page 1 and back to page 0 exactly once; a
        // repeated slide would add more entries.
        assertEquals(List.of(1, 0), staticSlides);
        assertEquals(List.of(1, 0), dynamicSlides);
        // After the slide, each screen must have stored its flag as true; the other tests rely on
        // that flag to suppress the slide.
        assertTrue(TestSupport.prefs().getBoolean("firstTimee", false));
        assertTrue(TestSupport.prefs().getBoolean("firstTime", false));
    }

    /** The pages the activity's pager is turned to. */
    private static List<Integer> slides(Activity activity) {
        // The same list is returned live. The listener appends to it on the main looper, and the
        // caller's await reads it as it fills.
        List<Integer> selected = new ArrayList<>();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        return selected;
    }

    /** Waits until the backend's offers are in the activity's pager. */
    private static ViewPager loaded(Activity activity, int offers) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        TestSupport.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == offers);
        return pager;
    }

    /** Turns the pager to page n and returns that page's view, known by its franchise cost. */
    private static View page(ViewPager pager, int n, String cost) {
        // Passing false jumps without a scroll animation. Idling the main looper then lets the
        // pager create and lay out the page before its children are searched.
        pager.setCurrentItem(n, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Child order in a ViewPager need not match page order, and neighbouring pages are
        // children too, so the page is picked by the cost text it shows.
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView shown = pager.getChildAt(i).findViewById(R.id.franchise_cost);
            if (cost.equals(shown.getText().toString())) {
                return pager.getChildAt(i);
            }
        }
        // The failure names both the page number and the cost text, so a wrong cost in the arrays
        // above is easy to spot.
        throw new AssertionError("no page " + n + " showing " + cost);
    }

    /** Waits until Picasso has put the backend's image, of this colour, into the view. */
    private static void awaitImage(ImageView view, int colour) {
        // The instanceof check runs first so that getBitmap is called only on a bitmap drawable;
        // the pixel colour then separates the wanted image from any other bitmap.
        TestSupport.await(() -> view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0) == colour);
    }

    /** Clicks the view showing this text, as a tap on it would. */
    private static void clickText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches a TextView whose text contains the given text, ignoring
        // case, so a longer label containing these words also counts.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one match is required; text found on two views or on none fails, with the text
        // as the message.
        assertEquals(text, 1, found.size());
        found.get(0).performClick();
    }
}
