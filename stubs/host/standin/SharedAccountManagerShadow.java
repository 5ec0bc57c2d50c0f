package standin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;

/**
 * Part of the base-app stand-in: on a device every context reaches the one account service, while
 * Robolectric gives each context (the app's localized configuration contexts among them) an
 * account manager of its own. This shadow hands every caller of {@code AccountManager.get} the
 * application's, so the account that {@link BaseAppStandIn} installs is seen everywhere.
 * Registered in robolectric.properties. It also stands for the base app's authenticator when the
 * app asks for a new token.
 */
@Implements(AccountManager.class)
public class SharedAccountManagerShadow extends ShadowAccountManager {

    @Implementation
    protected static AccountManager get(Context context) {
        // The context argument is ignored, so null is accepted too, unlike Android, which throws
        // on a null context.
        return (AccountManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACCOUNT_SERVICE);
    }

    /**
     * Once the app has invalidated the token, getAuthToken reaches the base app's authenticator,
     * which signs in again ({@link BaseAppStandIn#signInAgain()}); the new token is kept.
     */
    @Implementation
    @Override
    protected String blockingGetAuthToken(Account account, String authTokenType, boolean notifyAuthFailure) {
        String token = super.blockingGetAuthToken(account, authTokenType, notifyAuthFailure);
        if (token == null && BaseAppStandIn.ACCOUNT_TYPE.equals(account.type) && BaseAppStandIn.TOKEN_TYPE.equals(authTokenType)) {
            token = BaseAppStandIn.signInAgain();
            if (token != null)
                setAuthToken(account, authTokenType, token);
        }
        return token;
    }
}
