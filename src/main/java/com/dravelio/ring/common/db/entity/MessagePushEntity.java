/*
 * Holds a Long id and fifty-eight Boolean flags, one for each message push source: phone calls,
 * text messages, missed calls, email, calendar, a long list of individual apps, and an
 * othersEnable catch-all. It is a plain mutable bean: the 59-argument constructor or the setters
 * fill the fields, and the getters read them back with no logic in between. Nothing overrides
 * equals, hashCode or toString, so instances compare by identity.
 */
package com.dravelio.ring.common.db.entity;

/**
 * 消息推送
 */
public class MessagePushEntity {
    /**
     * The id is boxed and is assigned only by the constructor and setId, so it stays null after
     * the no-arg constructor.
     */
    private Long id;
    // 电话
    private Boolean phoneEnable;
    // 短信
    private Boolean messageEnable;
    // QQ
    private Boolean qqEnable;
    // WECHAT
    private Boolean wechatEnable;
    // Facebooke
    private Boolean facebookeEnable;
    // messenger
    private Boolean messengerEnable;
    // TWITTER,
    private Boolean twitterEnable;
    //    KAKAOTALK
    private Boolean kakaotalkEnable;
    //    LINE,
    private Boolean lineEnable;
    //    WHATSAPP
    private Boolean whatsappEnable;
    //    INSTAGRAM
    private Boolean instagramEnable;
    //    SKYPE
    private Boolean skypeEnable;
    //        OTHERS
    private Boolean othersEnable;
    //        GMAIL,
    private Boolean gmailEnable;
    //        TELEGRAM,
    private Boolean telegramEnable;
    //        VIBER,
    private Boolean viberEnable;
    //        NATEON,
    private Boolean nateOnEnable;
    //        FLIPKART,
    private Boolean flipkartEnable;
    //        CALENDAR,
    private Boolean calendarEnable;
    //        OUTLOOK,
    private Boolean outlookEnable;
    //        DAILHUNT,
    private Boolean dailhuntEnable;
    //        PHONEPE,
    private Boolean phonepeEnable;
    //        INSHORTS,
    private Boolean inshortsEnable;
    //        SWIGGY,
    private Boolean swiggyEnable;
    //        ZOMATO,
    private Boolean zomatoEnable;
    //        OLA,
    private Boolean olaEnable;
    //        REFLEXAPP,
    private Boolean reflexappEnable;
    //        SNAPCHAT,
    private Boolean snapchatEnable;
    //        UBER,
    private Boolean uberEnable;
    //        YOUTUBE,
    private Boolean youtubeEnable;
    //        LINKEDIN,
    private Boolean linkedinEnable;
    //        PAYTM,
    private Boolean paytmEnable;
    //        AMAZON,
    private Boolean amazonEnable;
    //        NETFLIX,
    private Boolean netflixEnable;
    //        GPAY,
    private Boolean gpayEnable;
    //        YAHOO,
    private Boolean yahooEnable;
    //        GOOGLE_CHAT,
    private Boolean googleChatEnable;
    //        AMAZON_PRIME,
    private Boolean amazonPrimeEnable;
    //        YTMUSIC,
    private Boolean ytmusicEnable;
    //        DUNZO,
    private Boolean dunzoEnable;
    //        DRIVE,
    private Boolean driveEnable;
    //        GAANA,
    private Boolean gaanaEnable;
    //        ZALO,
    private Boolean zaloEnable;
    //        EMAIL,
    private Boolean emailEnable;
    //        HOTSTAR,
    private Boolean hotstarEnable;
    //        WYNK,
    private Boolean wynkEnable;
    //        GOOGLE_DRIVE,
    private Boolean googleDriveEnable;
    //        MISSCALL,
    private Boolean missCallEnable;
    //        WHATS_APP_BUSINESS,
    private Boolean whatsAppBusinessEnable;
    //        DINGTALK,
    private Boolean dingtalkEnable;
    //        WECOM,
    private Boolean wecomEnable;
    //        TIKTOK,
    private Boolean tiktokEnable;
    //        LYFT,
    private Boolean lyftEnable;
    //        GOOGLE_MAPS,
    private Boolean googleMapsEnable;
    //        SLACK,
    private Boolean slackEnable;
    //        MICROSOFT_TEAMS,
    private Boolean microsoftTeamsEnable;
    //        Mormaii Smartwatches
    private Boolean mormaiiSmartwatchesEnable;
    //        FEISHU
    private Boolean feishuEnable;

