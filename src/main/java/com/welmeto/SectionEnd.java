/*
 * Twenty-nine constants: the first fourteen match RoadMarkerType by name and ordinal, followed by
 * fifteen further end kinds.
 */
package com.welmeto;

enum SectionEnd {
    HIGHWAY_START, HIGHWAY_END, CITYWAY_END, NSYSTEM_END, 
    DANSOK_END, SAPA_END, POLICE_END, MICHINO_END, NOPARK_END, 
    TUNNEL_LH_END, SCHOOL_END, USER_END, CANCEL_AREA, 
    MAP_POINT, KAROKE1_END, KAROKE2_END, KAROKE3_END, MHZ1_END, 
    DIGITAL1_END, DANT1_END, SEO1_END, POL1_END, HELI1_END, 
    WIDE1_END, SHELI1_END, SOBANG1_END, LECKA1_END, JH1_END, KYUNG1_END;
}
