package com.symezo.frontlinemobile.model

/**
 * Implementers must expose mutable firstName and lastName properties; either may be null.
 */
interface IHaveFirstAndLastName {
    var firstName: String?
    var lastName: String?
}
