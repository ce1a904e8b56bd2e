/*
 * Plain data holder for ad and analytics settings, with one getter and one setter per field and no
 * logic of its own. Gson fills it from JSON using each field's own name as the key, except
 * adSwitch. A key missing from the JSON leaves its field at 0 or null, because no field has an
 * initializer.
 */
package com.lanrovex.ads.bean;

import com.google.gson.annotations.SerializedName;

public class PangleAdData {

    /**
     * 是否开启了广告
     */
    @SerializedName("switch")
    private int adSwitch;

    /**
     * Integer value exposed through getNetwork and setNetwork; no range is checked here.
     */
    private int network;

    private String umengId;

    private String umengSecret;

    private String csjId;

    /**
     * 开屏广告ID
     */
    private String openAdsId;

    /**
     * 插屏广告
     */
    private String insertAdsId;

    /**
     * 激励视频
     */
    private String motivateAdsId;

    private String bannerAdsId;

    public int getAdSwitch() {
        return adSwitch;
    }

    public String getBannerAdsId() {
        return bannerAdsId;
    }

    public String getCsjId() {
        return csjId;
    }

    public String getInsertAdsId() {
        return insertAdsId;
    }

    public String getMotivateAdsId() {
        return motivateAdsId;
    }

    public int getNetwork() {
        return network;
    }

    public String getOpenAdsId() {
        return openAdsId;
    }

    public String getUmengId() {
        return umengId;
    }

    public String getUmengSecret() {
        return umengSecret;
    }

    public void setAdSwitch(int adSwitch) {
        this.adSwitch = adSwitch;
    }

    public void setBannerAdsId(String bannerAdsId) {
        this.bannerAdsId = bannerAdsId;
    }

    public void setCsjId(String csjId) {
        this.csjId = csjId;
    }

    public void setInsertAdsId(String insertAdsId) {
        this.insertAdsId = insertAdsId;
    }

    public void setMotivateAdsId(String motivateAdsId) {
        this.motivateAdsId = motivateAdsId;
    }

    public void setNetwork(int network) {
        this.network = network;
    }

    public void setOpenAdsId(String openAdsId) {
        this.openAdsId = openAdsId;
    }

    public void setUmengId(String umengId) {
        this.umengId = umengId;
    }

    public void setUmengSecret(String umengSecret) {
        this.umengSecret = umengSecret;
    }

    /**
     * Lists every field except umengSecret, so logging this object does not print that value.
     */
    @Override
    public String toString() {
        return "PangleAdData{" +
                "adSwitch=" + adSwitch +
                ", network=" + network +
                ", umengId='" + umengId + '\'' +
                ", csjId='" + csjId + '\'' +
                ", openAdsId='" + openAdsId + '\'' +
                ", insertAdsId='" + insertAdsId + '\'' +
                ", motivateAdsId='" + motivateAdsId + '\'' +
                ", bannerAdsId='" + bannerAdsId + '\'' +
                '}';
    }
}