    /**
     * Takes 59 positional arguments in field declaration order, with id first, then phoneEnable,
     * then messageEnable, and so on. Because 58 of them share the Boolean type, values placed one
     * slot off still compile. For example, true meant for messageEnable but passed second instead
     * of third turns on phoneEnable. A new flag needs a parameter at its matching position, or
     * every later argument shifts onto the wrong field.
     */
    public MessagePushEntity(Long id, Boolean phoneEnable,
            Boolean messageEnable, Boolean qqEnable, Boolean wechatEnable,
            Boolean facebookeEnable, Boolean messengerEnable,
            Boolean twitterEnable, Boolean kakaotalkEnable, Boolean lineEnable,
            Boolean whatsappEnable, Boolean instagramEnable,
            Boolean skypeEnable, Boolean othersEnable, Boolean gmailEnable,
            Boolean telegramEnable, Boolean viberEnable, Boolean nateOnEnable,
            Boolean flipkartEnable, Boolean calendarEnable,
            Boolean outlookEnable, Boolean dailhuntEnable,
            Boolean phonepeEnable, Boolean inshortsEnable,
            Boolean swiggyEnable, Boolean zomatoEnable, Boolean olaEnable,
            Boolean reflexappEnable, Boolean snapchatEnable, Boolean uberEnable,
            Boolean youtubeEnable, Boolean linkedinEnable, Boolean paytmEnable,
            Boolean amazonEnable, Boolean netflixEnable, Boolean gpayEnable,
            Boolean yahooEnable, Boolean googleChatEnable,
            Boolean amazonPrimeEnable, Boolean ytmusicEnable,
            Boolean dunzoEnable, Boolean driveEnable, Boolean gaanaEnable,
            Boolean zaloEnable, Boolean emailEnable, Boolean hotstarEnable,
            Boolean wynkEnable, Boolean googleDriveEnable,
            Boolean missCallEnable, Boolean whatsAppBusinessEnable,
            Boolean dingtalkEnable, Boolean wecomEnable, Boolean tiktokEnable,
            Boolean lyftEnable, Boolean googleMapsEnable, Boolean slackEnable,
            Boolean microsoftTeamsEnable, Boolean mormaiiSmartwatchesEnable,
            Boolean feishuEnable) {
        // Each line copies one parameter into the field of the same name, 59 in all, with no
        // conversion, so a null argument leaves that flag null.
        this.id = id;
        this.phoneEnable = phoneEnable;
        this.messageEnable = messageEnable;
        this.qqEnable = qqEnable;
        this.wechatEnable = wechatEnable;
        this.facebookeEnable = facebookeEnable;
        this.messengerEnable = messengerEnable;
        this.twitterEnable = twitterEnable;
        this.kakaotalkEnable = kakaotalkEnable;
        this.lineEnable = lineEnable;
        this.whatsappEnable = whatsappEnable;
        this.instagramEnable = instagramEnable;
        this.skypeEnable = skypeEnable;
        // othersEnable is the 14th argument, counting id as the first.
        this.othersEnable = othersEnable;
        this.gmailEnable = gmailEnable;
        this.telegramEnable = telegramEnable;
        this.viberEnable = viberEnable;
        this.nateOnEnable = nateOnEnable;
        this.flipkartEnable = flipkartEnable;
        this.calendarEnable = calendarEnable;
        this.outlookEnable = outlookEnable;
        this.dailhuntEnable = dailhuntEnable;
        this.phonepeEnable = phonepeEnable;
        this.inshortsEnable = inshortsEnable;
        this.swiggyEnable = swiggyEnable;
        this.zomatoEnable = zomatoEnable;
        this.olaEnable = olaEnable;
        this.reflexappEnable = reflexappEnable;
        this.snapchatEnable = snapchatEnable;
        this.uberEnable = uberEnable;
        this.youtubeEnable = youtubeEnable;
        this.linkedinEnable = linkedinEnable;
        this.paytmEnable = paytmEnable;
        this.amazonEnable = amazonEnable;
        this.netflixEnable = netflixEnable;
        this.gpayEnable = gpayEnable;
        this.yahooEnable = yahooEnable;
        this.googleChatEnable = googleChatEnable;
        this.amazonPrimeEnable = amazonPrimeEnable;
        this.ytmusicEnable = ytmusicEnable;
        this.dunzoEnable = dunzoEnable;
        this.driveEnable = driveEnable;
        this.gaanaEnable = gaanaEnable;
        this.zaloEnable = zaloEnable;
        this.emailEnable = emailEnable;
        this.hotstarEnable = hotstarEnable;
        this.wynkEnable = wynkEnable;
        this.googleDriveEnable = googleDriveEnable;
        // missCallEnable is kept apart from phoneEnable, so enabling one leaves the other as it
        // was.
        this.missCallEnable = missCallEnable;
        this.whatsAppBusinessEnable = whatsAppBusinessEnable;
        this.dingtalkEnable = dingtalkEnable;
        this.wecomEnable = wecomEnable;
        this.tiktokEnable = tiktokEnable;
        this.lyftEnable = lyftEnable;
        this.googleMapsEnable = googleMapsEnable;
        this.slackEnable = slackEnable;
        this.microsoftTeamsEnable = microsoftTeamsEnable;
        this.mormaiiSmartwatchesEnable = mormaiiSmartwatchesEnable;
        this.feishuEnable = feishuEnable;
    }

