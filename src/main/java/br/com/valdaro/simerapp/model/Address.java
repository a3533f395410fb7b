package br.com.valdaro.simerapp.model;

import android.support.annotation.Keep;

import com.google.firebase.database.IgnoreExtraProperties;

import org.parceler.Parcel;

/**
 * A postal address, kept inside a client (and a portfolio). idCity is the id of the city in the
 * city list, uf its state's two letters.
 */
@Parcel
@IgnoreExtraProperties
@Keep
public class Address {

    /**
     * Package-private so Address$$Parcelable, in the same package, reads and writes them directly.
     */
    String street;
    String number;
    String complement;
    String district;
    String city;
    String uf;
    String idCity;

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
