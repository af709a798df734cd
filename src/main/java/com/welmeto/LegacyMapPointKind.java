/*
 * Fourteen map point kinds, whose ordinals run from HIGHWAY_START (0) to MAP_POINT (13).
 */
package com.welmeto;

enum LegacyMapPointKind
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
