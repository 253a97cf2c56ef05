package com.github.javiersantos.appupdater.enums;

/**
 * Stand-in for AppUpdater's update sources: the one store the app asks.
 */
public enum UpdateFrom {
    GOOGLE_PLAY
}
