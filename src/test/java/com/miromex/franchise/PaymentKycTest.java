/*
 * Follows the purchase path from Cash_activity through the Google Pay readiness check, the KYC
 * form, the document and statutory steps, to the preferred-bank screen and Check_List. COSTS holds
 * the four offer extras. withCosts puts them on an intent, and assertCosts checks that a started
 * screen carries all of them, so a step that drops an extra fails. Steps whose next screen starts
 * only after their submit completes are followed with TestSupport.awaitStarted, while the others
 * read the recorded intent at once.
 */
package com.miromex.franchise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cashfree.pg.ui.gpay.GooglePayActivity;
import com.google.android.gms.tasks.Tasks;
import com.miromex.franchise.KYC.KYCnormalDetails;
import com.miromex.franchise.KYC.KycDocuments;
import com.miromex.franchise.activities.Cash_activity;
import com.miromex.franchise.activities.Check_List;
import com.miromex.franchise.activities.Preferred_bank;
import com.miromex.franchise.activities.Status_regarding_statutory;

import a.a.a.d.d.GPayCheckListener;

import org.junit.After;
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

@RunWith(RobolectricTestRunner.class)
public class PaymentKycTest {

    /**
     * A flat array of pairs: each even index is an extra name and the next index its value.
     * withCosts and assertCosts step by 2, so the length must stay even.
     */
    private static final String[] COSTS = {"package_id", "7", "total_cost", "25000",
            "myfranchise_cost", "20000", "myfranchise_fees", "5000"};

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @After
    public void noGooglePay() {
        // setGooglePayReady changes static state on GooglePayActivity, so without this reset a
        // test that sets it to true would leak into the tests that run after it.
        GooglePayActivity.setGooglePayReady(false);
    }

