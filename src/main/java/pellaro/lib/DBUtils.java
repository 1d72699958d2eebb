package pellaro.lib;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * All reads run the query string exactly as given and log it in full first.
 */
public class DBUtils {

	/* logger from slf4j library */
	private static final Logger logger = LoggerFactory.getLogger(DBUtils.class);

	/* JdbcTemplate for connecting and performing DB operations. */
	private final JdbcTemplate jdbc;

	/* DriverManagerDataSource for holding connection details and driver. */
	private final DriverManagerDataSource dataSource;

	/*
	 * DBUtils class variable for implementing singleton pattern. Only one instance
	 * of this class will be available for running the application.
	 */
	private static DBUtils instance = null;

	/*
	 * Constructor for creating an object of DBUtils. it reads database properties,
	 * and initializes database connection
	 */
	private DBUtils(Map<String, String> config) {
		/* Reads the URL for database */
		String url = config.get("url");
		/* creates datasource provides data for db connection */
		dataSource = getDataSource(config, url);
		/* creates connection using datasource */
		jdbc = connect(dataSource);
		// Building a JdbcTemplate opens no connection, so a bad URL or credentials show up only on
		// the first query.
		logger.info("Database connection established.");
	}

	/*
	 * Creates the DBUtils object if it's not available, else returns the same.
	 */
	public static final DBUtils getInstance(Map<String, String> config) {
		// Only the first call reads config. Later calls return that instance and ignore their
		// argument.
		if (instance == null) {
			DBUtils.instance = new DBUtils(config);
		}
		return instance;
	}

	/*
	 * DriverManagerDataSource holds database connection information like
	 * connection string, user name, password and driver.
	 */
	private DriverManagerDataSource getDataSource(Map<String, String> config, String url) {
		/* Reads database User and Password */
		String userName = config.get("username");
		String password = config.get("password");
		/* Reads database driver and sets params to datasource */
		String driver = config.get("driver");

		// Keys read are "url", "username", "password" and "driver". Setting the driver class loads
		// it, so an unknown class fails here.
		DriverManagerDataSource dataSource = new DriverManagerDataSource();
		dataSource.setDriverClassName(driver);
		dataSource.setUrl(url);
		dataSource.setUsername(userName);
		dataSource.setPassword(password);
		return dataSource;
	}

	/* creates connection using jdbc template */
	JdbcTemplate connect(DriverManagerDataSource dataSource) {
		return new JdbcTemplate(dataSource);
	}

	/* used for reading single row, single col value from query */
	Object readValue(String query) {
		logger.info("Running query : " + query);
		// Throws if the query yields zero rows or more than one row.
		return jdbc.queryForObject(query, Object.class);
	}

	/* used for reading single row, multiple col data from query */
	Map<String, Object> readRow(String query) {
		logger.info("Running query : " + query);
		// Throws unless exactly one row comes back. Column labels become the map keys.
		return jdbc.queryForMap(query);
	}

	/* used for reading multiple row, multiple col data from query */
	List<Map<String, Object>> readRows(String query) {
		logger.info("Running query : " + query);
		// Returns an empty list when no rows match.
		return jdbc.queryForList(query);
	}

}