    /**
     * Leaves all 59 fields null, so a new instance reports neither true nor false for any source
     * until its setters run.
     */
    public MessagePushEntity() {
    }

    /**
     * Getters are sorted by name rather than by declaration order, and each returns the stored
     * Boolean as it is, null included.
     */
    public Boolean getAmazonEnable() {
        return this.amazonEnable;
    }

    public Boolean getAmazonPrimeEnable() {
        return this.amazonPrimeEnable;
    }

    public Boolean getCalendarEnable() {
        return this.calendarEnable;
    }

    public Boolean getDailhuntEnable() {
        return this.dailhuntEnable;
    }

    public Boolean getDingtalkEnable() {
        return this.dingtalkEnable;
    }

    /**
     * This flag and the other drive-named flag further down read separate fields, and nothing here
     * keeps them in step.
     */
    public Boolean getDriveEnable() {
        return this.driveEnable;
    }

    public Boolean getDunzoEnable() {
        return this.dunzoEnable;
    }

    /**
     * emailEnable is a field of its own, distinct from the mail-named flag nearby, so setting one
     * leaves the other unchanged.
     */
    public Boolean getEmailEnable() {
        return this.emailEnable;
    }

    public Boolean getFacebookeEnable() {
        return this.facebookeEnable;
    }

    public Boolean getFeishuEnable() {
        return this.feishuEnable;
    }

    public Boolean getFlipkartEnable() {
        return this.flipkartEnable;
    }

    public Boolean getGaanaEnable() {
        return this.gaanaEnable;
    }

    public Boolean getGmailEnable() {
        return this.gmailEnable;
    }

    public Boolean getGoogleChatEnable() {
        return this.googleChatEnable;
    }

    public Boolean getGoogleDriveEnable() {
        return this.googleDriveEnable;
    }

    public Boolean getGoogleMapsEnable() {
        return this.googleMapsEnable;
    }

    public Boolean getGpayEnable() {
        return this.gpayEnable;
    }

    public Boolean getHotstarEnable() {
        return this.hotstarEnable;
    }

