/*
 * Tests the account rules under Robolectric so that R resources and LiveData work: AccountUtil's
 * password and email checks, AccountErrorUtil's mapping from result codes to string resources, and
 * the order in which the login and register view models report bad fields. It also covers
 * AccountUtil.toUserEntity on a profile parsed by Gson. The last test shares state through
 * AccountUtil.saveLoginInfo, which each new AccountManagementViewModel reads when it builds its
 * menu.
 */
package com.dravelio.ring.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.db.entity.UserEntity;
import com.dravelio.ring.user.account.accountManagement.AccountManagementViewModel;
import com.dravelio.ring.user.account.login.LoginViewModel;
import com.dravelio.ring.user.account.model.AccountItemModel;
import com.dravelio.ring.user.account.model.UserLoginInfoEntity;
import com.dravelio.ring.user.account.register.RegisterViewModel;
import com.dravelio.ring.user.account.util.AccountErrorUtil;
import com.dravelio.ring.user.account.util.AccountErrorUtil.OperationType;
import com.dravelio.ring.user.account.util.AccountUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The input checks, message lookups and profile conversion that the account screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Test
    public void passwordsNeedSixCharactersWithALetterAndADigit() {
        // "abc123" has six characters, letters and digits; each failing password lacks one of
        // these: no digit, no letter, or only four characters.
        assertTrue(AccountUtil.isValidPassword("abc123"));
        assertFalse(AccountUtil.isValidPassword("abcdef"));
        assertFalse(AccountUtil.isValidPassword("123456"));
        assertFalse(AccountUtil.isValidPassword("ab12"));
        // A host with no dot such as localhost is refused, as is an address with a space where the
        // @ should be.
        assertTrue(AccountUtil.isValidEmail("ada.l@mail.example.org"));
        assertFalse(AccountUtil.isValidEmail("ada@localhost"));
        assertFalse(AccountUtil.isValidEmail("ada example.org"));
    }

    @Test
    public void errorCodesFindTheirMessageWhateverTheSign() {
        // Code 0 maps to 0, meaning no message. For login, 3 and -3 give the same resource. A code
        // with no entry for the operation, such as -4 for password change or 401 for login, gives
        // -1.
        assertEquals(0, AccountErrorUtil.getErrorMessageRes(OperationType.LOGIN, 0));
        assertEquals(R.string.account_manager_error_login_error_account_or_password,
                AccountErrorUtil.getErrorMessageRes(OperationType.LOGIN, -3));
        assertEquals(R.string.account_manager_error_login_error_account_or_password,
                AccountErrorUtil.getErrorMessageRes(OperationType.LOGIN, 3));
        assertEquals(R.string.account_manager_error_code_expired_error,
                AccountErrorUtil.getErrorMessageRes(OperationType.VERIFY_CODE, -5));
        assertEquals(-1, AccountErrorUtil.getErrorMessageRes(OperationType.CHANGE_PASSWORD, -4));
        assertEquals(-1, AccountErrorUtil.getErrorMessageRes(OperationType.LOGIN, 401));
    }

    @Test
    public void loginReportsTheFirstBadFieldAndAsksForConsentLast() {
        // A fresh view model has no email, so the first call reports the empty mailbox. Each later
        // call fixes one field and the error moves on: the email format is checked before the
        // password ("ada@" wins over "abc"), then emptiness, then the rules ("abcdefg" has no
        // digit).
        LoginViewModel login = new LoginViewModel();
        login.login();
        assertEquals(Integer.valueOf(R.string.account_manager_error_mailbox_cant_empty), login.getErrorCode().getValue());
        login.email.setValue("ada@");
        login.password.setValue("abc");
        login.login();
        assertEquals(Integer.valueOf(R.string.account_manager_error_email_is_error), login.getErrorCode().getValue());
        login.email.setValue("ada@example.org");
        login.password.setValue("");
        login.login();
        assertEquals(Integer.valueOf(R.string.account_manager_error_password_cant_empty), login.getErrorCode().getValue());
        login.password.setValue("abcdefg");
        login.login();
        assertEquals(Integer.valueOf(R.string.account_manager_error_password_error), login.getErrorCode().getValue());
        login.password.setValue("abc1234");
        login.login();
        // Once both fields pass, the error code becomes -1 and the privacy dialog flag turns true.
        assertEquals(Integer.valueOf(-1), login.getErrorCode().getValue());
        assertEquals(Boolean.TRUE, login.getShowPrivacyDialog().getValue());
    }

    @Test
    public void registrationChecksNamesBeforeTheAddress() {
        // The account is bad from the start, yet name errors come first: with nickname and first
        // name set, the last-name placeholder is still the message. The address is reported only
        // after the last name is set, and the password "abc" fails last.
        RegisterViewModel register = new RegisterViewModel();
        register.account.setValue("not-an-address");
        register.validateAndRegister();
        assertEquals(Integer.valueOf(R.string.account_manager_error_name_cant_be_empty), register.getErrorMessage().getValue());
        register.nickname.setValue("Ada");
        register.firstName.setValue("Ada");
        register.validateAndRegister();
        assertEquals(Integer.valueOf(R.string.account_manager_register_input_lastname_placeholder), register.getErrorMessage().getValue());
        register.lastName.setValue("L");
        register.validateAndRegister();
        assertEquals(Integer.valueOf(R.string.account_manager_error_email_is_error), register.getErrorMessage().getValue());
        register.account.setValue("ada@example.org");
        register.password.setValue("abc");
        register.validateAndRegister();
        assertEquals(Integer.valueOf(R.string.account_manager_error_password_error), register.getErrorMessage().getValue());
    }

    /**
     * Birth, height, weight and step size go in as raw JSON tokens, so a test can pass quoted
     * strings or the literal null. For example, profile(1, "\"1000\"", ...) yields
     * {"gender":1,"birth":"1000",...}.
     */
    private static UserLoginInfoEntity profile(int gender, String birth, String height, String weight, String stepSize) {
        return new Gson().fromJson(String.format("{\"gender\":%d,\"birth\":%s,\"height\":%s,\"weight\":%s,\"step_size\":%s}",
                gender, birth, height, weight, stepSize), UserLoginInfoEntity.class);
    }

    @Test
    public void aServerProfileOutOfRangeTakesTheGenderDefaults() {
        // A birth of "1000" becomes a Date at 1000000 ms, so the value is read as seconds. A
        // height of 175.8 is cut to 175. A weight of 300 becomes 65 for gender 1, and a step of 20
        // is replaced by a value in 30..155. For gender 0, a height of 90 becomes 160, and a null
        // birth makes the conversion return null.
        UserEntity user = AccountUtil.toUserEntity(profile(1, "\"1000\"", "\"175.8\"", "\"300\"", "\"20\""));
        assertEquals(1000000L, user.getBirthday().getTime());
        assertEquals(Integer.valueOf(175), user.getHeightCm());
        assertEquals(Integer.valueOf(65), user.getWeightKg());
        assertTrue(user.getStepLengthCm() >= 30 && user.getStepLengthCm() <= 155);
        assertEquals(Integer.valueOf(160), AccountUtil.toUserEntity(profile(0, "\"1000\"", "\"90\"", "\"50\"", "\"70\"")).getHeightCm());
        assertNull(AccountUtil.toUserEntity(profile(0, "null", "\"170\"", "\"50\"", "\"70\"")));
    }

    @Test
    public void changePasswordIsListedOnlyWhenAPasswordIsSet() {
        // Each new view model reads the saved info, so the menu reflects the last save. With
        // password flag 0 there are two items, starting with binding social accounts. With flag 1,
        // change password is added at the front, making three.
        UserLoginInfoEntity info = new UserLoginInfoEntity();
        info.setPassword(0);
        AccountUtil.saveLoginInfo(info);
        List<AccountItemModel> items = new AccountManagementViewModel().buildMenuItems().getValue();
        assertEquals(2, items.size());
        assertEquals(AccountItemModel.FunctionType.BIND_SOCIAL_ACCOUNTS, items.get(0).getFunctionType());
        info.setPassword(1);
        AccountUtil.saveLoginInfo(info);
        items = new AccountManagementViewModel().buildMenuItems().getValue();
        assertEquals(AccountItemModel.FunctionType.CHANGE_PASSWORD, items.get(0).getFunctionType());
        assertEquals(R.string.account_manager_change_password_title, items.get(0).getNameRes());
        assertEquals(3, items.size());
    }
}
