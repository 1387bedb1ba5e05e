// Stand-in for FlycoTabLayout's tab entry interface (the library is not served): the three members
// that CheFragment.TabEntity implements.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
