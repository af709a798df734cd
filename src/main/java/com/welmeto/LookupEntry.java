/*
 * Holds a fixed table of 646 rows, each an int code with an int xCoord and an int yCoord, in the
 * entries array of whichever LookupEntry instance calls populateTable. A caller makes an empty
 * instance with the public no-argument constructor and then calls populateTable. That method
 * builds every row through the private three-argument constructor and stores it at a fixed index;
 * until it runs, every slot of entries is null. Rows are read through their package-private
 * fields, since the class has no getters. Rows are laid out by falling xCoord, many appear twice
 * in a row, and a few share a point under different codes.
 */
package com.welmeto;

/**
 * The same type is both the holder of the table and the type of each row in it, so every row
 * object also carries an entries field of its own. Being final, it cannot be subclassed to change
 * how rows are built.
 */
public final class LookupEntry
{
    /**
     * Numeric value stored with each row; values used in the table include 33, 34, 49, 50, 67, 68,
     * 83, 84, 129, 130, 145 and 146, and nothing in this class reads or interprets them. On an
     * instance made by the public constructor it stays 0.
     */
    int code;
    /**
     * Across the table xCoord runs from 447672 at index 0 down to 262412 at indices 644 and 645.
     * Checked row by row, it never rises from one index to the next, and equal values always sit
     * side by side. On a holder instance it stays 0.
     */
    int xCoord;
    /**
     * Ranges from 1267505 at indices 125 and 126 up to 1451424 at indices 29 and 30, a spread of
     * 183919. It follows no order: indices 120 and 121 have close xCoord values, 378267 and
     * 376444, yet yCoord drops from 1404821 to 1267876.
     */
    int yCoord;

    /**
     * Leaves code, xCoord and yCoord at 0. Through the field initializer it also gives the
     * instance a fresh entries array of 646 null slots, which populateTable then fills. Reading a
     * field of any slot before that call throws NullPointerException.
     */
    public LookupEntry()
    {
    }

    // Table of fixed entries, filled by populateTable().
    public LookupEntry[] entries = new LookupEntry[646];

    /**
     * Only populateTable calls this, so code outside the class cannot make a row with chosen
     * values. Like the public constructor, it runs the entries initializer, so each of the 646
     * rows carries its own 646-slot array. That array stays all null unless populateTable is
     * called on the row itself.
     */
    private LookupEntry(int code, int xCoord, int yCoord)
    {
        // Fields are assigned once here and no method of this class changes them, but they are
        // package-private, so other code in com.welmeto can still write to them.
        this.code = code;
        // Taken as given, with no range or order check, so the falling xCoord order of the table
        // rests only on the order of the assignments in populateTable.
        this.xCoord = xCoord;
        // No field is derived from another. Two rows built from equal arguments match in value but
        // stay distinct objects: the class does not override equals or hashCode, so such rows
        // differ under both == and equals and count as separate elements in a HashSet.
        this.yCoord = yCoord;
    }


