package com.zalneno.fire.data;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

import lombok.Data;

/**
 * One province of assets province.json: its name and its cities, each with its areas.
 */
@Data
public class JsonBean implements IPickerViewData {

    private String name;
    private List<CityBean> city;

    /**
     * Returns the same list as the Lombok getter getCity().
     */
    public List<CityBean> getCityList() {
        return city;
    }

    @Override
    public String getPickerViewText() {
        // This is the text the picker shows for this province.
        return name;
    }

    @Data
    public static class CityBean {

        private String name;
        private List<String> area;
    }
}
