/*
 * Holds the professional's portfolio as it is read from and written to Firebase. Firebase builds
 * it through the empty constructor and the setters, and @IgnoreExtraProperties makes it skip
 * stored keys that have no matching property. toMap lays the same ten fields out under their
 * property names for a write. Address and the Courses list stay as objects inside the map, for
 * Firebase to convert.
 */
package br.com.valdaro.simerapp.model;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The professional's portfolio, stored at users/<uid>/portfolio_user. photo and logo hold the
 * download URLs of the uploaded images.
 */
@IgnoreExtraProperties
public class Portfolio {

    private String name;
    private String nameOrg;
    private String telephone;
    private String cellphone;
    private String email;
    private Address address;
    /**
     * Starts empty, not null: an empty list is not stored, and PortfolioActivity reads the size
     * of a loaded portfolio's list and may fill it with the starting techniques.
     */
    private List<String> techniques = new ArrayList<>();
    /**
     * Unlike techniques, courses starts as null until it is set or loaded, so toMap carries null
     * for it in that case.
     */
    private List<Courses> courses;
    private String photo;
    private String logo;

    /**
     * Firebase needs this no-argument constructor to create the object before calling the setters.
     */
    public Portfolio() {
    }

    /**
     * Each key matches the property the getters expose, so a map written here reads back through
     * the setters under the same names.
     */
    @Exclude
    public HashMap<String, Object> toMap() {

        HashMap<String, Object> result = new HashMap<>();

        result.put("name", name);
        result.put("nameOrg", nameOrg);
        result.put("telephone", telephone);
        result.put("cellphone", cellphone);
        result.put("email", email);
        result.put("address", address);
        // The list itself goes into the map, not a copy, so changes made to it before the write is
        // sent are included.
        result.put("techniques", techniques);
        result.put("courses", courses);
        result.put("photo", photo);
        result.put("logo", logo);

        return result;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameOrg() {
        return nameOrg;
    }

    public void setNameOrg(String nameOrg) {
        this.nameOrg = nameOrg;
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

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public List<String> getTechniques() {
        return techniques;
    }

    public void setTechniques(List<String> techniques) {
        this.techniques = techniques;
    }

    public List<Courses> getCourses() {
        return courses;
    }

    public void setCourses(List<Courses> courses) {
        this.courses = courses;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
