/*
 * Matches each position fix against fixed-layout point records from a binary database file and
 * turns nearby matches into queued sound announcements and a display mode. start allocates the
 * working arrays and the distance table and launches a loader thread. loadDatabase reads the ten
 * section offsets and record counts. Each onLocationUpdate call then steps through a stage cycle:
 * it searches each point kind with a binary search followed by a linear scan, follows the distance
 * to every active point, and drains the pending-alert ring into sound ids. Database and map-point
 * lookups all go through loadRecord, which overwrites the single shared currentEntry, so a caller
 * must read its fields before the next lookup. Methods pass results through shared fields rather
 * than return values: heading holds the last distance, bearing and best distance, foundIndex the
 * winning record, and areaIndex the record behind each active alert; attach must run before any
 * update because app is used throughout.
 */
package com.welmeto;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;

public final class AppState {
	/**
	 * Application object obtained in attach. The update, alert and mode code reads its flags
	 * (received, visible, state, ready, failed) and calls into it, so attach must run first.
	 */
	ovinavi app;
	/**
	 * In-memory source for MAP_POINT records: loadRecord reads the code and both coordinates from
	 * its entries array instead of from the file.
	 */
	public LookupEntry cameraDb;

	/**
	 * Byte offsets of the ten database sections, read by loadDatabase as 24-bit big-endian values
	 * from the first 30 header bytes. Going by loadRecord, sections 1 to 8 and 10 hold the
	 * highway, CITYWAY_END, NSYSTEM_END, DANSOK_END, SAPA_END, POLICE_END, MICHINO_END, NOPARK_END
	 * and SCHOOL_END records. Each section starts with a two-byte record count, which is why
	 * loadRecord adds 2 to the offset.
	 */
	public long sectionOffset10;
	public long sectionOffset1;
	public long sectionOffset2;
	public long sectionOffset3;
	public long sectionOffset4;
	public long sectionOffset5;
	public long sectionOffset6;
	public long sectionOffset7;
	public long sectionOffset8;
	public long sectionOffset9;
	/**
	 * Record range set by findIndex and findIndexWide. scanStart is inclusive and scanEnd is
	 * exclusive in every scan loop.
	 */
	public int scanStart;
	public int scanEnd;
	/**
	 * Index of the nearest qualifying record from the last scan. triggerAlert copies it into the
	 * matching areaIndex field.
	 */
	public int foundIndex;
	/**
	 * Ring of 32 queued announcements. queueAlert writes at alertHead and stage 23 of
	 * onLocationUpdate reads at alertTail, so equal indexes mean the ring is empty. Each entry
	 * carries the kind (data), the record index (count) and the band or side (flag).
	 */
	public TrackRecordWithFlag[] pendingAlerts;

	/**
	 * Point-of-interest alerts being tracked (police, michino, no-parking, school, user), stored
	 * as kind plus record index in insertion order. poiCount says how many of the 24 slots are
	 * used, and stage 20 drops entry 0 once the fix is well past it.
	 */
	public IndexedSlot[] nearbyPoints;
	/**
	 * Ring of 50 user-added points filled by addCamera. startTime and elapsedTime hold the point's
	 * two coordinates, and flags holds the direction stored with it.
	 */
	public TimeRecord[] cameras;

	/**
	 * Rebuilt at stage 22 from the MAP_POINT records near the fix. It is replaced by a new array
	 * whenever that search finds a range.
	 */
	public StatusRecord[] mapPoints;

	public int noParkFlag = 0;
	public int schoolFlag = 0;
	public int counter = 0;
	/**
	 * Smallest distance seen so far for each active alert, indexed by typeIndex. The value 10000
	 * marks a fresh or released slot, so the first measured distance is smaller.
	 */
	public int[] nearestDistances = new int[16];
	/**
	 * Shared read buffer. loadDatabase reads the 64-byte header into it, and loadRecord reads one
	 * record of at most 26 bytes into it.
	 */
	public byte[] buffer = new byte[64];

	/**
	 * Ring of 50 records that have already been announced, written by recordAlert. isRecent checks
	 * the whole ring so that scans skip those records.
	 */
	public TrackRecord[] recentAlerts;

	/**
	 * Next write slot in cameras. It wraps from 49 to 0.
	 */
	public int cameraCount;
	public int voiceIndex = 0;
	/**
	 * Next write slot in recentAlerts, wrapping from 49 to 0. The scans consult isRecent only
	 * while this is above zero.
	 */
	public int alertCount = 0;
	public int reserved = 0;
	/**
	 * User point that last became active in stage 10. Stage 10 stops searching while that point's
	 * count equals 1.
	 */
	public int selectedIndex = 0;
	
    public boolean running = false;
    /**
     * Latest fix, set at the top of onLocationUpdate. startTime and endTime hold the two
     * coordinates, minY the course (compared with bearings in degrees) and minX the speed.
     */
    TimedBounds gpsFix = new TimedBounds();
    /**
     * Per-section record counts read by loadDatabase. search passes them to findIndex.
     */
    IndexTable indexTable = new IndexTable();
    /**
     * Single shared record slot that loadRecord and loadCamera overwrite on every call. startTime
     * and endTime are the record's coordinates, limit and offset a bearing window, index an alert
     * radius, kind a bit field, and count a value compared with the speed in stage 23.
     */
    public StatusRecord currentEntry = new StatusRecord();
    EmptyStub spareState = new EmptyStub();
    /**
     * Copy of the user point last loaded by loadCamera. Stage 10 compares its flags with the
     * course.
     */
    TimeRecord timeRecord = new TimeRecord();
    AuxState auxState = new AuxState();
    /**
     * valueOne holds the last distance from updateDistance, valueTwo the last bearing from the fix
     * to the record, and valueThree the smallest distance found so far during a scan.
     */
    IntTriple heading = new IntTriple();
    /**
     * Record index behind each active alert, one field per kind. triggerAlert sets these;
     * handleAlert, selectMode and fireMode read them.
     */
    AreaIndex areaIndex = new AreaIndex();
    public AlertSettings settings = new AlertSettings();
    /**
     * Decoded view of the record behind the current mode, filled by fillFixInfo for display.
     */
    PackedStateRecord logEntry = new PackedStateRecord();
    /**
     * Indexes of up to 50 MAP_POINT records collected at stage 22. Its flag field is the fill
     * count.
     */
    SampleBuffer scanResult = new SampleBuffer();
    /**
     * Local copy of the sound-id ring, written by pushHeading.
     */
    SoundRing headRing = new SoundRing();
    /**
     * Display mode. 0 means none, 1 to 10 are the kinds handled by selectMode, and 27 and 28 are
     * the extra modes set by refreshMode. onModeChanged can also set 11 to 28.
     */
    public int currentMode = 0;
    private Context context;

	/**
	 * Lazily built cache for kindSwitchTable.
	 */
	private static int[] areaOrdinalMap;
	/**
	 * Directory holding the database files. loadRecord always opens database.cdb in it, whatever
	 * name loadDatabase was given.
	 */
	private static final String dataDir = new String("/sdcard/obidata/");
	private static final String emptyPath = null;
	public byte cityLevel;
	/**
	 * Current step of the update cycle, from 0 to 25. onLocationUpdate advances it once per inner
	 * iteration.
	 */
	public byte stage;
	/**
	 * Up to 50 records collected by scanRange outside number-search mode. alertHits counts them.
	 */
	public SearchCandidate[] candidates;
	/**
	 * Set to 1 while an alert of the named kind is being followed. triggerAlert sets these flags
	 * and releaseAlert clears them, and most search stages skip a kind while its flag is set.
	 */
	byte highwayActive;
	byte cityActive;
	byte nsystemActive;
	byte dansokActive;
	byte sapaActive;
	byte policeActive;
	byte noParkActive;
	byte michinoActive;
	byte schoolActive;
	byte extraModeA;
	byte extraModeB;
	byte userActive;
	/**
	 * Set by handleAlert for road alerts: 1 while the distance is under 200, 0 from 200 up to
	 * 1250.
	 */
	byte shortDistance;
	/**
	 * 1 once the last approaching distance dropped below 60. The flag is shared by all kinds;
	 * while it is set, handleAlert releases any kind whose distance is not shrinking.
	 */
	byte slowFlag;
	/**
	 * Stage 9 searches school records only while this is 1.
	 */
	byte schoolReady;
	byte stageReset;
	/**
	 * 1 when the last scan picked a record. It is checked right after the scan to decide whether
	 * to call triggerAlert.
	 */
	byte found;
	/**
	 * Per-record result in scanForAlert: 1 when both the course and the bearing to the record lie
	 * in its window.
	 */
	byte inZone;
	/**
	 * Number of used entries at the front of nearbyPoints.
	 */
	public byte poiCount;
	/**
	 * Last announced distance band per kind, from speedClass, where 1 is farthest and 7 nearest.
	 * handleAlert raises a band as the point gets closer, so each band is announced only once.
	 */
	public byte highwayLevel;
	public byte nsystemLevel;
	public byte dansokLevel;
	public byte sapaLevel;
	public byte userLevel;
	/**
	 * Working copy of highwayLevel or cityLevel inside handleAlert.
	 */
	public byte roadLevel;
	/**
	 * Side of the chosen POI from scanAlertTarget: 0 ahead, 1 or 2 one side. It is queued as that
	 * alert's band.
	 */
	public byte poiDirection;
	/**
	 * Write and read indexes of pendingAlerts. Both wrap at 32.
	 */
	public byte alertHead;
	public byte alertTail;
    /**
     * One bit per announcement family: 0x01 highway or city, 0x02 N-system, 0x04 dansok, 0x08
     * SAPA, 0x10 police, 0x20 michino, 0x40 user, 0x80 school. Stage 23 sets a bit once the
     * announcement reaches the band that keeps it on display, releaseAlert clears it, and
     * refreshMode picks the mode from it.
     */
    private byte alertMask = 0;

	// Narrows the record range whose x coordinate lies near the current fix.
	private int findIndex(int paramInt1, MapPointKind paramMapPointKind,
			int paramInt2) {
		// Binary search over records sorted descending by their first coordinate. It stops at the
		// first record within `distLimit` of the fix on that axis and gives up after 32 halvings.
		int i = paramInt2 - 1;
		// Row paramInt1 of distanceTable gives the match width on the first coordinate, so start
		// must already have built the table.
		long distLimit = this.distanceTable[paramInt1][0];
		int pivot = 0;
		int mid;
		for (int j = 0;; j++) {
			if (j >= 32) {
				mid = pivot;
				break;
			}
			// The midpoint goes through a float and is truncated. For example, low 0 and high 99
			// give 49.
			mid = (int) ((float) (i + pivot) / 2.0);
			loadRecord(paramMapPointKind, mid);
			long l = absolute(this.gpsFix.startTime
					- this.currentEntry.startTime);
			// A record that is close enough on the first axis ends the search, and both ends of
			// the range collapse onto it.
			if (l < distLimit) {
				i = mid;
				break;
			}
			// When the fix's first coordinate is the larger one, the upper bound drops to mid+1;
			// otherwise the lower bound rises to mid-1. Both bounds stop one beyond mid, so mid
			// stays inside the window.
			if (this.gpsFix.startTime > this.currentEntry.startTime)
				i = mid + 1;
			else
				pivot = mid - 1;
			// Crossed bounds mean no record lies within the width, and the caller then skips the
			// scan for this kind.
			if (pivot > i)
				return 0;
		}

		// Widens the hit into a range in steps of 10 in both directions. Each side stops once a
		// probe falls outside the width or the array edge is reached, and at most 20 rounds run.
		boolean rangeReconned = false;
		boolean rangeMatched = false;
		for (int k = 0; k < 200; k += 10) {
			if (!rangeReconned)
				if (mid < 10) {
					rangeReconned = true;
					mid = 0;
				} else {
					mid -= 10;
					loadRecord(paramMapPointKind, mid);
					long l = absolute(this.gpsFix.startTime
							- this.currentEntry.startTime);

					if (l > distLimit)
						rangeReconned = true;
				 }
			if (!rangeMatched) {
				// Near the end the upper bound is set to count-1.
				if (i > paramInt2 - 10) {
					i = paramInt2 - 1;
					rangeMatched = true;
				} else {
					i += 10;
					loadRecord(paramMapPointKind, i);
					long l = absolute(this.gpsFix.startTime
							- this.currentEntry.startTime);

					if (l > distLimit)
						rangeMatched = true;
				   }
			}
			if ((rangeReconned) && (rangeMatched))
				break;
		}

		// The range can reach up to 10 records past the last matching one on each side. The scan
		// methods recheck every record, so the extra records only cost reads.
		this.scanStart = mid;
		this.scanEnd = i;
		return 1;
	}

	/**
	 * Returns 1 to exclude an N-system or dansok record under the road filter. roadMode 3 excludes
	 * records with bit 0x10 of kind set, and roadMode 2 excludes those with it clear; every other
	 * kind or mode returns 0. It reloads the same record, so currentEntry still holds the record
	 * the caller just loaded.
	 */
	private int isAlertInRange(MapPointKind paramMapPointKind, int paramInt) {
		int i = 0;
		if ((paramMapPointKind == MapPointKind.NSYSTEM_END)
				|| (paramMapPointKind == MapPointKind.DANSOK_END)){
			if (this.settings.roadMode == 3) {
				loadRecord(paramMapPointKind, paramInt);
				if ((0x10 & this.currentEntry.kind) == 16)
					i = 1;
			} else if (this.settings.roadMode == 2) {
				loadRecord(paramMapPointKind, paramInt);
				if ((0x10 & this.currentEntry.kind) == 0)
					i = 1;
			}
		}
		return i;
	}

