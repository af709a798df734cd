/*
 * Three search modes, with ordinals 0 to 2 in declaration order.
 */
package com.welmeto;

enum SearchMode
{
    SEARCH_NONE, 
    SEARCH_NUMBER, 
    SEARCH_MAP_POI
}
