/*
 * Turns a server OnlineClassResp into the form the class screens use, copying name, description,
 * thumbnail and audio address and turning seconds into minutes. Title and introduction each also
 * go into a one-entry language list keyed by the device's current language code.
 */
package com.dravelio.ring.health.meditation.model.online;

import com.dravelio.ring.health.classes.ClassesLanguageBean;
import com.dravelio.ring.health.meditation.utils.ServerLanguageUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An online meditation class as the dialog, player and history use it; its duration is in
 * minutes.
 */
public class OnlineClassBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private String title;
    /**
     * Starts empty so that convert can add to it at once.
     */
    private List<ClassesLanguageBean> titleLanguageList = new ArrayList<>();
    private String description;
    private String skill;
    private String introduction;
    private List<ClassesLanguageBean> introductionList = new ArrayList<>();
    private String thumbUrl;
    private String bigImgUrl;
    private String audioUrl;
    private int duration;

    /** The server's class; its seconds become whole minutes, rounded up. */
    public static OnlineClassBean convert(OnlineClassResp resp) {
        OnlineClassBean bean = new OnlineClassBean();
        bean.id = resp.getId();
        bean.title = resp.getName();
        // The code is read at conversion time, so a later change of device language leaves this
        // entry under the old code.
        bean.titleLanguageList.add(new ClassesLanguageBean(ServerLanguageUtil.getLanguageCode(), resp.getName()));
        bean.description = resp.getDescription();
        // The server sends one description, so it fills both description and introduction; the
        // thumbnail likewise serves as the big image below. skill is never set here and stays
        // null.
        bean.introduction = resp.getDescription();
        bean.introductionList.add(new ClassesLanguageBean(ServerLanguageUtil.getLanguageCode(), resp.getDescription()));
        bean.thumbUrl = resp.getThumbnail();
        bean.bigImgUrl = resp.getThumbnail();
        bean.audioUrl = resp.getAudio_url();
        // Ceiling division: 0 s gives 0, 60 s gives 1, and 61 s gives (61 + 59) / 60 = 2 minutes.
        bean.duration = (resp.getDuration() + 59) / 60;
        return bean;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<ClassesLanguageBean> getTitleLanguageList() {
        return titleLanguageList;
    }

    public String getDescription() {
        return description;
    }

    public String getSkill() {
        return skill;
    }

    public String getIntroduction() {
        return introduction;
    }

    public List<ClassesLanguageBean> getIntroductionList() {
        return introductionList;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getBigImgUrl() {
        return bigImgUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public int getDuration() {
        return duration;
    }
}
