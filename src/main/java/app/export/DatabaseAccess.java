/*
 * Declares listing, querying and deleting tables, plus clearing an identity scope.
 */
package app.export;

import java.util.List;
import java.util.Map;

public interface DatabaseAccess {
    void deleteTable(String table);

    List<Map<String, Object>> queryTable(String table);

    void clearIdentityScope();

    List<String> listTables();
}
