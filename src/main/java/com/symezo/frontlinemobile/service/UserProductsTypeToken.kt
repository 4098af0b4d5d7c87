/*
 * A TypeToken subclass that keeps the generic type UserProducts, so Gson can read it at runtime.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.model.UserProducts
import com.google.gson.reflect.TypeToken

class UserProductsTypeToken : TypeToken<UserProducts>()
