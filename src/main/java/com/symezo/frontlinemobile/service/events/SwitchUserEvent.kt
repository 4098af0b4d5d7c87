/*
 * Empty marker class with no state; only its type is significant.
 */
package com.symezo.frontlinemobile.service.events

class SwitchUserEvent
