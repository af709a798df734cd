/*
 * Builds the map database file the tests serve or read. add() only queues points; write() lays out
 * every section from the fixed sizes and slot counts, fills the header, then sorts and encodes
 * each section. Queued points stay, so a second write() writes them again.
 */
package com.welmeto;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes a small {@code /sdcard/obidata/database.cdb} in the layout AppState.loadDatabase and
 * loadRecord read: a 64-byte header of ten u24 section offsets, then per section a u16 record
 * count and fixed-size big-endian records, each section padded with zero records to the slot
 * count the scans walk, and its records sorted by latitude descending.
 * <p>
 * Usage: {@code new TestDatabase().add(MapPointKind.POLICE_END, 0, 0, 356812, 1397671, 0, 0).write();}
 * Coordinates are degrees x 10000. {@code kind} is the record's kind byte (highway/city:
 * bits 0-2 the camera type, 0x10 the 99/97 voice), {@code count} the highway/city count byte,
 * {@code limit}/{@code offset} the course window in degrees (315, 45 = northbound); for
 * NOPARK_END {@code limit} is the alert range. Fields a section does not have are ignored.
 */
final class TestDatabase {
	static final File FILE = new File("/sdcard/obidata/database.cdb");

	/** Sections 1..10 in file order: kind, record size, slots the scans walk. */
	private static final MapPointKind[] KINDS = { MapPointKind.HIGHWAY_END, MapPointKind.CITYWAY_END,
			MapPointKind.NSYSTEM_END, MapPointKind.DANSOK_END, MapPointKind.SAPA_END, MapPointKind.POLICE_END,
			MapPointKind.MICHINO_END, MapPointKind.NOPARK_END, MapPointKind.TUNNEL_LH_END, MapPointKind.SCHOOL_END };
	private static final int[] SIZES = { 26, 14, 13, 13, 13, 9, 8, 10, 0, 8 };
	/**
	 * Each section starts where the one before ends. Section 1 starts at 64 and is 2 + 26 × 237 =
	 * 6164 bytes long, so section 2 starts at 6228. Section 9 has no slots and holds only its
	 * count.
	 */
	private static final int[] SLOTS = { 237, 409, 1661, 2730, 900, 1286, 869, 681, 0, 23094 };

	private final List<long[]> points = new ArrayList<long[]>();

	/** Adds one point to the section of {@code section}. */
	TestDatabase add(MapPointKind section, int kind, int count, long latE4, long lonE4, int limit, int offset) {
		// The section is stored by ordinal, which write() matches against KINDS; a kind not in
		// KINDS is never written.
		points.add(new long[] { section.ordinal(), kind, count, latE4, lonE4, limit, offset });
		return this;
	}

	/** Writes the file (creating the folder) and returns it. */
	File write() throws IOException {
		FILE.getParentFile().mkdirs();
		int total = 64;
		int[] offsets = new int[10];
		for (int s = 0; s < 10; s++) {
			offsets[s] = total;
			total += 2 + SIZES[s] * SLOTS[s];
		}
		byte[] out = new byte[total];
		for (int s = 0; s < 10; s++) {
			// Ten 3-byte offsets fill bytes 0 to 29; the rest of the 64-byte header stays zero.
			put(out, s * 3, offsets[s], 3);
			List<long[]> sec = new ArrayList<long[]>();
			for (long[] p : points)
				if (p[0] == KINDS[s].ordinal())
					sec.add(p);
			sec.sort((a, b) -> Long.compare(b[3], a[3]));
			// The count covers only the real points, and later slots stay all zero. A section must
			// hold no more points than its slot count, or its records run into the next section.
			put(out, offsets[s], sec.size(), 2);
			for (int i = 0; i < sec.size(); i++)
				record(out, s + 1, offsets[s] + 2 + i * SIZES[s], sec.get(i));
		}
		FileOutputStream f = new FileOutputStream(FILE);
		f.write(out);
		f.close();
		return FILE;
	}

	private static void record(byte[] out, int section, int at, long[] p) {
		long kind = p[1], count = p[2], lat = p[3], lon = p[4], limit = p[5], offset = p[6];
		switch (section) {
		// Falls through to case 2, which writes the END part at bytes 0 to 13; the START copy
		// fills bytes 14 to 25.
		case 1: // kind, count, END lat/lon/limit/offset, START (the same point)
			put(out, at + 14, lat, 4); put(out, at + 18, lon, 4); put(out, at + 22, limit, 2); put(out, at + 24, offset, 2);
		case 2: // kind, count, lat, lon, limit, offset
			put(out, at, kind, 1); put(out, at + 1, count, 1);
			put(out, at + 2, lat, 4); put(out, at + 6, lon, 4); put(out, at + 10, limit, 2); put(out, at + 12, offset, 2);
			break;
		case 3: case 4: case 5: // kind, lat, lon, limit, offset
			put(out, at, kind, 1);
			put(out, at + 1, lat, 4); put(out, at + 5, lon, 4); put(out, at + 9, limit, 2); put(out, at + 11, offset, 2);
			break;
		case 6: // kind, lat, lon
			put(out, at, kind, 1); put(out, at + 1, lat, 4); put(out, at + 5, lon, 4);
			break;
		// Writes the range at byte 8, then falls through to write latitude and longitude as
		// sections 7 and 10 do.
		case 8: // lat, lon, range
			put(out, at + 8, limit, 2);
		default: // lat, lon
			put(out, at, lat, 4); put(out, at + 4, lon, 4);
		}
	}

	private static void put(byte[] out, int at, long value, int bytes) {
		// Big-endian: the lowest byte goes last, so 356812 (0x000571CC) in 4 bytes becomes 00 05
		// 71 CC. Bits above the width are dropped.
		for (int i = bytes - 1; i >= 0; i--, value >>= 8)
			out[at + i] = (byte) value;
	}
}
