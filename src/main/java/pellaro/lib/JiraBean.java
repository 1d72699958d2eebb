/*
 * Carries one test result for reporting. Name, status, identifiers and credentials come from the
 * constructor, while label, project name, test cycle and build link are filled from the
 * environment when the object is built. The getters only read these fields.
 */
package pellaro.lib;

import io.github.cdimascio.dotenv.Dotenv;

public class JiraBean {

	/**
	 * Field initializers run in declaration order before the constructor body, so this starts the
	 * one-time .env load and must stay above the fields that read it.
	 */
	Dotenv dotenv = DotenvLoader.getInstance().getDotenv();

	private String name;
	private String status;
	private String testId = null;
	private String storyId = null;
	private String peopleId = null;
	private String username = null;
	private String password = null;
	private String accessKey = null;
	private String secretKey = null;

	private String label = dotenv.get("LABEL");
	private String projectName = dotenv.get("PROJECTNAME");
	private String testCycle = dotenv.get("TESTCYCLE");
	/**
	 * Read from the process environment, not the .env file; System.getenv gives null when
	 * BUILD_URL is unset.
	 */
	private String buildLink = System.getenv("BUILD_URL");

	public JiraBean(String name, String status, String testId, String storyId, String peopleId, String username,
			String password, String accessKey, String secretKey ) {
		this.name = name;
		this.status = status;
		this.testId = testId;
		this.storyId = storyId;
		this.peopleId = peopleId;
		this.username = username;
		this.password = password;
		this.accessKey = accessKey;
		this.secretKey = secretKey;
	}

	/*
	 * Getters for JiraBean variables
	 */
	public String getName() {
		return name;
	}

	public String getStatus() {
		return status;
	}

	public String getTestId() {
		return testId;
	}

	public String getStoryId() {
		return storyId;
	}

	public String getLabel() {
		return label;
	}

	public String getPeopleId() {
		return peopleId;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public String getProjectName() {
		return projectName;
	}

	public String getAccessKey() {
		return accessKey;
	}

	public String getSecretKey() {
		return secretKey;
	}

	public String getTestCycle() {
		return testCycle;
	}

	public String getBuildLink() {
		return buildLink;
	}
	
	

}
