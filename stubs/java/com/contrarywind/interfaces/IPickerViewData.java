// Stand-in for the Android-PickerView library's item interface, not served here.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
