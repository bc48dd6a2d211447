/*
 * Drives MainActivity under Robolectric through its Home tab, options menu and Profile tab. Each
 * test seeds the shared preferences through TestSupport.prefs() before building the activity,
 * because the screens show the stored values. profile() does this for a full account and switches
 * the bottom navigation to the Profile tab. Where a click starts another screen, the test reads
 * Robolectric's record of the next started intent. The Profile list is waited for because its
 * adapter arrives after setup() returns.
 */
package com.miromex.franchise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.miromex.franchise.activities.DistributionshipFranchise;
import com.miromex.franchise.activities.DynamicFranchise;
import com.miromex.franchise.activities.FranchiseHistory;
import com.miromex.franchise.activities.GSG_Franchise_form;
import com.miromex.franchise.activities.Login;
import com.miromex.franchise.activities.MainActivity;
import com.miromex.franchise.activities.Static_Franchise;
import com.miromex.franchise.activities.WebinarForm;
import com.miromex.franchise.activities.Webinar_attended;
import com.miromex.franchise.activities.Webinar_not_attended;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen: the Home tab, the menu and the Profile tab of the seeded account (stubs/backend/data.tsv). */
@RunWith(RobolectricTestRunner.class)
public class MainProfileTest {

    @Test
    public void homeGreetsByStoredNameAndItsTilesOpenTheOfferScreens() {
        TestSupport.prefs().edit().putString("name", "Ravi Kumar").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("Ravi Kumar", text(main.findViewById(R.id.name)));
        // tiles and screens are parallel arrays: the tile at index i must start the screen at
        // index i, so a new tile needs an entry in both.
        int[] tiles = {R.id.dynamic, R.id.staticf, R.id.distrif};
        Class<?>[] screens = {DynamicFranchise.class, Static_Franchise.class, DistributionshipFranchise.class};
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each loop pass sees only
            // the activity its own click started.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void menuItemsOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] items = {R.id.webinar_form, R.id.webinar_attended, R.id.webinar_not_attended, R.id.franchise_history,
                R.id.franchise_form};
        Class<?>[] screens = {WebinarForm.class, Webinar_attended.class, Webinar_not_attended.class,
                FranchiseHistory.class, GSG_Franchise_form.class};
        for (int i = 0; i < items.length; i++) {
            // clickMenuItem reports whether the activity handled the item, so a menu id that
            // nothing handles fails here before the intent is read.
            assertTrue(shadowOf(main).clickMenuItem(items[i]));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void profileShowsStoredDetailsAndTheAccountsKycRecords() {
        MainActivity main = profile();
        assertEquals("Ravi Kumar", text(main.findViewById(R.id.name)));
        assertEquals("Male", text(main.findViewById(R.id.gender)));
        assertEquals("ravi.kumar@example.com", text(main.findViewById(R.id.email)));
        assertEquals("9876543210", text(main.findViewById(R.id.phone)));

        RecyclerView records = main.findViewById(R.id.recycler_transaction);
        // The null check comes first because the adapter is only set once the records arrive; the
        // count of 3 matches the three entries in rows below.
        TestSupport.await(() -> records.getAdapter() != null && records.getAdapter().getItemCount() == 3);
        // The list is measured and laid out by hand at a size tall enough for all three rows, so
        // that findViewHolderForAdapterPosition finds a bound holder at every position instead of
        // null.
        records.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY));
        records.layout(0, 0, 1080, 4000);
        // Each row lists the id, service name, franchise cost and processing charge, in the order
        // the columns are read in the loop.
        String[][] rows = {{"12", "Cyber Cafe", "Rs. 2,00,000", "Rs. 7,500"},
                {"23", "Digital Service Centre", "Rs. 3,00,000", "Rs. 9,000"},
                {"31", "FMCG Distribution", "Rs. 10,00,000", "Rs. 25,000"}};
        // only a "static" record gets the static background; dynamic and distributionship get the other
        int[] backgrounds = {R.drawable.trans_static, R.drawable.trans_dynamic, R.drawable.trans_dynamic};
        for (int i = 0; i < rows.length; i++) {
            View row = records.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(rows[i][0], text(row.findViewById(R.id.id_txt)));
            assertEquals(rows[i][1], text(row.findViewById(R.id.service)));
            assertEquals(rows[i][2], text(row.findViewById(R.id.franchise_cost)));
            assertEquals(rows[i][3], text(row.findViewById(R.id.processing_charge)));
            // getCreatedFromResId gives the drawable resource the row background was loaded from,
            // so this compares resource ids rather than pixels; the "row i" message names the
            // failing row.
            assertEquals("row " + i, backgrounds[i], shadowOf(row.getBackground()).getCreatedFromResId());
        }

        // the tab's view built anew on the same fragment fetches again and still lists the three
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // Detaching and re-attaching the same fragment destroys and rebuilds its view without a
        // new fragment instance. commitNow runs each step at once, so the fresh view exists before
        // the lookup below.
        main.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        RecyclerView again = main.findViewById(R.id.recycler_transaction);
        TestSupport.await(() -> again.getAdapter() != null);
        assertEquals(3, again.getAdapter().getItemCount());
    }

    @Test
    public void logoutClearsThePreferencesAndOpensLogin() {
        MainActivity main = profile();

        main.findViewById(R.id.logout).performClick();

        // getAll().isEmpty() checks that logout removed every key, not just the login flag.
        assertTrue(TestSupport.prefs().getAll().isEmpty());
        assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Logout must also finish MainActivity, so back navigation cannot return to it.
        assertTrue(main.isFinishing());
    }

    /** Stores the seeded account as Login (and gender as the franchise form) would, and opens the main screen's Profile tab. */
    private static MainActivity profile() {
        // Every value is stored in one synchronous commit before the build, so the Profile tab
        // finds them all when it first reads them.
        TestSupport.prefs().edit().putBoolean("login", true).putString("id", "101").putString("name", "Ravi Kumar")
                .putString("gender", "Male").putString("email", "ravi.kumar@example.com")
                .putString("mobile", "9876543210").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation);
        // Selecting the item by id runs the navigation listener as a tap would, which brings in
        // the Profile fragment. The await then holds until that fragment's logout view is in the
        // hierarchy.
        tabs.setSelectedItemId(R.id.navigation_profile);
        TestSupport.await(() -> main.findViewById(R.id.logout) != null);
        return main;
    }

    private static String text(View view) {
        // The cast throws ClassCastException if the id resolves to a view that is not a TextView,
        // and a missing id gives a NullPointerException.
        return ((TextView) view).getText().toString();
    }
}
