/*
 * Carries the fragment and join point for requestScan's around-advice; run unpacks them, calls
 * requestScanBody and returns null because that body is void.
 */
package com.tortano.ui.view.home;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RequestScanClosure extends AroundClosure {
    public RequestScanClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) super.state;
        HomeStudentFragment.requestScanBody((HomeStudentFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
