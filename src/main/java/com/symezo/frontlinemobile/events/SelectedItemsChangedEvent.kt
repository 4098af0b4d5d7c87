/*
 * Event that carries a single Boolean flag, enableSubmit, and no other state.
 */
package com.symezo.frontlinemobile.events

class SelectedItemsChangedEvent(val enableSubmit: Boolean)
