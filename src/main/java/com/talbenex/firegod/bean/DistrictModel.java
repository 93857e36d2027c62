/*
 * Leaf of the region tree: a district name and its zip code. The no-arg constructor leaves both
 * null, and the two-arg one fills both at once.
 */
package com.talbenex.firegod.bean;

/**
 * 区/县及其邮编
 */
public class DistrictModel {
    private String name;
    private String zipcode;

    public DistrictModel() {
    }

    public DistrictModel(String name, String zipcode) {
        this.name = name;
        this.zipcode = zipcode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }
}
