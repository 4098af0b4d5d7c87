/*
 * Subclassing TypeToken keeps List<Update> at runtime so Gson can deserialize arrays into it.
 */
package com.symezo.frontlinemobile.service

import com.google.gson.reflect.TypeToken

import com.symezo.frontlinemobile.model.Update

class UpdateListTypeToken : TypeToken<List<Update>>()
