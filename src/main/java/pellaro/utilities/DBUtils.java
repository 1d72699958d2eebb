/*
 * Wraps a Spring JdbcTemplate over a DriverManagerDataSource built from a string map holding url,
 * username, password and driver. It runs raw SQL strings and returns one value, one row as a
 * column map, or all rows. One lazily created instance is shared across the process.
 */
package pellaro.utilities;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

public class DBUtils {

	private static final Logger logger = LoggerFactory.getLogger(DBUtils.class);
	private final JdbcTemplate jdbc;
	private final DriverManagerDataSource dataSource;
	private static DBUtils instance = null;

	/*-----------
	 * Spring jdbcTemplate ---> grabs a connection from the datasource ---> creates a statement
	 * Get the datasource ---> connect using spring jdbcTemplate ---> readValue/readRow/readRows using the method call
	 */
	
	private DBUtils(Map<String, String> config) {
		String url = config.get("url");
		dataSource = getDataSource(config, url);
		jdbc = connect(dataSource);
		logger.info("Database connection established.");
	}

	/**
	 * The first config passed wins. Later calls return the existing instance even if they pass a
	 * different config.
	 */
	public static final DBUtils getInstance(Map<String, String> config) {
		if (instance == null)
			instance = new DBUtils(config);
		return instance;
	}
	
	private DriverManagerDataSource getDataSource(Map<String,String> config,String url){
		String userName = config.get("username");
		String password = config.get("password");
		String driver = config.get("driver");

		// DriverManagerDataSource opens a new connection for each request and does not pool
		// connections.
		DriverManagerDataSource dataSource = new DriverManagerDataSource();
		dataSource.setDriverClassName(driver);
		dataSource.setUrl(url);
		dataSource.setUsername(userName);
		dataSource.setPassword(password);
		return dataSource;
	}

	JdbcTemplate connect(DriverManagerDataSource dataSource) {
		return new JdbcTemplate(dataSource);
	}

	public Object readValue(String query) {
		logger.info("Running query : " + query);
		// queryForObject needs exactly one row with one column. Zero rows or several rows throw
		// IncorrectResultSizeDataAccessException.
		return jdbc.queryForObject(query,Object.class);
	}

	public Map<String, Object> readRow(String query) {
		logger.info("Running query : " + query);
		// Also needs exactly one row. The returned map is keyed by column name.
		return jdbc.queryForMap(query);
	}

	public List<Map<String, Object>> readRows(String query) {
		logger.info("Running query : " + query);
		// Returns an empty list when no rows match.
		return jdbc.queryForList(query);
	}

}
