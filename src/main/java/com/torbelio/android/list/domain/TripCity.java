package com.torbelio.android.list.domain;

import java.io.Serializable;

/**
 * A city attached to a trip, identified by its name alone for equality.
 */
public class TripCity extends BaseDomain implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;

    /**
     * city name
     */
    private String cityName = "";

    /**
     * trip_id of trippack
     */
    private int tripId;

    public TripCity(int id, String cityName, int tripId, int type) {
        setId(id);
        setCityName(cityName);
        setTripId(tripId);
        setTemplateType(type);
    }

    /**
     * Leaves id and tripId at 0 and the type at custom; only the name is set.
     */
    public TripCity(String cityName) {
        setCityName(cityName);
    }

    /**
     * get trippack city id
     * 
     * @return id
     */
    public int getId() {
        return id;
    }

    /**
     * set trippack city id
     * 
     * @param id
     *            trippack city id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * get trip id
     * 
     * @return trip id
     */
    public int getTripId() {
        return tripId;
    }

    /**
     * set trip id
     * 
     * @param tripId
     *            trip id
     */
    public void setTripId(int tripId) {
        this.tripId = tripId;
    }

    /**
     * get city name of trippack
     * 
     * @return name of city
     */
    public String getCityName() {
        return cityName;
    }

    /**
     * set city name of trippack
     * 
     * @param cityName
     *            name of city
     */
    public void setCityName(String cityName) {
        this.cityName = cityName == null ? "" : cityName;
    }

    /**
     * Only cityName is compared, so two entries with the same name on different trips or with
     * different ids are equal, which affects list equals and Trip.equals.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o == null) {
            result = false;
        } else {
            TripCity tc = (TripCity) o;
            result = cityName.equals(tc.getCityName());
        }
        return result;
    }

    /**
     * Uses only cityName so that it stays consistent with equals.
     */
    @Override
    public int hashCode() {
        return cityName.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TripCity").append(" ");
        sb.append("id=").append(id).append(",");
        sb.append("cityName=").append(cityName).append(",");
        sb.append("tripId=").append(tripId);
        return sb.toString();
    }
}
