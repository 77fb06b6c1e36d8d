// Stand-in for the PinView library's listener: the library is not served by Maven.
package com.gne.www.lib;

public interface OnPinCompletedListener {
    void onPinCompleted(String pin);
}