	/**
	 * Seven rows of match widths, as [first axis, second axis], filled by start. Each second width
	 * is 4/3 of the first; for example, row 2 is 450 by 600.
	 */
	public long[][] distanceTable = null;

	/**
	 * Big-endian unsigned 16-bit value at the given offset. For example, bytes 0x01 0x2C give 300.
	 */
	private static int readUint16(byte[] paramArray, byte paramByte) {
		return (0xFF & paramArray[paramByte]) << 8 | 0xFF & paramArray[paramByte + 1];
	}

	/**
	 * Absolute value of a long. Long.MIN_VALUE stays negative because its negation overflows.
	 */
	private static long absolute(long paramLong) {
		if (paramLong < 0L)
			paramLong = -paramLong;
		return paramLong;
	}

	/**
	 * Big-endian unsigned 24-bit value, used for the header's section offsets.
	 */
	private static long readUint24(byte[] paramArray, int paramInt) {
		return ((long) (0xFF & paramArray[paramInt]) << 8 | 0xFF & paramArray[paramInt + 1]) << 8
				| 0xFF & paramArray[paramInt + 2];
	}

	// Angle between two bearings in degrees, folded into 0..180.
	private static short absoluteDiff(short paramShort1, short paramShort2) {
		// For example, 350 and 10 give a raw 340, which folds to 20. Raw gaps above 360 can only
		// come from inputs outside 0 to 360, and they give 0.
		short diff = (short) (int) absolute((long) paramShort1 - paramShort2);
		if (diff > 180) {
			if (diff > 360)
				diff = 0;
			else
				diff = (short) (360 - diff);
		}
		return diff;
	}

	/**
	 * Signed big-endian 16-bit value from the first two bytes. loadDatabase uses it for the
	 * section counts.
	 */
	private static short readShort(byte[] paramArray) {
		return (short) ((0xFF & paramArray[0]) << 8 | 0xFF & paramArray[1]);
	}

	/**
	 * Visits each record in the scan range that lies inside the distanceTable box for row
	 * paramInt1. In SEARCH_NUMBER mode it counts into searchHits the records whose bearing from
	 * the fix is within 60 degrees of the course. In any other mode it copies the kind, flag and
	 * coordinates into candidates and counts them in alertHits. Both counters stop at 50, and
	 * search resets them.
	 */
	private void scanRange(int paramInt1, MapPointKind paramMapPointKind
			,SearchMode paramSearchMode) {
		long distX = this.distanceTable[paramInt1][0];
		long distY = this.distanceTable[paramInt1][1];
		Log.i("smap", "g_iMinIndex" + this.scanStart + " max=" + this.scanEnd);
		for (int i = this.scanStart; i < this.scanEnd; i++) {
			loadRecord(paramMapPointKind, i);
			long diffX = absolute(this.gpsFix.startTime
					- this.currentEntry.startTime);
			long diffY = absolute(this.gpsFix.endTime
					- this.currentEntry.endTime);

			if ((diffX < distX) && (diffY < distY)) {
				if (paramSearchMode == SearchMode.SEARCH_NUMBER) {
					// Same bearing as updateDistance(1). Both axes are scaled, a zero side is
					// replaced by 1 so the division never hits zero, and the angle is converted to
					// degrees and placed in its quadrant by which side of the fix the record lies
					// on.
					double deltaX = absolute(this.gpsFix.startTime
							- this.currentEntry.startTime) * 11.05;
					double deltaY = 100.0D * (8.34D * absolute
							(this.gpsFix.endTime - this.currentEntry.endTime));
					double scaledX = 100.0D * deltaX;
					double heading = Math.atan((scaledX == 0.0D ? 1.0D : scaledX)
							/ (deltaY == 0.0D ? 1.0D : deltaY));
					heading *= 57.295779513D;
					// Quadrant choice. With an angle of 53 degrees, a record whose coordinates are
					// larger on both axes gives 37, and one larger only on the first axis gives
					// 323.
					if (this.gpsFix.startTime < this.currentEntry.startTime) {
						if (this.gpsFix.endTime < this.currentEntry.endTime)
							this.heading.valueTwo = (int) (90.0D - heading);
						else
							this.heading.valueTwo = (int) (270.0D + heading);
					} else if (this.gpsFix.endTime < this.currentEntry.endTime)
						this.heading.valueTwo = (int) (90.0D + heading);
					else
						this.heading.valueTwo = (int) (270.0D - heading);
					if ((absoluteDiff(this.gpsFix.minY,(short) this.heading.valueTwo)
							< 60) && (this.searchHits < 50)) {
						this.searchHits += 1;
					}
				} else if (this.alertHits < 50) {
					this.candidates[this.alertHits].data = paramMapPointKind;
					this.candidates[this.alertHits].flag = 
							(this.currentEntry.kind);
					this.candidates[this.alertHits].startTime = 
							(this.currentEntry.startTime);
					this.candidates[this.alertHits].endTime = 
							(this.currentEntry.endTime);
					this.alertHits += 1;
				}
			}
		}
	}

	/**
	 * Starts following the record at foundIndex for the given kind. It stores the index in
	 * areaIndex, loads the record and measures the distance, marks the kind active, resets its
	 * nearestDistances slot to 10000 and queues the first announcement. Road, N-system, dansok and
	 * SAPA alerts queue a band from speedClass, while POI kinds are appended to nearbyPoints and
	 * queue poiDirection. TUNNEL_LH_END, CANCEL_AREA and MAP_POINT do nothing here.
	 */
	private void triggerAlert(MapPointKind paramMapPointKind) {
		switch (kindSwitchTable()[paramMapPointKind
				.ordinal()]) {
		case 1:
		case 2:
			// HIGHWAY_START hits are followed as HIGHWAY_END at the same index. Both views read
			// the same 26-byte record: the start view uses its second coordinate pair and the end
			// view its first.
			this.areaIndex.highwayIndex = this.foundIndex;
			loadRecord(MapPointKind.HIGHWAY_END,
					this.areaIndex.highwayIndex);
			updateDistance(0);
			this.highwayActive = 1;
			this.nearestDistances[1] = 10000;
			// For example, a distance of 1000 gives band 3.
			this.highwayLevel = speedClass(this.heading.valueOne);
			queueAlert(MapPointKind.HIGHWAY_END,
					this.areaIndex.highwayIndex,
					this.highwayLevel);
			return;
		case 3:
			this.areaIndex.cityIndex = this.foundIndex;
			loadRecord(MapPointKind.CITYWAY_END, this.areaIndex.cityIndex);
			updateDistance(0);
			this.cityActive = 1;
			this.nearestDistances[2] = 10000;
			this.cityLevel = speedClass(this.heading.valueOne);
			queueAlert(MapPointKind.CITYWAY_END, this.areaIndex.cityIndex,
					this.cityLevel);
			return;
		case 4:
			this.areaIndex.nsystemIndex = this.foundIndex;
			loadRecord(MapPointKind.NSYSTEM_END,
					this.areaIndex.nsystemIndex);
			updateDistance(0);
			this.nsystemActive = 1;
			this.nearestDistances[3] = 10000;
			this.nsystemLevel = speedClass(this.heading.valueOne);
			queueAlert(MapPointKind.NSYSTEM_END,
					this.areaIndex.nsystemIndex,
					this.nsystemLevel);
			return;
		case 5:
			this.areaIndex.dansokIndex = this.foundIndex;
			loadRecord(MapPointKind.DANSOK_END,
					this.areaIndex.dansokIndex);
			updateDistance(0);
			this.dansokActive = 1;
			this.nearestDistances[4] = 10000;
			this.dansokLevel = speedClass(this.heading.valueOne);
			queueAlert(MapPointKind.DANSOK_END,
					this.areaIndex.dansokIndex,
					this.dansokLevel);
			return;
		case 6:
			this.areaIndex.sapaIndex = this.foundIndex;
			loadRecord(MapPointKind.SAPA_END, this.areaIndex.sapaIndex);
			updateDistance(0);
			this.sapaActive = 1;
			this.nearestDistances[5] = 10000;
			this.sapaLevel = speedClass(this.heading.valueOne);
			queueAlert(MapPointKind.SAPA_END, this.areaIndex.sapaIndex,
					this.sapaLevel);
			return;
		case 7:
			this.areaIndex.policeIndex = this.foundIndex;
			loadRecord(MapPointKind.POLICE_END,
					this.areaIndex.policeIndex);
			updateDistance(0);
			this.policeActive = 1;
			this.nearestDistances[6] = 10000;
			this.nearbyPoints[this.poiCount].slot = MapPointKind.POLICE_END;
			this.nearbyPoints[this.poiCount].index =
					(this.areaIndex.policeIndex);
			this.poiCount = ((byte) (1 + this.poiCount));
			queueAlert(MapPointKind.POLICE_END,
					this.areaIndex.policeIndex,
					this.poiDirection);
			return;
		case 8:
			this.areaIndex.michinoIndex = this.foundIndex;
			loadRecord(MapPointKind.MICHINO_END,
					this.areaIndex.michinoIndex);
			updateDistance(0);
			this.michinoActive = 1;
			this.nearestDistances[7] = 10000;
			this.nearbyPoints[this.poiCount].slot = MapPointKind.MICHINO_END;
			this.nearbyPoints[this.poiCount].index =
					(this.areaIndex.michinoIndex);
			this.poiCount = ((byte) (1 + this.poiCount));
			queueAlert(MapPointKind.MICHINO_END,
					this.areaIndex.michinoIndex,
					this.poiDirection);
			return;
		case 9:
			this.areaIndex.noParkIndex = this.foundIndex;
			loadRecord(MapPointKind.NOPARK_END,
					this.areaIndex.noParkIndex);
			updateDistance(0);
			this.noParkActive = 1;
			// NOPARK_END has no slot of its own in typeIndex, so this resets the shared slot 0.
			this.nearestDistances[typeIndex(MapPointKind.NOPARK_END)] = 10000;
			this.nearbyPoints[this.poiCount].slot = MapPointKind.NOPARK_END;
			this.nearbyPoints[this.poiCount].index =
					(this.areaIndex.noParkIndex);
			this.poiCount = ((byte) (1 + this.poiCount));
			queueAlert(MapPointKind.NOPARK_END,
					this.areaIndex.noParkIndex,
					this.poiDirection);
			return;
		case 11:
			this.areaIndex.schoolIndex = this.foundIndex;
			loadRecord(MapPointKind.SCHOOL_END,
					this.areaIndex.schoolIndex);

			this.schoolActive = 1;
			this.nearestDistances[10] = 10000;
			this.nearbyPoints[this.poiCount].slot = MapPointKind.SCHOOL_END;
			this.nearbyPoints[this.poiCount].index =
					(this.areaIndex.schoolIndex);
			this.poiCount = ((byte) (1 + this.poiCount));
			queueAlert(MapPointKind.SCHOOL_END,
					this.areaIndex.schoolIndex,
					this.poiDirection);
			return;
		case 12:
			this.areaIndex.userIndex = this.foundIndex;
			updateDistance(0);
			this.userActive = 1;
			this.nearestDistances[8] = 10000;
			this.nearbyPoints[this.poiCount].slot = MapPointKind.USER_END;
			this.nearbyPoints[this.poiCount].index =
					(this.areaIndex.userIndex);
			this.poiCount = ((byte) (1 + this.poiCount));
			queueAlert(MapPointKind.USER_END,
					this.areaIndex.userIndex,
					this.poiDirection);
			return;
		case 10:
		case 13:
		case 14:
		}
	}

	/**
	 * Appends one announcement to the pendingAlerts ring at alertHead, wrapping at 32. Stage 23 of
	 * onLocationUpdate removes one entry each time it runs.
	 */
	private void queueAlert(MapPointKind paramMapPointKind, int paramInt,
			byte paramByte) {
		this.pendingAlerts[this.alertHead].count = paramInt;
		this.pendingAlerts[this.alertHead].flag = paramByte;
		this.pendingAlerts[this.alertHead].data = paramMapPointKind;
		this.alertHead += 1;
		if (this.alertHead >= 32)
			this.alertHead = 0;
	}

