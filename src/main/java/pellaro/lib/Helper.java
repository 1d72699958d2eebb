package pellaro.lib;

import com.fasterxml.jackson.databind.ObjectMapper;

import pellaro.utilities.DBUtils;
import pellaro.utilities.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.masterthought.cucumber.Configuration;
import net.masterthought.cucumber.ReportBuilder;

import org.apache.commons.io.FileUtils;

public class Helper {

    private static Utils utils = new Utils();

    /*Fetch a list of files within a directory

    Parameters
    ----------
    pathValue : String
    Path of the directory

    Returns
    -------
        Stringified json containing file details
    */
    public static String getFiles(String pathValue) {
        // pathValue is joined to user.dir with no separator added, so it must begin with one. For
        // example, "/work" + "/data" gives "/work/data", but "data" gives "/workdata".
        String dir = System.getProperty("user.dir") + pathValue;
        List<Map<String, String>> results = new ArrayList<Map<String, String>>();
        File rootDir = new File(dir);
        // A missing path, or one that is not a directory, leaves results empty, and the method
        // returns "[]".
        if (rootDir.exists() && rootDir.isDirectory()) {
            File[] files = rootDir.listFiles();
            results = utils.addFilesInSubDirs(files, results, null);
        }
        ObjectMapper objectMapper = new ObjectMapper();
        String response = "";
        // A serialization failure is only printed, and the method then returns an empty string
        // instead of JSON.
        try {
            response = objectMapper.writeValueAsString(results);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    /*Generate a consolidated html report

    Parameters
    ----------
    karateOutputPath : String
    Path of the report directory
    */
    public static void generateReport(String karateOutputPath) {

        try {
            // Searches the output directory recursively and picks up every .json file at any
            // depth.
            Collection<File> jsonFiles = FileUtils.listFiles(new File(karateOutputPath), new String[] { "json" }, true);
            List<String> jsonPaths = new ArrayList<>(jsonFiles.size());
            jsonFiles.forEach(file -> jsonPaths.add(file.getAbsolutePath()));
            // The report is written under ./target relative to the working directory, with the
            // project name "karate".
            Configuration config = new Configuration(new File("target"), "karate");
            ReportBuilder reportBuilder = new ReportBuilder(jsonPaths, config);
            reportBuilder.generateReports();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Generate basic auth value for http api calls.
    public static final String generateBasicAuthHeader(String username, String password) throws Exception {
        String decryptedValueToEncode = utils.getDecryptedBasicAuth(username, password);
        // getBytes() uses the platform default charset, so non-ASCII credentials may encode
        // differently on different machines.
        return "Basic " + Base64.getEncoder().encodeToString(decryptedValueToEncode.getBytes());
    }

    // Connect to a Postgres db
    public static final DBUtils connectDbPostgres(Map<String, Object> config) throws Exception {
        String driver = "org.postgresql.Driver";
        String urlPrefix = "jdbc:postgresql://";
        return utils.connectDb(config, driver, urlPrefix);

    }

    // Connect to a MySql db
    public static final DBUtils connectDbMySql(Map<String, Object> config) throws Exception {
        String driver = "com.mysql.jdbc.Driver";
        String urlPrefix = "jdbc:mysql://";
        return utils.connectDb(config, driver, urlPrefix);

    }

    /*
     * Perform a query to fetch a single value from a Postgres DB
     * 
     * Parameters ----------
     * config : Map config
     * query : String SQL query
     * 
     * 
     * Returns ------- Single Value - Object
     */
    public static Object readValuePostgres(Map<String, Object> config, String query) throws Exception {
        DBUtils dbUtils = connectDbPostgres(config);
        return dbUtils.readValue(query);

    }

    /*
     * Perform a query to fetch a single row from a Postgres DB
     * 
     * Parameters ----------
     * config : Map config
     * query : String SQL query
     * 
     * 
     * Returns ------- Row result - Map
     */
    public static Map<String, Object> readRowPostgres(Map<String, Object> config, String query) throws Exception {
        DBUtils dbUtils = connectDbPostgres(config);
        return dbUtils.readRow(query);

    }

    /*
     * Perform a query to fetch multiple rows from a Postgres DB
     * 
     * Parameters ----------
     * config : Map config
     * query : String SQL query
     * 
     * 
     * Returns ------- Rows result - List of Map
     */
    public static List<Map<String, Object>> readRowsPostgres(Map<String, Object> config, String query) throws Exception {
        DBUtils dbUtils = connectDbPostgres(config);
        return dbUtils.readRows(query);

    }

    /*
     * Perform a query to fetch a single value from a MySql DB
     * 
     * Parameters ----------
     * config : Map config
     * query : String SQL query
     * 
     * 
     * Returns ------- Single Value - Object
     */
    public static Object readValueMySql(Map<String, Object> config, String query) throws Exception {
        DBUtils dbUtils = connectDbMySql(config);
        return dbUtils.readValue(query);

    }

    /*
     * Perform a query to fetch a single row from a MySql DB
     * 
     * Parameters ----------
     * config : Map config
     * query : String SQL query
     * 
     * 
     * Returns ------- Row result - Map
     */
    public static Map<String, Object> readRowMySql(Map<String, Object> config, String query) throws Exception {
        DBUtils dbUtils = connectDbMySql(config);
        return dbUtils.readRow(query);

    }

    /*
     * Perform a query to fetch multiple rows from a MySql DB
     * 
     * Parameters ----------
     * config : Map config
     * query : String SQL query
     * 
     * 
     * Returns ------- Rows result - List of Map
     */
    public static List<Map<String, Object>> readRowsMySql(Map<String, Object> config, String query) throws Exception {
        DBUtils dbUtils = connectDbMySql(config);
        return dbUtils.readRows(query);

    }

}
