/*
 * Declares an empty type that has no fields, methods or state.
 */
package com.welmeto;

final class EmptyMarker {
}