	/**
	 * Same search as findIndex, but with a fixed width of 150 on the first coordinate, the
	 * caller's record count and up to 100 widening rounds. It returns 0 when no record is that
	 * close; otherwise it returns 1 and sets scanStart and scanEnd.
	 */
	private int findIndexWide(MapPointKind paramMapPointKind, int paramInt2) {
		int j = paramInt2 - 1;
		int i = 0;
		int m;
		for (int k = 0;; k++) {
			if (k >= 32) {
				m = i;
				break;
			}
			m = (int) ((float) (j + i) / 2.0);
			loadRecord(paramMapPointKind, m);
			long l = absolute(this.gpsFix.startTime
					- this.currentEntry.startTime);
			if (l < 150L) {
				j = m;
				break;
			}
			if (this.gpsFix.startTime > this.currentEntry.startTime)
				j = m + 1;
			else
				i = m - 1;
			if (i > j)
				return 0;
		}

		boolean bool1 = false;
		boolean bool2 = false;
		for (int k = 0; k < 100; k++) {
			if (!bool1)
				if (m < 10) {
					bool1 = true;
					m = 0;
				} else {
					m -= 10;
					loadRecord(paramMapPointKind, m);
					long l = absolute(this.gpsFix.startTime
							- this.currentEntry.startTime);
					if (l > 150L)
						bool1 = true;
				}
			if (!bool2)
				if (j > paramInt2 - 10) {
					j = paramInt2 - 1;
					bool2 = true;
				} else {
					j += 10;
					loadRecord(paramMapPointKind, j);
					long l = absolute(this.gpsFix.startTime
							- this.currentEntry.startTime);
					if (l > 150L)
						bool2 = true;
				}
			if ((bool1) && (bool2))
				break;
		}

		this.scanStart = m;
		this.scanEnd = j;
		return 1;
	}

	/**
	 * Big-endian unsigned 32-bit value built in a long, so values of 2^31 and above stay positive.
	 * It is used for record coordinates.
	 */
	private static long readUint32(byte[] paramArray, byte paramByte) {
		return (((long) (0xFF & paramArray[paramByte]) << 8 | 0xFF & paramArray[paramByte + 1]) << 8
				| 0xFF & paramArray[paramByte + 2]) << 8 | 0xFF & paramArray[paramByte + 3];
	}

	/**
	 * Picks the nearest record of a road or area kind that lies ahead. The record must be within
	 * 180 of the fix on both axes and must not be excluded by the road filter or by recentAlerts.
	 * Both the course and the bearing to it must fall inside the record's limit/offset window.
	 * Among the records that pass, the one with the smallest distance inside the kind's band goes
	 * to triggerAlert.
	 */
	private void scanForAlert(MapPointKind paramMapPointKind) {
		this.heading.valueThree = 10000;
		this.found = 0;
		for (int i = this.scanStart; i < this.scanEnd; i++) {
			loadRecord(paramMapPointKind, i);
			long diffX = absolute(this.gpsFix.startTime
					- this.currentEntry.startTime);
			long diffY = absolute(this.gpsFix.endTime
					- this.currentEntry.endTime);
			// k equal to 1 excludes the record. The recent-alert check runs only when the road
			// filter has let the record through.
			int k = isAlertInRange(paramMapPointKind, i);
			if (k == 0)
				if (this.alertCount > 0)
					k = isRecent(paramMapPointKind, i);
			this.inZone = 0;
			if ((diffX < 180L) && (diffY < 180L)) {
				if (k == 0) {
					// Window test: the course and the bearing must both lie on the arc running
					// upward from limit to offset, wrapping past 360 when limit is the larger. For
					// example, limit 300 and offset 60 accept 350 and 20 but reject 100, while
					// limit 60 and offset 120 accept only values strictly between them.
					if (this.currentEntry.limit > this.currentEntry.offset) {
						if ((this.gpsFix.minY > this.currentEntry.limit)
								|| (this.gpsFix.minY < this.currentEntry.offset)) {
							// The bearing is computed only once the course passes, and
							// updateDistance(1) also sets the distance tested below.
							updateDistance(1);
							if ((this.heading.valueTwo > this.currentEntry.limit)
									|| (this.heading.valueTwo < this.currentEntry.offset))
								this.inZone = 1;
						}
					} else if ((this.gpsFix.minY > this.currentEntry.limit)
							&& (this.gpsFix.minY < this.currentEntry.offset)) {
						updateDistance(1);
						if ((this.heading.valueTwo > this.currentEntry.limit)
								&& (this.heading.valueTwo < this.currentEntry.offset))
							this.inZone = 1;
					}
					if (this.inZone == 1) {
						int max;
						int min;
						// Distance bands by kind, all exclusive: N-system 50 to 550 with bit 0x10
						// and 50 to 1050 without it, SAPA 600 to 2000, TUNNEL_LH_END 0 to 100, and
						// 50 to 1050 for the rest. For example, a SAPA record 500 away is not
						// picked.
						if (paramMapPointKind == MapPointKind.NSYSTEM_END) {
							if ((0x10 & this.currentEntry.kind) == 16) {
								max = 550;
								min = 50;
							} else {
								max = 1050;
								min = 50;
							}
						} else if (paramMapPointKind == MapPointKind.SAPA_END) {
							max = 2000;
							min = 600;
						} else if (paramMapPointKind == MapPointKind.TUNNEL_LH_END) {
							max = 100;
							min = 0;
						} else {
							max = 1050;
							min = 50;
						}
						if ((this.heading.valueOne < max)
								&& (this.heading.valueOne > min)) {
							// Only a strictly smaller distance wins, so on a tie the earlier
							// record is kept.
							if (this.heading.valueThree > this.heading.valueOne) {
								this.heading.valueThree = this.heading.valueOne;
								this.foundIndex = i;
								this.found = 1;
							}
						}
					}
				}
			}
		}

		if (this.found == 1)
			triggerAlert(paramMapPointKind);
	}

	// Converts the coordinate deltas to a distance and, when asked, to a bearing towards the record.
	private void updateDistance(int paramInt) {
		double deltaX = absolute(this.gpsFix.startTime
				- this.currentEntry.startTime) * 11.05;
		double deltaY = absolute(this.gpsFix.endTime
				- this.currentEntry.endTime) * 8.34;
		// For example, deltas of 100 on both axes scale to 1105 and 834, and sqrt(1105² + 834²) ≈
		// 1384.4, which is stored as 1384.
		double distance = Math.sqrt(deltaY * deltaY + deltaX * deltaX);
		this.heading.valueOne = (short) (int) distance;
		if (paramInt == 1) {
			double scaledY = deltaY * 100.0;
			double scaledX = deltaX * 100.0;
			// Multiplying both sides by 100 leaves their ratio unchanged. Continuing the example,
			// atan(1105/834) is about 53 degrees, and with the record's coordinates larger on both
			// axes the bearing becomes 90 − 53 = 37.
			double angle = Math.atan((scaledX == 0.0 ? 1.0 : scaledX)
					/ (scaledY == 0.0 ? 1.0 : scaledY)) * 57.295779513;
			if (this.gpsFix.startTime < this.currentEntry.startTime) {
				if (this.gpsFix.endTime < this.currentEntry.endTime)
					this.heading.valueTwo = (short) (int) (90.0 - angle);
				else
					this.heading.valueTwo = (short) (int) (angle + 270.0);
			} else if (this.gpsFix.endTime < this.currentEntry.endTime)
				this.heading.valueTwo = (short) (int) (angle + 90.0);
			else
				this.heading.valueTwo = (short) (int) (270.0 - angle);
		}
	}

	/**
	 * Picks the nearest point-of-interest record of one kind. The record must be within 100 of the
	 * fix on both axes and not already in nearbyPoints or recentAlerts. Its distance must be above
	 * 40 but below the record's own radius, and its bearing less than 90 degrees from the course.
	 * The method also records in poiDirection which side the chosen point lies on, then calls
	 * triggerAlert.
	 */
	private void scanAlertTarget(MapPointKind paramMapPointKind) {
		this.heading.valueThree = 10000;
		this.found = 0;
		this.poiDirection = 0;
		for (int i = this.scanStart; i < this.scanEnd; i++) {
			loadRecord(paramMapPointKind, i);
			long distX = absolute(this.gpsFix.startTime
					- this.currentEntry.startTime);
			long distY = absolute(this.gpsFix.endTime
					- this.currentEntry.endTime);
			byte inRange = 0;
			if (this.poiCount > 0) {
				for (int j = 0; j < this.poiCount; j++) {
					if ((paramMapPointKind != this.nearbyPoints[j].slot)
							|| (i != this.nearbyPoints[j].index))
						continue;
					inRange = 1;
					break;
				}
			}
			if ((inRange == 0) && (this.alertCount > 0)) {
				inRange = isRecent(paramMapPointKind, i);
			}
			if ((distX < 100L) && (distY < 100L) && (inRange == 0)) {
				updateDistance(1);
				// The radius comes from loadRecord: a fixed 500 for police and michino, 200 for
				// school, and the value read from the record for no-parking.
				if ((this.heading.valueOne < this.currentEntry.index)
						&& (this.heading.valueOne > 40)) {
					short diff = absoluteDiff(this.gpsFix.minY,
							(short) this.heading.valueTwo);
					if ((diff < 90) && (this.heading.valueThree > this.heading.valueOne)) {
						this.foundIndex = i;
						this.heading.valueThree = this.heading.valueOne;
						this.found = 1;
						// Side rule, the same as in headingRelation. A gap under 30 degrees counts
						// as ahead (0). Otherwise the side is 2 when the bearing is reached from
						// the course by increasing the angle and 1 when by decreasing it, and a
						// raw gap over 180 means the shorter way crosses 0. For example, course 10
						// and bearing 60 give 2; course 350 and bearing 40 give a raw gap of 310,
						// and a course above 180 then also gives 2.
						if (diff < 30) {
							this.poiDirection = 0;
						} else if ((short) (int) absolute((long) this.gpsFix.minY
								- this.heading.valueTwo) > 180) {
							if (this.gpsFix.minY > 180)
								this.poiDirection = 2;
							else
								this.poiDirection = 1;
						} else if (this.gpsFix.minY < this.heading.valueTwo) {
							this.poiDirection = 2;
						} else
							this.poiDirection = 1;
					}
				}
			}
		}

		if (this.found == 1)
			triggerAlert(paramMapPointKind);
	}

