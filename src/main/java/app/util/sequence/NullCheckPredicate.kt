/*
 * A predicate that is true only for null, for use as an (Any?) -> Boolean filter.
 */
package app.util.sequence

val NullCheckPredicate: (Any?) -> Boolean = { it == null }
