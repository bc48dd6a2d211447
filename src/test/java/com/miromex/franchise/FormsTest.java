package com.miromex.franchise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.miromex.franchise.activities.FranchiseHistory;
import com.miromex.franchise.activities.GSG_Franchise_form;
import com.miromex.franchise.activities.MainActivity;
import com.miromex.franchise.activities.UploadDocument;
import com.miromex.franchise.activities.WebinarForm;
import com.miromex.franchise.activities.Webinar_attended;
import com.miromex.franchise.activities.Webinar_not_attended;
import com.miromex.franchise.fragments.Franchise;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FormsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void loggedIn() {
        TestSupport.prefs().edit().putString("id", "101").putString("email", "ravi.kumar@example.com")
                .putString("mobile", "9876543210").commit();
    }

    /** Opens the screen the way the app does: from MainActivity's menu. */
    private static <T extends Activity> T fromMenu(Class<T> type, int item) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(item);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void fill(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String error(Activity a, int id) {
        CharSequence e = ((EditText) a.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    private static void fillWebinar(WebinarForm form) {
        fill(form, R.id.nameEDT, "Ravi Kumar");
        fill(form, R.id.emailEDT, "ravi.kumar@example.com");
        fill(form, R.id.phnumEDT, "6876543210");
        fill(form, R.id.addressEDT, "12 MG Road, Pune");
        fill(form, R.id.occupationEDT, "Engineer");
    }

    @Test
    public void webinarWithoutGenderIsNotSent() {
        WebinarForm form = fromMenu(WebinarForm.class, R.id.webinar_form);
        fillWebinar(form);

        form.findViewById(R.id.submitForm).performClick();

        assertEquals("Please Select Gender", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void webinarRegistrationShowsDialogWhoseHomeOpensMain() {
        WebinarForm form = fromMenu(WebinarForm.class, R.id.webinar_form);
        fillWebinar(form);
        ((Spinner) form.findViewById(R.id.gender_spinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();

        form.findViewById(R.id.submitForm).performClick();
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        done.findViewById(R.id.home).performClick();

        assertEquals(MainActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertTrue(form.isFinishing());
    }

    @Test
    public void staticScreensOpenFromMenuAndBackFinishesThem() {
        Activity[] screens = {
                fromMenu(Webinar_attended.class, R.id.webinar_attended),
                fromMenu(Webinar_not_attended.class, R.id.webinar_not_attended),
                fromMenu(FranchiseHistory.class, R.id.franchise_history)};
        for (Activity screen : screens) {
            ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
            root.getChildAt(0).performClick(); // the "Back" text, android:onClick="back"
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }

    private static void fillFranchise(GSG_Franchise_form form) {
        fill(form, R.id.nameEDT, "Ravi Kumar");
        fill(form, R.id.emailEDT, "ravi.kumar@example.com");
        fill(form, R.id.phnumEDT, "9876543210");
        fill(form, R.id.addressEDT, "12 MG Road, Pune");
        fill(form, R.id.occupationEDT, "Engineer");
        fill(form, R.id.adhaarEDT, "234567890123");
        fill(form, R.id.pancardEDT, "ABCDE1234F");
        ((Spinner) form.findViewById(R.id.gender_spinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void franchiseFormChecksEmailPhoneAadhaarPanInOrder() {
        GSG_Franchise_form form = fromMenu(GSG_Franchise_form.class, R.id.franchise_form);
        fillFranchise(form);
        fill(form, R.id.dob, "15-05-1990");
        fill(form, R.id.emailEDT, "ravi.kumar@example");
        fill(form, R.id.phnumEDT, "5876543210");
        fill(form, R.id.adhaarEDT, "134567890123");
        fill(form, R.id.pancardEDT, "ABCDE12345");
        int[] fields = {R.id.emailEDT, R.id.phnumEDT, R.id.adhaarEDT, R.id.pancardEDT};
        String[] errors = {"Please Enter Valid Email", "Please Enter Valid Phone no.",
                "Please Enter Valid Aadhaar Number", "Please Enter Valid Pan Card Number"};
        String[] fixes = {"ravi.kumar@example.com", "9876543210", "234567890123", "ABCDE1234F"};

        for (int i = 0; i < fields.length; i++) {
            form.findViewById(R.id.submitForm).performClick();
            for (int j = 0; j < fields.length; j++) {
                assertEquals(errors[i], j == i ? errors[i] : null, error(form, fields[j]));
            }
            fill(form, fields[i], fixes[i]);
        }
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void franchiseFormWithPickedDateIsStoredAndOpensUpload() {
        GSG_Franchise_form form = fromMenu(GSG_Franchise_form.class, R.id.franchise_form);
        fillFranchise(form);
        form.findViewById(R.id.dob).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 4, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog hands the click on through its handler
        assertEquals("15-05-1990", ((EditText) form.findViewById(R.id.dob)).getText().toString());
        List<String> sent = TestSupport.recordRequests();

        form.findViewById(R.id.submitForm).performClick();

        assertEquals(UploadDocument.class.getName(),
                TestSupport.awaitStarted(form).getComponent().getClassName());
        assertEquals(List.of("https://api.backend.example/v1/franchiseRegister"), sent);
        SharedPreferences p = TestSupport.prefs();
        assertEquals("12 MG Road, Pune", p.getString("address", null));
        assertEquals("15-05-1990", p.getString("dob", null));
        assertEquals("Engineer", p.getString("occupation", null));
        assertEquals("Male", p.getString("gender", null));
        assertEquals("ABCDE1234F", p.getString("pannumber", null));
        assertEquals("234567890123", p.getString("adharnumber", null));
    }

    /** The device's media store: answers the DATA column with the path the content Uri carries. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{uri.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Opens the upload screen with the media store and the storage permission in place. */
    private static UploadDocument uploadScreen() {
        Robolectric.buildContentProvider(Media.class).create("forms.test.media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(UploadDocument.class).setup().get();
    }

    /** Taps the document's tile and answers the gallery pick with this content Uri. */
    private static void pick(UploadDocument upload, int tile, String uri) {
        upload.findViewById(tile).performClick();
        Intent pick = shadowOf(upload).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
    }

    /** A media store whose images have no file path. */
    public static class MediaWithoutPaths extends Media {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return new MatrixCursor(new String[]{MediaStore.Images.Media._ID});
        }
    }

    @Test
    public void uploadWithThreePickedImagesShowsFranchise() throws Exception {
        UploadDocument upload = uploadScreen();
        for (int id : new int[]{R.id.rback, R.id.rfront, R.id.cpan}) {
            File image = tmp.newFile("doc" + id + ".png");
            Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            pick(upload, id, "content://forms.test.media" + image.getAbsolutePath());
        }
        List<String> sent = TestSupport.recordRequests();
        upload.findViewById(R.id.webview).performClick();

        TestSupport.await(() ->
                upload.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof Franchise);
        assertNull(ShadowToast.getLatestToast());
        View home = upload.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        assertTrue(home.getBackground() != null && home.isClickable());
        assertEquals(List.of("https://franchise-api.example/api/FranchiseNextform"), sent);
    }

    @Test
    public void uploadAsksForAllThreeImagesAndAPickWithoutAPathChangesNothing() {
        UploadDocument upload = uploadScreen();
        Robolectric.buildContentProvider(MediaWithoutPaths.class).create("forms.test.nopaths");
        pick(upload, R.id.rback, "content://forms.test.nopaths/picked.png");
        assertEquals(View.VISIBLE, upload.findViewById(R.id.txtback).getVisibility());
        pick(upload, R.id.rfront, "content://forms.test.media/front.png");
        pick(upload, R.id.cpan, "content://forms.test.media/pan.png");

        upload.findViewById(R.id.webview).performClick();

        assertEquals("Please select all three documents", ShadowToast.getTextOfLatestToast());
        assertNull("nothing is posted", ShadowDialog.getLatestDialog());
    }

    @Test
    public void uploadAsksForStoragePermissionBeforePicking() {
        UploadDocument upload = Robolectric.buildActivity(UploadDocument.class).setup().get();

        upload.findViewById(R.id.cpan).performClick();

        assertNotEquals(Intent.ACTION_PICK, shadowOf(upload).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(upload).getLastRequestedPermission().requestedPermissions[0]);
    }
}
