/*
 * Looks up workers by last name through the absence API; the constructor asks the application's
 * main component to fill the absenceAPI field before any lookup can run.
 */
package com.symezo.frontlinemobile.service;

import com.symezo.frontlinemobile.FLApplication;
import com.symezo.frontlinemobile.model.Worker;
import com.symezo.frontlinemobile.service.API.AbsenceAPI;

import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;

public class WorkerService {
    @Inject
    AbsenceAPI absenceAPI;

    public WorkerService(FLApplication application) {
        application.mainComponent.inject(this);
    }

    public Single<List<Worker>> getWorkersByLastName(String lastName) {
        return absenceAPI.getWorkers(lastName);
    }

}
