/*
 * Shared constants for the SDK request layer: query parameter values, request ids, status codes
 * for each operation, server URLs and customer-contact values. CommonRequest reads them when it
 * builds request URLs, and it overwrites the contact values at runtime.
 */
package com.ixletro.sdkcommon.util;

/**
 * 常量定义
 */

public class CommonConstants {

    /**
     * Sent as the "a" query parameter by CommonRequest.getUrl. getUrl2 sends a literal 1 for "a"
     * instead.
     */
    public static final int A = 2;

    /**
     * Sent as the "b" query parameter by both getUrl and getUrl2.
     */
    public static final int B = 1;

    /**
     * These values go into the "requestId" query parameter and select the server operation.
     */
    public static class RequestID {
        public static final int GAME_INIT = 1;
        public static final int ORDER = 2;
        public static final int LOGIN_SUCCESS = 100;
        public static final int SEND_DATA = 101;
        public static final int LOGOUT = 102;
    }



    public static class InitStatus {
        public static final int INIT_SUCCESS = 0;
        public static final int INIT_ERROR = -1;
    }

    /**
     * Zero means success and negative values are distinct failures, so callers should compare
     * against these names and not just test the sign.
     */
    public static class PayStatus {
        public static final  int PAY_SUCCESS = 0;
        public static final int PAY_CANCLE = -1;
        public static final int PAY_ERROR = -2;
        public static final int PAY_UNKNOW = -3;
        public static final int PAY_ERROR_PARAM = -4;
    }

    public static class LoginStatus{
        public static final int LOGIN_SUCCESS = 0;
        public static final int LOGIN_CANCLE = -1;
        public static final int LOGIN_ERROR = -2;
        public static final int LOGIN_UNKNOW = -4;
    }

    public static class GetOrderStatus{
        public static final int ORDER_SUCCESS = 0;
        public static final int ORDER_ERROR = -1;
        public static final int ORDER_NO_ID = -2;
        public static final int ORDER_ERROR_PARAM = -4;
    }

    public static class Url{
        public static final String base_url = "http://192.168.1.63:8080/";

        /**
         * Derived by plain string concatenation, so base_url must keep its trailing slash for the
         * path to join correctly.
         */
        public static final String payurl = base_url  + "zenravex-pay/sdkInterface";
        public static final String url = "http://sdk.example:9090/zenravex-sdk/sdkInterface";
    }

    /**
     * These fields are not final on purpose: CommonRequest.gameInit replaces each one when the
     * init response carries a non-empty value, and otherwise the defaults here stay in place.
     */
    public static class Customer_Constants {
        public static String CUSTOMER_PHONE = "000-00000000";
        public static String CUSTOMER_QQ =  "10000";
    }

}
