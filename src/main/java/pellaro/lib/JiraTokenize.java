/*
 * Holds two fixed service endpoints, one for a decrypt tokenize call and one for uploading test
 * statuses.
 */
package pellaro.lib;

public interface JiraTokenize {
	public static final String TOKENIZEURL = "https://services.example/services/dev-jira-service/api/tokenize/decrypt";
	public static final String JIRAUPLOAD = "https://services.example/services/dev-jira-service/api/zephyr/updateTestStatusList";
}
