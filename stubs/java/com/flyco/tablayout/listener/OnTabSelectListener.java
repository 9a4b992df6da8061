// Stand-in for the tab bar library (com.flyco.tablayout), which no registry here serves.
package com.flyco.tablayout.listener;

/** Told of the tab that a tap made current. */
public interface OnTabSelectListener {
    void a(int position);
}
