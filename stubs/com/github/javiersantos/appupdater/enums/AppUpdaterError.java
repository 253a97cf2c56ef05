package com.github.javiersantos.appupdater.enums;

/**
 * Stand-in for AppUpdater's errors: the stand-in store lookup never fails, so there are none.
 */
public enum AppUpdaterError {
}
