/*
 * Turns JSON text into maps through one ObjectMapper that is built once for the class and reused
 * on every call.
 */
package desire;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;

public class JacksonMapper {

	private static final ObjectMapper mapper = new ObjectMapper();

	/**
	 * A JSON object's text to a map; null for any text that is not a JSON object.
	 */
	public static HashMap<String, Object> json2HashMap(String json) {
		try {
			return mapper.readValue(json,
					new TypeReference<HashMap<String, Object>>() {
					});
		} catch (Exception e) {
			// Every exception is swallowed here, so callers see null, never an exception.
			return null;
		}
	}
}
