/*
 * Holds the scores returned after a daily-streak game is saved, each kept as a string exactly as
 * the JSON gives it. The annotation matches the key overAllHeighestScore with that spelling.
 */
package com.evmerel.superneuron.UI.responsemodel.SaveDailyStreak;

import com.google.gson.annotations.SerializedName;

public class Data{

	@SerializedName("bestScore")
	private String bestScore;

	@SerializedName("snq")
	private String snq;

	@SerializedName("lastBestScore")
	private String lastBestScore;

	@SerializedName("overAllHeighestScore")
	private String overAllHeighestScore;

	public String getBestScore(){
		return bestScore;
	}

	public String getSnq(){
		return snq;
	}

	public String getLastBestScore(){
		return lastBestScore;
	}

	public String getOverAllHeighestScore(){
		return overAllHeighestScore;
	}
}
