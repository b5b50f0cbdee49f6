/*
 * Models a chosen address as up to five levels, from province down to village, plus a free-text
 * house number. Each level is a LocationInfo that holds an ID and a name. The list constructor and
 * getLocationiInfoList convert between a top-down list and the five fields. The ID and name
 * lookups walk the levels upward and take the first level whose ID is not null, not "0" and not
 * empty. When no level qualifies, they parse a location stored in AppPreferences through JsonUtils
 * and read that location's area instead.
 */
package com.welrora.farmingcloud.model;

import android.text.TextUtils;

import com.welrora.farmingcloud.util.AppPreferences;
import com.welrora.farmingcloud.util.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Location implements Serializable {

    private LocationInfo province;
    private LocationInfo city;
    private LocationInfo area;
    private LocationInfo town;
    private LocationInfo village;
    /**
     * houseNumber is not one of the levels. The list constructor never sets it and
     * getLocationiInfoList leaves it out, but getLocaitonInfoStr appends it.
     */
    private String houseNumber;

    public Location() {
    }

    /**
     * Maps list positions to levels from the top: index 0 becomes province and index 4 becomes
     * village. Entries past the fifth are ignored, and any missing position leaves its level null.
     * For example, a list of three sets province, city and area, and town and village stay null. A
     * null list throws NullPointerException at size().
     */
    public Location(List<LocationInfo> list) {
        int listSize = list.size();
        province = listSize > 0 ? list.get(0) : null;
        city = listSize > 1 ? list.get(1) : null;
        area = listSize > 2 ? list.get(2) : null;
        town = listSize > 3 ? list.get(3) : null;
        village = listSize > 4 ? list.get(4) : null;
    }

    /**
     * Returns a new LocationInfo, with ID "0" and an empty name, instead of null when village is
     * unset, so callers can read its ID without a check. The placeholder is not stored, so
     * changing it does not change this Location. getTown, getArea and getCity follow the same
     * rule.
     */
    public LocationInfo getVillage() {
        return village == null ? new LocationInfo() : village;
    }

    public void setVillage(LocationInfo village) {
        this.village = village;
    }


    public LocationInfo getTown() {
        return town == null ? new LocationInfo() : town;
    }

    public void setTown(LocationInfo town) {
        this.town = town;
    }


    public LocationInfo getArea() {
        return area == null ? new LocationInfo() : area;
    }

    public void setArea(LocationInfo area) {
        this.area = area;
    }


    public LocationInfo getCity() {
        return city == null ? new LocationInfo() : city;
    }

    public void setCity(LocationInfo city) {
        this.city = city;
    }

    /**
     * Unlike the lower levels, this returns the field as it is, so it can be null. Callers must
     * check before reading its ID or name.
     */
    public LocationInfo getProvince() {
        return province;
    }

    public void setProvince(LocationInfo province) {
        this.province = province;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    /**
     * @return true：全是空，没选地区
     */
    public boolean isEmpty() {
        // Only the province decides emptiness. A Location with city and area set but no province
        // still counts as empty. Because of trim(), a province name made only of spaces also
        // counts as empty.
        return province == null || TextUtils.isEmpty(province.getAreaName().trim());
    }

    /**
     * 获取选择的地址的字符串
     */
    public String getLocaitonInfoStr() {
        // Joins the level names from top to bottom with no separator, skipping null levels, then
        // adds the house number if it is not empty. For example, province "A", city "B" and house
        // number "12" give "AB12". A Location with nothing set gives an empty string.
        StringBuilder locationInfoStrBuffer = new StringBuilder("");
        if (province != null) {
            locationInfoStrBuffer.append(province.getAreaName());
        }
        if (city != null) {
            locationInfoStrBuffer.append(city.getAreaName());
        }
        if (area != null) {
            locationInfoStrBuffer.append(area.getAreaName());
        }
        if (town != null) {
            locationInfoStrBuffer.append(town.getAreaName());
        }
        if (village != null) {
            locationInfoStrBuffer.append(village.getAreaName());
        }
        if (!TextUtils.isEmpty(houseNumber)) {
            locationInfoStrBuffer.append(houseNumber);
        }
        return locationInfoStrBuffer.toString();
    }

    /**
     * Looks at area first, then city, then province, and never looks at town or village. A level
     * counts only if its ID is not null, not "0" and not empty. For example, area ID "0" with city
     * ID "7" returns "7". If all three fail, it returns the area ID of the stored location, read
     * through getArea, so a stored location with no area yields "0".
     */
    public String getCountryId() {
        return
                (area != null && area.getAreaID() != null
                        && !area.getAreaID().equals("0") && !area.getAreaID().equals(""))
                        ?
                        area.getAreaID() :

                        (city != null && city.getAreaID() != null
                                && !city.getAreaID().equals("0") && !city.getAreaID().equals(""))
                                ?
                                city.getAreaID() :

                                (province != null && province.getAreaID() != null
                                        && !province.getAreaID().equals("0") && !province.getAreaID().equals(""))
                                        ?
                                        province.getAreaID() :

                                        ((Location) JsonUtils.fromJson(AppPreferences.getInstance().getRealLocationInfo(), getClass())).getArea().getAreaID();
    }

    /**
     * Applies the same test as getCountryId to all five levels, starting from the deepest:
     * village, town, area, city, then province. For example, village "0", town "" and area "5"
     * return "5". When every level fails, it still returns the stored location's area ID, not that
     * location's deepest level.
     */
    public String getAreaId() {
        return
                (village != null && village.getAreaID() != null
                        && !village.getAreaID().equals("0") && !village.getAreaID().equals(""))
                        ?
                        village.getAreaID() :

                        (town != null && town.getAreaID() != null
                                && !town.getAreaID().equals("0") && !town.getAreaID().equals(""))
                                ?
                                town.getAreaID() :

                                (area != null && area.getAreaID() != null
                                        && !area.getAreaID().equals("0") && !area.getAreaID().equals(""))
                                        ?
                                        area.getAreaID() :

                                        (city != null && city.getAreaID() != null
                                                && !city.getAreaID().equals("0") && !city.getAreaID().equals(""))
                                                ?
                                                city.getAreaID() :

                                                (province != null && province.getAreaID() != null
                                                        && !province.getAreaID().equals("0") && !province.getAreaID().equals(""))
                                                        ?
                                                        province.getAreaID() :

                                                        ((Location) JsonUtils.fromJson(AppPreferences.getInstance().getRealLocationInfo(), getClass())).getArea().getAreaID();
    }


    public String getAreaName() {
        // The level is chosen by its ID, not its name, so a level with a valid ID and an empty
        // name yields "". The fallback reads the stored location's area name, as getAreaId does its ID.
        return
                (village != null && village.getAreaID() != null
                        && !village.getAreaID().equals("0") && !village.getAreaID().equals(""))
                        ?
                        village.getAreaName() :

                        (town != null && town.getAreaID() != null
                                && !town.getAreaID().equals("0") && !town.getAreaID().equals(""))
                                ?
                                town.getAreaName() :

                                (area != null && area.getAreaID() != null
                                        && !area.getAreaID().equals("0") && !area.getAreaID().equals(""))
                                        ?
                                        area.getAreaName() :

                                        (city != null && city.getAreaID() != null
                                                && !city.getAreaID().equals("0") && !city.getAreaID().equals(""))
                                                ?
                                                city.getAreaName() :

                                                (province != null && province.getAreaID() != null
                                                        && !province.getAreaID().equals("0") && !province.getAreaID().equals(""))
                                                        ?
                                                        province.getAreaName() :

                                                        ((Location) JsonUtils.fromJson(AppPreferences.getInstance().getRealLocationInfo(), getClass())).getArea().getAreaName();
    }

    /**
     * 将location转换为locationInfo的list集合
     */
    public List<LocationInfo> getLocationiInfoList() {
        // Adds only the non-null levels, from the top, so a gap moves later levels up. For
        // example, with city null, area ends up at index 1. Passing that list back to the list
        // constructor would then put area into city. The two conversions give back the same levels
        // only when the levels are filled from the top with no gaps.
        List<LocationInfo> locationInfoList = new ArrayList<>();
        if (province != null) {
            locationInfoList.add(province);
        }
        if (city != null) {
            locationInfoList.add(city);
        }
        if (area != null) {
            locationInfoList.add(area);
        }
        if (town != null) {
            locationInfoList.add(town);
        }
        if (village != null) {
            locationInfoList.add(village);
        }

        return locationInfoList;
    }

    /**
     * One level of the address. A new instance starts with ID "0" and an empty name, which the ID
     * and name lookups treat as unset.
     */
    public static class LocationInfo implements Serializable {


        /**
         * areaID : 0
         * areaName :
         */


        private String areaID = "0";
        private String areaName = "";
        /**
         * No method of Location reads or sets this flag.
         */
        private boolean isSelected = false;

        public boolean getIsSelected() {
            return isSelected;
        }

        /**
         * Takes a boxed Boolean and unboxes it into the primitive field, so passing null throws
         * NullPointerException.
         */
        public void setIsSelected(Boolean is) {
            isSelected = is;
        }

        public String getAreaID() {
            return areaID;
        }

        /**
         * Setting the ID to null, "0" or an empty string makes this level count as unset in the ID
         * and name lookups. Null is tested before equals is called, so a null ID does not throw
         * there.
         */
        public void setAreaID(String areaID) {
            this.areaID = areaID;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }
    }
}
