// Stand-in for the SplitEditTextView library (com.al.open), not served here.
package com.al.open;

public abstract class OnInputListener {
    public abstract void onInputFinished(String content);

    public void onInputChanged(String text) {
    }
}
