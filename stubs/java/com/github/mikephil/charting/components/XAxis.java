// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), not served here.
package com.github.mikephil.charting.components;

/** The x axis; labels are drawn below the bars. */
public class XAxis extends ComponentBase {
    public enum XAxisPosition { BOTTOM }

    /**
     * Ignored here; MPAndroidChart puts x labels on top by default.
     */
    public void setPosition(XAxisPosition position) {
    }
}
