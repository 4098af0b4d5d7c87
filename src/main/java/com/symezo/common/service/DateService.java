package com.symezo.common.service;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

/**
 * The one source of "today" and "now" for the app, so that all date logic reads the clock in one
 * place. Values are in the device's default time zone.
 */
public class DateService {
    private static DateService instance;

    public static synchronized DateService getInstance() {
        if (instance == null) {
            instance = new DateService();
        }
        return instance;
    }

    public LocalDate currentDate() {
        return LocalDate.now();
    }

    public LocalDate getCurrentDate() {
        return currentDate();
    }

    public LocalDate getToday() {
        return currentDate();
    }

    public LocalDateTime currentDateTime() {
        return LocalDateTime.now();
    }

    public LocalDateTime getCurrentDateTime() {
        return currentDateTime();
    }

    public LocalDateTime getNow() {
        return currentDateTime();
    }
}
