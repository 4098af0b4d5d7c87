/*
 * Extension helpers for parameterized SQL: wrap strings as ParamPair arguments, build placeholder
 * lists, and forward delete and query calls to DatabaseTable.
 */
package app.query

fun List<String>.prepareQueryArgs(): List<ParamPair> {
    return map { ParamPair(it, true) }
}

fun <T> List<T>.createPlaceholderString(): String {
    // One ? per element: three elements give "(?, ?, ?)", and an empty list gives "()".
    return joinToString(prefix = "(", postfix = ")") { "?" }
}

fun DatabaseTable.getUrl(table: String?, whereClause: String?, whereArgs: List<ParamPair>?): Int {
    return delete(table, whereClause, whereArgs)
}

fun DatabaseTable.startHang(
    table: String?,
    columns: Array<String>? = null,
    orderBy: String? = null,
    limit: String? = null,
    whereClause: Pair<String, List<ParamPair>>? = null
): QueryBuilder {
    return query(table, columns, whereClause?.first, whereClause?.second, null, null, orderBy, limit)
}
