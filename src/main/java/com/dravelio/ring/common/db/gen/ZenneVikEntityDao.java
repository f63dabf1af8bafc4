/*
 * Maps ZenneVikEntity objects to rows of a SQLite table through greenDAO's AbstractDao. Each row
 * stores a date, a mood value, a userDairy text and fifteen tag strings. createTable and dropTable
 * manage the schema. The base class calls bindValues to fill write statements, readEntity and
 * readKey to turn cursor rows into objects, and updateKeyAfterInsert to store the generated row id
 * in the entity. Every column besides the key is nullable, so a null field is written as NULL and
 * a NULL column is read back as null. The tag fields are opaque strings here: this DAO neither
 * parses nor checks them.
 */
package com.dravelio.ring.common.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravelio.ring.common.db.entity.ZenneVikEntity;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dbsession.DaoSession;

/**
 * DAO for ZENNE_VIK_ENTITY. Property ordinal n is bind index n + 1 and cursor column offset + n, so
 * createTable, bindValues and both readEntity overloads change together.
 */
public class ZenneVikEntityDao extends AbstractDao<ZenneVikEntity, Long> {
    public static final String TABLENAME = "ZENNE_VIK_ENTITY";

    public static class Properties {
        /**
         * There are nineteen properties, with ordinals 0 to 18. Only id is marked as the primary
         * key.
         */
        public static final Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public static final Property dateProperty = new Property(1, Date.class, "date", false, "DATE");
        /**
         * moodValue is a boxed Integer, so a row may have no mood value at all.
         */
        public static final Property moodValueProperty = new Property(2, Integer.class, "moodValue", false, "MOOD_VALUE");
        public static final Property userDairyProperty = new Property(3, String.class, "userDairy", false, "USER_DAIRY");
        /**
         * Ordinals 4 to 8 are the five custom tag strings: feeling, symptoms, exercise, eat and
         * entertainment. The two blocks below repeat the same five categories in the same order,
         * so adding a category means inserting it at matching places in all three blocks.
         */
        public static final Property customFeelingTagsProperty = new Property(4, String.class, "customFeelingTags", false, "CUSTOM_FEELING_TAGS");
        public static final Property customSymptomsTagsProperty = new Property(5, String.class, "customSymptomsTags", false, "CUSTOM_SYMPTOMS_TAGS");
        public static final Property customExerciseTagsProperty = new Property(6, String.class, "customExerciseTags", false, "CUSTOM_EXERCISE_TAGS");
        public static final Property customEatTagsProperty = new Property(7, String.class, "customEatTags", false, "CUSTOM_EAT_TAGS");
        public static final Property customEntertainmentTagsProperty = new Property(8, String.class, "customEntertainmentTags", false, "CUSTOM_ENTERTAINMENT_TAGS");
        /**
         * Ordinals 9 to 13 hold the selected custom tags, in the same category order as the custom
         * tags above.
         */
        public static final Property selectedCustomFeelingTagsProperty = new Property(9, String.class, "selectedCustomFeelingTags", false, "SELECTED_CUSTOM_FEELING_TAGS");
        public static final Property selectedCustomSymptomsTagsProperty = new Property(10, String.class, "selectedCustomSymptomsTags", false, "SELECTED_CUSTOM_SYMPTOMS_TAGS");
        public static final Property selectedCustomExerciseTagsProperty = new Property(11, String.class, "selectedCustomExerciseTags", false, "SELECTED_CUSTOM_EXERCISE_TAGS");
        public static final Property selectedCustomEatTagsProperty = new Property(12, String.class, "selectedCustomEatTags", false, "SELECTED_CUSTOM_EAT_TAGS");
        public static final Property selectedCustomEntertainmentTagsProperty = new Property(13, String.class, "selectedCustomEntertainmentTags", false, "SELECTED_CUSTOM_ENTERTAINMENT_TAGS");
        /**
         * Ordinals 14 to 18 hold the selected default tags, again in the same category order.
         */
        public static final Property selectedDefaultFeelingTagsProperty = new Property(14, String.class, "selectedDefaultFeelingTags", false, "SELECTED_DEFAULT_FEELING_TAGS");
        public static final Property selectedDefaultSymptomsTagsProperty = new Property(15, String.class, "selectedDefaultSymptomsTags", false, "SELECTED_DEFAULT_SYMPTOMS_TAGS");
        public static final Property selectedDefaultExerciseTagsProperty = new Property(16, String.class, "selectedDefaultExerciseTags", false, "SELECTED_DEFAULT_EXERCISE_TAGS");
        public static final Property selectedDefaultEatTagsProperty = new Property(17, String.class, "selectedDefaultEatTags", false, "SELECTED_DEFAULT_EAT_TAGS");
        public static final Property selectedDefaultEntertainmentTagsProperty = new Property(18, String.class, "selectedDefaultEntertainmentTags", false, "SELECTED_DEFAULT_ENTERTAINMENT_TAGS");
    }

