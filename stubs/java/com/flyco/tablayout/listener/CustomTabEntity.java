// Stand-in for the tab bar library (com.flyco.tablayout), which no registry here serves.
package com.flyco.tablayout.listener;

/** One tab: its title, and its icon when selected and when not. */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
