package pellaro.lib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class HelperTest {

	@Test
	void getFilesListsFilesOfEverySubFolder() throws Exception {
		Path root = Path.of("target", "files-test");
		Files.createDirectories(root.resolve("sub/deeper"));
		Files.writeString(root.resolve("top.txt"), "top");
		Files.writeString(root.resolve("sub/deeper/inner.txt"), "inner");

		// The argument starts with a slash yet names the folder under the working directory, as
		// the absolute path checked below shows.
		List<Map<String, String>> files = new ObjectMapper().readValue(Helper.getFiles("/target/files-test"),
				new TypeReference<List<Map<String, String>>>() {});
		Map<String, Map<String, String>> byName = files.stream()
				.collect(Collectors.toMap(file -> file.get("name"), Function.identity()));

		assertEquals(2, files.size());
		// A top-level file has a null parent, sent as JSON null; deeper files join folder names
		// with slashes.
		assertNull(byName.get("top.txt").get("subFolder"));
		assertEquals("sub/deeper", byName.get("inner.txt").get("subFolder"));
		assertEquals(root.resolve("sub/deeper/inner.txt").toAbsolutePath().toString(),
				byName.get("inner.txt").get("path"));
		// A missing folder gives an empty list, not an error.
		assertEquals("[]", Helper.getFiles("/target/no-such-folder"));
	}

	@Test
	void basicAuthHeaderCarriesTheDecryptedCredentials() throws Exception {
		Process stub = StubServer.start();
		try {
			assertEquals("Basic " + Base64.getEncoder().encodeToString("apiuser:s3cret".getBytes()),
					Helper.generateBasicAuthHeader("tok-user-1", "tok-pass-1"));
			// An unknown token gets 404, and the decrypt step throws with that status in its
			// message.
			IOException unknown = assertThrows(IOException.class,
					() -> Helper.generateBasicAuthHeader("tok-user-1", "not-a-token"));
			assertTrue(unknown.getMessage().contains("404"), unknown.getMessage());
		} finally {
			// Stopped even on failure, so port 8089 is free for the next start.
			StubServer.stop(stub);
		}
	}
}
