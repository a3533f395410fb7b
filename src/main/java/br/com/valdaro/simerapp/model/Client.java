package br.com.valdaro.simerapp.model;

import android.support.annotation.Keep;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.HashMap;

import org.parceler.Parcel;

/**
 * A client, stored at users/<uid>/clients/<cpf>. The CPF is kept as its 11 digits and the phones
 * as digits alone; day and month of birth are plain numbers. photo is the download URL of
 * <uid>/clients/<cpf>/client_photo.jpg, or null when there is no photo.
 */
@Parcel
@IgnoreExtraProperties
@Keep
public class Client {

    /**
     * Package-private so Client$$Parcelable, in the same package, reads and writes them directly.
     */
    String name;
    String cpf;
    String telephone;
    String cellphone;
    String email;
    String photo;
    String day;
    String month;
    Address address;

    /**
     * Needed by both Firebase deserialization and Client$$Parcelable.read.
     */
    public Client() {
    }

    /** The client's own fields, written on an edit so that the procedures under it stay. */
    @Exclude
    public HashMap<String, Object> toMap() {

        HashMap<String, Object> result = new HashMap<>();

        result.put("name", name);
        result.put("cpf", cpf);
        result.put("telephone", telephone);
        result.put("cellphone", cellphone);
        result.put("email", email);
        result.put("photo", photo);
        result.put("day", day);
        result.put("month", month);
        result.put("address", address);

        return result;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }
}
