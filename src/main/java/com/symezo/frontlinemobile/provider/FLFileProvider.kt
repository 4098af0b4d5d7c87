package com.symezo.frontlinemobile.provider

import androidx.core.content.FileProvider

import com.symezo.frontlinemobile.R

/**
 * Its only configuration is the R.xml.file_paths resource handed to FileProvider.
 */
class FLFileProvider : FileProvider(R.xml.file_paths)
