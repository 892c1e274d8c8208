/* Stand-in for UnionPay's UPPayAssistEx: the pay plugin reads as not installed, so nothing is paid, unless a test says installed. */
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {
    private static boolean installed;

    /** For tests only: startPay then reports started (0); the pay result is still the test's to deliver. */
    public static void setInstalled(boolean value) {
        installed = value;
    }

    /** Returns -1 (plugin not installed) or 0 (started). */
    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        return installed ? 0 : -1;
    }

    public static void installUPPayPlugin(Context context) {
    }
}
