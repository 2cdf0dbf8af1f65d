package com.tortano.module.badger;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * To make a badge  implement this interface
 */
public interface Badger {
    /**
     * Execute badge count
     */
    void executeBadge(Context context, ComponentName componentName, int badgeCount, String number) throws ShortcutBadgeException;

    /**
     * Return launcher supported componentName list
     */
    List<String> getSupportLaunchers();
}
