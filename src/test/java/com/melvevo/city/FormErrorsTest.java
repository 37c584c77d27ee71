/*
 * Drives the sign-in, registration, password-reset and membership forms through empty and
 * malformed input. Each test fills one field at a time so that the next error appears. The submit
 * helper clicks the button and lets pending work run. It then checks for the expected error on the
 * named field, with no toast shown and no activity started.
 */
package com.melvevo.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.melvevo.city.Activity.ForgotPwdActivity;
import com.melvevo.city.Activity.LoginActivity;
import com.melvevo.city.Activity.MemberShipFormActivity;
import com.melvevo.city.Activity.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Each form names the field to mend and sends nothing while a field is wrong. */
@RunWith(RobolectricTestRunner.class)
public class FormErrorsTest extends ScreenTestBase {

    @Test
    public void signIn() {
        LoginActivity login = open(LoginActivity.class);
        submit(login, R.id.btnLogin, R.id.edtLoginEmail, "Email Required");
        // An address with no dot after the at sign is refused as invalid, while the longer address
        // with a hyphenated subdomain passes on to the password check.
        type(login, R.id.edtLoginEmail, "asha@example");
        submit(login, R.id.btnLogin, R.id.edtLoginEmail, "Invalid Email");
        type(login, R.id.edtLoginEmail, "Asha.K@mail.fit-2.example.com");
        submit(login, R.id.btnLogin, R.id.edtLoginPwd, "Password Required");
    }

    @Test
    public void register() {
        RegisterActivity register = open(RegisterActivity.class);
        submit(register, R.id.btnRegister, R.id.edtRegName, "User Name Required");
        type(register, R.id.edtRegName, "Chitra");
        submit(register, R.id.btnRegister, R.id.edtRegEmail, "Email Required");
        // Without an at sign the address is refused as invalid.
        type(register, R.id.edtRegEmail, "chitra.example.com");
        submit(register, R.id.btnRegister, R.id.edtRegEmail, "Invalid Email");
        type(register, R.id.edtRegEmail, "Chitra@mail.fit-2.example.com");
        submit(register, R.id.btnRegister, R.id.edtRegPwd, "Password Required");
    }

    @Test
    public void forgotPassword() {
        submit(open(ForgotPwdActivity.class), R.id.btnSendOTP, R.id.edtFgtEmail, "please enter email");
    }

    @Test
    public void membershipForm() {
        MemberShipFormActivity form = open(MemberShipFormActivity.class);
        submit(form, R.id.btnSubmit, R.id.edtAge, "Age Required");
        type(form, R.id.edtAge, "30");
        submit(form, R.id.btnSubmit, R.id.edtHeight, "Height Required");
        type(form, R.id.edtHeight, "170");
        submit(form, R.id.btnSubmit, R.id.edtWeight, "Weight Required");
        type(form, R.id.edtWeight, "68");
        submit(form, R.id.btnSubmit, R.id.edtGoal, "Goal Required");
    }

    private static void submit(Activity form, int button, int field, String error) {
        form.findViewById(button).performClick();
        // The condition is already true, so waitFor is called only to let work posted by the click
        // run before the checks.
        waitFor(() -> true);
        assertEquals(error, error(form, field));
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
