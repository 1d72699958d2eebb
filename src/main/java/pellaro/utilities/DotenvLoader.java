/*
 * Loads the .env file once, on the first getInstance call, and hands the same Dotenv to every
 * caller after that.
 */
package pellaro.utilities;

import io.github.cdimascio.dotenv.Dotenv;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DotenvLoader {
    private static final Logger logger = LoggerFactory.getLogger(DBUtils.class);
    
    private Dotenv dotenv = null;
    private static  DotenvLoader instance = null;
    
    private DotenvLoader(){
        // By default Dotenv.load throws when the .env file cannot be found.
        dotenv = Dotenv.load();
        logger.info("All .env files loaded.");
    }

    public static final DotenvLoader getInstance() {
        if (instance == null)
            instance = new DotenvLoader();
        return instance;
    }

    public Dotenv getDotenv(){
        return dotenv;
    }
    
}
