/*
 * Persists MessagePushEntity, which holds 58 nullable on/off flags plus an ID key, in
 * MESSAGE_PUSH_ENTITY through the hooks greenDAO's AbstractDao calls. createTable and dropTable
 * manage the table. bindValues writes each flag into a statement as 1, 0 or nothing, and
 * readEntity turns each column back into true, false or null, starting at a cursor offset. Four
 * things are tied to each other only by position: the Properties ordinals, the CREATE column list,
 * the bind indexes and the read offsets. A flag added or removed must therefore change at the same
 * position in all four.
 */
package com.dravelio.ring.common.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravelio.ring.common.db.entity.MessagePushEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dbsession.DaoSession;

/**
 * DAO for MESSAGE_PUSH_ENTITY. Property ordinal n is bind index n + 1 and cursor column offset + n, so
 * createTable, bindValues and both readEntity overloads change together.
 */
public class MessagePushEntityDao extends AbstractDao<MessagePushEntity, Long> {
    /**
     * Name of the table targeted by the SQL below. Those SQL strings spell out MESSAGE_PUSH_ENTITY
     * themselves, so changing this constant alone renames nothing.
     */
    public static final String TABLENAME = "MESSAGE_PUSH_ENTITY";

    /**
     * Query descriptors for all 59 columns. Every flag is typed Boolean.class and none is a key,
     * so only idProperty at ordinal 0 identifies a row.
     */
    public static class Properties {
        /**
         * The key column here is named ID, not _id as in the other DAOs of this package, so SQL
         * written against their key column does not carry over. It is still INTEGER PRIMARY KEY
         * and therefore SQLite's rowid alias.
         */
        public static final Property idProperty = new Property(0, Long.class, "id", true, "ID");
        /**
         * Column names come from field names in upper case with underscores at word breaks, so
         * phoneEnable becomes PHONE_ENABLE. This string is what SQL sees, so it must match the
         * CREATE statement exactly.
         */
        public static final Property phoneEnableProperty = new Property(1, Boolean.class, "phoneEnable", false, "PHONE_ENABLE");
        public static final Property messageEnableProperty = new Property(2, Boolean.class, "messageEnable", false, "MESSAGE_ENABLE");
        public static final Property qqEnableProperty = new Property(3, Boolean.class, "qqEnable", false, "QQ_ENABLE");
        public static final Property wechatEnableProperty = new Property(4, Boolean.class, "wechatEnable", false, "WECHAT_ENABLE");
        public static final Property facebookeEnableProperty = new Property(5, Boolean.class, "facebookeEnable", false, "FACEBOOKE_ENABLE");
        public static final Property messengerEnableProperty = new Property(6, Boolean.class, "messengerEnable", false, "MESSENGER_ENABLE");
        public static final Property twitterEnableProperty = new Property(7, Boolean.class, "twitterEnable", false, "TWITTER_ENABLE");
        public static final Property kakaotalkEnableProperty = new Property(8, Boolean.class, "kakaotalkEnable", false, "KAKAOTALK_ENABLE");
        public static final Property lineEnableProperty = new Property(9, Boolean.class, "lineEnable", false, "LINE_ENABLE");
        public static final Property whatsappEnableProperty = new Property(10, Boolean.class, "whatsappEnable", false, "WHATSAPP_ENABLE");
        public static final Property instagramEnableProperty = new Property(11, Boolean.class, "instagramEnable", false, "INSTAGRAM_ENABLE");
        public static final Property skypeEnableProperty = new Property(12, Boolean.class, "skypeEnable", false, "SKYPE_ENABLE");
        /**
         * othersEnable sits at ordinal 13, so it binds at index 14 and reads from offset + 13. Its
         * place in this list, not its name, decides that.
         */
        public static final Property othersEnableProperty = new Property(13, Boolean.class, "othersEnable", false, "OTHERS_ENABLE");
        public static final Property gmailEnableProperty = new Property(14, Boolean.class, "gmailEnable", false, "GMAIL_ENABLE");
        public static final Property telegramEnableProperty = new Property(15, Boolean.class, "telegramEnable", false, "TELEGRAM_ENABLE");
        public static final Property viberEnableProperty = new Property(16, Boolean.class, "viberEnable", false, "VIBER_ENABLE");
        public static final Property nateOnEnableProperty = new Property(17, Boolean.class, "nateOnEnable", false, "NATE_ON_ENABLE");
        public static final Property flipkartEnableProperty = new Property(18, Boolean.class, "flipkartEnable", false, "FLIPKART_ENABLE");
        public static final Property calendarEnableProperty = new Property(19, Boolean.class, "calendarEnable", false, "CALENDAR_ENABLE");
        public static final Property outlookEnableProperty = new Property(20, Boolean.class, "outlookEnable", false, "OUTLOOK_ENABLE");
        public static final Property dailhuntEnableProperty = new Property(21, Boolean.class, "dailhuntEnable", false, "DAILHUNT_ENABLE");
        public static final Property phonepeEnableProperty = new Property(22, Boolean.class, "phonepeEnable", false, "PHONEPE_ENABLE");
        public static final Property inshortsEnableProperty = new Property(23, Boolean.class, "inshortsEnable", false, "INSHORTS_ENABLE");
        public static final Property swiggyEnableProperty = new Property(24, Boolean.class, "swiggyEnable", false, "SWIGGY_ENABLE");
        public static final Property zomatoEnableProperty = new Property(25, Boolean.class, "zomatoEnable", false, "ZOMATO_ENABLE");
        public static final Property olaEnableProperty = new Property(26, Boolean.class, "olaEnable", false, "OLA_ENABLE");
        public static final Property reflexappEnableProperty = new Property(27, Boolean.class, "reflexappEnable", false, "REFLEXAPP_ENABLE");
        public static final Property snapchatEnableProperty = new Property(28, Boolean.class, "snapchatEnable", false, "SNAPCHAT_ENABLE");
        public static final Property uberEnableProperty = new Property(29, Boolean.class, "uberEnable", false, "UBER_ENABLE");
        public static final Property youtubeEnableProperty = new Property(30, Boolean.class, "youtubeEnable", false, "YOUTUBE_ENABLE");
        public static final Property linkedinEnableProperty = new Property(31, Boolean.class, "linkedinEnable", false, "LINKEDIN_ENABLE");
        public static final Property paytmEnableProperty = new Property(32, Boolean.class, "paytmEnable", false, "PAYTM_ENABLE");
        public static final Property amazonEnableProperty = new Property(33, Boolean.class, "amazonEnable", false, "AMAZON_ENABLE");
        public static final Property netflixEnableProperty = new Property(34, Boolean.class, "netflixEnable", false, "NETFLIX_ENABLE");
        public static final Property gpayEnableProperty = new Property(35, Boolean.class, "gpayEnable", false, "GPAY_ENABLE");
        public static final Property yahooEnableProperty = new Property(36, Boolean.class, "yahooEnable", false, "YAHOO_ENABLE");
        public static final Property googleChatEnableProperty = new Property(37, Boolean.class, "googleChatEnable", false, "GOOGLE_CHAT_ENABLE");
        public static final Property amazonPrimeEnableProperty = new Property(38, Boolean.class, "amazonPrimeEnable", false, "AMAZON_PRIME_ENABLE");
        public static final Property ytmusicEnableProperty = new Property(39, Boolean.class, "ytmusicEnable", false, "YTMUSIC_ENABLE");
        public static final Property dunzoEnableProperty = new Property(40, Boolean.class, "dunzoEnable", false, "DUNZO_ENABLE");
        public static final Property driveEnableProperty = new Property(41, Boolean.class, "driveEnable", false, "DRIVE_ENABLE");
        public static final Property gaanaEnableProperty = new Property(42, Boolean.class, "gaanaEnable", false, "GAANA_ENABLE");
        public static final Property zaloEnableProperty = new Property(43, Boolean.class, "zaloEnable", false, "ZALO_ENABLE");
        public static final Property emailEnableProperty = new Property(44, Boolean.class, "emailEnable", false, "EMAIL_ENABLE");
        public static final Property hotstarEnableProperty = new Property(45, Boolean.class, "hotstarEnable", false, "HOTSTAR_ENABLE");
        public static final Property wynkEnableProperty = new Property(46, Boolean.class, "wynkEnable", false, "WYNK_ENABLE");
        public static final Property googleDriveEnableProperty = new Property(47, Boolean.class, "googleDriveEnable", false, "GOOGLE_DRIVE_ENABLE");
        /**
         * missCallEnable at ordinal 48 has its own column, separate from phoneEnable at ordinal 1.
         * No descriptor is derived from another.
         */
        public static final Property missCallEnableProperty = new Property(48, Boolean.class, "missCallEnable", false, "MISS_CALL_ENABLE");
        public static final Property whatsAppBusinessEnableProperty = new Property(49, Boolean.class, "whatsAppBusinessEnable", false, "WHATS_APP_BUSINESS_ENABLE");
        public static final Property dingtalkEnableProperty = new Property(50, Boolean.class, "dingtalkEnable", false, "DINGTALK_ENABLE");
        public static final Property wecomEnableProperty = new Property(51, Boolean.class, "wecomEnable", false, "WECOM_ENABLE");
        public static final Property tiktokEnableProperty = new Property(52, Boolean.class, "tiktokEnable", false, "TIKTOK_ENABLE");
        public static final Property lyftEnableProperty = new Property(53, Boolean.class, "lyftEnable", false, "LYFT_ENABLE");
        public static final Property googleMapsEnableProperty = new Property(54, Boolean.class, "googleMapsEnable", false, "GOOGLE_MAPS_ENABLE");
        public static final Property slackEnableProperty = new Property(55, Boolean.class, "slackEnable", false, "SLACK_ENABLE");
        public static final Property microsoftTeamsEnableProperty = new Property(56, Boolean.class, "microsoftTeamsEnable", false, "MICROSOFT_TEAMS_ENABLE");
        public static final Property mormaiiSmartwatchesEnableProperty = new Property(57, Boolean.class, "mormaiiSmartwatchesEnable", false, "MORMAII_SMARTWATCHES_ENABLE");
        /**
         * The descriptor at ordinal 58 is the last one. A new flag would take ordinal 59, bind
         * index 60 and cursor column offset + 59, and its column must also be appended to the
         * CREATE list.
         */
        public static final Property feishuEnableProperty = new Property(58, Boolean.class, "feishuEnable", false, "FEISHU_ENABLE");
    }

