// Stand-in for the NiceDialog library (com.shehuan.nicedialog), not served here.
package com.shehuan.nicedialog;

public class NiceDialog extends BaseNiceDialog {
    public static NiceDialog init() {
        return new NiceDialog();
    }
}
