package com.symezo.frontlinemobile.service.events

class AbsenceDeleteEvent(id: Int)
