/*
 * Runs Karate feature suites in parallel and builds an HTML report from their Cucumber JSON output
 * through Helper.generateReport. It fails the JUnit run when any scenario fails. After all tests
 * in the class have finished, three publishing and consolidation tasks on the shared static Utils
 * run at the same time.
 */
package pellaro.lib;

import com.intuit.karate.Results;
import com.intuit.karate.Runner;

import pellaro.utilities.Utils;

import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Assertions;

public class BaseTestRunner {

	private static Utils utils = new Utils();

	@AfterAll
	public static void tearDown() {

		try {
			// The three tasks run on the common fork-join pool and join waits for all of them. If
			// one throws, join rethrows it wrapped and the catch prints it; the other tasks are
			// not cancelled.
			CompletableFuture
					.allOf(
							CompletableFuture.supplyAsync(() -> {
								utils.publishToTeamsChannel();
								return true;
							}),
							CompletableFuture.supplyAsync(() -> {
								utils.publishToJira();
								return true;
							}),
							CompletableFuture.supplyAsync(() -> {
								utils.consolidateHtml();
								return true;
							}))
					.join();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void runTest(String classPathValue, int threadCountValue) {
		System.out.println(
				"************************************************************************************************");
		// Cucumber JSON output is needed because generateReport collects the json files under the
		// report directory. tags() with no arguments applies no tag filter.
		Results results = Runner.path(classPathValue).tags().backupReportDir(false).outputCucumberJson(true)
				.parallel(threadCountValue);
		Helper.generateReport(results.getReportDir());
		// The report is built before this assertion, so it exists even when scenarios fail. The
		// assertion message carries the collected error messages.
		Assertions.assertEquals(0, results.getFailCount(), results.getErrorMessages());
	}

	/**
	 * Same flow as the overload above, but runs only the scenarios whose tags match tagsList.
	 */
	public static void runTest(String classPathValue, int threadCountValue, String tagsList) {
		System.out.println(
				"************************************************************************************************");
		Results results = Runner.path(classPathValue).tags(tagsList).backupReportDir(false).outputCucumberJson(true)
				.parallel(threadCountValue);
		Helper.generateReport(results.getReportDir());
		Assertions.assertEquals(0, results.getFailCount(), results.getErrorMessages());
	}
}
