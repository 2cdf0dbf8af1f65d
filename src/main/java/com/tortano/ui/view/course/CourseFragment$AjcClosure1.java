/*
 * Closure handed to the permissions aspect for requestScan: its state holds the fragment and join
 * point, and run passes both to CourseFragment.requestScanBody and returns null.
 */
package com.tortano.ui.view.course;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CourseFragment$AjcClosure1 extends AroundClosure { 
 public CourseFragment$AjcClosure1(Object[] args) { 
 super(args); 
 } 
 @Override
 public Object run(Object[] args) { 
 Object[] state = this.state; 
 CourseFragment.requestScanBody((CourseFragment) state[0], (JoinPoint) state[1]); 
 return null; 
 } 
}