    /**
     * Writes indices 0 through 645 in order, exactly the length the field initializer gives
     * entries, so every slot ends non-null. Each call allocates 646 new rows and overwrites the
     * old ones; references taken before a second call still point at the old rows. If entries has
     * been replaced by a shorter array, the first index past its end throws
     * ArrayIndexOutOfBoundsException and the earlier slots stay written. A null entries fails at
     * index 0. Nothing is synchronized, so a thread reading entries during a call may see slots
     * not yet written.
     */
    public final void populateTable()
    {
        // Index 0 holds the largest xCoord, 447672. Checked across all 646 calls, no row's xCoord
        // exceeds the one before it. While that order holds, a caller can binary-search or stop a
        // scan early on xCoord; inserting a row out of order would make such a search miss rows
        // without any error.
        entries[0] = new LookupEntry(83, 447672, 1420564);
        entries[1] = new LookupEntry(83, 447298, 1420771);
        entries[2] = new LookupEntry(83, 446741, 1417932);
        entries[3] = new LookupEntry(83, 444495, 1431858);
        entries[4] = new LookupEntry(83, 444025, 1417259);
        entries[5] = new LookupEntry(83, 442288, 1435472);
        entries[6] = new LookupEntry(83, 442158, 1432218);
        entries[7] = new LookupEntry(83, 441310, 1435593);
        entries[8] = new LookupEntry(83, 440858, 1423909);
        entries[9] = new LookupEntry(83, 439312, 1441940);
        entries[10] = new LookupEntry(83, 439134, 1444980);
        entries[11] = new LookupEntry(83, 439040, 1425049);
        entries[12] = new LookupEntry(83, 438629, 1426833);
        entries[13] = new LookupEntry(83, 438596, 1428594);
        entries[14] = new LookupEntry(83, 438506, 1424981);
        entries[15] = new LookupEntry(83, 437856, 1418487);
        entries[16] = new LookupEntry(83, 437440, 1434680);
        entries[17] = new LookupEntry(83, 437128, 1433889);
        entries[18] = new LookupEntry(83, 437093, 1421329);
        entries[19] = new LookupEntry(83, 437085, 1450523);
        entries[20] = new LookupEntry(83, 436854, 1440254);
        entries[21] = new LookupEntry(83, 436766, 1420284);
        entries[22] = new LookupEntry(83, 436634, 1424267);
        entries[23] = new LookupEntry(83, 436315, 1418834);
        entries[24] = new LookupEntry(83, 434813, 1422154);
        entries[25] = new LookupEntry(83, 434646, 1422739);
        entries[26] = new LookupEntry(83, 434456, 1418935);
        entries[27] = new LookupEntry(83, 434191, 1448798);
        // Index 28 repeats index 27 exactly as (83, 434191, 1448798). It is the first of many
        // back-to-back duplicate rows, so counting rows by code or by point counts such a point
        // twice. A lookup by coordinates returns index 27 when scanning forward and index 28 when
        // scanning backward.
        entries[28] = new LookupEntry(83, 434191, 1448798);
        // Indices 29 and 30 are another duplicate pair and carry the largest yCoord in the table,
        // 1451424. Index 31 then drops to 1416375.
        entries[29] = new LookupEntry(83, 433663, 1451424);
        entries[30] = new LookupEntry(83, 433663, 1451424);
        entries[31] = new LookupEntry(83, 433268, 1416375);
        entries[32] = new LookupEntry(83, 433093, 1433089);
        entries[33] = new LookupEntry(83, 433093, 1433089);
        entries[34] = new LookupEntry(83, 432789, 1418325);
        entries[35] = new LookupEntry(83, 432228, 1441358);
        entries[36] = new LookupEntry(83, 432228, 1441358);
        entries[37] = new LookupEntry(83, 432177, 1425201);
        entries[38] = new LookupEntry(83, 431794, 1413812);
        entries[39] = new LookupEntry(83, 431790, 1413354);
        entries[40] = new LookupEntry(83, 431529, 1411192);
        entries[41] = new LookupEntry(83, 431332, 1417493);
        entries[42] = new LookupEntry(83, 431318, 1411901);
        // Index 43 is the first row whose code is not 83: indices 0 to 42 all use 83, and so do 44
        // to 80.
        entries[43] = new LookupEntry(130, 431302, 1416488);
        entries[44] = new LookupEntry(83, 431086, 1428360);
        entries[45] = new LookupEntry(83, 431086, 1428360);
        entries[46] = new LookupEntry(83, 430520, 1447418);
        entries[47] = new LookupEntry(83, 430438, 1414752);
        entries[48] = new LookupEntry(83, 430172, 1444370);
        entries[49] = new LookupEntry(83, 429988, 1442281);
        entries[50] = new LookupEntry(83, 429903, 1416075);
        entries[51] = new LookupEntry(83, 429376, 1415110);
        entries[52] = new LookupEntry(83, 429223, 1429929);
        entries[53] = new LookupEntry(83, 429204, 1433235);
        entries[54] = new LookupEntry(83, 428849, 1424580);
        entries[55] = new LookupEntry(83, 428849, 1424580);
        entries[56] = new LookupEntry(83, 428434, 1434561);
        entries[57] = new LookupEntry(83, 428434, 1434561);
        entries[58] = new LookupEntry(83, 428001, 1409840);
        entries[59] = new LookupEntry(83, 427986, 1409620);
        entries[60] = new LookupEntry(83, 427866, 1436455);
        entries[61] = new LookupEntry(83, 427810, 1417025);
        entries[62] = new LookupEntry(83, 427530, 1417107);
        entries[63] = new LookupEntry(83, 427409, 1417842);
        entries[64] = new LookupEntry(83, 426592, 1418193);
        entries[65] = new LookupEntry(83, 425666, 1403286);
        entries[66] = new LookupEntry(83, 425446, 1404114);
        entries[67] = new LookupEntry(83, 425430, 1404096);
        entries[68] = new LookupEntry(83, 425398, 1419952);
        entries[69] = new LookupEntry(83, 424748, 1412371);
        entries[70] = new LookupEntry(83, 423962, 1403010);
        entries[71] = new LookupEntry(83, 423366, 1402793);
        entries[72] = new LookupEntry(83, 421033, 1407598);
        entries[73] = new LookupEntry(83, 420453, 1406026);
        entries[74] = new LookupEntry(83, 420453, 1406026);
        entries[75] = new LookupEntry(83, 419323, 1403441);
        entries[76] = new LookupEntry(83, 418917, 1406454);
        entries[77] = new LookupEntry(83, 416469, 1404320);
        // Between index 77 (416469) and index 78 (409314), xCoord falls by 7155. That is wide for
        // this part of the table, where most neighbouring steps are a few hundred to a few
        // thousand.
        entries[78] = new LookupEntry(83, 409314, 1409985);
        entries[79] = new LookupEntry(83, 409176, 1409277);
        entries[80] = new LookupEntry(83, 407980, 1407245);
        // From index 81 on, the codes vary much more than in the first 81 rows, for example 129,
        // 145 and 146 at indices 81, 82 and 83.
        entries[81] = new LookupEntry(129, 403318, 1407342);
        entries[82] = new LookupEntry(145, 401681, 1400117);
        entries[83] = new LookupEntry(146, 400229, 1412377);
        entries[84] = new LookupEntry(83, 398232, 1400248);
        entries[85] = new LookupEntry(83, 398232, 1400248);
        entries[86] = new LookupEntry(145, 397924, 1400634);
        entries[87] = new LookupEntry(49, 397379, 1400744);
        entries[88] = new LookupEntry(145, 397014, 1410496);
        entries[89] = new LookupEntry(145, 396678, 1401658);
        entries[90] = new LookupEntry(145, 396630, 1400701);
        entries[91] = new LookupEntry(83, 396585, 1401985);
        entries[92] = new LookupEntry(130, 396478, 1402075);
        entries[93] = new LookupEntry(145, 396464, 1413644);
        entries[94] = new LookupEntry(129, 396337, 1411272);
        entries[95] = new LookupEntry(83, 395731, 1400596);
        entries[96] = new LookupEntry(145, 395158, 1411592);
        entries[97] = new LookupEntry(129, 392722, 1406269);
        entries[98] = new LookupEntry(130, 392161, 1410953);
        entries[99] = new LookupEntry(145, 388551, 1398464);
        entries[100] = new LookupEntry(145, 388222, 1410786);
        entries[101] = new LookupEntry(145, 388222, 1410786);
        entries[102] = new LookupEntry(83, 387164, 1397569);
        entries[103] = new LookupEntry(83, 384680, 1403825);
        entries[104] = new LookupEntry(145, 384123, 1412001);
        entries[105] = new LookupEntry(145, 384123, 1412001);
        entries[106] = new LookupEntry(68, 383967, 1409039);
        entries[107] = new LookupEntry(83, 383876, 1408779);
        entries[108] = new LookupEntry(83, 383876, 1408779);
        entries[109] = new LookupEntry(68, 383633, 1402763);
        entries[110] = new LookupEntry(83, 382445, 1403554);
        entries[111] = new LookupEntry(68, 381899, 1407770);
        entries[112] = new LookupEntry(130, 381742, 1407701);
        entries[113] = new LookupEntry(83, 381330, 1402725);
        entries[114] = new LookupEntry(83, 380866, 1408363);
        entries[115] = new LookupEntry(83, 380866, 1408363);
        entries[116] = new LookupEntry(54, 379715, 1408742);
        entries[117] = new LookupEntry(54, 379715, 1408742);
        entries[118] = new LookupEntry(83, 379462, 1391934);
        entries[119] = new LookupEntry(83, 379370, 1391712);
        entries[120] = new LookupEntry(68, 378267, 1404821);
        // Most rows from index 121 to 142 have yCoord between 1267505 and 1269703, while indices
        // 124 and 127 sit at 1389083 and 1400958 among them. The rows just before and after are
        // near 1386264 to 1404821. Ordering by xCoord therefore interleaves rows that lie far
        // apart in yCoord.
        entries[121] = new LookupEntry(84, 376444, 1267876);
        entries[122] = new LookupEntry(84, 376444, 1267876);
        entries[123] = new LookupEntry(68, 376189, 1267953);
        entries[124] = new LookupEntry(66, 376054, 1389083);
        entries[125] = new LookupEntry(67, 375694, 1267505);
        entries[126] = new LookupEntry(67, 375694, 1267505);
        entries[127] = new LookupEntry(130, 375453, 1400958);
        entries[128] = new LookupEntry(81, 375399, 1269393);
        entries[129] = new LookupEntry(81, 375399, 1269393);
        // Index 130 has the same yCoord as indices 128 and 129, 1269393, and an xCoord only 4
        // lower (375395 against 375399). Its code is 65 rather than 81, and it is the only row
        // with code 65, so an exact coordinate match treats it as a separate point.
        entries[130] = new LookupEntry(65, 375395, 1269393);
        entries[131] = new LookupEntry(145, 375319, 1267608);
        entries[132] = new LookupEntry(145, 375319, 1267608);
        // Indices 133, 134 and 135 share the point (375266, 1268225), once under code 67 and twice
        // under code 83. A lookup by coordinates alone is ambiguous here: a forward scan returns
        // code 67 from index 133, and a backward scan returns code 83 from index 135.
        entries[133] = new LookupEntry(67, 375266, 1268225);
        entries[134] = new LookupEntry(83, 375266, 1268225);
        entries[135] = new LookupEntry(83, 375266, 1268225);
        entries[136] = new LookupEntry(83, 375252, 1268302);
        entries[137] = new LookupEntry(83, 375252, 1268302);
        // Indices 138, 139 and 140 share the point (375248, 1267937): code 66 once, then code 82
        // twice. Like indices 133 to 135, the row with a different code comes first within the run
        // of equal coordinates.
        entries[138] = new LookupEntry(66, 375248, 1267937);
        entries[139] = new LookupEntry(82, 375248, 1267937);
        entries[140] = new LookupEntry(82, 375248, 1267937);
        entries[141] = new LookupEntry(86, 375228, 1267589);
        entries[142] = new LookupEntry(84, 375189, 1269703);
        entries[143] = new LookupEntry(68, 374010, 1386264);
        entries[144] = new LookupEntry(130, 373758, 1387877);
        entries[145] = new LookupEntry(83, 372780, 1403645);
        entries[146] = new LookupEntry(130, 372755, 1403506);
        entries[147] = new LookupEntry(130, 372488, 1383582);
        entries[148] = new LookupEntry(130, 371463, 1402224);
        entries[149] = new LookupEntry(83, 369858, 1408977);
        entries[150] = new LookupEntry(68, 369395, 1407713);
        entries[151] = new LookupEntry(129, 369060, 1375029);
        entries[152] = new LookupEntry(83, 368732, 1367622);
        entries[153] = new LookupEntry(145, 368000, 1370017);
        entries[154] = new LookupEntry(84, 367782, 1399453);
        entries[155] = new LookupEntry(84, 367782, 1399453);
        entries[156] = new LookupEntry(83, 367447, 1366988);
        entries[157] = new LookupEntry(83, 367207, 1373168);
        entries[158] = new LookupEntry(49, 367204, 1372578);
        entries[159] = new LookupEntry(145, 367140, 1369902);
        entries[160] = new LookupEntry(33, 367057, 1399026);
        entries[161] = new LookupEntry(68, 366729, 1373071);
        entries[162] = new LookupEntry(130, 366401, 1369737);
        entries[163] = new LookupEntry(68, 366148, 1398430);
        entries[164] = new LookupEntry(83, 366034, 1399587);
        entries[165] = new LookupEntry(83, 365910, 1381786);
        // Every code 50 row sits next to another row at the same point. Here indices 166 and 167
        // are both code 50. The only pairs that are not 50 with 50 put a 50 beside a 149, at
        // indices 405 and 406 and at indices 573 and 574. Code 149 appears nowhere else.
        entries[166] = new LookupEntry(50, 365602, 1398923);
        entries[167] = new LookupEntry(50, 365602, 1398923);
        entries[168] = new LookupEntry(83, 365495, 1398460);
        entries[169] = new LookupEntry(67, 365389, 1381397);
        entries[170] = new LookupEntry(130, 365226, 1380766);
        entries[171] = new LookupEntry(50, 365183, 1399185);
        entries[172] = new LookupEntry(50, 365183, 1399185);
        entries[173] = new LookupEntry(83, 364839, 1365113);
        entries[174] = new LookupEntry(67, 364655, 1364615);
        entries[175] = new LookupEntry(68, 364461, 1397176);
        entries[176] = new LookupEntry(83, 364456, 1365534);
        entries[177] = new LookupEntry(67, 364275, 1404421);
        entries[178] = new LookupEntry(130, 364190, 1380059);
        entries[179] = new LookupEntry(67, 363919, 1390257);
        entries[180] = new LookupEntry(129, 363583, 1396270);
        entries[181] = new LookupEntry(83, 363535, 1393763);
        entries[182] = new LookupEntry(83, 363527, 1404301);
        entries[183] = new LookupEntry(68, 363489, 1390485);
        entries[184] = new LookupEntry(84, 363421, 1392268);
        entries[185] = new LookupEntry(130, 363394, 1363204);
        entries[186] = new LookupEntry(83, 363330, 1404703);
        entries[187] = new LookupEntry(83, 363105, 1390334);
        entries[188] = new LookupEntry(84, 362896, 1395746);
        entries[189] = new LookupEntry(84, 362896, 1395746);
        entries[190] = new LookupEntry(84, 362611, 1398183);
        entries[191] = new LookupEntry(129, 362530, 1402971);
        entries[192] = new LookupEntry(67, 362413, 1389458);
        entries[193] = new LookupEntry(83, 362107, 1362716);
        entries[194] = new LookupEntry(145, 362026, 1362214);
        entries[195] = new LookupEntry(67, 361897, 1402567);
        entries[196] = new LookupEntry(83, 361855, 1405507);
        entries[197] = new LookupEntry(83, 361690, 1373318);
        entries[198] = new LookupEntry(83, 361690, 1373318);
        entries[199] = new LookupEntry(68, 361520, 1395975);
        entries[200] = new LookupEntry(67, 361454, 1392227);
        entries[201] = new LookupEntry(83, 361427, 1394282);
        entries[202] = new LookupEntry(145, 361279, 1362607);
        entries[203] = new LookupEntry(146, 361262, 1372559);
        entries[204] = new LookupEntry(146, 361262, 1372559);
        entries[205] = new LookupEntry(67, 361261, 1379762);
        entries[206] = new LookupEntry(130, 361245, 1362788);
        entries[207] = new LookupEntry(68, 361159, 1362815);
        entries[208] = new LookupEntry(83, 361046, 1362546);
        entries[209] = new LookupEntry(83, 360988, 1379280);
        entries[210] = new LookupEntry(145, 360261, 1362820);
        entries[211] = new LookupEntry(33, 360045, 1400408);
        entries[212] = new LookupEntry(83, 359907, 1394580);
        entries[213] = new LookupEntry(68, 359671, 1396693);
        entries[214] = new LookupEntry(67, 359652, 1393806);
        entries[215] = new LookupEntry(33, 359637, 1396717);
        entries[216] = new LookupEntry(130, 359602, 1379927);
        entries[217] = new LookupEntry(130, 359489, 1382013);
        entries[218] = new LookupEntry(67, 359252, 1362012);
        entries[219] = new LookupEntry(83, 358976, 1397160);
        entries[220] = new LookupEntry(83, 358948, 1397688);
        entries[221] = new LookupEntry(83, 358911, 1377666);
        entries[222] = new LookupEntry(83, 358876, 1377645);
        // Code 148 occurs only at this index. Codes 37, 53, 65 and 86 likewise occur once each, at
        // indices 314, 418, 130 and 141, so filtering by one of them yields exactly one row.
        entries[223] = new LookupEntry(148, 358839, 1361816);
        entries[224] = new LookupEntry(84, 358503, 1372233);
        entries[225] = new LookupEntry(84, 358503, 1372233);
        entries[226] = new LookupEntry(83, 358499, 1397620);
        entries[227] = new LookupEntry(84, 358485, 1368793);
        entries[228] = new LookupEntry(84, 358485, 1368793);
        entries[229] = new LookupEntry(68, 358416, 1368755);
        entries[230] = new LookupEntry(83, 358391, 1395660);
        entries[231] = new LookupEntry(83, 358311, 1400125);
        entries[232] = new LookupEntry(67, 358265, 1396384);
        entries[233] = new LookupEntry(67, 358257, 1396479);
        entries[234] = new LookupEntry(67, 358203, 1396382);
        entries[235] = new LookupEntry(130, 358193, 1404183);
        entries[236] = new LookupEntry(67, 358180, 1396458);
        // From index 237 to index 300, xCoord stays between 357884 and 356167, 64 rows within 1717
        // units. Here many rows share xCoord to within a few units, so xCoord alone does not
        // separate them.
        entries[237] = new LookupEntry(130, 357884, 1396436);
        entries[238] = new LookupEntry(130, 357867, 1396442);
        entries[239] = new LookupEntry(83, 357785, 1397567);
        entries[240] = new LookupEntry(130, 357739, 1396862);
        entries[241] = new LookupEntry(84, 357738, 1398456);
        entries[242] = new LookupEntry(130, 357685, 1396972);
        entries[243] = new LookupEntry(130, 357611, 1398051);
        entries[244] = new LookupEntry(130, 357594, 1398102);
        entries[245] = new LookupEntry(129, 357576, 1398203);
        entries[246] = new LookupEntry(84, 357514, 1398494);
        entries[247] = new LookupEntry(84, 357507, 1393388);
        entries[248] = new LookupEntry(83, 357503, 1384094);
        entries[249] = new LookupEntry(84, 357496, 1401168);
        entries[250] = new LookupEntry(84, 357493, 1393965);
        entries[251] = new LookupEntry(84, 357492, 1396797);
        entries[252] = new LookupEntry(84, 357392, 1396404);
        entries[253] = new LookupEntry(68, 357390, 1392818);
        entries[254] = new LookupEntry(68, 357383, 1392821);
        entries[255] = new LookupEntry(67, 357257, 1397189);
        entries[256] = new LookupEntry(84, 357158, 1396538);
        entries[257] = new LookupEntry(84, 357084, 1398799);
        entries[258] = new LookupEntry(83, 357034, 1396549);
        entries[259] = new LookupEntry(68, 356971, 1402574);
        entries[260] = new LookupEntry(130, 356939, 1398313);
        // Index 261 differs from index 260 only in yCoord, 1398304 against 1398313, a gap of 9
        // with the same code 130. An exact-match lookup keeps them apart, while any tolerance of 9
        // or more merges them.
        entries[261] = new LookupEntry(130, 356939, 1398304);
        entries[262] = new LookupEntry(130, 356921, 1397986);
        entries[263] = new LookupEntry(84, 356919, 1393941);
        entries[264] = new LookupEntry(130, 356911, 1397549);
        entries[265] = new LookupEntry(84, 356883, 1394865);
        entries[266] = new LookupEntry(84, 356840, 1395260);
        entries[267] = new LookupEntry(83, 356811, 1398804);
        entries[268] = new LookupEntry(83, 356811, 1398804);
        entries[269] = new LookupEntry(68, 356799, 1396075);
        entries[270] = new LookupEntry(83, 356796, 1376491);
        entries[271] = new LookupEntry(68, 356789, 1394259);
        entries[272] = new LookupEntry(68, 356787, 1396111);
        entries[273] = new LookupEntry(67, 356786, 1397338);
        entries[274] = new LookupEntry(34, 356782, 1399340);
        entries[275] = new LookupEntry(130, 356757, 1397732);
        entries[276] = new LookupEntry(34, 356754, 1397734);
        entries[277] = new LookupEntry(130, 356748, 1395905);
        entries[278] = new LookupEntry(130, 356739, 1395794);
        entries[279] = new LookupEntry(130, 356735, 1397726);
        entries[280] = new LookupEntry(84, 356684, 1395932);
        entries[281] = new LookupEntry(130, 356671, 1395637);
        entries[282] = new LookupEntry(68, 356664, 1398054);
        entries[283] = new LookupEntry(130, 356662, 1397669);
        entries[284] = new LookupEntry(67, 356655, 1379037);
        entries[285] = new LookupEntry(84, 356641, 1400207);
        entries[286] = new LookupEntry(84, 356641, 1396140);
        entries[287] = new LookupEntry(130, 356603, 1394931);
        entries[288] = new LookupEntry(130, 356600, 1394943);
        entries[289] = new LookupEntry(84, 356575, 1393568);
        entries[290] = new LookupEntry(83, 356547, 1400230);
        entries[291] = new LookupEntry(83, 356450, 1386813);
        entries[292] = new LookupEntry(84, 356411, 1398018);
        entries[293] = new LookupEntry(130, 356397, 1396681);
        entries[294] = new LookupEntry(83, 356333, 1385621);
        entries[295] = new LookupEntry(130, 356326, 1396599);
        entries[296] = new LookupEntry(130, 356317, 1385415);
        entries[297] = new LookupEntry(67, 356269, 1397761);
        entries[298] = new LookupEntry(67, 356240, 1386370);
        entries[299] = new LookupEntry(84, 356171, 1396359);
        entries[300] = new LookupEntry(84, 356167, 1394423);
        entries[301] = new LookupEntry(84, 355935, 1397109);
        entries[302] = new LookupEntry(145, 355915, 1359160);
        entries[303] = new LookupEntry(83, 355889, 1375815);
        entries[304] = new LookupEntry(84, 355869, 1369441);
        entries[305] = new LookupEntry(84, 355869, 1369441);
        entries[306] = new LookupEntry(83, 355868, 1387395);
        entries[307] = new LookupEntry(84, 355840, 1397203);
        entries[308] = new LookupEntry(84, 355834, 1396813);
        entries[309] = new LookupEntry(68, 355793, 1397462);
        entries[310] = new LookupEntry(84, 355718, 1370167);
        entries[311] = new LookupEntry(84, 355718, 1370167);
        entries[312] = new LookupEntry(68, 355695, 1402422);
        entries[313] = new LookupEntry(83, 355693, 1403330);
        entries[314] = new LookupEntry(37, 355481, 1397438);
        entries[315] = new LookupEntry(68, 355460, 1397891);
        entries[316] = new LookupEntry(84, 355332, 1401063);
        // Index 317 and index 318 both have code 34 and xCoord 355128 but yCoord 1397173 and
        // 1397171. That is a 2-unit gap, so they are distinct rows, not a duplicate pair.
        entries[317] = new LookupEntry(34, 355128, 1397173);
        entries[318] = new LookupEntry(34, 355128, 1397171);
        entries[319] = new LookupEntry(130, 355069, 1375367);
        entries[320] = new LookupEntry(84, 355066, 1394729);
        entries[321] = new LookupEntry(49, 354878, 1355148);
        entries[322] = new LookupEntry(50, 354810, 1374972);
        entries[323] = new LookupEntry(50, 354810, 1374972);
        entries[324] = new LookupEntry(84, 354771, 1370568);
        entries[325] = new LookupEntry(84, 354771, 1370568);
        entries[326] = new LookupEntry(130, 354706, 1396119);
        entries[327] = new LookupEntry(130, 354706, 1396119);
        entries[328] = new LookupEntry(83, 354690, 1395684);
        entries[329] = new LookupEntry(83, 354609, 1346021);
        entries[330] = new LookupEntry(83, 354543, 1367515);
        entries[331] = new LookupEntry(83, 354543, 1367515);
        entries[332] = new LookupEntry(83, 354471, 1374135);
        entries[333] = new LookupEntry(129, 354338, 1396270);
        entries[334] = new LookupEntry(129, 354329, 1396231);
        entries[335] = new LookupEntry(130, 354260, 1362794);
        entries[336] = new LookupEntry(130, 354172, 1373125);
        entries[337] = new LookupEntry(68, 354120, 1400100);
        entries[338] = new LookupEntry(68, 354103, 1329452);
        entries[339] = new LookupEntry(68, 354041, 1368170);
        entries[340] = new LookupEntry(84, 354005, 1370017);
        entries[341] = new LookupEntry(83, 353997, 1367846);
        entries[342] = new LookupEntry(83, 353997, 1367846);
        entries[343] = new LookupEntry(67, 353874, 1392775);
        entries[344] = new LookupEntry(83, 353783, 1366297);
        entries[345] = new LookupEntry(83, 353738, 1360386);
        entries[346] = new LookupEntry(68, 353732, 1392641);
        entries[347] = new LookupEntry(68, 353714, 1372474);
        entries[348] = new LookupEntry(84, 353711, 1369607);
        entries[349] = new LookupEntry(49, 353670, 1372089);
        entries[350] = new LookupEntry(146, 353666, 1391613);
        entries[351] = new LookupEntry(83, 353664, 1372124);
        entries[352] = new LookupEntry(83, 353658, 1364896);
        entries[353] = new LookupEntry(83, 353592, 1364547);
        entries[354] = new LookupEntry(34, 353517, 1364463);
        entries[355] = new LookupEntry(50, 353370, 1367998);
        entries[356] = new LookupEntry(50, 353370, 1367998);
        entries[357] = new LookupEntry(83, 353324, 1371008);
        entries[358] = new LookupEntry(83, 353298, 1349083);
        entries[359] = new LookupEntry(130, 353136, 1334664);
        entries[360] = new LookupEntry(68, 353125, 1366441);
        entries[361] = new LookupEntry(50, 352975, 1370196);
        entries[362] = new LookupEntry(50, 352975, 1370196);
        entries[363] = new LookupEntry(130, 352973, 1368844);
        entries[364] = new LookupEntry(67, 352972, 1396171);
        entries[365] = new LookupEntry(83, 352636, 1359872);
        entries[366] = new LookupEntry(84, 352296, 1369154);
        entries[367] = new LookupEntry(68, 352249, 1369631);
        entries[368] = new LookupEntry(83, 352243, 1361495);
        entries[369] = new LookupEntry(50, 352103, 1367759);
        entries[370] = new LookupEntry(50, 352103, 1367759);
        entries[371] = new LookupEntry(68, 352032, 1368849);
        entries[372] = new LookupEntry(68, 351823, 1370140);
        entries[373] = new LookupEntry(68, 351823, 1370140);
        entries[374] = new LookupEntry(129, 351576, 1368646);
        entries[375] = new LookupEntry(68, 351572, 1369161);
        entries[376] = new LookupEntry(67, 351523, 1387799);
        entries[377] = new LookupEntry(129, 351478, 1369172);
        entries[378] = new LookupEntry(83, 351302, 1387929);
        entries[379] = new LookupEntry(129, 351240, 1362697);
        entries[380] = new LookupEntry(67, 351148, 1362574);
        entries[381] = new LookupEntry(83, 350972, 1385535);
        entries[382] = new LookupEntry(67, 350968, 1385537);
        entries[383] = new LookupEntry(67, 350968, 1385537);
        entries[384] = new LookupEntry(50, 350938, 1370752);
        entries[385] = new LookupEntry(50, 350938, 1370752);
        entries[386] = new LookupEntry(50, 350932, 1367026);
        entries[387] = new LookupEntry(50, 350932, 1367026);
        entries[388] = new LookupEntry(83, 350912, 1359679);
        entries[389] = new LookupEntry(84, 350888, 1368324);
        entries[390] = new LookupEntry(84, 350888, 1368324);
        entries[391] = new LookupEntry(50, 350630, 1367343);
        entries[392] = new LookupEntry(50, 350630, 1367343);
        entries[393] = new LookupEntry(129, 350534, 1361071);
        entries[394] = new LookupEntry(83, 350509, 1359200);
        entries[395] = new LookupEntry(84, 350325, 1358413);
        entries[396] = new LookupEntry(83, 350322, 1370175);
        entries[397] = new LookupEntry(84, 350225, 1368821);
        entries[398] = new LookupEntry(130, 350149, 1371643);
        entries[399] = new LookupEntry(68, 350135, 1370866);
        entries[400] = new LookupEntry(145, 350042, 1370273);
        entries[401] = new LookupEntry(129, 349979, 1337237);
        entries[402] = new LookupEntry(49, 349963, 1357627);
        entries[403] = new LookupEntry(49, 349918, 1357531);
        entries[404] = new LookupEntry(146, 349818, 1366443);
        // Index 405 has code 50 and index 406 has code 149 at the same point (349772, 1345854).
        // This pairing is one of the two places where a code 50 row is not beside another code 50
        // row.
        entries[405] = new LookupEntry(50, 349772, 1345854);
        entries[406] = new LookupEntry(149, 349772, 1345854);
        entries[407] = new LookupEntry(83, 349748, 1356671);
        entries[408] = new LookupEntry(83, 349697, 1366388);
        entries[409] = new LookupEntry(50, 349671, 1383811);
        entries[410] = new LookupEntry(50, 349671, 1383811);
        entries[411] = new LookupEntry(129, 349663, 1358161);
        entries[412] = new LookupEntry(129, 349597, 1384195);
        entries[413] = new LookupEntry(83, 349536, 1349722);
        entries[414] = new LookupEntry(84, 349421, 1383256);
        entries[415] = new LookupEntry(129, 349407, 1348205);
        entries[416] = new LookupEntry(83, 349381, 1366163);
        entries[417] = new LookupEntry(129, 349213, 1357099);
        entries[418] = new LookupEntry(53, 349176, 1372108);
        entries[419] = new LookupEntry(83, 349073, 1357443);
        entries[420] = new LookupEntry(129, 349027, 1350678);
        entries[421] = new LookupEntry(84, 348981, 1371746);
        entries[422] = new LookupEntry(68, 348980, 1372564);
        entries[423] = new LookupEntry(146, 348860, 1365987);
        entries[424] = new LookupEntry(146, 348665, 1347276);
        entries[425] = new LookupEntry(146, 348665, 1347276);
        entries[426] = new LookupEntry(50, 348663, 1372970);
        entries[427] = new LookupEntry(50, 348663, 1372970);
        entries[428] = new LookupEntry(34, 348658, 1322863);
        entries[429] = new LookupEntry(84, 348641, 1364489);
        entries[430] = new LookupEntry(84, 348641, 1364489);
        entries[431] = new LookupEntry(83, 348637, 1357214);
        entries[432] = new LookupEntry(83, 348553, 1357621);
        entries[433] = new LookupEntry(68, 348515, 1347386);
        entries[434] = new LookupEntry(130, 348508, 1368983);
        entries[435] = new LookupEntry(130, 348428, 1373965);
        entries[436] = new LookupEntry(146, 348405, 1363926);
        entries[437] = new LookupEntry(84, 348380, 1363150);
        entries[438] = new LookupEntry(146, 348378, 1346711);
        entries[439] = new LookupEntry(67, 348372, 1352536);
        // Indices 440 to 540 crowd 101 rows into 2315 units of xCoord, from 348345 down to 346030.
        // By contrast, indices 0 to 80 spread over 447672 − 407980 = 39692 units. Any bucketing by
        // xCoord will be very uneven across the table.
        entries[440] = new LookupEntry(67, 348345, 1356921);
        entries[441] = new LookupEntry(83, 348297, 1343580);
        entries[442] = new LookupEntry(83, 348297, 1343580);
        entries[443] = new LookupEntry(68, 348295, 1351688);
        entries[444] = new LookupEntry(84, 348294, 1346132);
        entries[445] = new LookupEntry(84, 348294, 1346132);
        entries[446] = new LookupEntry(83, 348251, 1345163);
        entries[447] = new LookupEntry(68, 348222, 1349029);
        entries[448] = new LookupEntry(67, 348182, 1353436);
        entries[449] = new LookupEntry(130, 348114, 1382582);
        entries[450] = new LookupEntry(130, 348082, 1382547);
        entries[451] = new LookupEntry(49, 348074, 1354972);
        entries[452] = new LookupEntry(83, 348064, 1355186);
        entries[453] = new LookupEntry(67, 348054, 1354239);
        entries[454] = new LookupEntry(83, 347979, 1354951);
        entries[455] = new LookupEntry(67, 347957, 1354383);
        entries[456] = new LookupEntry(83, 347890, 1365441);
        entries[457] = new LookupEntry(67, 347875, 1341507);
        entries[458] = new LookupEntry(146, 347830, 1354978);
        entries[459] = new LookupEntry(129, 347818, 1355259);
        entries[460] = new LookupEntry(129, 347818, 1355259);
        entries[461] = new LookupEntry(146, 347817, 1354970);
        entries[462] = new LookupEntry(68, 347751, 1343787);
        entries[463] = new LookupEntry(146, 347653, 1348506);
        // Index 464 and index 465 have the same code 67 and yCoord 1379454 but xCoord 347649 and
        // 347648, one unit apart, so they are not an exact duplicate.
        entries[464] = new LookupEntry(67, 347649, 1379454);
        entries[465] = new LookupEntry(67, 347648, 1379454);
        entries[466] = new LookupEntry(146, 347495, 1361237);
        entries[467] = new LookupEntry(130, 347474, 1355795);
        entries[468] = new LookupEntry(67, 347405, 1355601);
        entries[469] = new LookupEntry(146, 347344, 1348841);
        entries[470] = new LookupEntry(146, 347335, 1353404);
        entries[471] = new LookupEntry(146, 347335, 1353404);
        entries[472] = new LookupEntry(129, 347309, 1355479);
        entries[473] = new LookupEntry(84, 347308, 1348587);
        entries[474] = new LookupEntry(146, 347273, 1353088);
        entries[475] = new LookupEntry(146, 347273, 1353088);
        entries[476] = new LookupEntry(84, 347205, 1374544);
        entries[477] = new LookupEntry(146, 347184, 1353729);
        entries[478] = new LookupEntry(146, 347184, 1353729);
        entries[479] = new LookupEntry(67, 347170, 1353301);
        entries[480] = new LookupEntry(130, 347168, 1354045);
        entries[481] = new LookupEntry(33, 347167, 1353819);
        entries[482] = new LookupEntry(83, 347165, 1353985);
        entries[483] = new LookupEntry(67, 347155, 1354111);
        entries[484] = new LookupEntry(67, 347155, 1354111);
        entries[485] = new LookupEntry(67, 347142, 1353151);
        entries[486] = new LookupEntry(67, 347140, 1353135);
        entries[487] = new LookupEntry(146, 347109, 1352548);
        entries[488] = new LookupEntry(146, 347109, 1352548);
        entries[489] = new LookupEntry(83, 347106, 1358084);
        entries[490] = new LookupEntry(50, 347101, 1377794);
        entries[491] = new LookupEntry(50, 347101, 1377794);
        entries[492] = new LookupEntry(67, 347097, 1354438);
        entries[493] = new LookupEntry(67, 347097, 1354438);
        entries[494] = new LookupEntry(129, 347075, 1354514);
        entries[495] = new LookupEntry(83, 347073, 1352363);
        entries[496] = new LookupEntry(129, 347065, 1354532);
        entries[497] = new LookupEntry(84, 347048, 1374797);
        entries[498] = new LookupEntry(67, 347043, 1354580);
        entries[499] = new LookupEntry(67, 347043, 1354580);
        entries[500] = new LookupEntry(67, 346951, 1355011);
        entries[501] = new LookupEntry(67, 346947, 1354681);
        entries[502] = new LookupEntry(67, 346947, 1354681);
        entries[503] = new LookupEntry(129, 346931, 1338704);
        entries[504] = new LookupEntry(146, 346869, 1351038);
        entries[505] = new LookupEntry(129, 346808, 1350010);
        entries[506] = new LookupEntry(146, 346796, 1364521);
        entries[507] = new LookupEntry(67, 346784, 1355690);
        entries[508] = new LookupEntry(83, 346782, 1376781);
        entries[509] = new LookupEntry(67, 346778, 1355109);
        entries[510] = new LookupEntry(67, 346763, 1354751);
        entries[511] = new LookupEntry(129, 346673, 1351672);
        entries[512] = new LookupEntry(67, 346671, 1354579);
        entries[513] = new LookupEntry(67, 346602, 1355095);
        entries[514] = new LookupEntry(83, 346591, 1341034);
        entries[515] = new LookupEntry(83, 346591, 1341034);
        entries[516] = new LookupEntry(67, 346583, 1355003);
        entries[517] = new LookupEntry(67, 346513, 1355073);
        entries[518] = new LookupEntry(67, 346513, 1355073);
        entries[519] = new LookupEntry(129, 346506, 1351285);
        entries[520] = new LookupEntry(146, 346503, 1351390);
        entries[521] = new LookupEntry(146, 346503, 1351390);
        entries[522] = new LookupEntry(67, 346481, 1351357);
        entries[523] = new LookupEntry(67, 346455, 1355052);
        entries[524] = new LookupEntry(67, 346455, 1355052);
        entries[525] = new LookupEntry(67, 346403, 1354855);
        entries[526] = new LookupEntry(67, 346403, 1354855);
        entries[527] = new LookupEntry(83, 346376, 1326569);
        entries[528] = new LookupEntry(84, 346362, 1360029);
        entries[529] = new LookupEntry(67, 346329, 1355209);
        entries[530] = new LookupEntry(67, 346324, 1355216);
        entries[531] = new LookupEntry(129, 346292, 1355248);
        entries[532] = new LookupEntry(129, 346275, 1355261);
        // Index 533 and index 534 share code 49 and xCoord 346221 but differ in yCoord by 4,
        // 1338679 against 1338683.
        entries[533] = new LookupEntry(49, 346221, 1338679);
        entries[534] = new LookupEntry(49, 346221, 1338683);
        entries[535] = new LookupEntry(146, 346129, 1360797);
        entries[536] = new LookupEntry(146, 346129, 1360797);
        entries[537] = new LookupEntry(145, 346115, 1359461);
        entries[538] = new LookupEntry(68, 346078, 1356235);
        entries[539] = new LookupEntry(145, 346072, 1359052);
        entries[540] = new LookupEntry(83, 346030, 1365252);
        entries[541] = new LookupEntry(129, 345855, 1354842);
        entries[542] = new LookupEntry(67, 345662, 1336280);
        entries[543] = new LookupEntry(83, 345658, 1355043);
        entries[544] = new LookupEntry(50, 345652, 1366383);
        entries[545] = new LookupEntry(50, 345652, 1366383);
        entries[546] = new LookupEntry(83, 345356, 1354528);
        entries[547] = new LookupEntry(50, 345270, 1366835);
        entries[548] = new LookupEntry(50, 345270, 1366835);
        entries[549] = new LookupEntry(68, 345245, 1334347);
        entries[550] = new LookupEntry(50, 345014, 1365509);
        entries[551] = new LookupEntry(50, 345014, 1365509);
        entries[552] = new LookupEntry(83, 344849, 1348528);
        entries[553] = new LookupEntry(83, 344849, 1348528);
        entries[554] = new LookupEntry(68, 344634, 1326929);
        entries[555] = new LookupEntry(83, 344604, 1353918);
        entries[556] = new LookupEntry(68, 344531, 1354453);
        entries[557] = new LookupEntry(49, 343775, 1323460);
        entries[558] = new LookupEntry(83, 343651, 1323312);
        entries[559] = new LookupEntry(130, 343577, 1323033);
        entries[560] = new LookupEntry(83, 343526, 1339935);
        entries[561] = new LookupEntry(83, 343064, 1339881);
        entries[562] = new LookupEntry(83, 342992, 1338439);
        entries[563] = new LookupEntry(83, 342880, 1340926);
        entries[564] = new LookupEntry(83, 342680, 1340299);
        entries[565] = new LookupEntry(68, 342671, 1346923);
        entries[566] = new LookupEntry(83, 342658, 1341170);
        entries[567] = new LookupEntry(83, 342607, 1353502);
        entries[568] = new LookupEntry(129, 342504, 1352150);
        entries[569] = new LookupEntry(68, 342472, 1337956);
        entries[570] = new LookupEntry(68, 342395, 1343111);
        entries[571] = new LookupEntry(68, 341953, 1352357);
        entries[572] = new LookupEntry(84, 341393, 1345756);
        // At this point (341386, 1362205), code 149 comes before code 50, the reverse of indices
        // 405 and 406. Within a run of equal coordinates the order of codes is not fixed.
        entries[573] = new LookupEntry(149, 341386, 1362205);
        entries[574] = new LookupEntry(50, 341386, 1362205);
        entries[575] = new LookupEntry(84, 340980, 1345736);
        entries[576] = new LookupEntry(145, 340686, 1313800);
        entries[577] = new LookupEntry(130, 340609, 1310091);
        entries[578] = new LookupEntry(68, 340584, 1315416);
        entries[579] = new LookupEntry(68, 340571, 1340446);
        entries[580] = new LookupEntry(130, 340515, 1318432);
        entries[581] = new LookupEntry(84, 340456, 1340753);
        entries[582] = new LookupEntry(84, 340456, 1340753);
        entries[583] = new LookupEntry(145, 340079, 1345684);
        entries[584] = new LookupEntry(84, 339709, 1346411);
        entries[585] = new LookupEntry(68, 339297, 1333391);
        entries[586] = new LookupEntry(130, 339124, 1309754);
        entries[587] = new LookupEntry(129, 338841, 1331322);
        entries[588] = new LookupEntry(83, 338790, 1327520);
        entries[589] = new LookupEntry(67, 338533, 1307834);
        entries[590] = new LookupEntry(83, 338017, 1328271);
        entries[591] = new LookupEntry(83, 337901, 1327192);
        entries[592] = new LookupEntry(68, 337788, 1336610);
        entries[593] = new LookupEntry(83, 337727, 1327875);
        entries[594] = new LookupEntry(34, 337677, 1306721);
        entries[595] = new LookupEntry(67, 337645, 1306700);
        entries[596] = new LookupEntry(83, 337643, 1305066);
        entries[597] = new LookupEntry(83, 336633, 1307073);
        entries[598] = new LookupEntry(129, 336114, 1304885);
        entries[599] = new LookupEntry(67, 335999, 1303697);
        entries[600] = new LookupEntry(83, 335627, 1306470);
        entries[601] = new LookupEntry(67, 335573, 1304721);
        entries[602] = new LookupEntry(83, 335523, 1312197);
        entries[603] = new LookupEntry(67, 335519, 1304776);
        entries[604] = new LookupEntry(83, 334910, 1305126);
        entries[605] = new LookupEntry(83, 334371, 1300235);
        entries[606] = new LookupEntry(83, 333724, 1304988);
        entries[607] = new LookupEntry(83, 333658, 1315125);
        entries[608] = new LookupEntry(130, 333651, 1304496);
        entries[609] = new LookupEntry(67, 333564, 1305388);
        entries[610] = new LookupEntry(67, 333564, 1305388);
        entries[611] = new LookupEntry(130, 333097, 1302212);
        entries[612] = new LookupEntry(130, 332959, 1310497);
        entries[613] = new LookupEntry(83, 332664, 1302536);
        entries[614] = new LookupEntry(84, 329785, 1307083);
        entries[615] = new LookupEntry(84, 329785, 1307083);
        entries[616] = new LookupEntry(84, 329655, 1308140);
        entries[617] = new LookupEntry(84, 329481, 1311662);
        entries[618] = new LookupEntry(67, 329228, 1299725);
        entries[619] = new LookupEntry(84, 329211, 1306456);
        entries[620] = new LookupEntry(83, 329178, 1299497);
        entries[621] = new LookupEntry(83, 329178, 1299497);
        entries[622] = new LookupEntry(67, 329039, 1307164);
        entries[623] = new LookupEntry(83, 328267, 1307661);
        entries[624] = new LookupEntry(83, 328184, 1307544);
        entries[625] = new LookupEntry(83, 327478, 1306880);
        entries[626] = new LookupEntry(68, 327211, 1307704);
        entries[627] = new LookupEntry(129, 326766, 1307231);
        entries[628] = new LookupEntry(83, 324530, 1316419);
        entries[629] = new LookupEntry(83, 324363, 1316276);
        entries[630] = new LookupEntry(84, 323966, 1305489);
        entries[631] = new LookupEntry(84, 322341, 1306994);
        entries[632] = new LookupEntry(83, 321618, 1315148);
        entries[633] = new LookupEntry(83, 321618, 1315148);
        entries[634] = new LookupEntry(67, 318201, 1312906);
        entries[635] = new LookupEntry(67, 318190, 1306996);
        entries[636] = new LookupEntry(83, 318044, 1314538);
        entries[637] = new LookupEntry(83, 318035, 1314569);
        entries[638] = new LookupEntry(83, 316479, 1306051);
        // This is the largest step between neighbours in the table: xCoord falls by 316479 −
        // 265625 = 50854 from index 638. The last seven rows, indices 639 to 645, lie between
        // 262412 and 265625.
        entries[639] = new LookupEntry(83, 265625, 1279780);
        entries[640] = new LookupEntry(68, 263468, 1278012);
        entries[641] = new LookupEntry(83, 263214, 1277582);
        entries[642] = new LookupEntry(83, 263188, 1277595);
        entries[643] = new LookupEntry(83, 262544, 1277236);
        // Indices 644 and 645 are a duplicate pair holding the smallest xCoord, 262412. With index
        // 0 this gives the widest xCoord spread, 447672 − 262412 = 185260. Its square,
        // 34321267600, exceeds the int maximum of 2147483647, so squared distances over these
        // fields overflow unless computed in long.
        entries[644] = new LookupEntry(83, 262412, 1277783);
        entries[645] = new LookupEntry(83, 262412, 1277783);
        // The method has no earlier exit and no write that can be skipped, so a normal return
        // means all 646 slots of entries hold rows built by this call.
        return;
    }
}
