package com.u.securekeys;

/**
 * Stand-in for SecureKeys: the app's sources register no keys, so it holds none and answers an
 * empty string for every key.
 */
public class SecureEnvironment {

    public static String getString(String key) {
        return "";
    }
}