    /**
     * Reads one record of a kind into currentEntry. Each call opens database.cdb afresh, skips to
     * the section offset plus 2 plus index times the record size, and decodes big-endian fields.
     * Record sizes are 26 bytes for highway, 14 for city, 13 for N-system, dansok and SAPA, 9 for
     * police, 8 for michino and school, and 10 for no-parking. MAP_POINT records come from
     * cameraDb, and other kinds load nothing. A short read, a missing file or any exception
     * returns quietly and leaves currentEntry as it was, so callers then work with the previous
     * record's values.
     */
    private void loadRecord(MapPointKind category, int index)
    {
        try
        {
        	FileInputStream cdbFile = new FileInputStream(dataDir + "database.cdb");
            switch (kindSwitchTable()[category.ordinal()])
            {
            case 1: 
                cdbFile.skip(index * 26L + this.sectionOffset1 + 2L);
                if (cdbFile.read(this.buffer, 0, 26) != 26L)
                {
                    cdbFile.close();
                    return;
                }
                // Layout shared with case 2: kind byte, count byte, first coordinate pair at 2 and
                // 6 with its window at 10 and 12, and second pair at 14 and 18 with its window at
                // 22 and 24. This case decodes the second pair.
                this.currentEntry.kind = this.buffer[0];
                this.currentEntry.count = this.buffer[1];
                this.currentEntry.startTime = readUint32(this.buffer, (byte) 14);
                this.currentEntry.endTime = readUint32(this.buffer, (byte) 18);
                this.currentEntry.limit = readUint16(this.buffer, (byte) 22);
                this.currentEntry.offset = readUint16(this.buffer, (byte) 24);
                cdbFile.close();
                break;
            case 2: 
                cdbFile.skip(index * 26L + this.sectionOffset1 + 2L);
                if (cdbFile.read(this.buffer, 0, 26) != 26L)
                {
                    cdbFile.close();
                    return;
                }
                this.currentEntry.kind = this.buffer[0];
                this.currentEntry.count = this.buffer[1];
                this.currentEntry.startTime = readUint32(this.buffer, (byte) 2);
                this.currentEntry.endTime = readUint32(this.buffer, (byte) 6);
                this.currentEntry.limit = readUint16(this.buffer, (byte) 10);
                this.currentEntry.offset = readUint16(this.buffer, (byte) 12);
                cdbFile.close();
                break;
            case 3: 
                cdbFile.skip(index * 14L + this.sectionOffset2 + 2L);
                if (cdbFile.read(this.buffer, 0, 14) != 14L)
                {
                    cdbFile.close();
                    return;
                }
                this.currentEntry.kind = this.buffer[0];
                this.currentEntry.count = this.buffer[1];
                this.currentEntry.startTime = readUint32(this.buffer, (byte) 2);
                this.currentEntry.endTime = readUint32(this.buffer, (byte) 6);
                this.currentEntry.limit = readUint16(this.buffer, (byte) 10);
                this.currentEntry.offset = readUint16(this.buffer, (byte) 12);
                cdbFile.close();
                break;
            case 4: 
                cdbFile.skip(index * 13L + this.sectionOffset3 + 2L);
                if (cdbFile.read(this.buffer, 0, 13) != 13L)
                {
                    cdbFile.close();
                    return;
                }
                // 13-byte layout: kind, two coordinates, then limit and offset. There is no count
                // byte, so count keeps its previous value.
                this.currentEntry.kind = this.buffer[0];
                this.currentEntry.startTime = readUint32(this.buffer, (byte) 1);
                this.currentEntry.endTime = readUint32(this.buffer, (byte) 5);
                this.currentEntry.limit = readUint16(this.buffer, (byte) 9);
                this.currentEntry.offset = readUint16(this.buffer, (byte) 11);
                cdbFile.close();
                break;
            case 5: 
                cdbFile.skip(index * 13L + this.sectionOffset4 + 2L);
                if (cdbFile.read(this.buffer, 0, 13) != 13L)
                {
                    cdbFile.close();
                    return;
                }
                this.currentEntry.kind = this.buffer[0];
                this.currentEntry.startTime = readUint32(this.buffer, (byte) 1);
                this.currentEntry.endTime = readUint32(this.buffer, (byte) 5);
                this.currentEntry.limit = readUint16(this.buffer, (byte) 9);
                this.currentEntry.offset = readUint16(this.buffer, (byte) 11);
                cdbFile.close();
                break;
            case 6: 
                cdbFile.skip(index * 13L + this.sectionOffset5 + 2L);
                if (cdbFile.read(this.buffer, 0, 13) != 13L)
                {
                    cdbFile.close();
                    return;
                }
                this.currentEntry.kind = this.buffer[0];
                this.currentEntry.startTime = readUint32(this.buffer, (byte) 1);
                this.currentEntry.endTime = readUint32(this.buffer, (byte) 5);
                this.currentEntry.limit = readUint16(this.buffer, (byte) 9);
                this.currentEntry.offset = readUint16(this.buffer, (byte) 11);
                cdbFile.close();
                break;
            case 7: 
                cdbFile.skip(index * 9L + this.sectionOffset6 + 2L);
                if (cdbFile.read(this.buffer, 0, 9) != 9L)
                {
                    cdbFile.close();
                    return;
                }
                this.currentEntry.kind = this.buffer[0];
                this.currentEntry.startTime = readUint32(this.buffer, (byte) 1);
                this.currentEntry.endTime = readUint32(this.buffer, (byte) 5);
                // Police records carry no radius, so a fixed 500 is used.
                this.currentEntry.index = 500;
                cdbFile.close();
                break;
            case 8: 
                cdbFile.skip(index * 8L + this.sectionOffset7 + 2L);
                if (cdbFile.read(this.buffer, 0, 8) != 8L)
                {
                    cdbFile.close();
                    return;
                }
                this.currentEntry.startTime = readUint32(this.buffer, (byte) 0);
                this.currentEntry.endTime = readUint32(this.buffer, (byte) 4);
                this.currentEntry.index = 500;
                cdbFile.close();
                break;
            case 9: 
                cdbFile.skip(index * 10L + this.sectionOffset8 + 2L);
                if (cdbFile.read(this.buffer, 0, 10) != 10L)
                {
                    cdbFile.close();
                    return;
                }
                this.currentEntry.startTime = readUint32(this.buffer, (byte) 0);
                this.currentEntry.endTime = readUint32(this.buffer, (byte) 4);
                // No-parking records carry their own radius in their last two bytes.
                this.currentEntry.index = readUint16(this.buffer, (byte) 8);
                cdbFile.close();
                break;
            case 11: 
                cdbFile.skip(index * 8L + this.sectionOffset10 + 2L);
                if (cdbFile.read(this.buffer, 0, 8) != 8L)
                {
                    cdbFile.close();
                    return;
                }
                this.currentEntry.startTime = readUint32(this.buffer, (byte) 0);
                this.currentEntry.endTime = readUint32(this.buffer, (byte) 4);
                this.currentEntry.index = 200;
                cdbFile.close();
                break;
            case 14: 
                // Map points come from the in-memory cameraDb, so index must lie within its
                // entries array.
                this.currentEntry.kind = ((byte)this.cameraDb.entries[index].code);
                this.currentEntry.startTime = (this.cameraDb.entries[index].xCoord);
                this.currentEntry.endTime = (this.cameraDb.entries[index].yCoord);
                cdbFile.close();
                break;
            default:
                cdbFile.close();
                break;
            }
        }
        catch (Exception localException) {}
    }

	/**
	 * Maps a value to a band from 1 (over 1800) to 7 (200 or less), and every caller in this class
	 * passes a distance. For example, 1000 gives 3 and 450 gives 5.
	 */
	private static byte speedClass(int paramInt) {
		if (paramInt > 1800)
			return 1;
		if (paramInt > 1250)
			return 2;
		if (paramInt > 800)
			return 3;
		if (paramInt > 600)
			return 4;
		if (paramInt > 400)
			return 5;
		if (paramInt > 200)
			return 6;
		return 7;
	}

	/**
	 * Slot in `nearestDistances` for each kind. Kinds not listed, including `NOPARK_END` and
	 * `CANCEL_AREA`, share slot 0.
	 */
	private static int typeIndex(MapPointKind paramMapPointKind) {
		if (paramMapPointKind == MapPointKind.HIGHWAY_END)
			return 1;
		if (paramMapPointKind == MapPointKind.CITYWAY_END)
			return 2;
		if (paramMapPointKind == MapPointKind.NSYSTEM_END)
			return 3;
		if (paramMapPointKind == MapPointKind.SAPA_END)
			return 5;
		if (paramMapPointKind == MapPointKind.DANSOK_END)
			return 4;
		if (paramMapPointKind == MapPointKind.POLICE_END)
			return 6;
		if (paramMapPointKind == MapPointKind.MICHINO_END)
			return 7;
		if (paramMapPointKind == MapPointKind.USER_END)
			return 8;
		if (paramMapPointKind == MapPointKind.SCHOOL_END)
			return 10;
		return 0;
	}

	/**
	 * Follows one active alert on each cycle. It reloads the record (entry 0 of nearbyPoints for
	 * CANCEL_AREA, a user point for USER_END), measures the distance and compares it with the
	 * smallest distance seen so far for that kind. While the point gets closer, it stores the new
	 * minimum and queues a stronger band once per threshold. It releases the alert once the
	 * distance has grown more than 80 past the minimum, or once the distance or the shared
	 * slowFlag shows the point was reached.
	 */
	private void handleAlert(MapPointKind paramMapPointKind, int paramInt) {
		int i2 = 0;

		if (paramMapPointKind == MapPointKind.CANCEL_AREA) {
			loadRecord(this.nearbyPoints[0].slot,
					this.nearbyPoints[0].index);
		} else if (paramMapPointKind == MapPointKind.USER_END) {
			loadCamera(paramInt);
		} else {
			loadRecord(paramMapPointKind, paramInt);
		}
		updateDistance(0);
		int j = typeIndex(paramMapPointKind);
		int k = this.nearestDistances[j];
		if (paramMapPointKind == MapPointKind.CANCEL_AREA) {
			// CANCEL_AREA removes the oldest nearbyPoints entry only once the fix is more than 200
			// beyond that point's radius, and it shifts the remaining entries down by one.
			if (this.heading.valueOne > (short) (this.currentEntry.index + 200)) {
				if (this.poiCount > 1) {
					for (;; i2++) {
						if (i2 >= -1 + this.poiCount)
							break;
						this.nearbyPoints[i2].slot = this.nearbyPoints[(i2 + 1)].slot;
						this.nearbyPoints[i2].index = this.nearbyPoints[(i2 + 1)].index;
					}
				}
				this.poiCount = ((byte) (this.poiCount - 1));
			}
		} else if ((this.heading.valueOne <= k) && (this.heading.valueOne >= 20)) {
			this.nearestDistances[j] = this.heading.valueOne;
			if (this.heading.valueOne < 60)
				this.slowFlag = 1;
			else
				this.slowFlag = 0;
			if ((paramMapPointKind != MapPointKind.HIGHWAY_END) && (paramMapPointKind != MapPointKind.CITYWAY_END)) {
				if (paramMapPointKind == MapPointKind.SAPA_END) {
					// Each of these raises the band once when the distance enters its window: SAPA
					// to 3 between 800 and 1250, and dansok, N-system and user to 5 between 300
					// and 550. The lower-than check stops a band from being queued twice.
					if ((this.heading.valueOne < 1250) && (this.heading.valueOne > 800)) {
						if (this.sapaLevel < 3) {
							this.sapaLevel = 3;
							queueAlert(paramMapPointKind, this.areaIndex.sapaIndex, this.sapaLevel);
						}
					}
				} else if (paramMapPointKind == MapPointKind.DANSOK_END) {
					if ((this.heading.valueOne < 550) && (this.heading.valueOne > 300)) {
						if (this.dansokLevel < 5) {
							this.dansokLevel = 5;
							queueAlert(paramMapPointKind, this.areaIndex.dansokIndex, this.dansokLevel);
						}
					}
				} else if (paramMapPointKind == MapPointKind.NSYSTEM_END) {
					if ((this.heading.valueOne < 550) && (this.heading.valueOne > 300)) {
						if (this.nsystemLevel < 5) {
							this.nsystemLevel = 5;
							queueAlert(paramMapPointKind, this.areaIndex.nsystemIndex, this.nsystemLevel);
						}
					}
				} else if ((paramMapPointKind == MapPointKind.USER_END) && (this.heading.valueOne < 550) && (this.heading.valueOne > 300))
					if (this.userLevel < 5) {
						this.userLevel = 5;
						queueAlert(paramMapPointKind, this.areaIndex.userIndex, this.userLevel);
					}
			} else {
				if (paramMapPointKind == MapPointKind.HIGHWAY_END)
					this.roadLevel = this.highwayLevel;
				else
					this.roadLevel = this.cityLevel;
				// Road alerts step through three bands with gaps between them: band 3 above 800,
				// band 5 from 400 to 600 and band 7 under 200, each queued only when the band
				// changes. For example, approaching from 1000 queues 3, then 5 at 500 and 7 at
				// 150, and nothing is queued between 600 and 800 or between 200 and 400.
				if (this.heading.valueOne < 1250) {
					if (this.heading.valueOne < 200)
						this.shortDistance = 1;
					else
						this.shortDistance = 0;
					if (this.heading.valueOne > 800) {
						if (this.roadLevel != 3) {
							this.roadLevel = 3;
							queueAlert(paramMapPointKind, paramInt, this.roadLevel);
						}
					} else if ((this.heading.valueOne < 600) && (this.heading.valueOne > 400)) {
						if (this.roadLevel != 5) {
							this.roadLevel = 5;
							queueAlert(paramMapPointKind, paramInt, this.roadLevel);
						}
					} else if ((this.heading.valueOne < 200) && (this.roadLevel != 7)) {
						this.roadLevel = 7;
						queueAlert(paramMapPointKind, paramInt, this.roadLevel);
					}
				}
				// The working band is copied back so the next cycle compares against it.
				if (paramMapPointKind == MapPointKind.HIGHWAY_END)
					this.highwayLevel = this.roadLevel;
				else
					this.cityLevel = this.roadLevel;
			}
		} else {
			// Moving away: for example, a minimum of 150 followed by a distance of 240 exceeds the
			// 80 margin and releases the alert.
			if ((int) absolute((long) (this.heading.valueOne - k)) > 80) {
				releaseAlert(paramMapPointKind);
				if ((paramMapPointKind == MapPointKind.HIGHWAY_END) || (paramMapPointKind == MapPointKind.CITYWAY_END)) {
					int lastDistance = this.heading.valueOne;
				}
			}
			if ((this.heading.valueOne < 60) || (this.slowFlag == 1))
				releaseAlert(paramMapPointKind);
		}
	}

	public static void placeholder() {
		//do-nothing stub
    }

	/**
	 * Loads user point paramInt from cameras into timeRecord and into currentEntry's coordinates.
	 * The other currentEntry fields keep the values from the previous load.
	 */
	private void loadCamera(int paramInt) {
		this.timeRecord.startTime = this.cameras[paramInt].startTime;
		this.timeRecord.elapsedTime = this.cameras[paramInt].elapsedTime;
		this.timeRecord.flags = this.cameras[paramInt].flags;
		this.currentEntry.startTime = (this.cameras[paramInt].startTime);
		this.currentEntry.endTime = (this.cameras[paramInt].elapsedTime);
	}

	/**
	 * Ends an alert. It clears the kind's active flag and its alertMask bit (highway and city
	 * share bit 0x01), resets its nearestDistances slot to 10000 and recomputes the display mode
	 * through refreshMode. NOPARK_END has no branch, so for it only the shared slot 0 is reset.
	 */
	private void releaseAlert(MapPointKind paramMapPointKind) {
		if (paramMapPointKind == MapPointKind.HIGHWAY_END) {
			this.highwayActive = 0;
			this.alertMask = (byte) (0xFFFFFFFE & this.alertMask);
		} else if (paramMapPointKind == MapPointKind.CITYWAY_END) {
			this.cityActive = 0;
			this.alertMask = (byte) (0xFFFFFFFE & this.alertMask);
		} else if (paramMapPointKind == MapPointKind.NSYSTEM_END) {
			this.alertMask = (byte) (0xFFFFFFFD & this.alertMask);
			this.nsystemActive = 0;
		} else if (paramMapPointKind == MapPointKind.SAPA_END) {
			this.alertMask = (byte) (0xFFFFFFF7 & this.alertMask);
			this.sapaActive = 0;
		} else if (paramMapPointKind == MapPointKind.DANSOK_END) {
			this.alertMask = (byte) (0xFFFFFFFB & this.alertMask);
			this.dansokActive = 0;
		} else if (paramMapPointKind == MapPointKind.POLICE_END) {
			this.alertMask = (byte) (0xFFFFFFEF & this.alertMask);
			this.policeActive = 0;
		} else if (paramMapPointKind == MapPointKind.MICHINO_END) {
			this.alertMask = (byte) (0xFFFFFFDF & this.alertMask);
			this.michinoActive = 0;
		} else if (paramMapPointKind == MapPointKind.USER_END) {
			this.alertMask = (byte) (0xFFFFFFBF & this.alertMask);
			this.userActive = 0;
		} else if (paramMapPointKind == MapPointKind.SCHOOL_END) {
			this.alertMask = (byte) (0xFFFFFF7F & this.alertMask);
			this.schoolActive = 0;
		}
		this.nearestDistances[typeIndex(paramMapPointKind)] = 10000;
		Log.i("GPSPeedo", "release");
		refreshMode();
	}

