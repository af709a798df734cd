/*
 * An empty package-private class with no fields or methods.
 */
package com.welmeto;

final class EmptyMarker2 {
	
}
