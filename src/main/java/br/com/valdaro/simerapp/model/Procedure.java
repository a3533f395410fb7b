/*
 * Holds one procedure record as strings: dates, technique, pigments, needles, price, notes, an id
 * and four photo references. Parceler copies the package-private fields directly through
 * Procedure$$Parcelable, Firebase reads and writes them through the getters and setters, and toMap
 * offers a separate snake_case map of the same values.
 */
package br.com.valdaro.simerapp.model;

import android.support.annotation.Keep;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.HashMap;

import org.parceler.Parcel;

@Parcel
@IgnoreExtraProperties
@Keep
public class Procedure {

    /**
     * Fields are package-private rather than private, so Procedure$$Parcelable in the same package
     * can read and assign them without accessors.
     */
    String date;
    String technique;
    String pigments;
    String needles;

    String photoBefore;
    String photoAproved;

    String photoAfter;
    String photoHealed;

    /**
     * price is kept as text, so no numeric parsing or rounding happens in this class.
     */
    String price;

    String dateRevision;
    String dateFirstRetouch;
    String dateSecondRetouch;
    String dateThirdRetouch;

    String obs;

    String uid;

    /**
     * Parceler's read creates instances through this no-argument constructor, and Firebase mapping
     * needs one as well.
     */
    public Procedure() {
    }

    @Exclude
    public HashMap<String, Object> toMap() {

        // These keys differ from the getter-based names Firebase derives: for example, field date
        // is stored as date_procedure here but as date when the object itself is written, so data
        // saved the two ways lands under different keys. Null fields are still put, so the map
        // always holds all fifteen keys.
        HashMap<String, Object> result = new HashMap<>();

        result.put("uid", uid);
        result.put("date_procedure", date);
        result.put("technique", technique);
        result.put("pigments", pigments);
        result.put("needles", needles);
        result.put("photo_before", photoBefore);
        result.put("photo_aproved", photoAproved);
        result.put("photo_after", photoAfter);
        result.put("photo_healed", photoHealed);
        result.put("price", price);
        result.put("date_revision", dateRevision);
        result.put("date_first_retouch", dateFirstRetouch);
        result.put("date_second_retouch", dateSecondRetouch);
        result.put("date_third_retouch", dateThirdRetouch);
        result.put("obs", obs);

        return result;

    }

    /**
     * These getter and setter pairs give Firebase the property names it uses for this class.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTechnique() {
        return technique;
    }

    public void setTechnique(String technique) {
        this.technique = technique;
    }

    public String getPigments() {
        return pigments;
    }

    public void setPigments(String pigments) {
        this.pigments = pigments;
    }

    public String getNeedles() {
        return needles;
    }

    public void setNeedles(String needles) {
        this.needles = needles;
    }

    public String getPhotoBefore() {
        return photoBefore;
    }

    public void setPhotoBefore(String photoBefore) {
        this.photoBefore = photoBefore;
    }

    public String getPhotoAproved() {
        return photoAproved;
    }

    public void setPhotoAproved(String photoAproved) {
        this.photoAproved = photoAproved;
    }

    public String getPhotoAfter() {
        return photoAfter;
    }

    public void setPhotoAfter(String photoAfter) {
        this.photoAfter = photoAfter;
    }

    public String getPhotoHealed() {
        return photoHealed;
    }

    public void setPhotoHealed(String photoHealed) {
        this.photoHealed = photoHealed;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDateRevision() {
        return dateRevision;
    }

    public void setDateRevision(String dateRevision) {
        this.dateRevision = dateRevision;
    }

    public String getDateFirstRetouch() {
        return dateFirstRetouch;
    }

    public void setDateFirstRetouch(String dateFirstRetouch) {
        this.dateFirstRetouch = dateFirstRetouch;
    }

    public String getDateSecondRetouch() {
        return dateSecondRetouch;
    }

    public void setDateSecondRetouch(String dateSecondRetouch) {
        this.dateSecondRetouch = dateSecondRetouch;
    }

    public String getDateThirdRetouch() {
        return dateThirdRetouch;
    }

    public void setDateThirdRetouch(String dateThirdRetouch) {
        this.dateThirdRetouch = dateThirdRetouch;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
