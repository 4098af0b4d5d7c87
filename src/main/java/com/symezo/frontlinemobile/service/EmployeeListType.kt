/*
 * Gson type token that keeps the generic type List<Employee> at runtime for JSON parsing and
 * writing.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.model.Employee
import com.google.gson.reflect.TypeToken

class EmployeeListType : TypeToken<List<Employee>>()
