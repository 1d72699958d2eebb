package pellaro.utilities;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.github.cdimascio.dotenv.Dotenv;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The work behind Helper and BaseTestRunner: file listing, credential decryption, database
 * connections, and the publishing steps of tearDown.
 */
public class Utils {

	private static final HttpClient httpClient = HttpClient.newHttpClient();
	private static final ObjectMapper objectMapper = new ObjectMapper();

	/*
	 * Adds one map per file in files and in every sub-directory below them. parent is the
	 * sub-folder relative to the listed directory, null at the top.
	 */
	public List<Map<String, String>> addFilesInSubDirs(File[] files, List<Map<String, String>> results, String parent) {
		for (File file : files) {
			if (file.isDirectory()) {
				String subFolder = parent == null ? file.getName() : parent + "/" + file.getName();
				addFilesInSubDirs(file.listFiles(), results, subFolder);
			} else {
				Map<String, String> fileDetails = new LinkedHashMap<>();
				fileDetails.put("name", file.getName());
				fileDetails.put("path", file.getAbsolutePath());
				fileDetails.put("subFolder", parent);
				results.add(fileDetails);
			}
		}
		return results;
	}

	/*
	 * Both arguments are tokens. The jira-service decrypts them and the plain "username:password"
	 * is returned.
	 */
	public String getDecryptedBasicAuth(String username, String password) throws IOException, InterruptedException {
		Map<String, String> tokens = new LinkedHashMap<>();
		tokens.put("username", username);
		tokens.put("password", password);
		HttpResponse<String> response = postJson(dotenv().get("TOKENIZEURL", JiraTokenize.TOKENIZEURL), tokens);
		if (!isSuccess(response)) {
			throw new IOException("Decrypt failed: " + response.statusCode() + " " + response.body());
		}
		JsonNode decrypted = objectMapper.readTree(response.body());
		return decrypted.get("username").asText() + ":" + decrypted.get("password").asText();
	}

	/*
	 * config holds url (such as localhost:5432/test), username and password. driverLoader is the
	 * JDBC prefix put before the url.
	 */
	public DBUtils connectDb(Map<String, Object> config, String driver, String driverLoader) {
		Map<String, String> dbConfig = new HashMap<>();
		dbConfig.put("url", driverLoader + config.get("url"));
		dbConfig.put("username", Objects.toString(config.get("username"), null));
		dbConfig.put("password", Objects.toString(config.get("password"), null));
		dbConfig.put("driver", driver);
		return DBUtils.getInstance(dbConfig);
	}

	public void publishToTeamsChannel() {
	}

	public void publishToJira() {
	}

	public void consolidateHtml() {
	}

	private Dotenv dotenv() {
		return DotenvLoader.getInstance().getDotenv();
	}

	private HttpResponse<String> postJson(String url, Object body) throws IOException, InterruptedException {
		HttpRequest request = HttpRequest.newBuilder(URI.create(url)).header("Content-Type", "application/json")
				.POST(HttpRequest.BodyPublishers.ofString(objectMapper.writeValueAsString(body))).build();
		return httpClient.send(request, HttpResponse.BodyHandlers.ofString());
	}

	private boolean isSuccess(HttpResponse<String> response) {
		return response.statusCode() / 100 == 2;
	}
}
