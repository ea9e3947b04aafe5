/*
 * Static helpers: a shared device id string, an OkHttpClient factory, and a check of the customer
 * validity stored in shared preferences.
 */
package com.telverel.supermarket;

public class UT {
    public static String newDeviceId = "";

    /**
     * Builds a new default OkHttpClient on every call.
     */
    public static okhttp3.OkHttpClient getSafeOkHttpClient(android.content.Context context) {
        return new okhttp3.OkHttpClient();
    }

    // Valid while the stored flag is set and the stored expiry date has not passed
    public static boolean isCustomerValid(android.content.Context context) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("TelveRelPrefs", android.content.Context.MODE_PRIVATE);
        boolean isValid = prefs.getBoolean("is_customer_valid", false);
        prefs.getString("last_check_date", "");
        String expiryStr = prefs.getString("expiry_date", "");
        
        if (!isValid || expiryStr.isEmpty()) return false;
        
        try {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            java.util.Date currentDate = new java.util.Date();
            java.util.Date expiryDate = sdf.parse(expiryStr);
            // The parsed expiry is the start of that day in the default time zone, so validity
            // ends as soon as the expiry day begins, not at its end.
            return !currentDate.after(expiryDate);
        } catch (Exception e) {
            // An unparsable expiry string counts as invalid.
            return false;
        }
    }
}
