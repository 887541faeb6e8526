/*
 * Exercises the executor against an in-memory H2 database, one statement kind after another on a
 * single connection. The steps run in order: create the table, insert, update, then query the rows
 * those statements left. Scalar queries and row-to-object mapping are both covered. Failing cases
 * come last so they run against two known rows.
 */
package net.dralania.jdbc.orm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

import net.dralania.ObjectKit.annotation.Prop;
import net.dralania.exception.ToolBoxException;

import org.junit.jupiter.api.Test;

class DefaultSqlStatementExecutorTest {

    static class Base {
        private Integer id;
    }

    /**
     * Maps one row of table u: name takes the user_name column through its Prop annotation, and id
     * is declared on the superclass.
     */
    static class User extends Base {
        @Prop("user_name")
        private String name;
        private String note = "none";
    }

    @Test
    void everyStatementKindOnH2() throws Exception {
        SqlStatementExecutor executor = DefaultSqlStatementExecutor.getInstance();
        // DATABASE_TO_LOWER makes H2 report column labels in lower case, so labels such as id and
        // note match the field names.
        try (Connection connection = DriverManager.getConnection("jdbc:h2:mem:orm;DATABASE_TO_LOWER=TRUE")) {
            executor.executeUpdate(connection, "create table u(id int auto_increment primary key, user_name varchar(20), note varchar(20))");
            // The generated key comes back even though note is bound to null. Later the row reads
            // back with note still "none", so a null column leaves the field initializer in place.
            assertEquals(1, executor.executeInsertAndReturnId(connection, "insert into u(user_name, note) values(?, ?)", "a", null));
            assertEquals(2, executor.executeInsertAndReturnId(connection, "insert into u(user_name, note) values(?, ?)", "b", "x"));
            // Only row 2 satisfies id > 1, so the count of changed rows is 1 and row 2's note
            // becomes y.
            assertEquals(1, executor.executeUpdate(connection, "update u set note = ? where id > ?", "y", 1));

            // A single-column result maps straight to Long, which is why the expected value is 2L
            // rather than 2.
            assertEquals(2L, executor.executeQueryOne(connection, Long.class, "select count(*) from u"));
            User first = executor.executeQueryOne(connection, User.class, "select * from u where id = ?", 1);
            assertEquals(1, ((Base) first).id);
            assertEquals("a", first.name);
            assertEquals("none", first.note);

            // The first argument fixes the list type returned, checked next; descending order puts
            // row b first.
            List<User> users = executor.executeQueryList(connection, LinkedList.class, User.class, "select * from u order by id desc");
            assertEquals(LinkedList.class, users.getClass());
            assertEquals("b", users.get(0).name);
            assertEquals("y", users.get(0).note);
            assertEquals(2, users.size());

            // Two matching rows are rejected for a single-row query, and an interface cannot be a
            // row target.
            assertThrows(ToolBoxException.class, () -> executor.executeQueryOne(connection, User.class, "select * from u"));
            assertThrows(ToolBoxException.class, () -> executor.executeQueryOne(connection, Runnable.class, "select * from u where id = ?", 1));
            // A database error surfaces as SQLException itself, not wrapped in ToolBoxException.
            assertThrows(SQLException.class, () -> executor.executeUpdate(connection, "update missing set a = ?", 1));
        }
    }
}