	/**
	 * Decodes the record behind the current mode into logEntry for display: its coordinates, its
	 * distance from the fix, and kind-specific fields taken from bits of currentEntry.kind.
	 */
	private void fillFixInfo(MapPointKind paramMapPointKind , int paramInt) {
		if (paramMapPointKind == MapPointKind.USER_END)
			loadCamera(paramInt);
		else {
			loadRecord(paramMapPointKind, paramInt);
		}
		this.logEntry.startTime = (this.currentEntry.startTime);
		this.logEntry.endTime = (this.currentEntry.endTime);
		switch (kindSwitchTable()[paramMapPointKind
				.ordinal()]) {
		case 2:
		case 3:
			// The low three bits give the road type; 6 is shown as 4, and 0 leaves logEntry.kind
			// unchanged.
			if ((0x7 & this.currentEntry.kind) == 1)
				this.logEntry.kind = 1;
			else if ((0x7 & this.currentEntry.kind) == 2)
				this.logEntry.kind = 2;
			else if ((0x7 & this.currentEntry.kind) == 3)
				this.logEntry.kind = 3;
			else if ((0x7 & this.currentEntry.kind) == 4)
				this.logEntry.kind = 4;
			else if ((0x7 & this.currentEntry.kind) == 5)
				this.logEntry.kind = 5;
			else if ((0x7 & this.currentEntry.kind) == 6)
				this.logEntry.kind = 4;
			else if ((0x7 & this.currentEntry.kind) == 7)
				this.logEntry.kind = 7;
			if ((0x10 & this.currentEntry.kind) == 0)
				this.logEntry.flag = 0;
			else
				this.logEntry.flag = 1;
			// The top three bits select the mode: 0x80 gives 0, 0x40 gives 1 and 0x20 gives 2, and
			// any other pattern leaves it unchanged.
			if ((0xE0 & this.currentEntry.kind) == 128)
				this.logEntry.mode = 0;
			else if ((0xE0 & this.currentEntry.kind) == 64)
				this.logEntry.mode = 1;
			else if ((0xE0 & this.currentEntry.kind) == 32)
				this.logEntry.mode = 2;
			this.logEntry.count = (this.currentEntry.count);
			updateDistance(0);
			this.logEntry.distance = ((short) this.heading.valueOne);
			break;
		case 4:
			if ((0x10 & this.currentEntry.kind) == 0)
				this.logEntry.flag = 0;
			else
				this.logEntry.flag = 1;
			updateDistance(0);
			this.logEntry.distance = ((short) this.heading.valueOne);
			break;
		case 5:
			if ((this.currentEntry.kind & 0x1) == 0)
				this.logEntry.flag = 0;
			else
				this.logEntry.flag = 1;
			updateDistance(0);
			this.logEntry.distance = ((short) this.heading.valueOne);
			break;
		case 6:
			if ((0x7 & this.currentEntry.kind) == 0)
				this.logEntry.kind = 1;
			else
				this.logEntry.kind = 0;
			this.logEntry.flag = 0;
			updateDistance(0);
			this.logEntry.distance = ((short) this.heading.valueOne);
			break;
		// POI cases show which side the point lies on through headingRelation, which also
		// recomputes the distance and bearing.
		case 7:
			this.logEntry.flag = 1;
			this.logEntry.mode = (headingRelation());
			updateDistance(0);
			this.logEntry.distance = ((short) this.heading.valueOne);
			break;
		case 8:
			this.logEntry.flag = 1;
			this.logEntry.mode = (headingRelation());
			updateDistance(0);
			this.logEntry.distance = ((short) this.heading.valueOne);
			break;
		case 9:
			this.logEntry.flag = 1;
			this.logEntry.mode = (headingRelation());
			updateDistance(0);
			this.logEntry.distance = ((short) this.heading.valueOne);
			break;
		// There is no break here: the user case continues into the school case, which sets the
		// same fields again.
		case 12:
			this.logEntry.flag = 1;
			this.logEntry.mode = (headingRelation());
			updateDistance(1);
			this.logEntry.distance = ((short) this.heading.valueOne);
		case 11:
			this.logEntry.flag = 1;
			this.logEntry.mode = (headingRelation());
			updateDistance(0);
			this.logEntry.distance = ((short) this.heading.valueOne);
			break;
		default:
			break;
		}
	}

	/**
	 * Adds the kind and index to the recentAlerts ring so that later scans skip that record, and
	 * reports the typeIndex slot and index to the application.
	 */
	private void recordAlert(MapPointKind paramMapPointKind, int paramInt) {
		this.recentAlerts[this.alertCount].data = paramMapPointKind;
		this.recentAlerts[this.alertCount].count = paramInt;
		this.app.recordMode(typeIndex(paramMapPointKind), paramInt);
		if (this.alertCount < 49)
			this.alertCount += 1;
		else
			this.alertCount = 0;
	}

	/**
	 * Linear check of all 50 recentAlerts entries, filled or not, for the same kind and index.
	 */
	private byte isRecent(MapPointKind paramMapPointKind, int paramInt) {
		byte b = 0;
		for (int i = 0; i < 50; i++)
			if ((this.recentAlerts[i].data == paramMapPointKind)
					&& (this.recentAlerts[i].count == paramInt)) {
				b = 1;
				break;
			}
		return b;
	}

	/**
	 * Refreshes logEntry for the kind behind currentMode 1 to 10. Mode 0 and modes 11 and above
	 * leave it unchanged.
	 */
	private void selectMode() {
		if (this.currentMode == 1) {
			fillFixInfo(MapPointKind.HIGHWAY_END, this.areaIndex.highwayIndex);
		} else if (this.currentMode == 2) {
			fillFixInfo(MapPointKind.CITYWAY_END, this.areaIndex.cityIndex);
		} else if (this.currentMode == 3) {
			fillFixInfo(MapPointKind.NSYSTEM_END, this.areaIndex.nsystemIndex);
		} else if (this.currentMode == 4) {
			fillFixInfo(MapPointKind.DANSOK_END, this.areaIndex.dansokIndex);
		} else if (this.currentMode == 5) {
			fillFixInfo(MapPointKind.SAPA_END, this.areaIndex.sapaIndex);
		} else if (this.currentMode == 6) {
			fillFixInfo(MapPointKind.POLICE_END, this.areaIndex.policeIndex);
		} else if (this.currentMode == 7) {
			fillFixInfo(MapPointKind.NOPARK_END, this.areaIndex.noParkIndex);
		} else if (this.currentMode == 8) {
			fillFixInfo(MapPointKind.MICHINO_END, this.areaIndex.michinoIndex);
		} else if (this.currentMode == 9) {
			fillFixInfo(MapPointKind.SCHOOL_END, this.areaIndex.schoolIndex);
		} else if (this.currentMode == 10) {
			fillFixInfo(MapPointKind.USER_END, this.areaIndex.userIndex);
		}
	}

	// 0: straight ahead, 1 or 2: the side on which the point lies.
	private byte headingRelation() {
		// Also returns 0 when the gap is 90 degrees or more. For example, course 100 with bearing
		// 150 gives 2, and course 150 with bearing 100 gives 1. Calling it overwrites
		// heading.valueOne and valueTwo.
		byte b = 0;
		updateDistance(1);
		short diff = absoluteDiff(this.gpsFix.minY,
				(short) this.heading.valueTwo);
		if ((diff < 90) && (diff >= 30)) {
			if ((int) absolute((long) this.gpsFix.minY - this.heading.valueTwo) > 180) {
				if (this.gpsFix.minY > 180)
					b = 2;
				else
					b = 1;
			} else if (this.gpsFix.minY < this.heading.valueTwo)
				b = 2;
			else
				b = 1;
		}
		return b;
	}

	/**
	 * Lazily maps each MapPointKind ordinal to the case number used by the switches in loadRecord,
	 * triggerAlert, fillFixInfo and stage 23. Kinds not listed get 0 and fall to each switch's
	 * default. Changing a number means updating all four switches together.
	 */
	private static int[] kindSwitchTable() {
		int[] arrayOfInt = areaOrdinalMap;
		if (arrayOfInt != null)
			return arrayOfInt;
		arrayOfInt = new int[MapPointKind.values().length];
		// Each NoSuchFieldError guard lets a missing enum constant be skipped instead of failing
		// the whole table.
		try {
			arrayOfInt[MapPointKind.CANCEL_AREA.ordinal()] = 13;
		} catch (NoSuchFieldError localNoSuchFieldError1) {
		}
		try {
			arrayOfInt[MapPointKind.CITYWAY_END.ordinal()] = 3;
		} catch (NoSuchFieldError localNoSuchFieldError2) {
		}
		try {
			arrayOfInt[MapPointKind.DANSOK_END.ordinal()] = 5;
		} catch (NoSuchFieldError localNoSuchFieldError3) {
		}
		try {
			arrayOfInt[MapPointKind.HIGHWAY_END.ordinal()] = 2;
		} catch (NoSuchFieldError localNoSuchFieldError4) {
		}
		try {
			arrayOfInt[MapPointKind.HIGHWAY_START.ordinal()] = 1;
		} catch (NoSuchFieldError localNoSuchFieldError5) {
		}
		try {
			arrayOfInt[MapPointKind.MAP_POINT.ordinal()] = 14;
		} catch (NoSuchFieldError localNoSuchFieldError6) {
		}
		try {
			arrayOfInt[MapPointKind.MICHINO_END.ordinal()] = 8;
		} catch (NoSuchFieldError localNoSuchFieldError7) {
		}
		try {
			arrayOfInt[MapPointKind.NOPARK_END.ordinal()] = 9;
		} catch (NoSuchFieldError localNoSuchFieldError8) {
		}
		try {
			arrayOfInt[MapPointKind.NSYSTEM_END.ordinal()] = 4;
		} catch (NoSuchFieldError localNoSuchFieldError9) {
		}
		try {
			arrayOfInt[MapPointKind.POLICE_END.ordinal()] = 7;
		} catch (NoSuchFieldError localNoSuchFieldError10) {
		}
		try {
			arrayOfInt[MapPointKind.SAPA_END.ordinal()] = 6;
		} catch (NoSuchFieldError localNoSuchFieldError11) {
		}
		try {
			arrayOfInt[MapPointKind.SCHOOL_END.ordinal()] = 11;
		} catch (NoSuchFieldError localNoSuchFieldError12) {
		}
		try {
			arrayOfInt[MapPointKind.TUNNEL_LH_END.ordinal()] = 10;
		} catch (NoSuchFieldError localNoSuchFieldError13) {
		}
		try {
			arrayOfInt[MapPointKind.USER_END.ordinal()] = 12;
		} catch (NoSuchFieldError localNoSuchFieldError14) {
		}
		areaOrdinalMap = arrayOfInt;
		return areaOrdinalMap;
	}

