/*
 * Gson type token that carries the full generic type of JobFilterOptions.
 */
package app.jobfilter

import com.symezo.frontlinemobile.model.JobFilterOptions
import com.google.gson.reflect.TypeToken

class JobFilterOptionsToken : TypeToken<JobFilterOptions>()