    /**
     * getId sits among the flag getters only because of the name ordering, and it returns null
     * until an id is set.
     */
    public Long getId() {
        return this.id;
    }

    public Boolean getInshortsEnable() {
        return this.inshortsEnable;
    }

    public Boolean getInstagramEnable() {
        return this.instagramEnable;
    }

    public Boolean getKakaotalkEnable() {
        return this.kakaotalkEnable;
    }

    public Boolean getLineEnable() {
        return this.lineEnable;
    }

    public Boolean getLinkedinEnable() {
        return this.linkedinEnable;
    }

    public Boolean getLyftEnable() {
        return this.lyftEnable;
    }

    /**
     * messageEnable and messengerEnable differ by a few letters, but they are separate flags with
     * separate setters.
     */
    public Boolean getMessageEnable() {
        return this.messageEnable;
    }

    public Boolean getMessengerEnable() {
        return this.messengerEnable;
    }

    public Boolean getMicrosoftTeamsEnable() {
        return this.microsoftTeamsEnable;
    }

    /**
     * Returns null for a no-arg instance. if (getMissCallEnable()) would then unbox and throw
     * NullPointerException, while Boolean.TRUE.equals(getMissCallEnable()) yields false.
     */
    public Boolean getMissCallEnable() {
        return this.missCallEnable;
    }

    public Boolean getMormaiiSmartwatchesEnable() {
        return this.mormaiiSmartwatchesEnable;
    }

    public Boolean getNateOnEnable() {
        return this.nateOnEnable;
    }

    public Boolean getNetflixEnable() {
        return this.netflixEnable;
    }

    public Boolean getOlaEnable() {
        return this.olaEnable;
    }

    /**
     * Returns the catch-all flag as stored. This class neither derives it from the named flags nor
     * applies it to them.
     */
    public Boolean getOthersEnable() {
        return this.othersEnable;
    }

    public Boolean getOutlookEnable() {
        return this.outlookEnable;
    }

    public Boolean getPaytmEnable() {
        return this.paytmEnable;
    }

    public Boolean getPhoneEnable() {
        return this.phoneEnable;
    }

    public Boolean getPhonepeEnable() {
        return this.phonepeEnable;
    }

    public Boolean getQqEnable() {
        return this.qqEnable;
    }

    public Boolean getReflexappEnable() {
        return this.reflexappEnable;
    }

    public Boolean getSkypeEnable() {
        return this.skypeEnable;
    }

    public Boolean getSlackEnable() {
        return this.slackEnable;
    }

    public Boolean getSnapchatEnable() {
        return this.snapchatEnable;
    }

    public Boolean getSwiggyEnable() {
        return this.swiggyEnable;
    }

    public Boolean getTelegramEnable() {
        return this.telegramEnable;
    }

    public Boolean getTiktokEnable() {
        return this.tiktokEnable;
    }

    public Boolean getTwitterEnable() {
        return this.twitterEnable;
    }

    public Boolean getUberEnable() {
        return this.uberEnable;
    }

    public Boolean getViberEnable() {
        return this.viberEnable;
    }

    public Boolean getWechatEnable() {
        return this.wechatEnable;
    }

    public Boolean getWecomEnable() {
        return this.wecomEnable;
    }

    /**
     * This flag is separate from the similarly named messaging flag just below it, and the two are
     * read and written independently.
     */
    public Boolean getWhatsAppBusinessEnable() {
        return this.whatsAppBusinessEnable;
    }

    public Boolean getWhatsappEnable() {
        return this.whatsappEnable;
    }

    public Boolean getWynkEnable() {
        return this.wynkEnable;
    }

    public Boolean getYahooEnable() {
        return this.yahooEnable;
    }

    public Boolean getYoutubeEnable() {
        return this.youtubeEnable;
    }

    public Boolean getYtmusicEnable() {
        return this.ytmusicEnable;
    }

    public Boolean getZaloEnable() {
        return this.zaloEnable;
    }

