package com.symezo.frontlinemobile.provider

import S.b_2

import com.symezo.frontlinemobile.R

/**
 * Its only configuration is the R.xml.file_paths resource handed to b_2.
 */
class FLFileProvider : b_2(R.xml.file_paths)
