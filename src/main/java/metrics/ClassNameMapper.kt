package metrics

object ClassNameMapper : (Any?) -> String {
    /**
     * Gives the runtime class's full name; a null argument yields the string "null".
     */
    override fun invoke(p1: Any?): String = p1?.javaClass?.name.toString()
}
