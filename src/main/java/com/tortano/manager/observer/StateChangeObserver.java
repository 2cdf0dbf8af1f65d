/*
 * Declares the callback a listener implements to receive a state change.
 */
package com.tortano.manager.observer;

/**
 * @describe 观察者观察
 */
public interface StateChangeObserver {
    void updateStateChangeStatus(Object source, Object state);
}