    public Boolean getZomatoEnable() {
        return this.zomatoEnable;
    }

    /**
     * Setters, also sorted by name, store the argument with no check, so passing null returns a
     * flag to the unset state left by the no-arg constructor.
     */
    public void setAmazonEnable(Boolean amazonEnable) {
        this.amazonEnable = amazonEnable;
    }

    public void setAmazonPrimeEnable(Boolean amazonPrimeEnable) {
        this.amazonPrimeEnable = amazonPrimeEnable;
    }

    public void setCalendarEnable(Boolean calendarEnable) {
        this.calendarEnable = calendarEnable;
    }

    public void setDailhuntEnable(Boolean dailhuntEnable) {
        this.dailhuntEnable = dailhuntEnable;
    }

    public void setDingtalkEnable(Boolean dingtalkEnable) {
        this.dingtalkEnable = dingtalkEnable;
    }

    public void setDriveEnable(Boolean driveEnable) {
        this.driveEnable = driveEnable;
    }

    public void setDunzoEnable(Boolean dunzoEnable) {
        this.dunzoEnable = dunzoEnable;
    }

    /**
     * Does not touch the other mail-named flag.
     */
    public void setEmailEnable(Boolean emailEnable) {
        this.emailEnable = emailEnable;
    }

    public void setFacebookeEnable(Boolean facebookeEnable) {
        this.facebookeEnable = facebookeEnable;
    }

    public void setFeishuEnable(Boolean feishuEnable) {
        this.feishuEnable = feishuEnable;
    }

    public void setFlipkartEnable(Boolean flipkartEnable) {
        this.flipkartEnable = flipkartEnable;
    }

    public void setGaanaEnable(Boolean gaanaEnable) {
        this.gaanaEnable = gaanaEnable;
    }

    public void setGmailEnable(Boolean gmailEnable) {
        this.gmailEnable = gmailEnable;
    }

    public void setGoogleChatEnable(Boolean googleChatEnable) {
        this.googleChatEnable = googleChatEnable;
    }

    /**
     * Writes only its own field, so the flag set by setDriveEnable is untouched.
     */
    public void setGoogleDriveEnable(Boolean googleDriveEnable) {
        this.googleDriveEnable = googleDriveEnable;
    }

    public void setGoogleMapsEnable(Boolean googleMapsEnable) {
        this.googleMapsEnable = googleMapsEnable;
    }

    public void setGpayEnable(Boolean gpayEnable) {
        this.gpayEnable = gpayEnable;
    }

    public void setHotstarEnable(Boolean hotstarEnable) {
        this.hotstarEnable = hotstarEnable;
    }

    /**
     * Changing id does not affect equality, which stays identity-based because equals is not
     * overridden.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setInshortsEnable(Boolean inshortsEnable) {
        this.inshortsEnable = inshortsEnable;
    }

    public void setInstagramEnable(Boolean instagramEnable) {
        this.instagramEnable = instagramEnable;
    }

    public void setKakaotalkEnable(Boolean kakaotalkEnable) {
        this.kakaotalkEnable = kakaotalkEnable;
    }

    public void setLineEnable(Boolean lineEnable) {
        this.lineEnable = lineEnable;
    }

    public void setLinkedinEnable(Boolean linkedinEnable) {
        this.linkedinEnable = linkedinEnable;
    }

    public void setLyftEnable(Boolean lyftEnable) {
        this.lyftEnable = lyftEnable;
    }

    public void setMessageEnable(Boolean messageEnable) {
        this.messageEnable = messageEnable;
    }

    /**
     * Does not touch messageEnable, whose setter sits just above.
     */
    public void setMessengerEnable(Boolean messengerEnable) {
        this.messengerEnable = messengerEnable;
    }

    public void setMicrosoftTeamsEnable(Boolean microsoftTeamsEnable) {
        this.microsoftTeamsEnable = microsoftTeamsEnable;
    }

    public void setMissCallEnable(Boolean missCallEnable) {
        this.missCallEnable = missCallEnable;
    }

