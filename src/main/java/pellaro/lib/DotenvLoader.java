/*
 * Loads the project's .env values once, on the first getInstance call, and hands that same Dotenv
 * object to every later caller through getDotenv.
 */
package pellaro.lib;

import io.github.cdimascio.dotenv.Dotenv;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DotenvLoader {
	
	/* logger from slf4j library */
	private static final Logger logger = LoggerFactory.getLogger(DBUtils.class);
	
	private Dotenv dotenv = null;

	private static DotenvLoader instance = null;
	
	private DotenvLoader() {
		dotenv = Dotenv.load();
		logger.info("All .env files loaded.");
	}
	
	public static final DotenvLoader getInstance() {
		if (instance == null) {
			DotenvLoader.instance = new DotenvLoader();
		}
		return instance;
	}
	
	public Dotenv getDotenv() {
		return dotenv;
	}
}