	/**
	 * Reads the database header. It returns -1 for an empty file; otherwise it stores ten section
	 * offsets plus the two-byte record count at the start of each section in indexTable, and
	 * returns 0. A missing file or a read error is printed and still returns 0, and any offsets
	 * not reached keep their earlier values.
	 */
	final int loadDatabase(String paramString) {
		int i = 0;
    	try {
        	FileInputStream cdbFile = new FileInputStream(dataDir + paramString);
    		if (cdbFile.available() < 1L) {
    			i = -1;
    			cdbFile.close();
    		} else {
    			byte[] arrayOfByte2 = new byte[4];
    			byte[] arrayOfByte1 = this.buffer;
    			// The offsets are 24-bit big-endian values at bytes 0, 3, 6 and so on up to 27 of
    			// the 64-byte header.
    			cdbFile.read(arrayOfByte1, 0, 64);
    			this.sectionOffset1 = readUint24(this.buffer, 0);
    			this.sectionOffset2 = readUint24(this.buffer, 3);
    			this.sectionOffset3 = readUint24(this.buffer, 6);
    			this.sectionOffset4 = readUint24(this.buffer, 9);
    			this.sectionOffset5 = readUint24(this.buffer, 12);
    			this.sectionOffset6 = readUint24(this.buffer, 15);
    			this.sectionOffset7 = readUint24(this.buffer, 18);
    			this.sectionOffset8 = readUint24(this.buffer, 21);
    			this.sectionOffset9 = readUint24(this.buffer, 24);
    			this.sectionOffset10 = readUint24(this.buffer, 27);
    			cdbFile.close();
    			long offsetCopy = this.sectionOffset1;
            	// Each count is read by reopening the file and skipping to that section's offset.
            	cdbFile = new FileInputStream(dataDir + paramString);
            	cdbFile.skip(offsetCopy);
            	cdbFile.read(arrayOfByte2, 0, 2);
            	this.indexTable.highwayCount = (readShort(arrayOfByte2));
            	cdbFile.close();
    			long offsetCopy2 = this.sectionOffset2;
            	cdbFile = new FileInputStream(dataDir + paramString);
            	cdbFile.skip(offsetCopy2);
            	cdbFile.read(arrayOfByte2, 0, 2);
            	this.indexTable.cityCount = (readShort(arrayOfByte2));
            	cdbFile.close();
    			long offsetCopy3 = this.sectionOffset2;
            	cdbFile = new FileInputStream(dataDir + paramString);
            	cdbFile.skip(offsetCopy3);
            	cdbFile.read(arrayOfByte2, 0, 2);
            	this.indexTable.cityCount = (readShort(arrayOfByte2));
            	cdbFile.close();
    			long offsetCopy4 = this.sectionOffset3;
            	cdbFile = new FileInputStream(dataDir + paramString);
            	cdbFile.skip(offsetCopy4);
            	cdbFile.read(arrayOfByte2, 0, 2);
            	this.indexTable.nsystemCount = (readShort(arrayOfByte2));
            	cdbFile.close();
    			long offsetCopy5 = this.sectionOffset4;
            	cdbFile = new FileInputStream(dataDir + paramString);
            	cdbFile.skip(offsetCopy5);
            	cdbFile.read(arrayOfByte2, 0, 2);
            	this.indexTable.dansokCount = (readShort(arrayOfByte2));
            	cdbFile.close();
    			long offsetCopy6 = this.sectionOffset5;
            	cdbFile = new FileInputStream(dataDir + paramString);
            	cdbFile.skip(offsetCopy6);
            	cdbFile.read(arrayOfByte2, 0, 2);
            	this.indexTable.sapaCount = (readShort(arrayOfByte2));
            	cdbFile.close();
    			long offsetCopy7 = this.sectionOffset6;
            	cdbFile = new FileInputStream(dataDir + paramString);
            	cdbFile.skip(offsetCopy7);
            	cdbFile.read(arrayOfByte2, 0, 2);
            	this.indexTable.policeCount = (readShort(arrayOfByte2));
            	cdbFile.close();
    			long offsetCopy8 = this.sectionOffset7;
            	cdbFile = new FileInputStream(dataDir + paramString);
            	cdbFile.skip(offsetCopy8);
            	cdbFile.read(arrayOfByte2, 0, 2);
            	this.indexTable.michinoCount = (readShort(arrayOfByte2));
            	cdbFile.close();
    			long offsetCopy9 = this.sectionOffset8;
            	cdbFile = new FileInputStream(dataDir + paramString);
            	cdbFile.skip(offsetCopy9);
            	cdbFile.read(arrayOfByte2, 0, 2);
            	this.indexTable.noParkCount = (readShort(arrayOfByte2));
            	cdbFile.close();
    			long offsetCopy10 = this.sectionOffset9;
            	cdbFile = new FileInputStream(dataDir + paramString);
            	cdbFile.skip(offsetCopy10);
            	cdbFile.read(arrayOfByte2, 0, 2);
            	this.indexTable.tunnelCount = (readShort(arrayOfByte2));
            	cdbFile.close();
    			long offsetCopy11 = this.sectionOffset10;
            	cdbFile = new FileInputStream(dataDir + paramString);
            	cdbFile.skip(offsetCopy11);
            	cdbFile.read(arrayOfByte2, 0, 2);
            	this.indexTable.schoolCount = (readShort(arrayOfByte2));
            	cdbFile.close();
    		}
    	} catch (Exception localException) {
    		System.out.print(localException.getMessage());
    		localException.printStackTrace();
    	}
    	return i;
	}

	/**
	 * Allocates every ring and working array with its elements already created, so later code
	 * writes into entries directly, and fills distanceTable. It must run before any search or
	 * update.
	 */
	public final void start() {
		this.pendingAlerts = new TrackRecordWithFlag[32];
		for (int i = 0; i < 32; i++) {
			this.pendingAlerts[i] = new TrackRecordWithFlag();
		}
		this.nearbyPoints = new IndexedSlot[24];
		for (int i = 0; i < 24; i++) {
			this.nearbyPoints[i] = new IndexedSlot();
		}
		this.cameras = new TimeRecord[50];
		for (int i = 0; i < 50; i++) {
			this.cameras[i] = new TimeRecord();
		}
		this.recentAlerts = new TrackRecord[50];

		for (int i = 0; i < 50; i++) {
			this.recentAlerts[i] = new TrackRecord();
		}
		this.candidates = new SearchCandidate[50];

		for (int i = 0; i < 50; i++) {
			this.candidates[i] = new SearchCandidate();
			// Candidates start as HIGHWAY_END so that unused entries still hold a kind.
			this.candidates[i].data = MapPointKind.HIGHWAY_END;
		}
		this.distanceTable = new long[7][2];
		this.distanceTable[0][0] = 90L;
		this.distanceTable[0][1] = 120L;
		this.distanceTable[1][0] = 180L;
		this.distanceTable[1][1] = 240L;
		this.distanceTable[2][0] = 450L;
		this.distanceTable[2][1] = 600L;
		this.distanceTable[3][0] = 900L;
		this.distanceTable[3][1] = 1200L;
		this.distanceTable[4][0] = 1350L;
		this.distanceTable[4][1] = 1800L;
		this.distanceTable[5][0] = 1800L;
		this.distanceTable[5][1] = 2400L;
		this.distanceTable[6][0] = 2250L;
		this.distanceTable[6][1] = 3000L;
	   	running = false;
	   		// Loading runs on a separate thread and `start` returns at once.
	   		DatabaseLoadTask databaseLoadTask = new DatabaseLoadTask(this);
	   		new Thread(databaseLoadTask).start();
		}

		/**
		 * Counters for search: matching records in number mode, and collected candidates
		 * otherwise. Both stop at 50.
		 */
		public int searchHits = 0;
		public int alertHits = 0;

		 /**
		  * Accepts codes 700 to 728 and sets currentMode to the code minus 700; any other code
		  * keeps the current mode. It then refreshes logEntry and, unless computeSoundIndex
		  * returns 1, asks the screen that matches app.state to redraw. For example, 703 selects
		  * mode 3, the N-system view.
		  */
		 public final void onModeChanged(int mode) {
			 switch(mode - 700) {
			 	case 0:
			 		currentMode = 0;
			 		break;
			 	case 1:
			 		currentMode = 1;
			 		break;
			 	case 2:
			 		currentMode = 2;
			 		break;
			 	case 3:
			 		currentMode = 3;
			 		break;
			 	case 4:
			 		currentMode = 4;
			 		break;
			 	case 5:
			 		currentMode = 5;
			 		break;
			 	case 6:
			 		currentMode = 6;
			 		break;
			 	case 7:
			 		currentMode = 7;
			 		break;
			 	case 8:
			 		currentMode = 8;
			 		break;
			 	case 9:
			 		currentMode = 9;
			 		break;
			 	case 10:
			 		currentMode = 10;
			 		break;
			 	case 11:
			 		currentMode = 11;
			 		break;
			 	case 12:
			 		currentMode = 12;
			 		break;
			 	case 13:
			 		currentMode = 13;
			 		break;
			 	case 14:
			 		currentMode = 14;
			 		break;
			 	case 15:
			 		currentMode = 15;
			 		break;
			 	case 16:
			 		currentMode = 16;
			 		break;
			 	case 17:
			 		currentMode = 17;
			 		break;
			 	case 18:
			 		currentMode = 18;
			 		break;
			 	case 19:
			 		currentMode = 19;
			 		break;
			 	case 20:
			 		currentMode = 20;
			 		break;
			 	case 21:
			 		currentMode = 21;
			 		break;
			 	case 22:
			 		currentMode = 22;
			 		break;
			 	case 23:
			 		currentMode = 23;
			 		break;
			 	case 24:
			 		currentMode = 24;
			 		break;
			 	case 25:
			 		currentMode = 25;
			 		break;
			 	case 26:
			 		currentMode = 26;
			 		break;
			 	case 27:
			 		currentMode = 27;
			 		break;
			 	case 28:
			 		currentMode = 28;
			 		break;
			 	default:
			 		break;
			 }
		     selectMode();
		         if(app.config.computeSoundIndex() != 1) {
		    			if (this.app != null){
		    			  // The context's class name decides which component is redrawn: state 0
		    			  // needs an smap context, state 1 a Main context once app.ready is set,
		    			  // and state 2 an AlwaysOnTopService context. A state that does not match
		    			  // the context redraws nothing.
		    			  String className = context.getClass().getName();
		    			  Log.i("mcontext", context.getClass().getName());
		    			  Log.i("Display", "THIS" +  app.state);
		    				
		    			  if ((this.app.state == 0) && (className.startsWith("com.welmeto.smap")))
		    			  {
		    				  ((smap)context).updateAlertDisplay();
		    			  }
		    			  if (this.app.state == 1 && app.ready && className.startsWith("com.welmeto.Main"))
		    			  {
		    				  ((Main)context).refreshDisplay();
		    			  }
		    			  if ((this.app.state == 2) && ( className.startsWith("com.welmeto.AlwaysOnTopService")))
		    			  {
		    				  ((AlwaysOnTopService)context).updateSigns();
		    			  }
		    			} 
			 
		   }
		 }

	/**
	 * Counts or collects highway and city records around the fix, plus police records outside
	 * number mode, using distanceTable row paramInt and the counts read by loadDatabase. Results
	 * land in searchHits, or in candidates counted by alertHits.
	 */
	final void search(int paramInt, SearchMode paramSearchMode) {
		if (paramSearchMode == SearchMode.SEARCH_NUMBER) {
			this.searchHits = 0;
			if (findIndex(paramInt, MapPointKind.HIGHWAY_END,
					this.indexTable.highwayCount) == 1)
				scanRange(paramInt, MapPointKind.HIGHWAY_END, paramSearchMode);
			if (findIndex(paramInt, MapPointKind.CITYWAY_END,
					this.indexTable.cityCount) == 1)
				scanRange(paramInt, MapPointKind.CITYWAY_END, paramSearchMode);
		} else {
			this.alertHits = 0;
			if (findIndex(paramInt, MapPointKind.HIGHWAY_END,
					this.indexTable.highwayCount) == 1)
				scanRange(paramInt, MapPointKind.HIGHWAY_END, paramSearchMode);
			if (findIndex(paramInt, MapPointKind.CITYWAY_END,
					this.indexTable.cityCount) == 1)
				scanRange(paramInt, MapPointKind.CITYWAY_END, paramSearchMode);
			if (findIndex(paramInt, MapPointKind.POLICE_END,
					this.indexTable.policeCount) == 1)
				scanRange(paramInt, MapPointKind.POLICE_END, paramSearchMode);
		}
    }

