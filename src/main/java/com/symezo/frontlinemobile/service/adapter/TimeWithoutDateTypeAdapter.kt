/*
 * Uses the shared time adapter unchanged, with no overrides or added members.
 */
package com.symezo.frontlinemobile.service.adapter

import com.symezo.common.service.adapter.AbstractTimeTypeAdapter

internal class TimeWithoutDateTypeAdapter : AbstractTimeTypeAdapter()