    private static Intent withCosts(Class<?> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < COSTS.length; i += 2) {
            intent.putExtra(COSTS[i], COSTS[i + 1]);
        }
        return intent;
    }

    private static void assertCosts(Class<?> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        for (int i = 0; i < COSTS.length; i += 2) {
            assertEquals(COSTS[i], COSTS[i + 1], started.getStringExtra(COSTS[i]));
        }
    }

    /** Taps pay, runs the Google Pay screen it starts and hands that screen's result back. */
    private static Cash_activity payOnCashScreen() {
        // The total_cost extra must show on the screen unchanged.
        Cash_activity cash = Robolectric.buildActivity(Cash_activity.class, withCosts(Cash_activity.class)).setup().get();
        assertEquals("25000", ((TextView) cash.findViewById(R.id.total_cost)).getText().toString());
        cash.findViewById(R.id.pay).performClick();
        Intent started = shadowOf(cash).getNextStartedActivity();
        assertEquals(GooglePayActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric does not launch the started activity, so it is built by hand from the
        // recorded intent. The test waits until it finishes itself, then hands its result code and
        // data to the cash screen through receiveResult, as a returning activity would.
        GooglePayActivity gpay = Robolectric.buildActivity(GooglePayActivity.class, started).setup().get();
        TestSupport.await(gpay::isFinishing);
        shadowOf(cash).receiveResult(started, shadowOf(gpay).getResultCode(), shadowOf(gpay).getResultIntent());
        return cash;
    }

    @Test
    public void payWithoutGooglePayShowsItsMessage() {
        Cash_activity cash = payOnCashScreen();

        // Readiness was reset to false by noGooglePay, so the check reports that Google Pay is
        // unavailable and the cash screen shows this toast instead of moving on.
        assertEquals("Either you don't have gpay app or it has not been configure with your bank",
                ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cash).getNextStartedActivity());
    }

    @Test
    public void payWithGooglePayOpensKycFormWithTheCosts() {
        // With readiness set, the Google Pay screen returns a result that lets the cash screen
        // open the KYC form.
        GooglePayActivity.setGooglePayReady(true);

        Cash_activity cash = payOnCashScreen();

        assertCosts(KYCnormalDetails.class, shadowOf(cash).getNextStartedActivity());
    }

    @Test
    public void failedGooglePayCheckReportsUnknownError() {
        // The activity is created without setup(), so only the listener's handling of a failed
        // task runs.
        GooglePayActivity gpay = Robolectric.buildActivity(GooglePayActivity.class).get();

        // Tasks.forException gives an already-failed task. The listener must then finish the
        // activity with RESULT_CANCELED and an error message in the result intent.
        new GPayCheckListener(gpay).onComplete(Tasks.forException(new IllegalStateException("no service")));

        assertTrue(gpay.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(gpay).getResultCode());
        assertEquals("Unknown Error Occurred.", shadowOf(gpay).getResultIntent().getStringExtra("message"));
    }

    private static EditText[] kycFields(KYCnormalDetails kyc) {
        // The ids are listed in the order the form reports them, which matches the errors array in
        // the test below.
        int[] ids = {R.id.enterpriseNameEDT, R.id.experienceEDT, R.id.qualificationsEDT,
                R.id.adhaarEDT, R.id.pancardEDT, R.id.permanentAddressEDT};
        EditText[] fields = new EditText[ids.length];
        for (int i = 0; i < ids.length; i++) {
            fields[i] = kyc.findViewById(ids[i]);
        }
        return fields;
    }

    @Test
    public void kycFormMarksOnlyTheFirstBlankFieldInOrder() {
        KYCnormalDetails kyc = Robolectric.buildActivity(KYCnormalDetails.class, withCosts(KYCnormalDetails.class)).setup().get();
        EditText[] fields = kycFields(kyc);
        String[] errors = {"Enterprise name is required", "Experience Time is required", "Qualification is required",
                "Aadhaar Number is required", "Pan Number is required", "Permanent Address is required"};
        // Whitespace-only text must count as blank, so every field starts in the failing state.
        for (EditText field : fields) {
            field.setText("   ");
        }

        // Each tap must mark only the first still-blank field. That field then gets real text and
        // a "stale" error, so the next tap must also clear it. For example, after tap 0 marks
        // field 0, tap 1 must leave field 0 with no error and mark field 1.
        for (int i = 0; i < fields.length; i++) {
            kyc.findViewById(R.id.submitForm).performClick();
            for (int j = 0; j < fields.length; j++) {
                assertEquals("field " + j + " after tap " + i, j == i ? errors[i] : null,
                        fields[j].getError() == null ? null : fields[j].getError().toString());
            }
            fields[i].setText("x");
            fields[i].setError("stale");
        }

        // At each of the six taps one field was still blank, so the form never submits, shows no
        // dialog and starts no screen.
        assertNull("nothing is posted", ShadowDialog.getLatestDialog());
        assertNull(shadowOf(kyc).getNextStartedActivity());
    }

    @Test
    public void fullKycFormPostsAndOpensDocumentsWithTheCosts() {
        // The stored account id and contact details are committed before the form is built.
        TestSupport.prefs().edit().putString("id", "101").putString("name", "Ravi Kumar")
                .putString("email", "ravi.kumar@example.com").putString("mobile", "9876543210").commit();
        KYCnormalDetails kyc = Robolectric.buildActivity(KYCnormalDetails.class, withCosts(KYCnormalDetails.class)).setup().get();
        String[] values = {"Ravi Traders", "5", "B.Com", "123412341234", "ABCDE1234F", "12 MG Road, Pune"};
        EditText[] fields = kycFields(kyc);
        for (int i = 0; i < fields.length; i++) {
            fields[i].setText(values[i]);
        }

        kyc.findViewById(R.id.submitForm).performClick();

        // awaitStarted waits for the start that follows the submit; the documents screen must then
        // carry all four cost extras.
        assertCosts(KycDocuments.class, TestSupport.awaitStarted(kyc));
        assertEquals("KYC details saved successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void kycStepsLeadToPreferredBank() {
        KycDocuments documents = Robolectric.buildActivity(KycDocuments.class).setup().get();
        documents.findViewById(R.id.next).performClick();
        Intent statutory = shadowOf(documents).getNextStartedActivity();
        assertEquals(Status_regarding_statutory.class.getName(), statutory.getComponent().getClassName());

        Status_regarding_statutory status = Robolectric.buildActivity(Status_regarding_statutory.class, statutory).setup().get();
        status.findViewById(R.id.next).performClick();

        assertEquals(Preferred_bank.class.getName(), shadowOf(status).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the image field, answers the gallery pick with a file Uri of a real file and returns its path. */
    private String pickImage(Preferred_bank bank, int field, String fileName) throws Exception {
        // The file holds three bytes, so the screen is handed a real, readable file rather than a
        // path that does not exist.
        File image = temp.newFile(fileName);
        Files.write(image.toPath(), new byte[] {1, 2, 3});
        bank.findViewById(field).performClick();
        Intent pick = shadowOf(bank).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick answers with a file Uri. The field must then show just the file name, while the
        // full path is what the submit stores.
        shadowOf(bank).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        assertEquals(fileName, ((TextView) bank.findViewById(field)).getText().toString());
        return image.getPath();
    }

    /** Ticks both boxes and taps next. */
    private static void acceptAndSend(Preferred_bank bank) {
        ((CheckBox) bank.findViewById(R.id.declaration_check)).setChecked(true);
        ((CheckBox) bank.findViewById(R.id.objection_checkbox)).setChecked(true);
        bank.findViewById(R.id.next_btn).performClick();
    }

    @Test
    public void preferredBankPostsAndStoresTheEchoThenOpensCheckList() throws Exception {
        TestSupport.prefs().edit().putString("id", "101").commit();
        // The read permission is granted before the screen is built, so the picks run with it
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Preferred_bank bank = Robolectric.buildActivity(Preferred_bank.class).setup().get();
        ((EditText) bank.findViewById(R.id.bank_name)).setText("State Bank of India");
        ((EditText) bank.findViewById(R.id.bank_branch)).setText("Andheri East");
        String application = pickImage(bank, R.id.application_bank_doc, "application.jpg");
        String signature = pickImage(bank, R.id.signature, "signature.jpg");
        bank.findViewById(R.id.submission_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so 0 must appear as 01 in the formatted text.
        picker.updateDate(2024, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView date = bank.findViewById(R.id.submission_date);
        TestSupport.await(() -> date.getText().toString().equals("15-01-2024"));

        acceptAndSend(bank);

        assertEquals(Check_List.class.getName(), TestSupport.awaitStarted(bank).getComponent().getClassName());
        assertEquals("application.jpg", ((TextView) bank.findViewById(R.id.application_bank_doc)).getText().toString());
        // The submit must store each field under its "str_" key, with the image fields stored as
        // full file paths rather than the names shown on screen.
        assertEquals("State Bank of India", TestSupport.prefs().getString("str_bank_name", null));
        assertEquals("Andheri East", TestSupport.prefs().getString("str_bank_branch", null));
        assertEquals(application, TestSupport.prefs().getString("str_application_bank_doc", null));
        assertEquals(signature, TestSupport.prefs().getString("str_signature", null));
        assertEquals("15-01-2024", TestSupport.prefs().getString("str_submission_date", null));

        // opened again, the screen sends the saved details and the same files without new picks
        Preferred_bank again = Robolectric.buildActivity(Preferred_bank.class).setup().get();
        acceptAndSend(again);
        assertEquals(Check_List.class.getName(), TestSupport.awaitStarted(again).getComponent().getClassName());
    }

    @Test
    public void preferredBankStopsAtTheFirstMissingItem() {
        // values saved by an earlier submit fill the screen again, so only the boxes are missing
        TestSupport.prefs().edit().putString("id", "101").putString("str_bank_name", "State Bank of India")
                .putString("str_bank_branch", "Andheri East").putString("str_application_bank_doc", "/sdcard/a.jpg")
                .putString("str_signature", "/sdcard/s.jpg").putString("str_submission_date", "15-01-2024").commit();
        Preferred_bank bank = Robolectric.buildActivity(Preferred_bank.class).setup().get();
        EditText name = bank.findViewById(R.id.bank_name);
        CheckBox declaration = bank.findViewById(R.id.declaration_check);
        CheckBox objection = bank.findViewById(R.id.objection_checkbox);
        assertEquals("State Bank of India", name.getText().toString());

        // Each step fixes the previous problem and leaves exactly one other, so every toast shows
        // which single check failed. A blank name must be caught even though a stored name filled
        // the field.
        name.setText("  ");
        bank.findViewById(R.id.next_btn).performClick();
        assertEquals("Bank Name is required", ShadowToast.getTextOfLatestToast());

        name.setText("State Bank of India");
        // The objection box is ticked but the declaration is not, so the declaration message must
        // appear.
        objection.setChecked(true);
        bank.findViewById(R.id.next_btn).performClick();
        assertEquals("Please accept the Declaration", ShadowToast.getTextOfLatestToast());

        declaration.setChecked(true);
        objection.setChecked(false);
        bank.findViewById(R.id.next_btn).performClick();
        assertEquals("Please accept the Objection Clause", ShadowToast.getTextOfLatestToast());

        // None of the three failed submits may show a dialog or start a screen.
        assertNull("nothing is posted", ShadowDialog.getLatestDialog());
        assertNull(shadowOf(bank).getNextStartedActivity());
    }
}
