// Stand-in for the InMobi Ads SDK (com.inmobi.monetization:inmobi-ads): facts about a loaded ad; no ad ever loads here.
package com.inmobi.ads;

public class AdMetaInfo {

    AdMetaInfo() {
    }
}
