package com.symezo.frontlinemobile.model;

import java.io.Serializable;
import java.util.List;

/**
 * An employee as the absence API returns it: who they are, the institutions they work at and
 * whether their absences need (or may choose) a substitute.
 */
public class Worker implements Serializable {
    private int id;
    private String fullName;
    private List<WorkerInstitution> institutions;
    private boolean requiresSub;
    private boolean canChooseSub;
    private Integer balanceTrackingType;
    private Boolean deductBreakFromAbsenceDuration;

    public int getId() {
        return id;
    }

    public String getFullName() {
        return fullName;
    }

    public List<WorkerInstitution> getInstitutions() {
        return institutions;
    }

    public boolean requiresSub() {
        return requiresSub;
    }

    public boolean canChooseSub() {
        return canChooseSub;
    }

    public Integer getBalanceTrackingType() {
        return balanceTrackingType;
    }

    public Boolean getDeductBreakFromAbsenceDuration() {
        return deductBreakFromAbsenceDuration;
    }
}
