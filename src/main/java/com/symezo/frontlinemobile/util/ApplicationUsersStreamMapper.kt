/*
 * Turns a user's applicationUsers collection into a stream, so a flatMap can flatten users into
 * application users; callers drop users whose collection is null before calling it.
 */
package com.symezo.frontlinemobile.util

import com.symezo.frontlinemobile.model.UserProducts
import java8.util.stream.Stream
import java8.util.stream.StreamSupport

object ApplicationUsersStreamMapper : (UserProducts.User) -> Stream<UserProducts.ApplicationUser?> {
    override operator fun invoke(user: UserProducts.User): Stream<UserProducts.ApplicationUser?> = StreamSupport.stream(user.applicationUsers)
}
