/*
 * Static fields shared across the package that hold an input stream, a JSON object and JSON text.
 */
package unnamed;

import java.io.InputStream;

import org.json.JSONObject;

public class AppConfig {
	static InputStream inputStream = null;
	static JSONObject jsonObject = null;
	static String json = "";

}
