// Stand-in for the NiceDialog library (com.shehuan.nicedialog), not served here.
package com.shehuan.nicedialog;

import java.io.Serializable;

public interface ViewConvertListener extends Serializable {
    void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
