/*
 * Static values shared process-wide. MainRecyclerAdapter counts taps in ClickCount.
 */
package com.lorrilio.congratulationseidalfitr.coreData;

public class sharedData {
    public static final String Sms_Type_By_ID = "Sms_Type_By_ID";
    public static int ClickCount = 0;

}