	// Runs the stage machine: scans, distance updates and the announcement queue, one stage per step.
	public final void onLocationUpdate(long paramLong1, long paramLong2
			, int paramCourse,int paramSpeed) {
		long localLong1;
		long localLong2;

		// The fix is stored first so that every stage below works with the new position.
		this.gpsFix.startTime = paramLong1;
		this.gpsFix.endTime = paramLong2;
		this.gpsFix.minY = ((short) paramCourse);
		this.gpsFix.minX = ((short) paramSpeed);
		// After pause sets app.received, updates only store the fix.
		if (!this.app.received) {
			// Each call runs 25 steps of a 26-value cycle: stages 0 to 24, plus 25, which only
			// wraps. So each call skips the stage just before the one it started at, and the next
			// call begins with that skipped stage. Stages 0 to 22 run only above speed 5, while
			// announcement playback (23) and display refresh (24) run at any speed.
			for (int i = 0; i < 25; i++) {
				if (paramSpeed > 5) {
					if (this.stage == 0) {
						// Stages 0 to 2 look for a road alert only while neither road alert is
						// active; roadMode 2 blocks the highway kinds and roadMode 3 blocks the
						// city kind. The counts passed to findIndexWide are fixed here rather than
						// read from indexTable.
						if ((this.highwayActive == 0) && (this.cityActive == 0)) {
							if ((this.settings.highwayEnabled == 1)
									&& (this.settings.roadMode != 2)
									&& (findIndexWide(MapPointKind.HIGHWAY_START, 237) == 1))
								scanForAlert(MapPointKind.HIGHWAY_START);
						}
					} else if (this.stage == 1) {
						if ((this.highwayActive == 0) && (this.cityActive == 0)) {
							if ((this.settings.highwayEnabled == 1)
									&& (this.settings.roadMode != 2)
									&& (findIndexWide(MapPointKind.HIGHWAY_END, 237) == 1))
								scanForAlert(MapPointKind.HIGHWAY_END);
						}
					} else if (this.stage == 2) {
						if ((this.highwayActive == 0) && (this.cityActive == 0)) {
							if ((this.settings.highwayEnabled == 1)
									&& (this.settings.roadMode != 3)
									&& (findIndexWide(MapPointKind.CITYWAY_END, 409) == 1))
								scanForAlert(MapPointKind.CITYWAY_END);
						}
					} else if (this.stage == 3) {
						if ((this.settings.nsystemEnabled == 1)
								&& (this.nsystemActive == 0)
								&& (findIndexWide(MapPointKind.NSYSTEM_END, 1661) == 1))
							scanForAlert(MapPointKind.NSYSTEM_END);
					} else if (this.stage == 4) {
						// One SAPA scan runs when either SAPA setting is on: the first branch when
						// both are on, otherwise whichever one is set.
						if ((this.settings.sapaEnabled == 1)
								&& (this.settings.sapaAltEnabled == 1)) {
							if ((this.settings.sapaEnabled == 1)
									&& (this.sapaActive == 0)
									&& (this.settings.roadMode != 2)
									&& (findIndexWide(MapPointKind.SAPA_END, 900) == 1)) {
								scanForAlert(MapPointKind.SAPA_END);
							}
						} else {
							if ((this.settings.sapaEnabled == 1)
									&& (this.sapaActive == 0)
									&& (this.settings.roadMode != 2)
									&& (findIndexWide(MapPointKind.SAPA_END, 900) == 1)) {
								scanForAlert(MapPointKind.SAPA_END);
							}
							if ((this.settings.sapaAltEnabled == 1)
									&& (this.sapaActive == 0)
									&& (this.settings.roadMode != 2)
									&& (findIndexWide(MapPointKind.SAPA_END, 900) == 1))
								scanForAlert(MapPointKind.SAPA_END);
						}
					} else if (this.stage == 5) {
						if ((this.settings.dansokEnabled == 1)
								&& (this.dansokActive == 0)
								&& (findIndexWide(MapPointKind.DANSOK_END, 2730) == 1))
							scanForAlert(MapPointKind.DANSOK_END);
					} else if (this.stage == 6) {
						if ((this.settings.policeEnabled == 1)
								&& (this.settings.roadMode != 3)
								&& (this.policeActive == 0)
								&& (findIndexWide(MapPointKind.POLICE_END, 1286) == 1))
							scanAlertTarget(MapPointKind.POLICE_END);
					} else if (this.stage == 7) {
						// No-parking is searched even while one is active; scanAlertTarget skips
						// points already held in nearbyPoints.
						if ((this.settings.noParkEnabled == 1)
								&& (this.settings.roadMode != 3)
								&& (findIndexWide(MapPointKind.NOPARK_END, 681) == 1))
							scanAlertTarget(MapPointKind.NOPARK_END);
					} else if (this.stage == 8) {
						if ((this.settings.michinoEnabled == 1)
								&& (this.settings.roadMode != 3)
								&& (this.michinoActive == 0)
								&& (findIndexWide(MapPointKind.MICHINO_END, 869) == 1))
							scanAlertTarget(MapPointKind.MICHINO_END);
					} else if (this.stage == 9) {
						if ((this.settings.schoolEnabled == 1)
								&& (this.settings.roadMode != 3)
								&& (this.schoolReady == 1)
								&& (findIndexWide(MapPointKind.SCHOOL_END, 23094) == 1))
							scanAlertTarget(MapPointKind.SCHOOL_END);
					} else if (this.stage == 10) {
						// User points are searched only while at least one exists, none is active,
						// and the last selected one's count is not 1.
						if ((this.cameraCount > 0)
								&& (this.userActive == 0)
								&& (this.cameras[this.selectedIndex].count != 1)) {
							this.found = 0;
							this.heading.valueThree = 5000;
							// All 50 slots are checked. A match needs both coordinates within 100,
							// a stored direction within 30 degrees of the course, a bearing within
							// 30 degrees of the course and a distance between 40 and 1000; the
							// nearest match wins.
							for (int j = 0; j < 50; j++) {
								loadCamera(j);
								localLong1 = absolute(this.gpsFix.startTime
										- this.currentEntry.startTime);
								localLong2 = absolute(this.gpsFix.endTime
										- this.currentEntry.endTime);
								if ((localLong1 < 100L)
										&& (localLong2 < 100L)
										&& (absoluteDiff(this.timeRecord.flags,
												this.gpsFix.minY) < 30)) {
									updateDistance(1);
									if ((absoluteDiff((short) this.heading.valueTwo,
											this.gpsFix.minY) < 30)
											&& (this.heading.valueOne < 1000)
											&& (this.heading.valueOne > 40)
											&& (this.heading.valueOne < this.heading.valueThree)) {
										this.heading.valueThree = this.heading.valueOne;
										this.foundIndex = j;
										this.found = 1;
									}
								}
							}
							if (this.found == 1)
								if ((this.areaIndex.userIndex != this.foundIndex)
										&& (this.gpsFix.minX <= 40)) {
									this.areaIndex.userIndex = this.foundIndex;
									queueAlert(MapPointKind.USER_END,
											this.areaIndex.userIndex,
											this.userLevel);
								} else {
									this.areaIndex.userIndex = this.foundIndex;
									this.userActive = 1;
									this.selectedIndex = this.areaIndex.userIndex;
									this.nearestDistances[8] = 10000;
									this.userLevel = speedClass(this.heading.valueThree);
									queueAlert(MapPointKind.USER_END,
											this.areaIndex.userIndex,
											this.userLevel);
								}
						}
					} else if (this.stage == 11) {
						// Stages 11 to 19 follow each active alert, and stage 20 checks whether
						// the oldest nearby POI has been left behind.
						if (this.highwayActive == 1) {
							handleAlert(MapPointKind.HIGHWAY_END,
									this.areaIndex.highwayIndex);
						}
					} else if (this.stage == 12) {
						if (this.cityActive == 1) {
							handleAlert(MapPointKind.CITYWAY_END,
									this.areaIndex.cityIndex);
						}
					} else if (this.stage == 13) {
						if (this.nsystemActive == 1) {
							handleAlert(MapPointKind.NSYSTEM_END,
									this.areaIndex.nsystemIndex);
						}
					} else if (this.stage == 14) {
						if (this.sapaActive == 1) {
							handleAlert(MapPointKind.SAPA_END,
									this.areaIndex.sapaIndex);
						}
					} else if (this.stage == 15) {
						if (this.dansokActive == 1) {
							handleAlert(MapPointKind.DANSOK_END,
									this.areaIndex.dansokIndex);
						}
					} else if (this.stage == 16) {
						if (this.policeActive == 1) {
							handleAlert(MapPointKind.POLICE_END,
									this.areaIndex.policeIndex);
						}
					} else if (this.stage == 17) {
						if (this.michinoActive == 1) {
							handleAlert(MapPointKind.MICHINO_END,
									this.areaIndex.michinoIndex);
						}
					} else if (this.stage == 18) {
						if (this.schoolActive == 1) {
							handleAlert(MapPointKind.SCHOOL_END,
									this.areaIndex.schoolIndex);
						}
					} else if (this.stage == 19) {
						if (this.userActive == 1) {
							handleAlert(MapPointKind.USER_END,
									this.areaIndex.userIndex);
						}
					} else if (this.stage == 20) {
						if (this.poiCount > 0) {
							handleAlert(MapPointKind.CANCEL_AREA, 0);
						}
					} else if (this.stage == 21) {
						// Recomputes the no-parking and school flags from nearbyPoints, so they
						// drop once stage 20 has removed their last entry.
						if ((this.noParkActive == 1) || (this.schoolActive == 1)) {
							this.noParkActive = 0;
							this.schoolActive = 0;
							if (this.poiCount > 0) {
								for (int j = 0; j < this.poiCount; j++) {
									if (this.nearbyPoints[j].slot == MapPointKind.NOPARK_END) {
										this.noParkActive = 1;
									}
									if (this.nearbyPoints[j].slot == MapPointKind.SCHOOL_END) {
										this.schoolActive = 1;
									}
								}
							}
						}
					} else if (this.stage == 22) {
						// Stage 22 runs a binary search over MAP_POINT entries 0 to 645 with width
						// 100 and widens the hit by 10 as findIndexWide does. It then collects up
						// to 50 entries within 100 on both axes and rebuilds mapPoints from them.
						// If the search finds nothing, mapPoints stays as it was.
						mapSearch: {
							int i2 = 0;
							int j2 = 645;
							int l2;
							for (int k2 = 0;; k2++) {
								if (k2 >= 32) {
									l2 = j2;
									break;
								}
								l2 = (short) (int) ((float) (short) (j2 + i2) / 2.0);
								loadRecord(MapPointKind.MAP_POINT, l2);
								long l3 = absolute(this.gpsFix.startTime - this.currentEntry.startTime);
								if (l3 < 100L) {
									i2 = l2;
									break;
								}
								if (this.gpsFix.startTime > this.currentEntry.startTime)
									j2 = l2 + 1;
								else
									i2 = l2 - 1;
								if (i2 > j2)
									break mapSearch;
							}


							boolean bool3 = false;
							boolean bool4 = false;
							for (int k2 = 0; k2 < 100; k2++) {
								if (!bool3)
									if (i2 < 10) {
										i2 = 0;
										bool3 = true;
									} else {
										i2 -= 10;
										loadRecord(MapPointKind.MAP_POINT, i2);
										long l3 = absolute(this.gpsFix.startTime
												- this.currentEntry.startTime);
										if (l3 > 100L)
											bool3 = true;
									}
								if (!bool4)
									if (l2 > 636) {
										l2 = 645;
										bool4 = true;
									} else  {
										l2 += 10;
										loadRecord(MapPointKind.MAP_POINT, l2);
										long l3 = absolute(this.gpsFix.startTime
												- this.currentEntry.startTime);
										if (l3 > 100L)
											bool4 = true;
									}
								if ((bool3) && (bool4))
									break;
							}
							// scanResult.flag counts the collected indexes and ends the loop at
							// 50.
							this.scanResult.flag = 0;
							for (int k2 = i2; 
									(k2 < l2)
									&& (this.scanResult.flag != 50); k2++) {
								loadRecord(MapPointKind.MAP_POINT, k2);
								long l3 = absolute(this.gpsFix.startTime
										- this.currentEntry.startTime);
								long l4 = absolute(this.gpsFix.endTime
										- this.currentEntry.endTime);
								if ((l3 < 100L) && (l4 < 100L)) {
									this.scanResult.values[this.scanResult.flag] = k2;
									this.scanResult.flag = ((byte) (1 + this.scanResult.flag));
								}
							}
							byte pointCount = this.scanResult.flag;
							// A new array sized to the number of hits replaces the previous one.
							this.mapPoints = new StatusRecord[pointCount];

							for (int i5 = 0; i5 < pointCount; i5++) {
								this.mapPoints[i5] = new StatusRecord();
							}

							for (int i3 = 0; i3 < pointCount; i3++) {
								loadRecord(MapPointKind.MAP_POINT, this.scanResult.values[i3]);
								this.mapPoints[i3].startTime = this.currentEntry.startTime;
								this.mapPoints[i3].endTime = this.currentEntry.endTime;

							}
						}
					}
				}
				// Stage 23 consumes one pending alert per run: it reloads the alert's record and
				// pushes a sequence of sound ids. The first id is 700 plus the mode number
				// selectMode uses for that kind (701 for highway through 710 for user), the same
				// offset onModeChanged removes.
				if (this.stage == 23) {
					if (this.alertHead != this.alertTail) {
						MapPointKind kind = this.pendingAlerts[this.alertTail].data;
						int index = this.pendingAlerts[this.alertTail].count;
						byte level = this.pendingAlerts[this.alertTail].flag;
						loadRecord(kind, index);
						switch (kindSwitchTable()[kind.ordinal()]) {
						case 2:
						case 3: {
							this.alertMask &= ~1;
							if (kind == MapPointKind.HIGHWAY_END)
								pushHeading(701);
							else
								pushHeading(702);
							// Bands 1 to 6 announce the band as 86 plus the band (band 3 gives
							// 89), then one sound chosen by bit 0x10 and one by the low three bits
							// of kind. Band 7, reached under 200, announces the current speed
							// instead.
							if (level <= 6) {
								pushHeading(504);
								if (level == 1)
									pushHeading(87);
								else if (level == 2)
									pushHeading(88);
								else if (level == 3)
									pushHeading(89);
								else if (level == 4)
									pushHeading(90);
								else if (level == 5)
									pushHeading(91);
								else if (level == 6)
									pushHeading(92);
								if ((this.currentEntry.kind & 0x10) == 0)
									pushHeading(97);
								else
									pushHeading(99);
								byte kindBits = this.currentEntry.kind;
								if ((kindBits & 7) == 0)
									pushHeading(123);
								else if ((kindBits & 7) == 1)
									pushHeading(111);
								else if ((kindBits & 7) == 2)
									pushHeading(115);
								else if ((kindBits & 7) == 3)
									pushHeading(119);
								else if ((kindBits & 7) == 4)
									pushHeading(123);
								else if ((kindBits & 7) == 5)
									pushHeading(115);
								else if ((kindBits & 7) == 6)
									pushHeading(143);
								else if ((kindBits & 7) == 7)
									pushHeading(111);
								pushHeading(198);
								this.voiceIndex = 0;
								if (level != 4 && level != 3) {
									if (level != 6 && level != 5)
										break;
									short currentSpeed = this.gpsFix.minX;
									int speedLimit = this.currentEntry.count;
									break;
								}
								// For bands 3 and 4, an extra id is added when the speed does not
								// exceed the record's count.
								if (this.gpsFix.minX <= this.currentEntry.count)
									pushHeading(199);
								break;
							}
							short speed = this.gpsFix.minX;
							pushHeading(205);
							// Speeds go in steps of 10: 30 or less gives 208, and each further 10
							// adds one, up to 221 for 151 to 160. For example, speed 75 gives 213.
							// Above 160 the ids are 221 then 226, instead of the usual closing
							// 227.
							if (speed > 160) {
								pushHeading(221);
								pushHeading(226);
							} else {
								if (speed <= 30)
									pushHeading(208);
								else if (speed <= 40)
									pushHeading(209);
								else if (speed <= 50)
									pushHeading(210);
								else if (speed <= 60)
									pushHeading(211);
								else if (speed <= 70)
									pushHeading(212);
								else if (speed <= 80)
									pushHeading(213);
								else if (speed <= 90)
									pushHeading(214);
								else if (speed <= 100)
									pushHeading(215);
								else if (speed <= 110)
									pushHeading(216);
								else if (speed <= 120)
									pushHeading(217);
								else if (speed <= 130)
									pushHeading(218);
								else if (speed <= 140)
									pushHeading(219);
								else if (speed <= 150)
									pushHeading(220);
								else if (speed <= 160)
									pushHeading(221);
								pushHeading(227);
							}
							this.voiceIndex = 0;
							this.app.recordSpeed(this.gpsFix.minX);
							// Only the final road band sets bit 0x01 of alertMask, so refreshMode
							// shows a road mode from then on.
							this.alertMask |= 1;
							break;
						}
						case 4:
							pushHeading(703);
							pushHeading(504);
							if (level == 3)
								pushHeading(89);
							else if (level == 4)
								pushHeading(90);
							else if (level == 5)
								pushHeading(91);
							else if (level == 6)
								pushHeading(92);
							if ((this.currentEntry.kind & 0x10) == 0)
								pushHeading(97);
							else
								pushHeading(99);
							pushHeading(127);
							pushHeading(198);
							// N-system, dansok and user set their mask bit only for bands 5 and 6,
							// and SAPA only for bands 3 and 4. Police, michino and school set
							// theirs on every announcement, and no-parking sets none.
							this.alertMask &= ~2;
							if (level != 5 && level != 6)
								break;
							this.alertMask |= 2;
							break;
						case 5:
							pushHeading(704);
							pushHeading(504);
							if (level == 3)
								pushHeading(89);
							else if (level == 4)
								pushHeading(90);
							else if (level == 5)
								pushHeading(91);
							else if (level == 6)
								pushHeading(92);
							if ((this.currentEntry.kind & 0x11) == 0)
								pushHeading(97);
							else
								pushHeading(99);
							pushHeading(151);
							pushHeading(198);
							pushHeading(199);
							this.alertMask &= ~4;
							if (level != 5 && level != 6)
								break;
							this.alertMask |= 4;
							break;
						case 6:
							pushHeading(705);
							pushHeading(504);
							if (level == 1)
								pushHeading(87);
							else if (level == 2)
								pushHeading(88);
							else if (level == 3)
								pushHeading(89);
							else if (level == 4)
								pushHeading(90);
							pushHeading(97);
							if ((this.currentEntry.kind & 7) == 1)
								pushHeading(187);
							else
								pushHeading(183);
							pushHeading(198);
							this.alertMask &= ~8;
							if (level != 3 && level != 4)
								break;
							this.alertMask |= 8;
							break;
						case 7:
							pushHeading(706);
							pushHeading(504);
							pushHeading(91);
							pushHeading(179);
							pushHeading(198);
							pushHeading(199);
							this.alertMask |= 0x10;
							break;
						case 8:
							pushHeading(708);
							pushHeading(504);
							pushHeading(91);
							pushHeading(191);
							pushHeading(198);
							this.alertMask |= 0x20;
							break;
						case 9:
							pushHeading(707);
							pushHeading(504);
							pushHeading(446);
							pushHeading(475);
							pushHeading(199);
							break;
						case 11:
							pushHeading(709);
							pushHeading(504);
							pushHeading(442);
							pushHeading(475);
							pushHeading(199);
							this.alertMask |= 0x80;
							break;
						case 12:
							pushHeading(710);
							pushHeading(504);
							if (level == 3)
								pushHeading(89);
							else if (level == 4)
								pushHeading(90);
							else if (level == 5)
								pushHeading(91);
							else if (level == 6)
								pushHeading(92);
							pushHeading(437);
							pushHeading(198);
							this.alertMask &= ~0x40;
							if (level != 5 && level != 6)
								break;
							this.alertMask |= 0x40;
							break;
						default:
							break;
						}
						// After the sequence, playback starts if the app is not visible, and the
						// tail advances, wrapping at 32.
						notifyApp();
						this.voiceIndex = 0;
						this.alertTail += 1;
						if (this.alertTail >= 32)
							this.alertTail = 0;
					}
				}


				if (this.stage == 24) {
						// Stage 24 refreshes logEntry and the visible screen, with the same state
						// and context rules as onModeChanged but without the computeSoundIndex
						// check.
						selectMode();
						if (this.app != null) {
							 String className = context.getClass().getName();
							 Log.i("mcontext", context.getClass().getName());
							 Log.i("Display", "THIS" +  app.state);
								
							 if ((this.app.state == 0) && (className.startsWith("com.welmeto.smap")))
							 {
								 ((smap)context).updateAlertDisplay();
							 }
							 if (this.app.state == 1 && app.ready && className.startsWith("com.welmeto.Main"))
							 {
								 ((Main)context).refreshDisplay();
							 }
							 if ((this.app.state == 2) && ( className.startsWith("com.welmeto.AlwaysOnTopService")))
							 {
								 ((AlwaysOnTopService)context).updateSigns();
							 }
							}
						
				}
				// Stage 25 runs nothing and only resets the cycle.
				if (this.stage > 24) {
					this.stage = 0;
					this.stageReset = 0;
				} else
					this.stage += 1;
			}
		}
	}

