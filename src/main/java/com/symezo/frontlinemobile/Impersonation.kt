package com.symezo.frontlinemobile

import com.symezo.frontlinemobile.feature.impersonation.AbstractImpersonation

/**
 * The impersonation in use: none, so requests carry the signed-in user's own token and identity.
 */
class Impersonation : AbstractImpersonation()
