/*
 * Declares an empty class with no fields or methods.
 */
package com.tortano.module.badger;

public class MainActivity {
}
