/*
 * Builds the admin API request URLs from BASE_URL, a script with its task query, and the package
 * name. Each URL ends with an open parameter key, so callers append the value: an email after the
 * coupon URLs and a device token after NOTIFICATION_URL.
 */
package com.torlalin.urduactivity_book.API;

public class API {

    public static final String PACKAGE_NAME = "com.torlalin.urduactivity_book_free";
    public static final String  BASE_URL = "http://api-server.example/admin/API/";
    public static final String  API_VERSION = "appVersion.php?task=getVersion&packageName="+PACKAGE_NAME;
    public static final String  NOTIFICATION = "webServices.php?task=registerDevice&packageName="+PACKAGE_NAME;
    public static final String  API_COUPON = "appCoupon.php?task=";



    public static final String  ACTION_GET_COUPON = "requestCoupon&packageName="+PACKAGE_NAME+"&emailAddress=";
    public static final String  ACTION_VERIFY_COUPON = "redeemCoupon&packageName="+PACKAGE_NAME+"&emailAddress=";
    public static final String  NOTIFICATION_ID = "&deviceToken=";
    /**
     * Parameter key for a coupon code; the caller appends it along with the code value.
     */
    public static final String  COUPON = "&coupon=";


    public static final String  APP_VERSION_URL = BASE_URL+API_VERSION;
    public static final String  REQUEST_COUPON_URL = BASE_URL+API_COUPON+ACTION_GET_COUPON;
    public static final String  VERIFY_COUPON_URL = BASE_URL+API_COUPON+ACTION_VERIFY_COUPON;
    public static final String  NOTIFICATION_URL = BASE_URL+NOTIFICATION+NOTIFICATION_ID;


}
