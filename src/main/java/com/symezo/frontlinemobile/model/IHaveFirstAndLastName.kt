package com.symezo.frontlinemobile.model

/**
 * Implementers must expose mutable, non-null firstName and lastName properties.
 */
interface IHaveFirstAndLastName {
    var firstName: String
    var lastName: String
}
