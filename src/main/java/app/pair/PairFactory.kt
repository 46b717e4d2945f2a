/*
 * A singleton two-argument function that pairs any two nullable values in their given order.
 */
package app.pair

object PairFactory : (Any?, Any?) -> Pair<Any?, Any?> {
    override fun invoke(first: Any?, second: Any?): Pair<Any?, Any?> = first to second
}
