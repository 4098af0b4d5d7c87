/*
 * Data-free marker class, distinguished from other events solely by type.
 */
package com.symezo.frontlinemobile.events

class FinishedLoadingWidget
