package pellaro.lib;

import java.io.IOException;
import java.net.Socket;
import java.nio.file.Path;

/**
 * Starts the stand-in of stubs/ as its own process, as the README starts it, on the port that .env
 * points at.
 */
final class StubServer {

	static Process start() throws Exception {
		String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
		Process process = new ProcessBuilder(java, "stubs/JiraServiceStub.java").inheritIO().start();
		for (int attempt = 0; attempt < 300; attempt++) {
			try (Socket socket = new Socket("localhost", 8089)) {
				return process;
			} catch (IOException notYet) {
				Thread.sleep(100);
			}
		}
		process.destroy();
		throw new IllegalStateException("The stand-in did not start");
	}

	static void stop(Process process) throws InterruptedException {
		process.destroy();
		process.waitFor();
	}
}
