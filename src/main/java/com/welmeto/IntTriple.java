package com.welmeto;

/**
 * Three plain int fields, zero until assigned, with no checks.
 */
final class IntTriple {
	int first;
	int second;
	int third;
}
