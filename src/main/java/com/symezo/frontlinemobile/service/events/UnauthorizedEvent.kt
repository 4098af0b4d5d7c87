/*
 * Event class that holds one mutable url string, which can be reassigned after construction.
 */
package com.symezo.frontlinemobile.service.events

class UnauthorizedEvent(var url: String)
