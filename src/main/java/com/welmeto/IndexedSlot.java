package com.welmeto;

/**
 * Pairs a SlotEntry with an int index. The entry is null until set.
 */
final class IndexedSlot {
	SlotEntry entry;
	int index;
}
