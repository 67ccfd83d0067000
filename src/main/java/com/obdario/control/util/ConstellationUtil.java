/*
 * Holds the twelve zodiac signs with localized display names read from a string array resource.
 * The name array loads when the class is first used, so ApplicationBase.instance must exist by
 * then. Each enum constant takes its name by position, so the array needs at least twelve entries
 * in Capricorn-first order.
 */
package com.obdario.control.util;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;

public class ConstellationUtil {
	public static String[] constellationNames = ApplicationBase.instance.getResources().getStringArray(R.array.constellations);
	public static String[] getConstellationNames() {
		return constellationNames;
	}
	
    public static enum Constellation{
    	
    	Capricorn(1, getConstellationNames()[0]),
    	Aquarius(2, getConstellationNames()[1]),
    	Pisces(3, getConstellationNames()[2]),
    	Aries(4, getConstellationNames()[3]),
    	Taurus(5, getConstellationNames()[4]),
    	Gemini(6, getConstellationNames()[5]),
    	Cancer(7, getConstellationNames()[6]),
    	Leo(8, getConstellationNames()[7]),
    	Virgo(9, getConstellationNames()[8]),
    	Libra(10, getConstellationNames()[9]),
    	Scorpio(11, getConstellationNames()[10]),
    	Sagittarius(12, getConstellationNames()[11]);
    	
    	public int code;
    	public String name;
    	private Constellation(int code, String name) {
    		this.code = code;
    		this.name = name;
    	}
    	
    	public int getCode() {
    		return code;
    	}
    	
    	public String getName() {
    		return name;
    	}
    }
    
	/**
	 * The order differs from the enum: it starts at Aquarius and ends with Capricorn, so index 0
	 * holds code 2 and index 11 holds code 1.
	 */
	public static final Constellation[] constellations = { Constellation.Aquarius, Constellation.Pisces, Constellation.Aries, Constellation.Taurus, Constellation.Gemini, Constellation.Cancer, Constellation.Leo, Constellation.Virgo, Constellation.Libra, Constellation.Scorpio, Constellation.Sagittarius, Constellation.Capricorn, };
	
}
