// Stand-in for the RoundedProgressBar library (com.mackhartley.roundedprogressbar), not served here.
package com.mackhartley.roundedprogressbar;

public interface ProgressTextFormatter {
    String getProgressText(float progress);

    /** The progress part is kept at least as wide as this text. */
    String getMinWidthString();
}
