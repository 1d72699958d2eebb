package pellaro.utilities;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.github.cdimascio.dotenv.Dotenv;

import pellaro.exceptions.NullBuildUrlException;
import pellaro.exceptions.NullTeamNameException;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.io.FileUtils;

/**
 * The work behind Helper and BaseTestRunner: file listing, credential decryption, database
 * connections, and the publishing steps of tearDown.
 */
public class Utils {

	private static final HttpClient httpClient = HttpClient.newHttpClient();
	private static final ObjectMapper objectMapper = new ObjectMapper();
	/* Where Karate writes the cucumber JSON of every runner class of the run. */
	private static final File REPORT_DIR = new File("target/karate-reports");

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
	 * config holds url (such as localhost:5432/test), username and password. urlPrefix is the
	 * JDBC prefix put before the url.
	 */
	public DBUtils connectDb(Map<String, Object> config, String driver, String urlPrefix) {
		Map<String, String> dbConfig = new HashMap<>();
		dbConfig.put("url", urlPrefix + config.get("url"));
		dbConfig.put("username", Objects.toString(config.get("username"), null));
		dbConfig.put("password", Objects.toString(config.get("password"), null));
		dbConfig.put("driver", driver);
		return DBUtils.getInstance(dbConfig);
	}

	/*
	 * Posts a message card of the run to the Teams incoming webhook of .env's TEAMSWEBHOOK. Without
	 * TEAMNAME or BUILD_URL nothing is sent.
	 */
	public void publishToTeamsChannel() {
		try {
			String teamName = getTeamName();
			String buildUrl = getBuildUrl();
			String projectName = dotenv().get("PROJECTNAME");
			List<ScenarioResult> scenarios = readResults();
			long passed = scenarios.stream().filter(ScenarioResult::passed).count();
			long failed = scenarios.size() - passed;

			Map<String, Object> card = new LinkedHashMap<>();
			card.put("@type", "MessageCard");
			card.put("@context", "https://schema.org/extensions");
			card.put("themeColor", failed == 0 ? "2EB886" : "D9534F");
			card.put("summary", teamName + " - " + projectName + ": " + passed + " passed, " + failed + " failed");
			card.put("title", "Test run of " + projectName);
			card.put("sections", List.of(Map.of("facts", List.of(fact("Team", teamName), fact("Project", projectName),
					fact("Passed", passed), fact("Failed", failed)))));
			card.put("potentialAction", List.of(Map.of("@type", "OpenUri", "name", "Open the build", "targets",
					List.of(Map.of("os", "default", "uri", buildUrl)))));
			publish("Teams", dotenv().get("TEAMSWEBHOOK"), card);
		} catch (NullTeamNameException | NullBuildUrlException e) {
			System.out.println("Nothing was sent to Teams: " + e.getMessage());
		}
	}

	/*
	 * Posts the status of every scenario tagged @testId=KEY to the jira-service, which updates the
	 * Zephyr tests.
	 */
	public void publishToJira() {
		Dotenv dotenv = dotenv();
		List<JiraBean> statuses = new ArrayList<>();
		for (ScenarioResult scenario : readResults()) {
			String testId = scenario.tagValue("testId");
			if (testId != null) {
				statuses.add(new JiraBean(scenario.name(), scenario.passed() ? "Pass" : "Fail", testId,
						scenario.tagValue("storyId"), dotenv.get("PEOPLEID"), dotenv.get("JIRAUSERNAME"),
						dotenv.get("JIRAPASSWORD"), dotenv.get("ACCESSKEY"), dotenv.get("SECRETKEY")));
			}
		}
		publish("the jira-service", dotenv.get("JIRAUPLOAD", JiraTokenize.JIRAUPLOAD), statuses);
	}

