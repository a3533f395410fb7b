/*
 * Application subclass that holds state shared by the app's screens for the life of the process.
 * At start-up it records itself in a static singleton and sets up crash reporting; after that,
 * other code reads and writes its fields through getters and setters. Several list getters create
 * their list on first use so they never return null unless a setter stored null. The bitmap behind
 * getBitmap/setBitmap sits in a static field, not on the instance. Techniques can be seeded from a
 * string-array resource through addTechs.
 */
package br.com.valdaro.simerapp;

import android.graphics.Bitmap;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import br.com.valdaro.simerapp.adapter.DefaultListAdapter;
import br.com.valdaro.simerapp.model.Courses;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SimerApp extends MultiDexApplication {

    /**
     * Assigned only in onCreate, so getInstance returns null until the application object has been
     * created.
     */
    private static SimerApp instance = null;
    private static Bitmap mBitmap;
    private File fileSaved;
    private ArrayList<String> subscriptionList;
    private List<String> techniquesList;
    private List<Courses> coursesList;
    private Bitmap photoTaken;
    private String colorText;
    private DefaultListAdapter mDefaultListAdapter;
    /**
     * Both lists start empty, but their setters accept any value, including null, which the
     * getters then return as is.
     */
    private List<String> deleteList = new ArrayList<>();
    private List<String> savedBanners = new ArrayList<>();
    private boolean activeSymmetry;
    private int lastItem = 0;
    private int number = 0;

    private ArrayList<String> citiesList;
    private ArrayList<String> ufsList;

    private Integer lastColorSelected;

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before crash reporting starts so getInstance already works for anything that runs
        // during that setup.
        instance = this;
        Fabric.with(this, new Crashlytics());
    }
    public Integer getLastColorSelected() {
        return lastColorSelected;
    }

    public void setLastColorSelected(Integer lastColorSelected) {
        this.lastColorSelected = lastColorSelected;
    }

    public ArrayList<String> getSubscriptionList() {
        // With no list set (or after setting null), the first call stores and returns a list
        // holding the single entry "empty" rather than an empty list.
        if (subscriptionList == null) {
            subscriptionList = new ArrayList<>();
            subscriptionList.add("empty");
        }
        return subscriptionList;
    }

    public void setSubscriptionList(ArrayList<String> subscriptionList) {
        this.subscriptionList = subscriptionList;
    }

    public static SimerApp getInstance() {
        return instance;
    }

    public Bitmap getPhotoTaken() {
        return photoTaken;
    }

    public void setPhotoTaken(Bitmap photoTaken) {
        this.photoTaken = photoTaken;
    }

    public int getLastItem() {
        return lastItem;
    }

    public void setLastItem(int lastItem) {
        this.lastItem = lastItem;
    }

    public String getColorText() {
        return colorText;
    }

    public void setColorText(String colorText) {
        this.colorText = colorText;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public List<Courses> getCoursesList() {
        // Callers get the held list itself, so adding to the returned list changes the stored one.
        if (coursesList == null) {
            coursesList = new ArrayList<>();
        }
        return coursesList;
    }

    public void setCoursesList(List<Courses> courses) {
        coursesList = courses;
    }

    public List<String> getTechniquesList() {
        // Sorts the held list in place on every call, including a list passed to the setter, so
        // that list must allow element changes.
        if (techniquesList != null) {
            Collections.sort(techniquesList);
        } else {
            techniquesList = new ArrayList<>();
        }
        return techniquesList;
    }

    public void setTechniquesList(List<String> techniquesList) {
        this.techniquesList = techniquesList;
    }

    /**
     * Fills the given list only when it is empty, copying the resource array in its order, then
     * keeps that same list as techniquesList; a non-empty list leaves everything unchanged. For
     * example, an empty ArrayList and a three-entry array leave the list with three entries, now
     * also returned by getTechniquesList. The list must support add.
     */
    public void addTechs(List<String> list) {
        List<String> techs = Arrays.asList(getResources().getStringArray(R.array.techniques_array));
        Log.d("TAG", techs.toString());
        if (list.size() == 0) {
            for (int i = 0; i < techs.size(); i++) {
                list.add(techs.get(i));
            }

            techniquesList = list;
            Log.d("COL", list.toString());
        }
    }

    public File getFileSaved() {
        return fileSaved;
    }

    public DefaultListAdapter getmDefaultListAdapter() {
        return mDefaultListAdapter;
    }

    public void setmDefaultListAdapter(DefaultListAdapter mDefaultListAdapter) {
        this.mDefaultListAdapter = mDefaultListAdapter;
    }

    public void setFileSaved(File fileSaved) {
        this.fileSaved = fileSaved;
    }

    public List<String> getDeleteList() {
        return deleteList;
    }

    public void setDeleteList(List<String> deleteList) {
        this.deleteList = deleteList;
    }

    public List<String> getSavedBanners() {
        return savedBanners;
    }

    public void setSavedBanners(List<String> savedBanners) {
        this.savedBanners = savedBanners;
    }

    public boolean isActiveSymmetry() {
        return activeSymmetry;
    }

    public void setActiveSymmetry(boolean activeSymmetry) {
        this.activeSymmetry = activeSymmetry;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    /**
     * Reads a preferences file named "prefs", which differs from Constants.SHARED_PREFERENCES_KEY.
     */
    public boolean isHaveTechniques() {
        // Returns false when the key was never written.
        return getSharedPreferences("prefs", MODE_PRIVATE).getBoolean("haveTechniques", false);
    }

}
