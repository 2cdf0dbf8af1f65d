/*
 * Declares the subject side of the state-change observer pattern: register, unregister and
 * broadcast.
 */
package com.tortano.manager.observer;

/**
 * @describe 观察者发起更改
 */
public interface StateChangeSubject {
    public void addStateChangeObserver(Object obj, StateChangeObserver observer);

    public void removeStateChangeObserver(Object obj);

    public void notifyStateChangeObserver(Object source, Object state);
}
