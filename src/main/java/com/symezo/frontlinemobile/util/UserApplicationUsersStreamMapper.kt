/*
 * Streams a user's applicationUsers for the flatMap in OrganizationAccessFilter. There, users with
 * a null collection are filtered out first, so only users with a collection reach this mapper.
 */
package com.symezo.frontlinemobile.util

import com.symezo.frontlinemobile.model.UserProducts
import java8.util.stream.Stream
import java8.util.stream.StreamSupport

object UserApplicationUsersStreamMapper : (UserProducts.User) -> Stream<UserProducts.ApplicationUser?> {
    override operator fun invoke(user: UserProducts.User): Stream<UserProducts.ApplicationUser?> =
        StreamSupport.stream(user.applicationUsers)
}