	/**
	 * Stores a user point (two coordinates and a direction) in the cameras ring, passes it to the
	 * application for saving, and advances cameraCount, wrapping from 49 to 0. After 50 points the
	 * oldest slot is overwritten.
	 */
	final void addCamera(long paramLong1, long paramLong2, short paramShort) {
		this.cameras[this.cameraCount].startTime = paramLong1;
		this.cameras[this.cameraCount].elapsedTime = paramLong2;
		this.cameras[this.cameraCount].flags = paramShort;
		this.app.saveUserLocation(paramLong1, paramLong2, paramShort);
		if (this.cameraCount < 49)
			this.cameraCount += 1;
		else
			this.cameraCount = 0;
	}

	 /**
	  * Must be called before updates or alerts use app. The context's class also decides which
	  * screen the refresh code redraws.
	  */
	 public final void attach(Context context) {
		 this.context = context;
		 app = ((ovinavi)this.context.getApplicationContext());
	 }

	 /**
	  * Chooses currentMode from the active flags and alertMask in a fixed priority: highway, city,
	  * N-system, dansok, user, SAPA, police, michino, school, then the two extra modes. The first
	  * test looks only at the low seven mask bits, so a mask holding only the school bit gives
	  * mode 0. It then refreshes logEntry and the screen as stage 24 does.
	  */
	 public final void refreshMode() {
		 if ((0x7F & this.alertMask) == 0)
			 this.currentMode = 0;
		 else if ((this.highwayActive == 1) && ((0x1 & this.alertMask) == 1))
			 this.currentMode = 1;
		 else if ((cityActive == 1) && ((0x1 & this.alertMask) == 1))
			 this.currentMode = 2;
		 else if ((this.nsystemActive == 1) && ((0x2 & this.alertMask) == 2))
			 this.currentMode = 3;
		 else if ((this.dansokActive == 1) && (0x4 & this.alertMask) == 4)
			 this.currentMode = 4;
		 else if ((this.userActive == 1) && ((0x40 & this.alertMask) == 64))
			 this.currentMode = 10;
		 else if ((this.sapaActive == 1) && ((0x8 & this.alertMask) == 8))
			 this.currentMode = 5;
		 else if ((this.policeActive == 1) && ((0x10 & this.alertMask) == 16))
			 this.currentMode = 6;
		 else if ((this.michinoActive == 1) && ((0x20 & this.alertMask) == 32))
			 this.currentMode = 8;
		 else if ((this.schoolActive == 1) && ((0x80 & this.alertMask) == 128))
			 this.currentMode = 9;
		 else if (this.extraModeA == 1)
			 this.currentMode = 27;
		 else if (this.extraModeB == 1)
			 this.currentMode = 28;
		 else
			 this.currentMode = 0;
	     selectMode();
		 if (this.app != null) {
			 String className = context.getClass().getName();
			 Log.i("mcontext", context.getClass().getName());
			 Log.i("Display", "THIS" +  app.state);
				
			 if ((this.app.state == 0) && (className.startsWith("com.welmeto.smap")))
			 {
				 ((smap)context).updateAlertDisplay();
			 }
			 if (this.app.state == 1 && app.ready && className.startsWith("com.welmeto.Main"))
			 {
				 ((Main)context).refreshDisplay();
			 }
			 if ((this.app.state == 2) && ( className.startsWith("com.welmeto.AlwaysOnTopService")))
			 {
				 ((AlwaysOnTopService)context).updateSigns();
			 }
		}
	}

	/**
	 * Writes a sound id to the local ring and to `SoundPlayer.buffer` at the same index, so
	 * both must wrap together at 64.
	 */
	public final void pushHeading(int paramInt)
    {
      byte i = this.headRing.index;
      this.headRing.samples[i] = (short)paramInt;
      SoundPlayer.buffer.samples[i] = (short)paramInt;
      this.headRing.index = ((byte)(1 + this.headRing.index));
      byte j = this.headRing.index;
      if (this.headRing.index >= 64)
      {
        this.headRing.index = 0;
        SoundPlayer.buffer.index = 0;
        j = 0;
      }
      // headPosition ends as the next write index, from 0 to 63.
      SoundPlayer.headPosition = j;
      if (SoundPlayer.headPosition >= 64)
      {
        SoundPlayer.headPosition = 0;
      }
      Log.i("sPos", "HeadPosition is " + SoundPlayer.headPosition);
    }

	    /**
	     * Records the record behind currentMode 1 to 10 in recentAlerts, so the scans stop picking
	     * it while it stays in that 50-entry ring.
	     */
	    public final void fireMode()
	    {
	      if (this.currentMode == 1)
	    	  recordAlert(MapPointKind.HIGHWAY_END, this.areaIndex.highwayIndex);
	      else if (this.currentMode == 2)
	    	  recordAlert(MapPointKind.CITYWAY_END, this.areaIndex.cityIndex);
	      else if (this.currentMode == 3)
	    	  recordAlert(MapPointKind.NSYSTEM_END, this.areaIndex.nsystemIndex);
	      else if (this.currentMode == 4)
	    	  recordAlert(MapPointKind.DANSOK_END, this.areaIndex.dansokIndex);
	      else if (this.currentMode == 5)
	    	  recordAlert(MapPointKind.SAPA_END, this.areaIndex.sapaIndex);
	      else if (this.currentMode == 6)
	    	  recordAlert(MapPointKind.POLICE_END, this.areaIndex.policeIndex);
	      else if (this.currentMode == 7)
	    	  recordAlert(MapPointKind.NOPARK_END, this.areaIndex.noParkIndex);
	      else if (this.currentMode == 8)
	    	  recordAlert(MapPointKind.MICHINO_END, this.areaIndex.michinoIndex);
	      else if (this.currentMode == 9)
	    	  recordAlert(MapPointKind.SCHOOL_END, this.areaIndex.schoolIndex);
	      else if (this.currentMode == 10)
	    	  recordAlert(MapPointKind.USER_END, this.areaIndex.userIndex);
	    }
	    /**
	     * Starts playback of the queued sounds through app.config only while the app is not
	     * visible.
	     */
	    public final void notifyApp()
	    {
	      if (!this.app.visible)
	        this.app.config.playCurrent();
	    }

	  /**
	   * Sets app.received, which makes onLocationUpdate skip every stage. Nothing in this class
	   * clears it.
	   */
	  public final void pause()
	  {
	    this.app.received = true;
	  }

		/**
		 * Derives noParkFlag and schoolFlag from nearbyPoints. The first school entry found while
		 * app.failed is false also sets that flag and plays sound 602, so the sound plays once
		 * until app.failed is cleared elsewhere.
		 */
		final void updateFlags() {
			this.noParkFlag = 0;
			this.schoolFlag = 0;
			if (this.poiCount > 0) {
				for (int i = 0; i < this.poiCount; i++) {
					if (this.nearbyPoints[i].slot == MapPointKind.NOPARK_END) {
						this.noParkFlag = 1;
					} else if (this.nearbyPoints[i].slot == MapPointKind.SCHOOL_END) {
						this.schoolFlag = 1;
						if (!this.app.failed) {
							this.app.failed = true;
							this.app.config.playSoundNumber(602);
						}
					}
				}
			}
		}
}
