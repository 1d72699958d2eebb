/*
 * Holds one test result together with the credentials and keys needed to report it. Label, project
 * name and test cycle come from the shared .env, and the build link comes from the BUILD_URL
 * environment variable. There are no setters, so values are fixed once the object is built.
 */
package pellaro.utilities;

import io.github.cdimascio.dotenv.Dotenv;

public class JiraBean {
	
	/**
	 * This is declared before the fields that read it. Initializers run in source order, so moving
	 * it below them would leave dotenv null and throw at construction.
	 */
	Dotenv dotenv =  DotenvLoader.getInstance().getDotenv();

	private String name;
	private String status;
	/**
	 * These null initial values are always overwritten by the constructor.
	 */
	private String testId = null;
	private String storyId = null;
	private String peopleId = null;
	private String username = null;
	private String password = null;
	private String accessKey = null;
	private String secretKey = null;
	/**
	 * dotenv.get returns null for a key that is absent from the .env file.
	 */
	private String label = dotenv.get("LABEL");
	private String projectName = dotenv.get("PROJECTNAME");
	private String testCycle = dotenv.get("TESTCYCLE");
	/**
	 * System.getenv returns null when BUILD_URL is not set.
	 */
	private String buildLink = System.getenv("BUILD_URL");

	public JiraBean(String name, String status, String testId, String storyId, String peopleId, String username,
			String password, String accessKey, String secretKey) {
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

	public String getName() {
		return this.name;
	}

	public String getStatus() {
		return this.status;
	}

	public String getTestId() {
		return this.testId;
	}

	public String getStoryId() {
		return this.storyId;
	}

	public String getLabel() {
		return this.label;
	}

	public String getPeopleId() {
		return this.peopleId;
	}

	public String getUsername() {
		return this.username;
	}

	public String getPassword() {
		return this.password;
	}

	public String getProjectName() {
		return this.projectName;
	}

	public String getAccessKey() {
		return this.accessKey;
	}

	public String getSecretKey() {
		return this.secretKey;
	}

	public String getTestCycle() {
		return this.testCycle;
	}

	public String getBuildLink() {
		return this.buildLink;
	}

}
