package pellaro.lib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.opentest4j.AssertionFailedError;

import pellaro.utilities.CdnLinks;

class BaseTestRunnerTest {

	/**
	 * Must equal the BUILD_URL environment variable given to the test JVM, since Utils reads it
	 * through System.getenv for the card's link.
	 */
	private static final String BUILD_URL = "http://localhost:8080/job/pellaro/1/";
	private static Process stub;

	@BeforeAll
	static void startStub() throws Exception {
		FileUtils.deleteDirectory(new File("target/stub-received"));
		// readResults reads every JSON file below this folder, so reports left by earlier runs
		// would change the counts.
		FileUtils.deleteDirectory(new File("target/karate-reports"));
		stub = StubServer.start();
	}

	@AfterAll
	static void stopStub() throws Exception {
		StubServer.stop(stub);
	}

	@Test
	void runFailsOnTheFailedScenarioAndTearDownPublishesTheRun() throws Exception {
		// One sample scenario fails a match, which makes runTest throw.
		AssertionFailedError failure = assertThrows(AssertionFailedError.class,
				() -> BaseTestRunner.runTest("classpath:features", 1));
		assertTrue(failure.getMessage().contains("match failed"), failure.getMessage());
		assertTrue(Files.exists(Path.of("target/cucumber-html-reports/overview-features.html")));

		BaseTestRunner.tearDown();

		JsonNode card = lastReceived("teams.jsonl");
		String facts = card.at("/sections/0/facts").toString();
		// Utils.fact fills a LinkedHashMap, so name always comes before value in the JSON and a
		// plain string search works; the counts are numbers, not strings.
		assertTrue(facts.contains("{\"name\":\"Team\",\"value\":\"Pellaro QA\"}"), facts);
		assertTrue(facts.contains("{\"name\":\"Passed\",\"value\":1}"), facts);
		assertTrue(facts.contains("{\"name\":\"Failed\",\"value\":1}"), facts);
		assertEquals(BUILD_URL, card.at("/potentialAction/0/targets/0/uri").asText());

		JsonNode statuses = lastReceived("jira.jsonl");
		assertEquals(2, statuses.size());
		for (JsonNode status : statuses) {
			boolean first = status.get("testId").asText().equals("PEL-1");
			assertEquals(first ? "Helper lists the feature files" : "a check that fails", status.get("name").asText());
			assertEquals(first ? "Pass" : "Fail", status.get("status").asText());
			// The failing scenario has no @storyId tag, so tagValue gives null and the field is
			// sent as JSON null.
			assertEquals(first ? "PEL-10" : null, status.get("storyId").textValue());
			assertEquals("regression", status.get("label").asText());
			assertEquals("pellaro-sample", status.get("projectName").asText());
			assertEquals("PEL-C1", status.get("testCycle").asText());
			// The token from .env is posted as it stands, not decrypted.
			assertEquals("tok-user-1", status.get("username").asText());
			assertEquals(BUILD_URL, status.get("buildLink").asText());
		}

		String page = Files.readString(Path.of("target/karate-reports/consolidated-report.html"));
		assertTrue(page.contains("<td>Helper lists the feature files</td><td><i class=\"fa fa-check\"></i> passed</td>"));
		assertTrue(page.contains("<td>a check that fails</td><td><i class=\"fa fa-times\"></i> failed</td>"));
		for (String sha : List.of(CdnLinks.JQUERYMINSHA, CdnLinks.JQRYTBLSORTERSHA, CdnLinks.CHARTMINSHA,
				CdnLinks.MOMENTMINSHA)) {
			assertTrue(page.contains(" integrity=\"" + sha + "\" crossorigin=\"anonymous\">"), sha);
		}
		assertTrue(page.contains("<script src=\"" + CdnLinks.CHARTMIN + "\" integrity=\"" + CdnLinks.CHARTMINSHA), page);
		// These tags end with no integrity attribute, which integrity() gives only for a null SHA.
		assertTrue(page.contains("<link rel=\"stylesheet\" href=\"" + CdnLinks.BOOTCSS + "\">"), page);
		assertTrue(page.contains("<script src=\"" + CdnLinks.BOOTMIN + "\"></script>"), page);
	}

	@Test
	void tagListRunsOnlyTheTaggedScenario() {
		// The test has no assertion and passes only if the filter leaves just the passing scenario
		// tagged @storyId=PEL-10.
		BaseTestRunner.runTest("classpath:features", 1, "@storyId=PEL-10");
	}

	private static JsonNode lastReceived(String file) throws Exception {
		List<String> lines = Files.readAllLines(Path.of("target/stub-received", file));
		return new ObjectMapper().readTree(lines.get(lines.size() - 1));
	}
}