	/*
	 * Writes one page of every scenario in the report directory: a sortable table and a chart of
	 * passed against failed, on the libraries of CdnLinks.
	 */
	public void consolidateHtml() {
		List<ScenarioResult> scenarios = readResults();
		long passed = scenarios.stream().filter(ScenarioResult::passed).count();
		StringBuilder page = new StringBuilder("<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"utf-8\">\n")
				.append("<title>Consolidated report</title>\n")
				.append(stylesheet(CdnLinks.BOOTCSS, CdnLinks.BOOTCSSSHA))
				.append(stylesheet(CdnLinks.FONTCSS, CdnLinks.FONTCSSSHA))
				.append(script(CdnLinks.JQUERYMIN, CdnLinks.JQUERYMINSHA))
				.append(script(CdnLinks.JQRYTBLSORTER, CdnLinks.JQRYTBLSORTERSHA))
				.append(script(CdnLinks.CHARTMIN, CdnLinks.CHARTMINSHA))
				.append(script(CdnLinks.MOMENTMIN, CdnLinks.MOMENTMINSHA))
				.append(script(CdnLinks.BOOTMIN, CdnLinks.BOOTMINSHA))
				.append("</head>\n<body>\n<div class=\"container\">\n")
				.append("<h1><i class=\"fa fa-list-alt\"></i> Consolidated report</h1>\n")
				.append("<div style=\"max-width: 400px\"><canvas id=\"summary\"></canvas></div>\n")
				.append("<table id=\"scenarios\" class=\"table table-striped tablesorter\">\n")
				.append("<thead><tr><th>Feature</th><th>Scenario</th><th>Status</th><th>Duration</th></tr></thead>\n<tbody>\n");
		for (ScenarioResult scenario : scenarios) {
			page.append("<tr class=\"").append(scenario.passed() ? "success" : "danger").append("\"><td>")
					.append(escapeHtml(scenario.feature())).append("</td><td>").append(escapeHtml(scenario.name()))
					.append("</td><td><i class=\"fa fa-").append(scenario.passed() ? "check" : "times").append("\"></i> ")
					.append(scenario.passed() ? "passed" : "failed")
					.append("</td><td class=\"duration\" data-ms=\"").append(scenario.durationNanos() / 1_000_000)
					.append("\"></td></tr>\n");
		}
		page.append("</tbody>\n</table>\n</div>\n<script>\n$(function () {\n")
				.append("  $('td.duration').each(function () {\n")
				.append("    $(this).text(moment.utc(Number($(this).data('ms'))).format('mm:ss.SSS'));\n  });\n")
				.append("  $('#scenarios').tablesorter();\n")
				.append("  new Chart(document.getElementById('summary'), { type: 'doughnut', data: {\n")
				.append("    labels: ['Passed', 'Failed'],\n    datasets: [{ data: [").append(passed).append(", ")
				.append(scenarios.size() - passed).append("], backgroundColor: ['#5cb85c', '#d9534f'] }]\n  } });\n")
				.append("});\n</script>\n</body>\n</html>\n");
		try {
			Files.writeString(new File(REPORT_DIR, "consolidated-report.html").toPath(), page);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private String getTeamName() throws NullTeamNameException {
		String teamName = dotenv().get("TEAMNAME");
		if (teamName == null) {
			throw new NullTeamNameException("TEAMNAME is not set in .env");
		}
		return teamName;
	}

	private String getBuildUrl() throws NullBuildUrlException {
		String buildUrl = System.getenv("BUILD_URL");
		if (buildUrl == null) {
			throw new NullBuildUrlException("The environment variable BUILD_URL is not set");
		}
		return buildUrl;
	}

	private static Map<String, Object> fact(String name, Object value) {
		Map<String, Object> fact = new LinkedHashMap<>();
		fact.put("name", name);
		fact.put("value", value);
		return fact;
	}

	/* One scenario of the run, as Karate's cucumber JSON gives it. */
	private record ScenarioResult(String feature, String name, List<String> tags, boolean passed, long durationNanos) {

		/* The value of a tag such as @testId=AB-1, or null without one. */
		String tagValue(String key) {
			String prefix = "@" + key + "=";
			return tags.stream().filter(tag -> tag.startsWith(prefix)).map(tag -> tag.substring(prefix.length()))
					.findFirst().orElse(null);
		}
	}

	/*
	 * Reads every scenario from the cucumber JSON files of the report directory. A scenario passed
	 * when all its steps passed.
	 */
	private List<ScenarioResult> readResults() {
		List<ScenarioResult> scenarios = new ArrayList<>();
		for (File file : FileUtils.listFiles(REPORT_DIR, new String[] { "json" }, true)) {
			try {
				for (JsonNode feature : objectMapper.readTree(file)) {
					for (JsonNode scenario : feature.path("elements")) {
						List<String> tags = new ArrayList<>();
						scenario.path("tags").forEach(tag -> tags.add(tag.path("name").asText()));
						boolean passed = true;
						long durationNanos = 0;
						for (JsonNode step : scenario.path("steps")) {
							passed &= "passed".equals(step.path("result").path("status").asText());
							durationNanos += step.path("result").path("duration").asLong();
						}
						scenarios.add(new ScenarioResult(feature.path("name").asText(), scenario.path("name").asText(),
								tags, passed, durationNanos));
					}
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return scenarios;
	}

	/* An answer that is not 2xx is printed; one that can't be sent fails the step. */
	private void publish(String target, String url, Object body) {
		try {
			HttpResponse<String> response = postJson(url, body);
			if (!isSuccess(response)) {
				System.out.println(target + " answered " + response.statusCode() + ": " + response.body());
			}
		} catch (IOException | InterruptedException e) {
			throw new IllegalStateException("Publishing to " + target + " failed", e);
		}
	}

	/* A null SHA gives a tag with neither integrity nor crossorigin. */
	private static String integrity(String sha) {
		return sha == null ? "" : " integrity=\"" + sha + "\" crossorigin=\"anonymous\"";
	}

	private static String script(String url, String sha) {
		return "<script src=\"" + url + "\"" + integrity(sha) + "></script>\n";
	}

	private static String stylesheet(String url, String sha) {
		return "<link rel=\"stylesheet\" href=\"" + url + "\"" + integrity(sha) + ">\n";
	}

	private static String escapeHtml(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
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
