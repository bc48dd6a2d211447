package com.miromex.franchise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;

import com.chaos.view.PinView;
import com.miromex.franchise.activities.ForgotPassword;
import com.miromex.franchise.activities.Login;
import com.miromex.franchise.activities.MainActivity;
import com.miromex.franchise.activities.NewPassword;
import com.miromex.franchise.activities.OTP;
import com.miromex.franchise.activities.SignUp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Random;

/** Log in, sign up, forgot password, OTP and new password, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private final String mobile = "9" + (100000000 + new Random().nextInt(900000000));
    private final String email = "user" + mobile + "@example.com";
    private List<String> sent;

    @Before
    public void recordRequests() {
        sent = TestSupport.recordRequests();
    }

    /** E-mails, passwords, mobiles and OTPs travel over HTTPS alone. */
    @After
    public void everyRequestWentOverHttps() {
        for (String url : sent) {
            assertTrue(url, url.startsWith("https://"));
        }
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    private static String startedClass(Activity activity) {
        return TestSupport.awaitStarted(activity).getComponent().getClassName();
    }

    /** Fills SignUp's form; the register button is left to the caller. */
    private static SignUp signUpForm(String name, String email, String mobile, String password, String confirm) {
        SignUp signUp = Robolectric.buildActivity(SignUp.class).setup().get();
        type(signUp, R.id.nameEDT, name);
        type(signUp, R.id.emailEDT, email);
        type(signUp, R.id.mobileEDT, mobile);
        type(signUp, R.id.passwordEDT, password);
        type(signUp, R.id.confpassEDT, confirm);
        return signUp;
    }

    private void signUp() {
        SignUp signUp = signUpForm("Asha Rao", email, mobile, "secret1", "secret1");
        signUp.findViewById(R.id.register).performClick();
        assertEquals(Login.class.getName(), startedClass(signUp));
    }

    private Login logIn(String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.emailEDT, email);
        type(login, R.id.passwordEDT, password);
        login.findViewById(R.id.btnmobileLogin).performClick();
        return login;
    }

    /** Sends the forgot-password request for this test's mobile and returns the OTP screen's intent. */
    private Intent forgotPassword() {
        ForgotPassword forgot = Robolectric.buildActivity(ForgotPassword.class).setup().get();
        type(forgot, R.id.mobileEDT, mobile);
        forgot.findViewById(R.id.sendOtp).performClick();
        return TestSupport.awaitStarted(forgot);
    }

    @Test
    public void signUpThenLogIn() {
        signUp();

        Login login = logIn("secret1");

        assertEquals(MainActivity.class.getName(), startedClass(login));
        assertEquals("Asha Rao", TestSupport.prefs().getString("name", ""));
        assertEquals(email, TestSupport.prefs().getString("email", ""));
        assertEquals(mobile, TestSupport.prefs().getString("mobile", ""));
        assertTrue(TestSupport.prefs().getString("id", "").length() > 0);
        assertTrue(TestSupport.prefs().getBoolean("login", false));
    }

    @Test
    public void wrongPasswordShowsTheBackendsMessage() {
        signUp();

        Login login = logIn("wrong-password");

        assertEquals("Invalid email or password", TestSupport.awaitToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(!TestSupport.prefs().getBoolean("login", false));
    }

    @Test
    public void forgotPasswordStoresTheOtpAndOpensOtp() {
        signUp();

        Intent otp = forgotPassword();

        assertEquals(OTP.class.getName(), otp.getComponent().getClassName());
        assertEquals(mobile, otp.getStringExtra("myMobile"));
        assertTrue(TestSupport.prefs().getString("otp", "").matches("\\d{4}"));
    }

    @Test
    public void wrongPinTurnsRedAndResendGivesAnOtpThatVerifies() {
        signUp();
        TestSupport.prefs().edit().putString("otp", "0000").commit();
        OTP otp = Robolectric.buildActivity(OTP.class, new Intent().putExtra("myMobile", mobile)).setup().get();
        PinView pin = otp.findViewById(R.id.otp_edit);

        pin.setText("1234");
        otp.newPass(pin);
        assertEquals(Color.RED, pin.getCurrentLineColor());
        assertNull(shadowOf(otp).getNextStartedActivity());

        ShadowToast.reset();
        otp.findViewById(R.id.txtResend).performClick();
        String newOtp = TestSupport.awaitToast();
        pin.setText(newOtp);
        otp.newPass(pin);

        assertEquals(NewPassword.class.getName(), startedClass(otp));
    }

    @Test
    public void newPasswordOpensMainAndLogsInAfterwards() {
        signUp();
        forgotPassword();
        NewPassword newPassword = Robolectric.buildActivity(NewPassword.class).setup().get();
        type(newPassword, R.id.passEDT, "changed1");
        type(newPassword, R.id.newPassEDT, "changed1");

        newPassword.findViewById(R.id.submit).performClick();

        assertEquals(MainActivity.class.getName(), startedClass(newPassword));
        assertEquals(MainActivity.class.getName(), startedClass(logIn("changed1")));
    }

    @Test
    public void loginChecksItsFieldsInOrder() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.passwordEDT, "secret1");
        login.findViewById(R.id.btnmobileLogin).performClick();
        assertEquals("E-mail is Required", error(login, R.id.emailEDT));

        type(login, R.id.emailEDT, "someone@example.com");
        type(login, R.id.passwordEDT, "");
        login.findViewById(R.id.btnmobileLogin).performClick();
        assertNull(error(login, R.id.emailEDT));
        assertEquals("Password is required", error(login, R.id.passwordEDT));

        type(login, R.id.passwordEDT, "12345");
        login.findViewById(R.id.btnmobileLogin).performClick();
        assertEquals("Password minimum contain 6 character", error(login, R.id.passwordEDT));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void signUpChecksItsFieldsInOrder() {
        String[][] cases = {
                // name, email, mobile, password, confirm, field marked, its error
                {"", "a@example.com", "9876543210", "secret1", "secret1", "name", "Your Name is required"},
                {"Asha", "", "9876543210", "secret1", "secret1", "email", "Your Email is required"},
                {"Asha", "not-an-email", "", "", "", "email", "Please Enter Valid Email"},
                {"Asha", "a@example.com", "", "", "", "mobile", "Phone number is required"},
                {"Asha", "a@example.com", "123", "", "", "password", "Password is required"},
                {"Asha", "a@example.com", "5123456789", "12345", "", "mobile", "Please Enter Valid Phone no."},
                {"Asha", "a@example.com", "+91-9876543210", "12345", "", "password", "Password minimum contain 6 character"},
                {"Asha", "a@example.com", "09876543210", "secret1", "", "confirm", "Re-enter Password is required"},
                {"Asha", "a@example.com", "9876543210", "secret1", "secret2", "confirm", "Both Passwords are Different"},
        };
        int[] ids = {R.id.nameEDT, R.id.emailEDT, R.id.mobileEDT, R.id.passwordEDT, R.id.confpassEDT};
        String[] fields = {"name", "email", "mobile", "password", "confirm"};
        for (String[] c : cases) {
            SignUp signUp = signUpForm(c[0], c[1], c[2], c[3], c[4]);
            signUp.findViewById(R.id.register).performClick();
            for (int i = 0; i < ids.length; i++) {
                assertEquals(c[0] + "/" + c[2] + " " + fields[i], fields[i].equals(c[5]) ? c[6] : null, error(signUp, ids[i]));
            }
            assertNull(shadowOf(signUp).getNextStartedActivity());
        }
    }
}
