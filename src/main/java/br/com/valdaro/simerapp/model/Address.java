package br.com.valdaro.simerapp.model;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * An address, stored in Firebase inside the portfolio (and the client), so it keeps the empty
 * constructor and a getter and setter for each field. idCity is the city's IBGE code.
 */
@IgnoreExtraProperties
public class Address {

    private String street;
    private String number;
    private String complement;
    private String district;
    private String city;
    private String uf;
    private String idCity;

    public Address() {
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getComplement() {
        return complement;
    }

    public void setComplement(String complement) {
        this.complement = complement;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public String getIdCity() {
        return idCity;
    }

    public void setIdCity(String idCity) {
        this.idCity = idCity;
    }
}
