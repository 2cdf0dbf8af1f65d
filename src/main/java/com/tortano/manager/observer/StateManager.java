/*
 * Keeps one process-wide registry of state-change observers and broadcasts each change to the
 * registered observers. A caller registers with an owner object whose hash code becomes the key,
 * later removes with the same object, and is skipped when it broadcasts as the source. A
 * logged-out UserLoginBean state also clears the stored user info before the broadcast.
 */
package com.tortano.manager.observer;

import com.tortano.manager.DataManager;
import com.tortano.ui.view.login.bean.UserLoginBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @describe 观察者模式管理类
 */
public class StateManager implements StateChangeSubject, StateChangeObserver {
    private static StateManager mInstance;
    /**
     * Keyed by the owner's hashCode, not the owner itself, so two owners with equal hash codes
     * share one slot; the concurrent map lets callbacks add or remove observers while a broadcast
     * iterates.
     */
    private Map<Integer, StateChangeObserver> observers = new ConcurrentHashMap<>();

    private StateManager() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static StateManager getInstance() {
        if (mInstance == null) {
            synchronized (StateManager.class) {
                if (mInstance == null) {
                    mInstance = new StateManager();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void addStateChangeObserver(Object obj, StateChangeObserver observer) {
        // The first registration for a key wins; adding again with the same owner, or one with an
        // equal hash code, leaves the old observer in place, and a null owner throws on hashCode.
        if (!observers.keySet().contains(obj.hashCode())) {
            observers.put(obj.hashCode(), observer);
        }
    }

    @Override
    public void removeStateChangeObserver(Object obj) {
        if (observers != null && observers.keySet().contains(obj.hashCode())) {
            observers.remove(obj.hashCode());
        }
    }

    @Override
    public void notifyStateChangeObserver(Object source, Object state) {
        // Clearing the user info here happens before any observer is called, so every listener
        // handles logout after the stored data is gone.
        if (state instanceof UserLoginBean && !((UserLoginBean) state).isLogin()) {
            DataManager.getInstance().setUserInfoData(null);
        }
        if (observers != null && observers.size() > 0) {
            for (int key : observers.keySet()) {
                // Skips the sender's own slot: if page A registered under A and notifies with
                // source A, only the other keys are called.
                if (source.hashCode() != key) {
                    // Re-reads the entry because a callback may remove it after the key was taken
                    // from the key set.
                    if (observers.get(key) != null) {
                        observers.get(key).updateStateChangeStatus(source, state);
                    }
                }
            }
        }
    }

    @Override
    public void updateStateChangeStatus(Object source, Object state) {
        // Lets this manager itself be registered with another subject and pass every change on to
        // its own observers.
        notifyStateChangeObserver(source, state);
    }
}
