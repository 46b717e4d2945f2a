package com.ibm.icu.text;

public class u2bbu2be_2
{
	/**
	 * Holds no state; every member below is static.
	 */
	public u2bbu2be_2()
	{
	}

	public static final int ʻ = 21754;
	public static final int ʼ = 11177;
	public static final int ʽ = 32767;
	public static final int ʾ = 32768;
    public static final short ʿ = 0;
	public static final java.lang.String ˈ = "";
    /**
     * Built once when the class loads, from two empty strings, and shared by all readers.
     */
    public static final com.ibm.icu.util.u640_2 ˆ = new com.ibm.icu.util.u640_2("", "");
    public static final com.ibm.icu.util.u5d9_2 ˉ = new com.ibm.icu.util.u5d9_2("", "");
}
