/*
 * Builds, once at class load, a RuleBasedCollator from the Arabic locale's default rules plus
 * extra tailoring rules, and exposes it through the static collator field.
 */
package app.ui;

import java.text.Collator;
import java.text.ParseException;
import java.text.RuleBasedCollator;
import java.util.Locale;

public abstract class ArabicCollator {
    public static final RuleBasedCollator collator;

    static {
        Locale locale = new Locale("ar", "");
        Collator.getInstance(locale);
        Collator arabicCollator = Collator.getInstance(locale);
        RuleBasedCollator ruleBasedCollator;
        // Assumes the Arabic locale's Collator is rule based; otherwise this cast throws
        // ClassCastException during class initialization.
        RuleBasedCollator baseCollator = (RuleBasedCollator) arabicCollator;

        // Appends tailoring for Persian letter forms, Persian and Arabic-Indic digits and the rial sign
        try {
            ruleBasedCollator = new RuleBasedCollator(baseCollator.getRules()
                    + "&\u0646<\u0624;\u0648<\u0647<\u0626=\u06cc<\u0649&\u0643<\u06a9&0<\u06f0<\u0660&1<\u06f1<\u0661&2<\u06f2<\u0662&3<\u06f3<\u0663&4<\u06f4<\u0664&5<\u06f5<\u0665&6<\u06f6<\u0666&7<\u06f7<\u0667&8<\u06f8<\u0668&9<\u06f9<\u0669&\u00a5<\ufdfc<'*'");
        } catch (ParseException exception) {
            // A rule string that fails to parse makes class initialization fail with this
            // RuntimeException.
            throw new RuntimeException(exception);
        }

        collator = ruleBasedCollator;
    }
}