    public void setMormaiiSmartwatchesEnable(Boolean mormaiiSmartwatchesEnable) {
        this.mormaiiSmartwatchesEnable = mormaiiSmartwatchesEnable;
    }

    public void setNateOnEnable(Boolean nateOnEnable) {
        this.nateOnEnable = nateOnEnable;
    }

    public void setNetflixEnable(Boolean netflixEnable) {
        this.netflixEnable = netflixEnable;
    }

    public void setOlaEnable(Boolean olaEnable) {
        this.olaEnable = olaEnable;
    }

    /**
     * Stores the catch-all flag alone, and the named flags keep their values.
     */
    public void setOthersEnable(Boolean othersEnable) {
        this.othersEnable = othersEnable;
    }

    public void setOutlookEnable(Boolean outlookEnable) {
        this.outlookEnable = outlookEnable;
    }

    public void setPaytmEnable(Boolean paytmEnable) {
        this.paytmEnable = paytmEnable;
    }

    /**
     * Only phoneEnable changes, because missCallEnable has its own setter.
     */
    public void setPhoneEnable(Boolean phoneEnable) {
        this.phoneEnable = phoneEnable;
    }

    public void setPhonepeEnable(Boolean phonepeEnable) {
        this.phonepeEnable = phonepeEnable;
    }

    public void setQqEnable(Boolean qqEnable) {
        this.qqEnable = qqEnable;
    }

    public void setReflexappEnable(Boolean reflexappEnable) {
        this.reflexappEnable = reflexappEnable;
    }

    public void setSkypeEnable(Boolean skypeEnable) {
        this.skypeEnable = skypeEnable;
    }

    public void setSlackEnable(Boolean slackEnable) {
        this.slackEnable = slackEnable;
    }

    public void setSnapchatEnable(Boolean snapchatEnable) {
        this.snapchatEnable = snapchatEnable;
    }

    public void setSwiggyEnable(Boolean swiggyEnable) {
        this.swiggyEnable = swiggyEnable;
    }

    public void setTelegramEnable(Boolean telegramEnable) {
        this.telegramEnable = telegramEnable;
    }

    public void setTiktokEnable(Boolean tiktokEnable) {
        this.tiktokEnable = tiktokEnable;
    }

    public void setTwitterEnable(Boolean twitterEnable) {
        this.twitterEnable = twitterEnable;
    }

    public void setUberEnable(Boolean uberEnable) {
        this.uberEnable = uberEnable;
    }

    public void setViberEnable(Boolean viberEnable) {
        this.viberEnable = viberEnable;
    }

    public void setWechatEnable(Boolean wechatEnable) {
        this.wechatEnable = wechatEnable;
    }

    public void setWecomEnable(Boolean wecomEnable) {
        this.wecomEnable = wecomEnable;
    }

    public void setWhatsAppBusinessEnable(Boolean whatsAppBusinessEnable) {
        this.whatsAppBusinessEnable = whatsAppBusinessEnable;
    }

    public void setWhatsappEnable(Boolean whatsappEnable) {
        this.whatsappEnable = whatsappEnable;
    }

    public void setWynkEnable(Boolean wynkEnable) {
        this.wynkEnable = wynkEnable;
    }

    public void setYahooEnable(Boolean yahooEnable) {
        this.yahooEnable = yahooEnable;
    }

    public void setYoutubeEnable(Boolean youtubeEnable) {
        this.youtubeEnable = youtubeEnable;
    }

    public void setYtmusicEnable(Boolean ytmusicEnable) {
        this.ytmusicEnable = ytmusicEnable;
    }

    public void setZaloEnable(Boolean zaloEnable) {
        this.zaloEnable = zaloEnable;
    }

    /**
     * Each setter writes exactly one field and returns nothing, so changing several flags takes
     * several calls.
     */
    public void setZomatoEnable(Boolean zomatoEnable) {
        this.zomatoEnable = zomatoEnable;
    }

}
