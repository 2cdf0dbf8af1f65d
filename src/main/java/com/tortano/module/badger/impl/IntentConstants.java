/*
 * Holds the two broadcast action strings for badge count updates.
 */
package com.tortano.module.badger.impl;

/**
 * Constants for intent
 */
public interface IntentConstants {
    String DEFAULT_INTENT_ACTION = "android.intent.action.BADGE_COUNT_UPDATE";
    String DEFAULT_OREO_INTENT_ACTION = "me.leolin.shortcutbadger.BADGE_COUNT_UPDATE";
}