    /**
     * DaoConfig hands the table's metadata to AbstractDao. This class keeps no instance state of
     * its own, only static descriptors and SQL.
     */
    public MessagePushEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Creates 59 INTEGER columns: ID as INTEGER PRIMARY KEY, and 58 flag columns without NOT
        // NULL because each flag is a Boolean that may be null. With ifNotExists true, an existing
        // table is left untouched, so a column appended to this string later never reaches a table
        // created from the earlier text.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_PUSH_ENTITY\" (" + "\"ID\" INTEGER PRIMARY KEY ,\"PHONE_ENABLE\" INTEGER,\"MESSAGE_ENABLE\" INTEGER,\"QQ_ENABLE\" INTEGER,\"WECHAT_ENABLE\" INTEGER,\"FACEBOOKE_ENABLE\" INTEGER,\"MESSENGER_ENABLE\" INTEGER,\"TWITTER_ENABLE\" INTEGER,\"KAKAOTALK_ENABLE\" INTEGER,\"LINE_ENABLE\" INTEGER,\"WHATSAPP_ENABLE\" INTEGER,\"INSTAGRAM_ENABLE\" INTEGER,\"SKYPE_ENABLE\" INTEGER,\"OTHERS_ENABLE\" INTEGER,\"GMAIL_ENABLE\" INTEGER,\"TELEGRAM_ENABLE\" INTEGER,\"VIBER_ENABLE\" INTEGER,\"NATE_ON_ENABLE\" INTEGER,\"FLIPKART_ENABLE\" INTEGER,\"CALENDAR_ENABLE\" INTEGER,\"OUTLOOK_ENABLE\" INTEGER,\"DAILHUNT_ENABLE\" INTEGER,\"PHONEPE_ENABLE\" INTEGER,\"INSHORTS_ENABLE\" INTEGER,\"SWIGGY_ENABLE\" INTEGER,\"ZOMATO_ENABLE\" INTEGER,\"OLA_ENABLE\" INTEGER,\"REFLEXAPP_ENABLE\" INTEGER,\"SNAPCHAT_ENABLE\" INTEGER,\"UBER_ENABLE\" INTEGER,\"YOUTUBE_ENABLE\" INTEGER,\"LINKEDIN_ENABLE\" INTEGER,\"PAYTM_ENABLE\" INTEGER,\"AMAZON_ENABLE\" INTEGER,\"NETFLIX_ENABLE\" INTEGER,\"GPAY_ENABLE\" INTEGER,\"YAHOO_ENABLE\" INTEGER,\"GOOGLE_CHAT_ENABLE\" INTEGER,\"AMAZON_PRIME_ENABLE\" INTEGER,\"YTMUSIC_ENABLE\" INTEGER,\"DUNZO_ENABLE\" INTEGER,\"DRIVE_ENABLE\" INTEGER,\"GAANA_ENABLE\" INTEGER,\"ZALO_ENABLE\" INTEGER,\"EMAIL_ENABLE\" INTEGER,\"HOTSTAR_ENABLE\" INTEGER,\"WYNK_ENABLE\" INTEGER,\"GOOGLE_DRIVE_ENABLE\" INTEGER,\"MISS_CALL_ENABLE\" INTEGER,\"WHATS_APP_BUSINESS_ENABLE\" INTEGER,\"DINGTALK_ENABLE\" INTEGER,\"WECOM_ENABLE\" INTEGER,\"TIKTOK_ENABLE\" INTEGER,\"LYFT_ENABLE\" INTEGER,\"GOOGLE_MAPS_ENABLE\" INTEGER,\"SLACK_ENABLE\" INTEGER,\"MICROSOFT_TEAMS_ENABLE\" INTEGER,\"MORMAII_SMARTWATCHES_ENABLE\" INTEGER,\"FEISHU_ENABLE\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite report an error.
        // With true, the statement does nothing in that case.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_PUSH_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessagePushEntity entity) {
        // Clearing resets all 59 indexes to NULL first. Every flag bind below is skipped when its
        // value is null, so without this reset a reused statement would keep the previous entity's
        // 1 or 0 for that column.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves index 1 NULL, and inserting NULL into an INTEGER PRIMARY KEY makes
            // SQLite pick the next rowid.
            stmt.bindLong(1, id);
        }
        Boolean phoneEnable = entity.getPhoneEnable();
        if (phoneEnable != null) {
            // true binds 1 and false binds 0 at index 2, the PHONE_ENABLE column. A null
            // phoneEnable binds nothing, so the column stays NULL rather than becoming false.
            stmt.bindLong(2, phoneEnable ? 1L : 0L);
        }
        Boolean messageEnable = entity.getMessageEnable();
        if (messageEnable != null) {
            // SQLite matches values to columns by the index number, not by call order, so this
            // index 3 alone ties messageEnable to MESSAGE_ENABLE.
            stmt.bindLong(3, messageEnable ? 1L : 0L);
        }
        Boolean qqEnable = entity.getQqEnable();
        if (qqEnable != null) {
            stmt.bindLong(4, qqEnable ? 1L : 0L);
        }
        Boolean wechatEnable = entity.getWechatEnable();
        if (wechatEnable != null) {
            stmt.bindLong(5, wechatEnable ? 1L : 0L);
        }
        Boolean facebookeEnable = entity.getFacebookeEnable();
        if (facebookeEnable != null) {
            // Each block repeats the same three-way rule. The index equals the flag's ordinal plus
            // one, so index 6 here is the fifth flag, ordinal 5 in Properties.
            stmt.bindLong(6, facebookeEnable ? 1L : 0L);
        }
        Boolean messengerEnable = entity.getMessengerEnable();
        if (messengerEnable != null) {
            stmt.bindLong(7, messengerEnable ? 1L : 0L);
        }
        Boolean twitterEnable = entity.getTwitterEnable();
        if (twitterEnable != null) {
            stmt.bindLong(8, twitterEnable ? 1L : 0L);
        }
        Boolean kakaotalkEnable = entity.getKakaotalkEnable();
        if (kakaotalkEnable != null) {
            stmt.bindLong(9, kakaotalkEnable ? 1L : 0L);
        }
        // Each flag is read into its own local before the null check. The getter therefore runs
        // once per flag, and a null result never reaches the unboxing in the ternary below.
        Boolean lineEnable = entity.getLineEnable();
        if (lineEnable != null) {
            stmt.bindLong(10, lineEnable ? 1L : 0L);
        }
        Boolean whatsappEnable = entity.getWhatsappEnable();
        if (whatsappEnable != null) {
            stmt.bindLong(11, whatsappEnable ? 1L : 0L);
        }
        Boolean instagramEnable = entity.getInstagramEnable();
        if (instagramEnable != null) {
            stmt.bindLong(12, instagramEnable ? 1L : 0L);
        }
        Boolean skypeEnable = entity.getSkypeEnable();
        if (skypeEnable != null) {
            stmt.bindLong(13, skypeEnable ? 1L : 0L);
        }
        Boolean othersEnable = entity.getOthersEnable();
        if (othersEnable != null) {
            // Index 14 belongs to othersEnable at ordinal 13. Every flag column is INTEGER and
            // nullable, so a block moved without renumbering would write its flag into another
            // column with no error.
            stmt.bindLong(14, othersEnable ? 1L : 0L);
        }
        Boolean gmailEnable = entity.getGmailEnable();
        if (gmailEnable != null) {
            stmt.bindLong(15, gmailEnable ? 1L : 0L);
        }
        Boolean telegramEnable = entity.getTelegramEnable();
        if (telegramEnable != null) {
            stmt.bindLong(16, telegramEnable ? 1L : 0L);
        }
        Boolean viberEnable = entity.getViberEnable();
        if (viberEnable != null) {
            stmt.bindLong(17, viberEnable ? 1L : 0L);
        }
        Boolean nateOnEnable = entity.getNateOnEnable();
        if (nateOnEnable != null) {
            stmt.bindLong(18, nateOnEnable ? 1L : 0L);
        }
        Boolean flipkartEnable = entity.getFlipkartEnable();
        if (flipkartEnable != null) {
            stmt.bindLong(19, flipkartEnable ? 1L : 0L);
        }
        Boolean calendarEnable = entity.getCalendarEnable();
        if (calendarEnable != null) {
            // Index 20 is calendarEnable at ordinal 19. The index literals run without gaps from 2
            // to 59, and a skipped number would leave a column that no block ever writes.
            stmt.bindLong(20, calendarEnable ? 1L : 0L);
        }
        Boolean outlookEnable = entity.getOutlookEnable();
        if (outlookEnable != null) {
            stmt.bindLong(21, outlookEnable ? 1L : 0L);
        }
        Boolean dailhuntEnable = entity.getDailhuntEnable();
        if (dailhuntEnable != null) {
            stmt.bindLong(22, dailhuntEnable ? 1L : 0L);
        }
        Boolean phonepeEnable = entity.getPhonepeEnable();
        if (phonepeEnable != null) {
            stmt.bindLong(23, phonepeEnable ? 1L : 0L);
        }
        Boolean inshortsEnable = entity.getInshortsEnable();
        if (inshortsEnable != null) {
            stmt.bindLong(24, inshortsEnable ? 1L : 0L);
        }
        Boolean swiggyEnable = entity.getSwiggyEnable();
        if (swiggyEnable != null) {
            stmt.bindLong(25, swiggyEnable ? 1L : 0L);
        }
        Boolean zomatoEnable = entity.getZomatoEnable();
        if (zomatoEnable != null) {
            stmt.bindLong(26, zomatoEnable ? 1L : 0L);
        }
        Boolean olaEnable = entity.getOlaEnable();
        if (olaEnable != null) {
            stmt.bindLong(27, olaEnable ? 1L : 0L);
        }
        Boolean reflexappEnable = entity.getReflexappEnable();
        if (reflexappEnable != null) {
            stmt.bindLong(28, reflexappEnable ? 1L : 0L);
        }
        Boolean snapchatEnable = entity.getSnapchatEnable();
        if (snapchatEnable != null) {
            stmt.bindLong(29, snapchatEnable ? 1L : 0L);
        }
        Boolean uberEnable = entity.getUberEnable();
        if (uberEnable != null) {
            stmt.bindLong(30, uberEnable ? 1L : 0L);
        }
        Boolean youtubeEnable = entity.getYoutubeEnable();
        if (youtubeEnable != null) {
            // Index 31 fills the 31st column listed in CREATE TABLE, counting ID as the first.
            // readEntity reads the same flag from offset + 30.
            stmt.bindLong(31, youtubeEnable ? 1L : 0L);
        }
        Boolean linkedinEnable = entity.getLinkedinEnable();
        if (linkedinEnable != null) {
            stmt.bindLong(32, linkedinEnable ? 1L : 0L);
        }
        Boolean paytmEnable = entity.getPaytmEnable();
        if (paytmEnable != null) {
            stmt.bindLong(33, paytmEnable ? 1L : 0L);
        }
        Boolean amazonEnable = entity.getAmazonEnable();
        if (amazonEnable != null) {
            stmt.bindLong(34, amazonEnable ? 1L : 0L);
        }
        Boolean netflixEnable = entity.getNetflixEnable();
        if (netflixEnable != null) {
            stmt.bindLong(35, netflixEnable ? 1L : 0L);
        }
        Boolean gpayEnable = entity.getGpayEnable();
        if (gpayEnable != null) {
            stmt.bindLong(36, gpayEnable ? 1L : 0L);
        }
        Boolean yahooEnable = entity.getYahooEnable();
        if (yahooEnable != null) {
            stmt.bindLong(37, yahooEnable ? 1L : 0L);
        }
        Boolean googleChatEnable = entity.getGoogleChatEnable();
        if (googleChatEnable != null) {
            // Every call walks all 58 flags whatever their values. A null flag still costs its
            // getter call but no bind.
            stmt.bindLong(38, googleChatEnable ? 1L : 0L);
        }
        Boolean amazonPrimeEnable = entity.getAmazonPrimeEnable();
        if (amazonPrimeEnable != null) {
            stmt.bindLong(39, amazonPrimeEnable ? 1L : 0L);
        }
        Boolean ytmusicEnable = entity.getYtmusicEnable();
        if (ytmusicEnable != null) {
            stmt.bindLong(40, ytmusicEnable ? 1L : 0L);
        }
        Boolean dunzoEnable = entity.getDunzoEnable();
        if (dunzoEnable != null) {
            stmt.bindLong(41, dunzoEnable ? 1L : 0L);
        }
        Boolean driveEnable = entity.getDriveEnable();
        if (driveEnable != null) {
            stmt.bindLong(42, driveEnable ? 1L : 0L);
        }
        Boolean gaanaEnable = entity.getGaanaEnable();
        if (gaanaEnable != null) {
            stmt.bindLong(43, gaanaEnable ? 1L : 0L);
        }
        Boolean zaloEnable = entity.getZaloEnable();
        if (zaloEnable != null) {
            stmt.bindLong(44, zaloEnable ? 1L : 0L);
        }
        Boolean emailEnable = entity.getEmailEnable();
        if (emailEnable != null) {
            stmt.bindLong(45, emailEnable ? 1L : 0L);
        }
        Boolean hotstarEnable = entity.getHotstarEnable();
        if (hotstarEnable != null) {
            stmt.bindLong(46, hotstarEnable ? 1L : 0L);
        }
        Boolean wynkEnable = entity.getWynkEnable();
        if (wynkEnable != null) {
            stmt.bindLong(47, wynkEnable ? 1L : 0L);
        }
        Boolean googleDriveEnable = entity.getGoogleDriveEnable();
        if (googleDriveEnable != null) {
            stmt.bindLong(48, googleDriveEnable ? 1L : 0L);
        }
        Boolean missCallEnable = entity.getMissCallEnable();
        if (missCallEnable != null) {
            // missCallEnable at index 49 is stored independently of phoneEnable at index 2. No
            // block reads another flag, so each column takes only its own field.
            stmt.bindLong(49, missCallEnable ? 1L : 0L);
        }
        Boolean whatsAppBusinessEnable = entity.getWhatsAppBusinessEnable();
        if (whatsAppBusinessEnable != null) {
            stmt.bindLong(50, whatsAppBusinessEnable ? 1L : 0L);
        }
        Boolean dingtalkEnable = entity.getDingtalkEnable();
        if (dingtalkEnable != null) {
            stmt.bindLong(51, dingtalkEnable ? 1L : 0L);
        }
        Boolean wecomEnable = entity.getWecomEnable();
        if (wecomEnable != null) {
            // A flag set to false is written as 0, a real value unlike the NULL a null flag
            // leaves, so queries can tell the two apart.
            stmt.bindLong(52, wecomEnable ? 1L : 0L);
        }
        Boolean tiktokEnable = entity.getTiktokEnable();
        if (tiktokEnable != null) {
            stmt.bindLong(53, tiktokEnable ? 1L : 0L);
        }
        Boolean lyftEnable = entity.getLyftEnable();
        if (lyftEnable != null) {
            stmt.bindLong(54, lyftEnable ? 1L : 0L);
        }
        Boolean googleMapsEnable = entity.getGoogleMapsEnable();
        if (googleMapsEnable != null) {
            stmt.bindLong(55, googleMapsEnable ? 1L : 0L);
        }
        Boolean slackEnable = entity.getSlackEnable();
        if (slackEnable != null) {
            stmt.bindLong(56, slackEnable ? 1L : 0L);
        }
        Boolean microsoftTeamsEnable = entity.getMicrosoftTeamsEnable();
        if (microsoftTeamsEnable != null) {
            stmt.bindLong(57, microsoftTeamsEnable ? 1L : 0L);
        }
        Boolean mormaiiSmartwatchesEnable = entity.getMormaiiSmartwatchesEnable();
        if (mormaiiSmartwatchesEnable != null) {
            stmt.bindLong(58, mormaiiSmartwatchesEnable ? 1L : 0L);
        }
        Boolean feishuEnable = entity.getFeishuEnable();
        if (feishuEnable != null) {
            // Index 59 is the final parameter, matching the last column in CREATE TABLE and the
            // descriptor at ordinal 58.
            stmt.bindLong(59, feishuEnable ? 1L : 0L);
        }
    }

    /**
     * A plain SQLiteStatement is wrapped so that both statement types share the 59-index binding
     * above instead of keeping two copies.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MessagePushEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /**
     * Reads just the ID column at offset, giving null for a NULL key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public MessagePushEntity readEntity(Cursor cursor, int offset) {
        // Builds an empty entity and lets the three-argument readEntity fill every field, so the
        // column mapping lives in one method.
        MessagePushEntity entity = new MessagePushEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MessagePushEntity entity, int offset) {
        // offset is the cursor column holding ID. With offset 0 the flags occupy columns 1 through
        // 58, and with offset 10 they occupy 11 through 68, so the cursor needs at least offset +
        // 59 columns.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        // A NULL column becomes a null flag. Otherwise getShort(...) != 0 maps 0 to false and any
        // other value, such as 1 or even 2, to true, so a bound 1 or 0 round-trips exactly.
        entity.setPhoneEnable(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setMessageEnable(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setQqEnable(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setWechatEnable(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        // Only 0 and 1 are bound above, so reading them as short never alters a value this class
        // wrote.
        entity.setFacebookeEnable(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setMessengerEnable(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setTwitterEnable(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setKakaotalkEnable(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setLineEnable(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setWhatsappEnable(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setInstagramEnable(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setSkypeEnable(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        // offset + 13 pairs with bind index 14 in the othersEnable block: the same column, counted
        // from the cursor side.
        entity.setOthersEnable(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setGmailEnable(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setTelegramEnable(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setViberEnable(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setNateOnEnable(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setFlipkartEnable(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setCalendarEnable(cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0);
        entity.setOutlookEnable(cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0);
        entity.setDailhuntEnable(cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0);
        entity.setPhonepeEnable(cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0);
        // Each setter receives a Boolean autoboxed from the != 0 result, or null when the column
        // is NULL.
        entity.setInshortsEnable(cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0);
        entity.setSwiggyEnable(cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0);
        entity.setZomatoEnable(cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0);
        entity.setOlaEnable(cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0);
        entity.setReflexappEnable(cursor.isNull(offset + 27) ? null : cursor.getShort(offset + 27) != 0);
        entity.setSnapchatEnable(cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0);
        entity.setUberEnable(cursor.isNull(offset + 29) ? null : cursor.getShort(offset + 29) != 0);
        // Reading a NULL yields null, not false, so callers can tell a stored NULL from a stored
        // 0.
        entity.setYoutubeEnable(cursor.isNull(offset + 30) ? null : cursor.getShort(offset + 30) != 0);
        entity.setLinkedinEnable(cursor.isNull(offset + 31) ? null : cursor.getShort(offset + 31) != 0);
        entity.setPaytmEnable(cursor.isNull(offset + 32) ? null : cursor.getShort(offset + 32) != 0);
        entity.setAmazonEnable(cursor.isNull(offset + 33) ? null : cursor.getShort(offset + 33) != 0);
        entity.setNetflixEnable(cursor.isNull(offset + 34) ? null : cursor.getShort(offset + 34) != 0);
        entity.setGpayEnable(cursor.isNull(offset + 35) ? null : cursor.getShort(offset + 35) != 0);
        entity.setYahooEnable(cursor.isNull(offset + 36) ? null : cursor.getShort(offset + 36) != 0);
        entity.setGoogleChatEnable(cursor.isNull(offset + 37) ? null : cursor.getShort(offset + 37) != 0);
        entity.setAmazonPrimeEnable(cursor.isNull(offset + 38) ? null : cursor.getShort(offset + 38) != 0);
        entity.setYtmusicEnable(cursor.isNull(offset + 39) ? null : cursor.getShort(offset + 39) != 0);
        entity.setDunzoEnable(cursor.isNull(offset + 40) ? null : cursor.getShort(offset + 40) != 0);
        entity.setDriveEnable(cursor.isNull(offset + 41) ? null : cursor.getShort(offset + 41) != 0);
        entity.setGaanaEnable(cursor.isNull(offset + 42) ? null : cursor.getShort(offset + 42) != 0);
        entity.setZaloEnable(cursor.isNull(offset + 43) ? null : cursor.getShort(offset + 43) != 0);
        entity.setEmailEnable(cursor.isNull(offset + 44) ? null : cursor.getShort(offset + 44) != 0);
        entity.setHotstarEnable(cursor.isNull(offset + 45) ? null : cursor.getShort(offset + 45) != 0);
        entity.setWynkEnable(cursor.isNull(offset + 46) ? null : cursor.getShort(offset + 46) != 0);
        entity.setGoogleDriveEnable(cursor.isNull(offset + 47) ? null : cursor.getShort(offset + 47) != 0);
        // offset + 48 pairs with bind index 49 for missCallEnable. Nothing checks that setters and
        // offsets agree, so they must stay in Properties order.
        entity.setMissCallEnable(cursor.isNull(offset + 48) ? null : cursor.getShort(offset + 48) != 0);
        entity.setWhatsAppBusinessEnable(cursor.isNull(offset + 49) ? null : cursor.getShort(offset + 49) != 0);
        entity.setDingtalkEnable(cursor.isNull(offset + 50) ? null : cursor.getShort(offset + 50) != 0);
        entity.setWecomEnable(cursor.isNull(offset + 51) ? null : cursor.getShort(offset + 51) != 0);
        entity.setTiktokEnable(cursor.isNull(offset + 52) ? null : cursor.getShort(offset + 52) != 0);
        entity.setLyftEnable(cursor.isNull(offset + 53) ? null : cursor.getShort(offset + 53) != 0);
        // A stored value outside 0 and 1, such as a 5 written by other SQL, still reads as true
        // here, and binding the entity again writes it back as 1.
        entity.setGoogleMapsEnable(cursor.isNull(offset + 54) ? null : cursor.getShort(offset + 54) != 0);
        entity.setSlackEnable(cursor.isNull(offset + 55) ? null : cursor.getShort(offset + 55) != 0);
        entity.setMicrosoftTeamsEnable(cursor.isNull(offset + 56) ? null : cursor.getShort(offset + 56) != 0);
        entity.setMormaiiSmartwatchesEnable(cursor.isNull(offset + 57) ? null : cursor.getShort(offset + 57) != 0);
        // offset + 58 is the last column read. The select feeding this method must include all 59
        // columns, in CREATE TABLE order.
        entity.setFeishuEnable(cursor.isNull(offset + 58) ? null : cursor.getShort(offset + 58) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(MessagePushEntity entity, long rowId) {
        // SQLite's rowid becomes the ID. For example, an insert with a null id that receives rowid
        // 12 leaves entity.getId() equal to 12 and returns 12 as the key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Accepts a null entity and returns null for it, unlike hasKey below.
     */
    @Override
    public Long getKey(MessagePushEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Requires a non-null entity. A null ID gives false, which greenDAO's save treats as a row to
     * insert; a set ID makes save update instead.
     */
    @Override
    public boolean hasKey(MessagePushEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
