/*
 * Gives Gson a TypeToken subclass whose type argument is BFFError.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.model.BFFError
import com.google.gson.reflect.TypeToken

class BFFErrorTypeToken : TypeToken<BFFError>() {}
