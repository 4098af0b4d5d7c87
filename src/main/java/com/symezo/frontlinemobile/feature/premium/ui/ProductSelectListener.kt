package com.symezo.frontlinemobile.feature.premium.ui

import com.symezo.frontlinemobile.feature.premium.model.UIProduct

/**
 * Interface for product item selection callback
 */
interface ProductSelectListener {
    /**
     *  To update UI when a product is selected
     * @param product - Selected product.
     */
    fun onProductSelect(product: UIProduct)
}
