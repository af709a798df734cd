package com.welmeto;

/**
 * Held by AppState; it has no fields that the code reads.
 */
final class AuxState {
}
