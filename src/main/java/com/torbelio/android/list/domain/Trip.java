/*
 * Describes a trip: id, title, cover image name, a list of TripCity entries, a list-row swipe
 * state and a sort key, plus the template type from BaseDomain. getCitiesText turns the cities
 * into one comma-separated line, and getCoverName substitutes a bundled image for trips 1 and 2
 * when no cover is stored. Equality covers id, title, stored cover and cities, but not template
 * type, sort or swipe state.
 */
package com.torbelio.android.list.domain;

import com.torbelio.android.list.util.CollectionUtil;

import java.io.Serializable;
import java.util.List;

public class Trip extends BaseDomain implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String COVER_PREFIX    = "cover";

    private int                id;
    private String             title           = "";
    private String             coverName       = "";
    /** trip as parent */
    private List<TripCity>     cities;
    private String             citiesText;

    /**
     * 列表项的侧滑状态
     */
    private int                itemSlidingState = 0;

    /** 排序字段 */
    private int                sort;

    public Trip() {
    }

    public Trip(int id) {
        setId(id);
    }

    /**
     * The type argument goes to BaseDomain as the template type.
     */
    public Trip(int id, String title, String coverName, int type, List<TripCity> cities) {
        setId(id);
        setTitle(title);
        setCoverName(coverName);
        setCities(cities);
        setTemplateType(type);
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    public String getTitle() {
        return title;
    }

    public void setCoverName(String coverName) {
        this.coverName = coverName == null ? "" : coverName;
    }

    /**
     * Returns the stored name except for ids 1 and 2 with an empty name, which get a bundled
     * default; e.g. id 2 with "" returns cover_island.jpg, while id 3 with "" returns "".
     */
    public String getCoverName() {
        String cover = coverName;
        switch (id) {
        case 1:
            cover = coverName.length() == 0 ? "cover_carmera.jpg" : coverName;
            break;

        case 2:
            cover = coverName.length() == 0 ? "cover_island.jpg" : coverName;
            break;
        }
        return cover;
    }

    /**
     * Resets citiesText to null, which makes getCitiesText build the text from this list rather
     * than return the field.
     */
    public void setCities(List<TripCity> cities) {
        this.cities = cities;
        this.citiesText = null;
    }

    public List<TripCity> getCities() {
        return cities;
    }

    /**
     * Appends each city name followed by a comma, then drops the trailing comma; e.g. names A and
     * B give "A,B". When CollectionUtil reports the list empty, returns an empty string.
     */
    public String getCitiesText() {
        String citiesText;
        if (this.citiesText != null) {
            citiesText = this.citiesText;
        } else {
            if (!CollectionUtil.isEmpty(cities)) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < cities.size(); i++) {
                    sb.append(cities.get(i).getCityName()).append(",");
                }
                // The list has at least one entry here, so there is always a trailing comma to
                // remove.
                sb.deleteCharAt(sb.length() - 1);
                citiesText = sb.toString();
            } else {
                citiesText = "";
            }
        }
        return citiesText;
    }
    
    public void setItemSlideState(int slideState){
        this.itemSlidingState = slideState;
    }
    
    public int getItemSlideState(){
        return itemSlidingState;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getSort() {
        return sort;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("Trip -> ");
        sb.append("id = ").append(id).append(", ");
        sb.append("title = ").append(title).append(", ");
        sb.append("cover = ").append(coverName).append(", ");
        sb.append("cities = ").append(cities).append(", ");
        sb.append("type = ").append(getTemplateType()).append("}");
        return sb.toString();
    }

    /**
     * Cities compare through List.equals, and TripCity equality uses only the city name, so trips
     * with the same names in the same order match even if city ids differ.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj != null) {
            Trip trip = (Trip) obj;
            result = (id == trip.id) && title.equals(trip.title) && coverName.equals(trip.coverName)
                    && (cities == null ? trip.getCities() == null : cities.equals(trip.getCities()));
        }

        return result;
    }

    @Override
    public int hashCode() {
        return id + title.hashCode() + coverName.hashCode() + (cities == null ? 0 : cities.hashCode());
    }
}
