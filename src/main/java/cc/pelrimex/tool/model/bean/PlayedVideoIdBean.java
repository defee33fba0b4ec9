/*
 * Records one played video: a row id, the video id, the play date kept as a string and a creation
 * time. It can be built in one step through the full constructor, or empty and then filled by
 * setters. All fields are boxed types, so any of them may be null when left unset.
 */
package cc.pelrimex.tool.model.bean;

public class PlayedVideoIdBean {
    private Long id;

    private Integer videoId;

    private String playDate;

    private Long createTime;

    public PlayedVideoIdBean(Long id, Integer videoId, String playDate,
                             Long createTime) {
        this.id = id;
        this.videoId = videoId;
        this.playDate = playDate;
        this.createTime = createTime;
    }

    public PlayedVideoIdBean() {
    }

    public Long getCreateTime() {
        return this.createTime;
    }

    public Long getId() {
        return this.id;
    }

    public String getPlayDate() {
        return this.playDate;
    }

    public Integer getVideoId() {
        return this.videoId;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPlayDate(String playDate) {
        this.playDate = playDate;
    }

    public void setVideoId(Integer videoId) {
        this.videoId = videoId;
    }
}
