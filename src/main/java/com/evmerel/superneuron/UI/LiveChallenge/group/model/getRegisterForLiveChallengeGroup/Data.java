/*
 * Tops the registration response: Gson reads the rounds array into round items, null when absent.
 */
package com.evmerel.superneuron.UI.LiveChallenge.group.model.getRegisterForLiveChallengeGroup;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data{

	@SerializedName("rounds")
	private List<RoundsItem> rounds;

	public List<RoundsItem> getRounds(){
		return rounds;
	}
}
