/*
 * Holds two web address constants, each labeled by its trailing comment.
 */
package com.tormeren.spalarm.app.utils;

public class UrlUtils {
    public static final String PRIVACY_POLICY_URL = "https://clgo.cc/aFzFxTDU";//隐私政策
    public static final String USER_ARGUMENT_URL = "https://clgo.cc/paNFxTDx";//用户协议
}
