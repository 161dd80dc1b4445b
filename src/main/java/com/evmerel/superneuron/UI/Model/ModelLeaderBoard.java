/*
 * One leaderboard row parsed from JSON through Gson, with each field bound to the key named in its
 * SerializedName; only getters exist, so values come from parsing alone.
 */
package com.evmerel.superneuron.UI.Model;

import com.google.gson.annotations.SerializedName;

public class ModelLeaderBoard {

    /**
     * Held as long, unlike the int id and rank; an absent key leaves number fields at 0 and
     * strings null.
     */
    @SerializedName("score")
    private long score;

    @SerializedName("name")
    private String name;

    @SerializedName("userRole")
    private String userRole;

    @SerializedName("userImageUrl")
    private String userImageUrl;

    @SerializedName("userId")
    private int userId;

    @SerializedName("userRank")
    private int userRank;

    public long getScore() {
        return score;
    }

    public String getName() {
        return name;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getUserImageUrl() {
        return userImageUrl;
    }

    public int getUserId() {
        return userId;
    }

    public int getUserRank() {
        return userRank;
    }
}
