/*
 * The same fourteen constants in the same order as LegacyMapPointKind, so matching names share
 * ordinals.
 */
package com.welmeto;

enum MapPointKind
{
    HIGHWAY_START, 
    HIGHWAY_END, 
    CITYWAY_END, 
    NSYSTEM_END, 
    DANSOK_END, 
    SAPA_END, 
    POLICE_END, 
    MICHINO_END, 
    NOPARK_END, 
    TUNNEL_LH_END, 
    SCHOOL_END, 
    USER_END, 
    CANCEL_AREA, 
    MAP_POINT
}
