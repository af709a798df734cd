package com.welmeto;

/**
 * Pairs a map point kind with an int index. The kind is null until set.
 */
final class IndexedSlot {
	MapPointKind slot;
	int index;
}