    public ZenneVikEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // This builds nineteen columns: an INTEGER key, two nullable INTEGER columns for date and
        // mood value, and sixteen nullable TEXT columns. With ifNotExists true an existing table
        // is left as it is; with false the statement fails if the table exists.
        db.execSQL("CREATE TABLE " + constraint + "\"ZENNE_VIK_ENTITY\" (" + "\"_id\" INTEGER PRIMARY KEY ,\"DATE\" INTEGER,\"MOOD_VALUE\" INTEGER,\"USER_DAIRY\" TEXT,\"CUSTOM_FEELING_TAGS\" TEXT,\"CUSTOM_SYMPTOMS_TAGS\" TEXT,\"CUSTOM_EXERCISE_TAGS\" TEXT,\"CUSTOM_EAT_TAGS\" TEXT,\"CUSTOM_ENTERTAINMENT_TAGS\" TEXT,\"SELECTED_CUSTOM_FEELING_TAGS\" TEXT,\"SELECTED_CUSTOM_SYMPTOMS_TAGS\" TEXT,\"SELECTED_CUSTOM_EXERCISE_TAGS\" TEXT,\"SELECTED_CUSTOM_EAT_TAGS\" TEXT,\"SELECTED_CUSTOM_ENTERTAINMENT_TAGS\" TEXT,\"SELECTED_DEFAULT_FEELING_TAGS\" TEXT,\"SELECTED_DEFAULT_SYMPTOMS_TAGS\" TEXT,\"SELECTED_DEFAULT_EXERCISE_TAGS\" TEXT,\"SELECTED_DEFAULT_EAT_TAGS\" TEXT,\"SELECTED_DEFAULT_ENTERTAINMENT_TAGS\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table discards every stored entry. Without ifExists the statement fails
        // when the table is missing.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ZENNE_VIK_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ZenneVikEntity entity) {
        // The same statement may bind many entities in turn. Clearing it first makes each skipped
        // null field bind as NULL rather than as the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 NULL, so SQLite chooses the row id on insert; in an empty
            // table that is 1.
            stmt.bindLong(1, id);
        }
        Date date = entity.getDate();
        if (date != null) {
            // The date is stored as epoch milliseconds. A Date of 86400000 ms is written as
            // 86400000.
            stmt.bindLong(2, date.getTime());
        }
        Integer moodValue = entity.getMoodValue();
        if (moodValue != null) {
            // The boxed mood value is unboxed and widened to long before binding.
            stmt.bindLong(3, moodValue);
        }
        String userDairy = entity.getUserDairy();
        if (userDairy != null) {
            // userDairy is stored as TEXT exactly as the entity holds it.
            stmt.bindString(4, userDairy);
        }
        String customFeelingTags = entity.getCustomFeelingTags();
        if (customFeelingTags != null) {
            // Slots 5 to 9 carry the five custom tag strings. customFeelingTags, at ordinal 4,
            // goes into slot 5.
            stmt.bindString(5, customFeelingTags);
        }
        String customSymptomsTags = entity.getCustomSymptomsTags();
        if (customSymptomsTags != null) {
            stmt.bindString(6, customSymptomsTags);
        }
        String customExerciseTags = entity.getCustomExerciseTags();
        if (customExerciseTags != null) {
            stmt.bindString(7, customExerciseTags);
        }
        String customEatTags = entity.getCustomEatTags();
        if (customEatTags != null) {
            stmt.bindString(8, customEatTags);
        }
        String customEntertainmentTags = entity.getCustomEntertainmentTags();
        if (customEntertainmentTags != null) {
            stmt.bindString(9, customEntertainmentTags);
        }
        String selectedCustomFeelingTags = entity.getSelectedCustomFeelingTags();
        if (selectedCustomFeelingTags != null) {
            // Slots 10 to 14 carry the selected custom tags in the same category order.
            stmt.bindString(10, selectedCustomFeelingTags);
        }
        String selectedCustomSymptomsTags = entity.getSelectedCustomSymptomsTags();
        if (selectedCustomSymptomsTags != null) {
            stmt.bindString(11, selectedCustomSymptomsTags);
        }
        String selectedCustomExerciseTags = entity.getSelectedCustomExerciseTags();
        if (selectedCustomExerciseTags != null) {
            stmt.bindString(12, selectedCustomExerciseTags);
        }
        String selectedCustomEatTags = entity.getSelectedCustomEatTags();
        if (selectedCustomEatTags != null) {
            stmt.bindString(13, selectedCustomEatTags);
        }
        String selectedCustomEntertainmentTags = entity.getSelectedCustomEntertainmentTags();
        if (selectedCustomEntertainmentTags != null) {
            stmt.bindString(14, selectedCustomEntertainmentTags);
        }
        String selectedDefaultFeelingTags = entity.getSelectedDefaultFeelingTags();
        if (selectedDefaultFeelingTags != null) {
            // Slots 15 to 19 carry the selected default tags.
            stmt.bindString(15, selectedDefaultFeelingTags);
        }
        String selectedDefaultSymptomsTags = entity.getSelectedDefaultSymptomsTags();
        if (selectedDefaultSymptomsTags != null) {
            stmt.bindString(16, selectedDefaultSymptomsTags);
        }
        String selectedDefaultExerciseTags = entity.getSelectedDefaultExerciseTags();
        if (selectedDefaultExerciseTags != null) {
            stmt.bindString(17, selectedDefaultExerciseTags);
        }
        String selectedDefaultEatTags = entity.getSelectedDefaultEatTags();
        if (selectedDefaultEatTags != null) {
            stmt.bindString(18, selectedDefaultEatTags);
        }
        String selectedDefaultEntertainmentTags = entity.getSelectedDefaultEntertainmentTags();
        if (selectedDefaultEntertainmentTags != null) {
            // Slot 19 is the last of the nineteen placeholders, matching the nineteen columns in
            // createTable.
            stmt.bindString(19, selectedDefaultEntertainmentTags);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ZenneVikEntity entity) {
        // Wraps the platform statement so both statement types share one binding body.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset and returns null when it is NULL.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ZenneVikEntity readEntity(Cursor cursor, int offset) {
        // Creates a blank entity and fills it through the three-argument overload, so both read
        // paths share one set of offsets.
        ZenneVikEntity entity = new ZenneVikEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ZenneVikEntity entity, int offset) {
        // Each field checks isNull before reading, so a NULL column becomes null rather than a
        // default such as 0.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        // A non-NULL column is turned back into a Date from its milliseconds, which reverses
        // getTime in bindValues.
        entity.setDate(cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)));
        // getInt reads the mood value that was bound from an Integer, so it fits in an int.
        entity.setMoodValue(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setUserDairy(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Offsets 4 to 18 read the fifteen tag strings in the same category order as the bind
        // slots. Any stored text comes back unchanged.
        entity.setCustomFeelingTags(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCustomSymptomsTags(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCustomExerciseTags(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCustomEatTags(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCustomEntertainmentTags(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSelectedCustomFeelingTags(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSelectedCustomSymptomsTags(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSelectedCustomExerciseTags(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSelectedCustomEatTags(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSelectedCustomEntertainmentTags(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSelectedDefaultFeelingTags(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSelectedDefaultSymptomsTags(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSelectedDefaultExerciseTags(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSelectedDefaultEatTags(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // This reads offset + 18, so the cursor must have at least offset + 19 columns.
        entity.setSelectedDefaultEntertainmentTags(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
    }

    @Override
    protected final Long updateKeyAfterInsert(ZenneVikEntity entity, long rowId) {
        // rowId is the id of the row just inserted. Storing it lets later update and delete calls
        // find the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ZenneVikEntity entity) {
        // Gives null for a null entity as well as for an entity that has not been inserted yet.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ZenneVikEntity entity) {
        // Unlike getKey, this dereferences entity without a check, so callers pass a non-null
        // entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write into entities, such as setting the id after
        // insert.
        return true;
    }
}
