/*
 * Carries the attributes of one video that are passed between parts of the program, for both
 * on-demand and live playback. Each constructor fills a different subset of fields, so the same
 * bean can describe either kind. The on-demand form sets vodId, ser, title and showSer. The live
 * form sets liveId instead and forces ser and vodId to empty strings. Reporting ids arrive
 * together through setReportData, and because the class is Serializable with no transient fields,
 * all of them travel with the object.
 */
package cc.pelrimex.tool.model.bean;

import java.io.Serializable;

/**
 * 把需要通过外面传递的视频属性封装成一个Bean.
 */

public class MediaShareBean implements Serializable {
    private String url;
    private String vodId;
    private String liveId;
    private String ser;
    private long startTime;
    private boolean showSer;
    private String title;
    private String aliasName;
    private String assetId;
    private String videoCategoryId;
    private String episodeId;

    /**
     * startTime is set to 0 explicitly, the same value a long field gets by default; vodId,
     * liveId, ser and title stay null here.
     */
    public MediaShareBean(String url) {
        startTime = 0;
        this.url = url;
    }

    public MediaShareBean(String url, long startTime) {
        this.url = url;
        this.startTime = startTime;
    }

    /**
     * Sets only url, vodId and startTime; liveId and ser are left null, unlike the live
     * constructor, which uses empty strings.
     */
    public MediaShareBean(String url, String vodId, long startTime) {
        this.url = url;
        this.vodId = vodId;
        this.startTime = startTime;
    }

    //点播
    public MediaShareBean(String url, String vodId, String ser, String title, long startTime, boolean showSer) {
        this.url = url;
        this.vodId = vodId;
        this.ser = ser;
        this.startTime = startTime;
        this.title = title;
        this.showSer = showSer;
    }

    public String getAliasName() {
        return aliasName;
    }

    public String getAssetId() {
        return assetId;
    }

    public String getEpisodeId() {
        return episodeId;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getSer() {
        return ser;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoCategoryId() {
        return videoCategoryId;
    }

    public String getVodId() {
        return vodId;
    }


    public boolean isShowSer() {
        return showSer;
    }

    // 直播
    public MediaShareBean(String liveUrl, String id, String title, long pauseTime) {
        this.url = liveUrl;
        this.liveId = id;
        this.ser = "";
        this.vodId = "";
        this.startTime = pauseTime;
        this.title = title;
        this.showSer = false;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    /**
     * This is the only way to set the four reporting fields, since they have no separate setters.
     * Passing null for any argument clears that field.
     */
    public void setReportData(String aliasName, String assetId, String videoCategoryId, String episodeId) {
        this.aliasName = aliasName;
        this.assetId = assetId;
        this.videoCategoryId = videoCategoryId;
        this.episodeId = episodeId;
    }

    public void setSer(String ser) {
        this.ser = ser;
    }

    public void setShowSer(boolean showSer) {
        this.showSer = showSer;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVodId(String vodId) {
        this.vodId = vodId;
    }

}
