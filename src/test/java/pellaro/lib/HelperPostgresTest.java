package pellaro.lib;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * DBUtils keeps the first connection of a JVM, so the MySql methods are tested in a class, and a
 * JVM, of their own.
 */
class HelperPostgresTest {

	private final Map<String, Object> config = Map.of("url", "localhost:5432/test", "username", "postgres",
			"password", "");

	@Test
	void readsValueRowAndRows() throws Exception {
		assertEquals(2, Helper.readValuePostgres(config, "select 1 + 1"));
		assertEquals(Map.of("id", 7, "name", "seven"), Helper.readRowPostgres(config, "select 7 as id, 'seven' as name"));
		assertEquals(List.of(Map.of("n", 1), Map.of("n", 2)),
				Helper.readRowsPostgres(config, "select n from (values (1), (2)) as t(n) order by n"));
	}
}
