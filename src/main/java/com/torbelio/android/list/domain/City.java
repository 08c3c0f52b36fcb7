package com.torbelio.android.list.domain;

import java.io.Serializable;

/**
 * A city with separate Chinese, pinyin and English names; every string field starts as "" and
 * stays non-null through its setter.
 */
public class City implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * city id
     */
    private int               id;
    /**
     * 城市id
     */
    private int               cityId;

    /**
     * chinese name
     */
    private String            nameCn = "";

    /**
     * pinyin
     */
    private String            namePy = "";

    /**
     * 英文名称
     */
    private String            nameEn = "";
    /**
     * 城市所在国家
     */
    private String            country = "";

    /**
     * Leaves id and cityId at 0 and all names empty.
     */
    public City() {
    }

    /**
     * Goes through the setters, so null names become "" and namePy and country stay empty.
     */
    public City(int id, int cityId, String nameCn, String nameEn) {
        setId(id);
        setCityId(cityId);
        setNameCn(nameCn);
        setNameEn(nameEn);
    }

    /**
     * Same as the four-argument form, but also sets country, with null turned into "".
     */
    public City(int id, int cityId, String nameCn, String nameEn, String country) {
        setId(id);
        setCityId(cityId);
        setNameCn(nameCn);
        setNameEn(nameEn);
        setCountry(country);
    }

    /**
     * get city id
     * 
     * @return id
     */
    public int getId() {
        return id;
    }

    /**
     * set city id
     * 
     * @param id
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    /**
     * get chinese name
     * 
     * @return nameCn
     */
    public String getNameCn() {
        return nameCn;
    }

    /**
     * set chinese name
     * 
     * @param nameCn
     */
    public void setNameCn(String nameCn) {
        // A null name is stored as "", so getters never return null after construction.
        this.nameCn = nameCn == null ? "" : nameCn;
    }

    /**
     * get pinyin
     * 
     * @return namePy
     */
    public String getNamePy() {
        return namePy;
    }

    /**
     * set pinyin
     * 
     * @param namePy
     *            拼音
     */
    public void setNamePy(String namePy) {
        this.namePy = namePy == null ? "" : namePy;
    }

    /**
     * get english name
     * 
     * @return nameEn
     */
    public String getNameEn() {
        return nameEn;
    }

    /**
     * set english name
     * 
     * @param nameEn
     */
    public void setNameEn(String nameEn) {
        this.nameEn = nameEn == null ? "" : nameEn;
    }

    /**
     * As with the name setters, null becomes "", so callers can use the result without a null
     * check.
     */
    public void setCountry(String country) {
        this.country = country == null ? "" : country;
    }

    public String getCountry() {
        return country;
    }

}
