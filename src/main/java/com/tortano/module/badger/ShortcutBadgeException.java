/*
 * Checked exception for badge failures that carries only a message.
 */
package com.tortano.module.badger;

/**
 * 桌面角标设置失败
 */
public class ShortcutBadgeException extends Exception {

    public ShortcutBadgeException(String message) {
        super(message);
    }
}
