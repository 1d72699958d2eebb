/*
 * Two fixed service endpoints: one decrypts a token, the other uploads a list of test statuses.
 */
package pellaro.utilities;

public interface JiraTokenize {
    String TOKENIZEURL = "https://services.example/services/jira-service/api/tokenize/decrypt";
    String JIRAUPLOAD = "https://services.example/services/jira-service/api/zephyr/updateTestStatusList";
}
