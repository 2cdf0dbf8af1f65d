/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.tortano.ui.bean;

class Demo {
}
