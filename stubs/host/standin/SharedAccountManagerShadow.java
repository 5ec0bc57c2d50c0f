package standin;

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
 * Registered in robolectric.properties.
 */
@Implements(AccountManager.class)
public class SharedAccountManagerShadow extends ShadowAccountManager {

    @Implementation
    protected static AccountManager get(Context context) {
        return (AccountManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACCOUNT_SERVICE);
    }
}
