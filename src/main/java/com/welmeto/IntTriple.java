/*
 * Holds three mutable int values, each zero until assigned.
 */
package com.welmeto;

final class IntTriple {
	int valueOne;
	int valueTwo;
	int valueThree;
}
