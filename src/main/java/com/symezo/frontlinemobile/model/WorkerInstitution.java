package com.symezo.frontlinemobile.model;

import java.io.Serializable;

/**
 * A school (institution) a worker belongs to, as the absence API returns it with the worker.
 */
public class WorkerInstitution implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
