package com.lanrovex.ads.utils.ads;

/**
 * Key names passed to the SPUtils lookups in BannerLoadUtils and OaidHelperUtils.
 */
public interface AdConstants {


    /**
     * oaid
     **/
    String appOaid = "appOaid";
    String androidId = "androidId";
    String umengId = "umengId";

    String appStartBl = "appStartBl";
    String appHotStart = "appHotStart";

    String pangleAdConfig = "pangleAdConfig";
}
