package br.com.valdaro.simerapp.model;

/**
 * A course of the professional's portfolio. Stored in Firebase as part of the portfolio, so it
 * keeps the empty constructor and a getter and setter for each field.
 */
public class Courses {

    private String courseName;
    private String institute;
    private String workload;
    private String year;
    private String level;

    public Courses() {
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getInstitute() {
        return institute;
    }

    public void setInstitute(String institute) {
        this.institute = institute;
    }

    public String getWorkload() {
        return workload;
    }

    public void setWorkload(String workload) {
        this.workload = workload;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
