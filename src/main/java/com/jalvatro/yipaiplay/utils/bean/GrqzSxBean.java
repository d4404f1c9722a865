/*
 * Holds four String arrays of selection values; the regions property is backed by the field
 * regionPath, so getRegions and setRegions read and write that field.
 */
package com.jalvatro.yipaiplay.utils.bean;

import java.io.Serializable;

public class GrqzSxBean implements Serializable {
    String[] zpType;
    String[] jobType;
    String[] salarySection;
    /**
     * Arrays are stored and returned by reference, so changing an element after setRegions also
     * changes what getRegions returns.
     */
    String[] regionPath = null;

    public String[] getJobType() {
        return jobType;
    }

    public String[] getRegions() {
        return regionPath;
    }

    public String[] getSalarySection() {
        return salarySection;
    }

    public String[] getZpType() {
        return zpType;
    }

    public void setJobType(String[] jobType) {
        this.jobType = jobType;
    }

    public void setRegions(String[] regionPath) {
        this.regionPath = regionPath;
    }

    public void setSalarySection(String[] salarySection) {
        this.salarySection = salarySection;
    }

    public void setZpType(String[] zpType) {
        this.zpType = zpType;
    }
}
