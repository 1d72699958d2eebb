package pellaro.lib;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Runs against MariaDB, which stands in for MySQL, through the MySQL driver that Helper names.
 */
class HelperMySqlTest {

	private final Map<String, Object> config = Map.of("url", "127.0.0.1:3306/test", "username", "root",
			"password", "");

	@Test
	void readsValueRowAndRows() throws Exception {
		assertEquals(2, Helper.readValueMySql(config, "select 1 + 1"));
		assertEquals(Map.of("id", 7, "name", "seven"), Helper.readRowMySql(config, "select 7 as id, 'seven' as name"));
		assertEquals(List.of(Map.of("n", 1), Map.of("n", 2)),
				Helper.readRowsMySql(config, "select 1 as n union all select 2 order by n"));
	}
}
