/*
 * Mutable holder for a user cache, a products service and an organization; every field starts
 * null.
 */
package app.session5

import com.symezo.frontlinemobile.model.UserProducts
import com.symezo.frontlinemobile.service.ApplicationUserCache
import com.symezo.frontlinemobile.service.UserProductsService

class UserSessionHolder {
    var userService: ApplicationUserCache? = null
    var userRepository: UserProductsService? = null
    var organization: UserProducts.Organization? = null
}
