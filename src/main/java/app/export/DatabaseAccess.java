package app.export;

import java.util.List;

/**
 * Table-level operations on one database, addressed by table name.
 */
public interface DatabaseAccess {
    void deleteTable(String table);

    List queryTable(String table);

    void clearIdentityScope();

    List listTables();
}
