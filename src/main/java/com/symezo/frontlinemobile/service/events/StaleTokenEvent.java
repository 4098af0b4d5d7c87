/*
 * Empty event type; receivers learn nothing beyond its class.
 */
package com.symezo.frontlinemobile.service.events;

public class StaleTokenEvent {
}
