/*
 * Holds static integer tables: one value under StringIds, the indexes 0 to 13, a fourteen-entry id
 * array and fourteen named ids. For each n from 0 to 13, IntIds.ID_n holds the same value as
 * ConstantIds.ID_ARRAY[VALUE_n]. Code can therefore reach one id either by name or by index.
 */
package app.resources;

public final class ResourceIds {

    public static final class StringIds {

        public static int STRING_ID = 0x7f130284;
    }

    public static final class ConstantIds {

        public static int VALUE_0 = 0;

        public static int VALUE_1 = 1;

        public static int VALUE_2 = 2;

        public static int VALUE_3 = 3;

        public static int VALUE_4 = 4;

        public static int VALUE_5 = 5;

        public static int VALUE_6 = 6;

        public static int VALUE_7 = 7;

        public static int VALUE_8 = 8;

        public static int VALUE_9 = 9;

        public static int VALUE_10 = 10;

        public static int VALUE_11 = 11;

        public static int VALUE_12 = 12;

        public static int VALUE_13 = 13;

        /**
         * Entries follow the order of IntIds.ID_0 to ID_13. None of these fields is final, so
         * reassigning one copy at runtime leaves the other unchanged, and the name and index paths
         * would then disagree.
         */
        public static int[] ID_ARRAY = {
            0x7f0400ff,
            0x7f040100,
            0x7f040101,
            0x7f040102,
            0x7f040103,
            0x7f040104,
            0x7f040105,
            0x7f040106,
            0x7f040107,
            0x7f040108,
            0x7f040109,
            0x7f04010a,
            0x7f04010b,
            0x7f04010c
        };
    }

    public static final class IntIds {

        public static int ID_0 = 0x7f0400ff;

        public static int ID_1 = 0x7f040100;

        public static int ID_2 = 0x7f040101;

        public static int ID_3 = 0x7f040102;

        public static int ID_4 = 0x7f040103;

        public static int ID_5 = 0x7f040104;

        public static int ID_6 = 0x7f040105;

        public static int ID_7 = 0x7f040106;

        public static int ID_8 = 0x7f040107;

        public static int ID_9 = 0x7f040108;

        public static int ID_10 = 0x7f040109;

        public static int ID_11 = 0x7f04010a;

        public static int ID_12 = 0x7f04010b;

        public static int ID_13 = 0x7f04010c;
    }
}
