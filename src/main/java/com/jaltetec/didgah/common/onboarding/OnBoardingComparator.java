/*
 * One comparator class covers two unrelated orderings, picked once by the kind passed to the
 * constructor; callers must pass elements of the matching type or the casts throw
 * ClassCastException.
 */
package com.jaltetec.didgah.common.onboarding;

import java.util.Comparator;

public final class OnBoardingComparator implements Comparator {
    public final int kind;

    public OnBoardingComparator(int kind) {
        this.kind = kind;
    }

    // Kind 0 orders items by descending priority; any other kind compares byte arrays by length, then content.
    @Override
    public final int compare(Object itemData1, Object itemData2) {
        switch (this.kind) {
            case 0:
                OnBoardingItemData onBoardingItemData = (OnBoardingItemData) itemData2;
                // The arguments are swapped, so with priorities 3 and 5 compare returns 1 and the
                // priority-5 item sorts first.
                return Integer.compare(onBoardingItemData.priority, ((OnBoardingItemData) itemData1).priority);
            default:
                byte[] b1 = (byte[]) itemData1;
                byte[] b2 = (byte[]) itemData2;
                int len1 = b1.length;
                int len2 = b2.length;
                if (len1 == len2) {
                    int i = 0;
                    while (i < b1.length) {
                        if (b1[i] != b2[i]) {
                            // Bytes are signed, so 0x80 (-128) sorts before 0x01.
                            return b1[i] - b2[i];
                        }

                        ++i;
                    }

                    return 0;
                } else {
                    // Length decides first, so a shorter array sorts before a longer one whatever
                    // its content.
                    return len1 - len2;
                }
        }
    }
}
